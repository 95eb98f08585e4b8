/*
 * Runs PartnerAuthActivity against a local PassServerStub, a simulated fingerprint sensor and a
 * stored account, and checks what reaches the partner's callback URL on the stub. Each test opens
 * the activity from a deep link or an inbox push id. It then answers the screens the activity
 * starts for a result, picked by request code: 1001 first, then 4000 for the verifier or 10000 for
 * the CI screen. await() waits for the activity to finish and the callback to arrive; a verified
 * user yields authToken, and each failure yields errorCode instead. setUp starts the stub at the
 * app's default server URL, and tearDown stops it and clears the framework mock.
 */
package com.samsung.android.samsungpass.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.samsung.android.samsungpass.BuildConfig;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.application.SPassApplication;
import com.samsung.android.samsungpass.common.dialog.DialogFactory;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.common.framework.authfw.MockPassFramework;
import com.samsung.android.samsungpass.common.util.ClassAccessHelper;
import com.samsung.android.samsungpass.intro.IntroActivity;
import com.samsung.android.samsungpass.launcher.EntryActivity;
import com.samsung.android.samsungpass.partner.connectioninfo.CiActivity;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SignedSamsungAccount;
import com.samsung.android.samsungpass.remote.server.InboxDataLoader;
import com.samsung.android.samsungpass.remote.server.SPassNetworkManager;
import com.samsung.android.samsungpass.remote.server.api.PassServerDataSourcesTest;
import com.samsung.android.samsungpass.remote.server.stub.PassServerStub;
import com.samsung.android.samsungpass.ui.BiometricDevice;
import com.samsung.android.samsungpass.verifier.VerifierDialogActivity;

import org.json.JSONObject;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import okhttp3.HttpUrl;

