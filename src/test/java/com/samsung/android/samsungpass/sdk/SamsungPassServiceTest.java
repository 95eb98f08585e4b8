/*
 * Checks that SamsungPassServiceConnection binds to this app's PassService and gets a binder that
 * answers calls. It also checks that SamsungPassUtil.DeviceChecker reports support only once the
 * auth framework package is installed.
 */
package com.samsung.android.samsungpass.sdk;

import static org.junit.Assert.assertEquals;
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

/** The SDK client's binding to this app's pass service, and the device check it is made behind. */
@RunWith(RobolectricTestRunner.class)
public class SamsungPassServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theSdkConnectionReachesThePassServiceOfThisApp() throws Exception {
        // The action names the service interface the connection binds to.
        Intent bind = new Intent("com.samsung.android.samsungpass.sdk.ISamsungPassService");
        // Robolectric hands this binder, taken from a created PassService, to any bind aimed at
        // the named component.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.samsung.android.samsungpass", PassService.class.getName()),
                Robolectric.buildService(PassService.class).create().get().onBind(bind));
        SamsungPassServiceConnection connection = new SamsungPassServiceConnection(app);

        // The bind is answered on the main looper; idling it delivers the connection callback
        // before isBound is read.
        connection.bindService();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(connection.isBound());
        // The call goes through the connection's interface to the service, which answers version
        // 1.
        assertEquals(1, connection.getISamsungPassService().getVersion());
    }

    @Test
    public void passIsSupportedOnlyWhereTheAuthFrameworkIsInstalled() {
        // The shadow package manager starts without the framework package.
        assertFalse(SamsungPassUtil.DeviceChecker.isPassSupported(app));
        PackageInfo framework = new PackageInfo();
        framework.packageName = "com.samsung.android.authfw";
        // No version is set on the package; being installed is enough for support.
        shadowOf(app.getPackageManager()).installPackage(framework);
        assertTrue(SamsungPassUtil.DeviceChecker.isPassSupported(app));
    }
}
