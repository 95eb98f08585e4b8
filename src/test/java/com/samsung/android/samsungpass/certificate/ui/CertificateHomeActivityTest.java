package com.samsung.android.samsungpass.certificate.ui;

import static org.junit.Assert.assertTrue;

import com.samsung.android.samsungpass.application.SPassApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class)
public class CertificateHomeActivityTest {

    /** Without an issued certificate the certificate's home screen plays its closing animation and closes. */
    @Test
    public void closesWithoutACertificate() throws Exception {
        CertificateHomeActivity activity = Robolectric.buildActivity(CertificateHomeActivity.class).setup().get();
        for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(activity.isFinishing());
    }
}
