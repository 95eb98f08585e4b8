package com.samsung.android.samsungpass;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.DropBoxManager;
import android.os.Looper;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.samsung.android.samsungpass.application.SPassApplication;
import com.samsung.android.samsungpass.common.appupdate.stub.StoreServerStub;
import com.samsung.android.samsungpass.common.biometric.BiometricHelper;
import com.samsung.android.samsungpass.intro.IntroActivity;

import org.fidoalliance.aidl.IUAFOperation;
import org.fidoalliance.aidl.IUAFResponseListener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDropBoxManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * Starts the program as Android does: the manifest's Application, then the activity of its launcher
 * entry, following the screens it hands on to. Prints each screen and the texts on it. The README's
 * start command runs this test, with the store's update check served on this machine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class, shadows = StartTest.SteppingDropBox.class)
public class StartTest {

    /** Robolectric's drop box refuses two entries at one instant of its still clock; a device's clock moves on. */
    @Implements(DropBoxManager.class)
    public static class SteppingDropBox extends ShadowDropBoxManager {
        @Implementation
        @Override
        protected void addText(String tag, String data) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(1));
            super.addText(tag, data);
        }
    }

    /**
     * Fits the device's authentication framework app, whose FIDO client the pass service asks for its
     * authenticators: one that finds none.
     */
    public static void fitFrameworkApp(Application application) {
        PackageInfo framework = new PackageInfo();
        framework.packageName = "com.samsung.android.authfw";
        framework.versionName = "2.5.00.0";
        framework.setLongVersionCode(250000000);
        shadowOf(application.getPackageManager()).installPackage(framework);
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName(framework.packageName, "com.samsung.android.authfw.client.OxygenUafService"), new NoAuthenticatorsFidoClient());
    }

    /** The device's FIDO client, reduced to a device that discovers no authenticators. */
    static class NoAuthenticatorsFidoClient extends IUAFOperation.Stub {
        @Override
        public void process(Intent request, IUAFResponseListener listener) throws RemoteException {
            listener.onResult(new Intent().putExtra("UAFIntentType", "DISCOVER_RESULT").putExtra("discoveryData",
                    "{\"supportedUAFVersions\":[{\"major\":1,\"minor\":0}],\"clientVendor\":\"device\","
                            + "\"clientVersion\":{\"major\":1,\"minor\":0},\"availableAuthenticators\":[]}"));
        }
    }

    @Test
    public void theLauncherOpensTheFirstScreen() throws Exception {
        // The store knows the three pass apps at the versions this device has: no update to make.
        StoreServerStub store = new StoreServerStub()
                .publish("com.samsung.android.samsungpass", BuildConfig.VERSION_CODE, BuildConfig.VERSION_NAME, new byte[0])
                .publish("com.samsung.android.authfw", 250000000, "2.5.00.0", new byte[0])
                .publish("com.samsung.android.samsungpassautofill", 0, "0", new byte[0])
                .start("http://localhost:8091/");
        try {
            Application application = RuntimeEnvironment.getApplication();
            // The device's authentication framework app, its fingerprint sensor, and its web view, which the
            // introduction needs enabled.
            fitFrameworkApp(application);
            shadowOf(application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
            // (Robolectric made the Application before this test could fit the sensor: it looks for sensors again.)
            BiometricHelper.getInstance().initialize();
            PackageInfo webView = new PackageInfo();
            webView.packageName = "com.google.android.webview";
            webView.applicationInfo = new ApplicationInfo();
            webView.applicationInfo.packageName = webView.packageName;
            webView.applicationInfo.enabled = true;
            shadowOf(application.getPackageManager()).installPackage(webView);
            Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
            Activity shown = null;
            ActivityController<? extends Activity> caller = null;
            for (int hop = 0; intent != null && hop < 6; hop++) {
                Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
                shown = controller.get();
                Intent started = intent;
                intent = nextScreen(shown);
                System.out.println("Showing " + screen.getName());
                printTexts(shown.getWindow().getDecorView());
                if (intent == null && shown.isFinishing() && caller != null) {
                    // As Android does, the screen that asked for the result gets it and comes back.
                    caller.pause().stop();
                    shadowOf(caller.get()).receiveResult(started, shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());
                    caller.restart().resume();
                    shown = caller.get();
                    intent = nextScreen(shown);
                    System.out.println("Showing " + shown.getClass().getName());
                    continue;
                }
                caller = controller;
            }
            // Without a Samsung account on the device the launcher leads to the introduction.
            assertEquals(IntroActivity.class, shown.getClass());
        } finally {
            store.stop();
        }
    }

    /** The activity that the screen starts, once its background work is done (at most five seconds). */
    static Intent nextScreen(Activity activity) throws InterruptedException {
        for (int wait = 0; wait < 50; wait++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(100);
        }
        return null;
    }

    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
