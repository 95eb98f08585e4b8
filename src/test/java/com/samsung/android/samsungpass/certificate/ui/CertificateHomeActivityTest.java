package com.samsung.android.samsungpass.certificate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.samsung.android.samsungpass.application.SPassApplication;
import com.samsung.android.samsungpass.certificate.IssuedCertificate;
import com.samsung.android.samsungpass.databinding.ActivityCertificateHomeBlurBinding;
import com.samsung.android.samsungpass.databinding.ViewCertificationCardBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class)
public class CertificateHomeActivityTest {

    /** Without an issued certificate the certificate's home screen plays its closing animation and closes. */
    @Test
    public void closesWithoutACertificate() throws Exception {
        ActivityController<CertificateHomeActivity> controller = Robolectric.buildActivity(CertificateHomeActivity.class);
        CertificateHomeActivity activity = controller.setup().get();
        for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }

    /** The card shows the certificate of the device's store (its name before the dash, its serial) once the server knows its digital ID. */
    @Test
    public void showsTheStoredCertificate() throws Exception {
        IssuedCertificate issued = new IssuedCertificate(RuntimeEnvironment.getApplication());
        ActivityController<CertificateHomeActivity> controller = Robolectric.buildActivity(CertificateHomeActivity.class);
        try {
            CertificateHomeActivity activity = controller.setup().get();
            ViewCertificationCardBinding card = DataBindingUtil.<ActivityCertificateHomeBlurBinding>getBinding(
                    ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).certificateHomeCard;
            TextView name = card.certificateHomeName;
            TextView serial = card.certificateHomeSerial;
            assertTrue(IssuedCertificate.await(() -> "Hong".contentEquals(name.getText())));
            assertEquals("1000", serial.getText().toString());
            assertFalse(activity.isFinishing());
        } finally {
            controller.pause().stop().destroy();
            issued.server.stop();
        }
    }
}
