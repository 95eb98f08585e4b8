package com.samsung.android.sdk.vas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VasLogTest {

    @Test
    public void missingInternetPermissionFailsVerification() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.INTERNET);
        try {
            new VasLog(app, "wallet");
            fail("expected VasException");
        } catch (VasException e) {
            assertEquals(VasException.MANIFEST_VERIFICATION_FAIL, e.getType());
        }
    }
}
