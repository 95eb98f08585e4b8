package com.samsung.android.samsungpass.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.samsung.android.samsungpass.passservice.PassService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SDK client binds to this app's pass service, on a device with the auth framework. */
@RunWith(RobolectricTestRunner.class)
public class SamsungPassServiceTest {
    @Test
    public void theSdkConnectsToThePassServiceOnlyWhereTheAuthFrameworkIsInstalled() {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent("com.samsung.android.samsungpass.sdk.ISamsungPassService");
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.samsung.android.samsungpass", PassService.class.getName()),
                Robolectric.buildService(PassService.class).create().get().onBind(bind));
        SamsungPassService sdk = SamsungPassService.createInstance(app);

        sdk.initialize();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sdk.isInitialized());

        PackageInfo framework = new PackageInfo();
        framework.packageName = "com.samsung.android.authfw";
        shadowOf(app.getPackageManager()).installPackage(framework);
        sdk.initialize();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sdk.isInitialized());
    }
}
