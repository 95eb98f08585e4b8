package com.samsung.android.samsungpass.certificate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.application.SPassApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class)
public class CertificateSignDataActivityTest {

    /** A signed request's screen plays its completion mark. */
    @Test
    public void signedRequestPlaysTheCompletionMark() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CertificateSignDataActivity.class).putExtra("event_id", "event-1");
        CertificateSignDataActivity activity = Robolectric.buildActivity(CertificateSignDataActivity.class, open).setup().get();
        activity.updateStatus(2); // the request's status once it is signed

        LottieAnimationView mark = activity.findViewById(R.id.signCompleteMark);
        for (int i = 0; i < 50 && mark.getComposition() == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.VISIBLE, mark.getVisibility());
        assertTrue(mark.getComposition() != null);
    }
}
