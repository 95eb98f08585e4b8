package com.samsung.android.samsungpass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import auth.client.AuthnrManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.msc.sa.server.AccountApiServerStub;
import com.msc.sa.service.RequestService;
import com.osp.app.signin.AccountView;
import com.samsung.android.authfw.sdk.pass.PassOperation;
import com.samsung.android.samsungpass.application.SPassApplication;
import com.samsung.android.samsungpass.common.appupdate.stub.StoreServerStub;
import com.samsung.android.samsungpass.common.biometric.BiometricEnrollActivity;
import com.samsung.android.samsungpass.common.biometric.BiometricHelper;
import com.samsung.android.samsungpass.common.biometric.BiometricUtils;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.verifier.VerifierLauncher;
import com.samsung.android.samsungpass.main.DashboardActivity;
import com.samsung.android.samsungpass.passservice.Account.PassHelper;
import com.samsung.android.samsungpass.passservice.device.stub.FidoClientStub;
import com.samsung.android.samsungpass.passservice.device.stub.PassOperationStub;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SignedSamsungAccount;
import com.samsung.android.samsungpass.pcpass.PcVerifyActivity;
import com.samsung.android.samsungpass.remote.server.ResetManager;
import com.samsung.android.samsungpass.remote.server.stub.PassServerStub;
import com.samsung.android.samsungpass.verifier.VerifierFullScreenActivity;
import com.samsung.android.samsungpass.websignin.ui.idpass.WebSignInManualAddActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