/** Partner sign-in from a partner's deep link: the verified user's token, or an error code, goes to the partner's callback. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PassServerDataSourcesTest.DropBoxShadow.class)
public class PartnerAuthActivityTest {

    /**
     * JUnit builds a new test instance per test, so these fields are set afresh in each setUp.
     */
    private Application app;
    private PassServerStub server;
    /**
     * Its enabled list starts with Fingerprint; one test clears it to reach the enroll prompt.
     */
    private BiometricDevice device;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName =
                BuildConfig.VERSION_NAME;
        // the device's fingerprint sensor, with a fingerprint enrolled
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        // One enrolled fingerprint, so the simulated sensor reports fingerprints as enrolled.
        sensor.setDefaultFingerprints(1);
        device = BiometricDevice.fit();
        device.enabled.add("Fingerprint");
        // Registered only if nothing is registered yet, so the verifier started for request 4000
        // is VerifierDialogActivity.
        if (ClassAccessHelper.getVerifierDialogActivityClass() == null) {
            ClassAccessHelper.setVerifierDialogActivityClass(VerifierDialogActivity.class);
        }
        // The stub listens at the app's default server URL. The app's server calls and the partner
        // callback, whose URL is built from the same string, therefore both land on it.
        server = new PassServerStub().start(app.getString(R.string.default_server_url));
        SamsungAccountManager.getInstance().storeSamsungAccount(SignedSamsungAccount.fromJson(
                "{\"accessToken\":\"token\",\"userId\":\"user\",\"sacc2\":\"KR\",\"loginId\":\"a@b.c\","
                        + "\"apiServerUri\":\"localhost\",\"deviceIMEI\":\"1\",\"cc\":\"KOR\",\"mcc\":\"450\"}"));
    }

    @After
    public void tearDown() {
        // Stops the stub and clears any framework mock a test installed, so neither carries into
        // the next test.
        server.stop();
        FrameworkHelper.setMock(null);
    }

    /**
     * Polls up to 250 rounds, sleeping 20 ms and advancing the paused main looper by 60 ms in
     * each, so that background work and delayed main-thread tasks both progress. It never fails on
     * a timeout; the caller's asserts catch that.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        }
    }

    /**
     * Builds the partner deep link with siteId site1, the given useCI flag, authnrType 2 and a
     * callback URL on the stub that ends in authToken=.
     */
    private PartnerAuthActivity open(String useCi) {
        Uri link = new Uri.Builder().scheme("samsungpass_simplelogin").authority("auth")
                .appendQueryParameter("siteId", "site1").appendQueryParameter("useCI", useCi)
                .appendQueryParameter("authnrType", "2")
                .appendQueryParameter("callbackUrl", app.getString(R.string.default_server_url) + "site/callback?authToken=")
                .build();
        return Robolectric.buildActivity(PartnerAuthActivity.class, new Intent("com.samsung.android.samsungpass.CI", link))
                .setup().get();
    }

    /** The activity started for that request code, answered with the given result. */
    private static Intent answer(Activity activity, int requestCode, int resultCode, Intent data) {
        // Skips activities started for other request codes until the wanted one appears. If none
        // matches, started ends as null and reading its intent throws, which fails the test.
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult started;
        while ((started = shadow.getNextStartedActivityForResult()) != null && started.requestCode != requestCode) {
        }
        shadow.receiveResult(started.intent, resultCode, data);
        return started.intent;
    }

    /** The partner's callbacks, once the activity finished and the count-th one arrived. */
    private List<HttpUrl> awaitCallback(Activity activity, int count) throws InterruptedException {
        // Both conditions must hold: the activity has finished and the stub holds at least count
        // callbacks. The list is returned even if await gave up, so the caller's checks expose a
        // timeout.
        await(() -> activity.isFinishing() && server.partnerWebSites().callbacks().size() >= count);
        return server.partnerWebSites().callbacks();
    }

    @Test
    public void verifiedUserSignsInAtThePartner() throws Exception {
        PartnerAuthActivity activity = open("N");
        answer(activity, 1001, Activity.RESULT_OK, null); // the account's info is up to date
        // The verifier, started for request 4000, answers with AuthResultCode 1. Its Intent asked
        // for Fingerprint, the one enabled biometric.
        Intent verifier = answer(activity, 4000, Activity.RESULT_OK, new Intent().putExtra("AuthResultCode", 1));

        assertEquals("Fingerprint", verifier.getStringExtra("AuthType"));
        List<HttpUrl> callbacks = awaitCallback(activity, 1);
        assertEquals(1, callbacks.size());
        // The callback carries authToken and no errorCode.
        assertTrue(callbacks.get(0).queryParameterNames().contains("authToken"));
        assertNull(callbacks.get(0).queryParameter("errorCode"));
    }

    @Test
    public void failuresReachThePartnerAsErrorCodes() throws Exception {
        PartnerAuthActivity canceled = open("N");
        answer(canceled, 1001, Activity.RESULT_OK, null);
        // The same flow with AuthResultCode 5 ends in a callback with errorCode 800.
        answer(canceled, 4000, Activity.RESULT_OK, new Intent().putExtra("AuthResultCode", 5));
        assertEquals("800", awaitCallback(canceled, 1).get(0).queryParameter("errorCode"));
    }

    /** A CI partner: the server's certificate is fetched and its CI status checked; without a CI the user gives it. */
    @Test
    public void ciPartnerChecksTheServerThenAsksForTheCi() throws Exception {
        // With useCI=Y, the server data is fetched after request 1001, so the test polls the
        // preferences until the agreement URL is stored.
        PartnerAuthActivity activity = open("Y");
        answer(activity, 1001, Activity.RESULT_OK, null);
        await(() -> !SPassPref.getString("key_ci_agreement_url", "").isEmpty());

        assertEquals(app.getString(R.string.default_server_url) + "site/docs/ci", SPassPref.getString("key_ci_agreement_url", ""));
        // The server certificate is stored in preferences as PEM text.
        assertTrue(SPassPref.getString("key_pass_server_certification", "").startsWith("-----BEGIN CERTIFICATE-----"));
        // The next screen started, for request 10000, is CiActivity. Cancelling it only serves to
        // read its component.
        assertEquals(CiActivity.class.getName(), answer(activity, 10000, Activity.RESULT_CANCELED, null).getComponent().getClassName());
    }

    @Test
    public void expiredRequestFromTheInboxIsRefused() throws Exception {
        SPassPref.set("KEY_UID", 11L); // the ids the pass server gave this device at sign-up
        SPassPref.set("KEY_DUID", 22L);
        // Called after the ids are stored so that the network manager starts with them.
        SPassNetworkManager.getInstance().initialize();
        // Message 9 goes into the stub's inbox with a sent time 600 s in the past and an expireSec
        // of 300, so it has already lapsed when the activity opens it.
        server.inboxPc().addInboxMessage(9L, 40, new JSONObject().put("svcBizCode", "biz").put("svcEventId", "ev")
                .put("siteId", "site1").put("siteUrlHashEnc", "h").put("seId", "se")
                .put("callbackUrl", app.getString(R.string.default_server_url) + "site/callback?authToken=")
                .put("siteTitle", "Shop").put("siteUrl", "https://shop.example").put("expireSec", 300)
                .put("senttime", System.currentTimeMillis() - 600_000L).put("authnrType", "Fingerprint").toString());
        AtomicBoolean loaded = new AtomicBoolean();
        // Loads the inbox so the message is stored locally before the activity asks for it by
        // pushMsgId. Only completion sets the flag; on failure await simply times out.
        new InboxDataLoader().loadInboxMessage(new InboxDataLoader.InboxDataListener() {
            @Override
            public void onLoadCompleted(InboxDataLoader.Resp resp) {
                loaded.set(true);
            }

            @Override
            public void onLoadFailed() {
            }
        });
        await(loaded::get);

        // Launch type 2 with pushMsgId 9 opens the stored inbox request instead of a deep link.
        PartnerAuthActivity activity = Robolectric.buildActivity(PartnerAuthActivity.class, new Intent()
                .putExtra("launchType", 2).putExtra("pushMsgId", 9L)).setup().get();
        answer(activity, 1001, Activity.RESULT_OK, null);
        // After request 1001, the lapsed request shows dialog 0, and pressing its positive button
        // sends errorCode 402 to the callback.
        assertTrue(DialogFactory.isDialogVisible(activity.getSupportFragmentManager(), "GeneralDialog", 0));
        DialogFragment expired = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("GeneralDialog0");
        ((AlertDialog) expired.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals("402", awaitCallback(activity, 1).get(0).queryParameter("errorCode"));
    }

    @Test
    public void biometricsOffAsksToEnrollAndTellsThePartner() throws Exception {
        // With no biometric enabled, dialog 0 appears as soon as the activity opens, before any
        // request is answered.
        device.enabled.clear();
        PartnerAuthActivity activity = open("N");
        assertTrue(DialogFactory.isDialogVisible(activity.getSupportFragmentManager(), "GeneralDialog", 0));
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("GeneralDialog0");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Confirming the dialog reports errorCode 101 and starts ACTION_ENROLL for Fingerprint;
        // any activities started before it are skipped.
        assertEquals("101", awaitCallback(activity, 1).get(0).queryParameter("errorCode"));
        Intent enroll = shadowOf(activity).getNextStartedActivity();
        while (enroll != null && !"com.samsung.android.samsungpass.ACTION_ENROLL".equals(enroll.getAction())) {
            enroll = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals("Fingerprint", enroll.getStringExtra("biometricType"));
    }

    /** Not signed up: the partner hears so, and the sign-up opens the app's entry, which hands on to the introduction's sign-up. */
    @Test
    @Config(application = SPassApplication.class)
    public void deviceNotSignedUpOpensSignUpAndTellsThePartner() throws Exception {
        // checkActivities(true) makes starting an Intent with no matching activity throw. The
        // sign-up Intent must therefore resolve through the manifest.
        shadowOf(app).checkActivities(true);
        // Behaves as MockPassFramework except that it reports the device as not signed up.
        FrameworkHelper.setMock(new MockPassFramework() {
            @Override
            public boolean isSignedUp() {
                return false;
            }
        });
        PartnerAuthActivity activity = open("N");

        // The not-signed-up case reaches the partner as errorCode 100.
        assertEquals("100", awaitCallback(activity, 1).get(0).queryParameter("errorCode"));
        Intent signUp = shadowOf(activity).getNextStartedActivity();
        while (signUp != null && !"com.samsung.android.samsungpass.ACTION_SIGNUP".equals(signUp.getAction())) {
            signUp = shadowOf(activity).getNextStartedActivity();
        }
        // The sign-up Intent carries this app's package as its data.
        assertEquals("package:" + app.getPackageName(), signUp.getDataString());

        assertEquals(EntryActivity.class.getName(),
                app.getPackageManager().resolveActivity(signUp, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        // The entry screen is run with that same Intent to see where it hands on, and the test
        // polls for the next activity it starts.
        ActivityController<EntryActivity> entry = Robolectric.buildActivity(EntryActivity.class, signUp).setup();
        Intent[] intro = new Intent[1];
        await(() -> (intro[0] = shadowOf(entry.get()).getNextStartedActivity()) != null);
        // The entry screen is taken through pause, stop and destroy so it does not outlive the
        // test.
        entry.pause().stop().destroy();
        assertEquals(IntroActivity.class.getName(), intro[0].getComponent().getClassName());
        // The introduction receives the same ACTION_SIGNUP action.
        assertEquals("com.samsung.android.samsungpass.ACTION_SIGNUP", intro[0].getAction());
    }
}