/**
 * A new user's first run, from the launcher, on a device with an account of the account app and an
 * enrolled fingerprint: the program signs up on the stand-ins, makes the fingerprint its way of
 * verifying and opens the main screen; two sign-ins typed into the program are listed there. A screen
 * that needs the fingerprint's FIDO registration then hands it to the program's verifier.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class, shadows = StartTest.SteppingDropBox.class, qualifiers = "w411dp-h891dp")
public class FirstRunTest {
    private static final int ACCOUNT_APP_UID = 10077;

    private StoreServerStub store;
    private PassServerStub server;
    private AccountApiServerStub accountServer;

    @Before
    public void setUp() throws Exception {
        store = new StoreServerStub()
                .publish("com.samsung.android.samsungpass", BuildConfig.VERSION_CODE, BuildConfig.VERSION_NAME, new byte[0])
                .publish("com.samsung.android.authfw", 250000000, "2.5.00.0", new byte[0])
                .publish("com.samsung.android.samsungpassautofill", 0, "0", new byte[0])
                .start("http://localhost:8091/");
        server = new PassServerStub().start("http://localhost:8080/");
        accountServer = new AccountApiServerStub();
        server.addConsent(1, "PN", "2.0", false);
        server.addConsent(2, "TC", "3.0", false);
        accountServer.putAccount("user@example.com", "secret");
        fitDevice(RuntimeEnvironment.getApplication(), accountServer.address());
        // as on a phone, an intent that no filter matches starts nothing
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    @After
    public void tearDown() {
        accountServer.stop();
        server.stop();
        store.stop();
        // The other tests share the program's singletons and database: the account leaves the device,
        // and the program clears what the run stored.
        ResetManager.clearAppFramework();
        SamsungAccountManager.getInstance().storeSamsungAccount(SignedSamsungAccount.getEmptyAccount());
    }

    @Test
    public void aNewUserSignsUpAndFindsTheSignInsOnTheMainScreen() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
        Activity shown = follow(screens, application.getPackageManager().getLaunchIntentForPackage(application.getPackageName()),
                DashboardActivity.class);
        assertEquals(DashboardActivity.class, shown.getClass());
        assertEquals(Arrays.asList("/account/v2/users/signup", "/account/v1/signin/pass"), server.accountKeys().signIns());
        // the enrolled finger is now how the user verifies
        assertEquals(false, SPassPref.getBoolean("fingerprint_off", true));

        for (String user : new String[] {"alice", "bob"}) {
            Activity add = Robolectric.buildActivity(WebSignInManualAddActivity.class,
                    new Intent(application, WebSignInManualAddActivity.class).putExtra("view_mode", 0)).setup().get();
            ((TextView) add.findViewById(R.id.manual_item_edit_user_name)).setText(user);
            ((TextView) add.findViewById(R.id.manual_item_edit_password)).setText("password of " + user);
            ((BottomNavigationView) add.findViewById(R.id.edit_bottom_navigation)).setSelectedItemId(R.id.menu_edit_app_bar_done);
        }
        screens.peek().pause().resume();
        StartTest.nextScreen(shown);
        assertTrue(Touches.find(shown.getWindow().getDecorView(), shown.getString(R.string.passwords_pd, "2")) != null);
        ScreenLabels.assertLabelled(shown.getWindow().getDecorView());
    }

    /**
     * After the sign-up, the PC check needs the fingerprint registered with the framework's FIDO client: the
     * program hands it on, as a phone resolves its intents, to its enrol screen and then to its full-screen
     * verifier, which registers the fingerprint (VerifierType 2). The registration itself goes no further
     * here: the program's own FIDO app id (AppIdUtil) is a hidden string, empty in this build, which its FIDO
     * operations refuse.
     */
    @Test
    public void thePcCheckHandsTheFingerprintRegistrationToTheFullScreenVerifier() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        follow(new ArrayDeque<>(), application.getPackageManager().getLaunchIntentForPackage(application.getPackageName()),
                DashboardActivity.class);
        assertFalse(BiometricUtils.isEnabledState("Fingerprint"));
        // the framework app is as new as the PC check needs
        PackageInfo framework = shadowOf(application.getPackageManager()).getInternalMutablePackageInfo("com.samsung.android.authfw");
        framework.versionName = "4.6.00.0";
        framework.setLongVersionCode(400600000);

        Uri link = Uri.parse("samsungpass://pc/verify?eventId=se1&deviceId=7&time=" + System.currentTimeMillis() + "&reqId=aXY");
        Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
        Activity shown = follow(screens, new Intent(application, PcVerifyActivity.class).setData(link), VerifierFullScreenActivity.class);
        assertEquals(VerifierFullScreenActivity.class, shown.getClass());
        assertEquals(2, shown.getIntent().getIntExtra(VerifierLauncher.EXTRA_VERIFIER_TYPE, 0));
        assertEquals(BiometricEnrollActivity.class, screens.toArray(new ActivityController<?>[0])[1].get().getClass());
    }

    /**
     * Follows the screens from the intent as Android hands them on (the screen that asked for a result gets it),
     * doing what the user does on each, until a screen of the class (if one is named) shows or there is nothing
     * more to do; the screen shown last.
     */
    private static Activity follow(Deque<ActivityController<? extends Activity>> screens, Intent next,
            Class<? extends Activity> until) throws Exception {
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        Deque<Intent> started = new ArrayDeque<>();
        Activity shown = null;
        for (int step = 0; step < 20; step++) {
            if (next != null) {
                Class<? extends Activity> screen = Class.forName(next.resolveActivity(packages).getClassName()).asSubclass(Activity.class);
                // (a copy: Robolectric names the component in the intent it starts with)
                screens.push(Robolectric.buildActivity(screen, new Intent(next)).setup());
                started.push(next);
            } else if (shown.isFinishing() && screens.size() > 1) {
                // As Android does, the screen that asked for the result gets it and comes back.
                Activity done = screens.pop().get();
                ActivityController<? extends Activity> caller = screens.peek().pause().stop();
                shadowOf(caller.get()).receiveResult(started.pop(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                caller.restart().resume();
            } else if (!act(shown)) {
                break;
            }
            shown = screens.peek().get();
            if (until != null && until.isInstance(shown)) {
                break;
            }
            next = StartTest.nextScreen(shown);
        }
        return shown;
    }

    /**
     * The phone as a new user has it: the authentication framework app (its FIDO client and pass
     * operation service), the account app signed in with the user's account, the enrolled finger,
     * the serial number and a web view.
     */
    private static void fitDevice(Application application, String accountServer) throws Exception {
        PackageManager packages = application.getPackageManager();
        PackageInfo framework = new PackageInfo();
        framework.packageName = "com.samsung.android.authfw";
        framework.versionName = "2.5.00.0";
        framework.setLongVersionCode(250000000);
        shadowOf(packages).installPackage(framework);
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(new Intent("org.fidoalliance.aidl.FIDO_OPERATION")
                .setComponent(FidoClientStub.COMPONENT).setType("application/fido.uaf_client+json"), FidoClientStub.COMPONENT, new FidoClientStub());
        ComponentName passOperation = new ComponentName(framework.packageName, "com.samsung.android.authfw.pass.PassService");
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.samsung.android.authfw.pass.IPassOperation").setComponent(passOperation), passOperation, new PassOperationStub());

        // The account app, signed as the program is, its password screen and its request service.
        Signature signer = new Signature("0a0b0c0d");
        shadowOf(packages).getInternalMutablePackageInfo(application.getPackageName()).signatures = new Signature[] {signer};
        PackageInfo accountApp = new PackageInfo();
        accountApp.packageName = RequestService.ACCOUNT_TYPE;
        accountApp.signatures = new Signature[] {signer};
        ActivityInfo accountView = new ActivityInfo();
        accountView.packageName = accountApp.packageName;
        accountView.name = AccountView.class.getName();
        accountView.exported = true;
        accountApp.activities = new ActivityInfo[] {accountView};
        shadowOf(packages).installPackage(accountApp);
        shadowOf(packages).setPackagesForUid(ACCOUNT_APP_UID, accountApp.packageName);
        ComponentName requestService = new ComponentName(accountApp.packageName, RequestService.class.getName());
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.msc.action.samsungaccount.REQUEST_SERVICE").setComponent(requestService), requestService,
                Robolectric.buildService(RequestService.class).create().get().onBind(null));
        ComponentName passHelper = new ComponentName(application, PassHelper.class);
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(passHelper), passHelper,
                Robolectric.buildService(PassHelper.class).create().get().onBind(null));
        Bundle account = new Bundle();
        account.putString("user_id", "user-1");
        account.putString("mcc", "450");
        account.putString("cc", "KR");
        account.putString("api_server_url", accountServer);
        account.putString("device_physical_address_text", "IMEI:350000000000001");
        AccountManager.get(application).addAccountExplicitly(new Account("user@example.com", RequestService.ACCOUNT_TYPE), "secret", account);

        shadowOf(packages).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager sensor = Shadow.extract(application.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        ShadowBuild.setSerial("R5CT10AAAAA");
        PackageInfo webView = new PackageInfo();
        webView.packageName = "com.google.android.webview";
        webView.applicationInfo = new ApplicationInfo();
        webView.applicationInfo.packageName = webView.packageName;
        webView.applicationInfo.enabled = true;
        shadowOf(packages).installPackage(webView);
        // (Robolectric made the Application before the test could fit the device: it looks for the sensor
        // and binds the framework's pass operation service again; and the process-wide authenticator
        // client, which holds the first test's Application weakly, is given this one.)
        BiometricHelper.getInstance().initialize();
        PassOperation.getInstance();
        new AuthnrManager(application);
    }

    /** What the user does on the screen; false when there is nothing to do. */
    private static boolean act(Activity shown) {
        if (shown instanceof AccountView) {
            // The account app's screen runs in the account app's process: its calls carry its uid.
            ShadowBinder.setCallingUid(ACCOUNT_APP_UID);
            ViewGroup form = (ViewGroup) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
            ((TextView) form.getChildAt(0)).setText("secret");
            form.getChildAt(1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ShadowBinder.reset();
            return true;
        }
        View agree = shown.findViewById(R.id.personal_data_tnc_checkbox);
        if (agree != null && agree.isShown()) {
            ScreenLabels.assertLabelled(shown.getWindow().getDecorView()); // the welcome page
        }
        if (agree instanceof CompoundButton && agree.isShown() && !((CompoundButton) agree).isChecked()) {
            touch(shown, agree);
        }
        for (int id : new int[] {R.id.welcome_continue_button, R.id.continue_button}) {
            View button = shown.findViewById(id);
            if (button != null && button.isShown() && button.isEnabled()) {
                touch(shown, button);
                return true;
            }
        }
        return false;
    }

    /** A finger's tap at the view's centre on the screen: it reaches whatever lies on top there. */
    private static void touch(Activity shown, View view) {
        shadowOf(Looper.getMainLooper()).idle();
        Touches.press(shown.getWindow().getDecorView(), view);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
