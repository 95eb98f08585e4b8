/*
 * Robolectric tests for simple login, run with the stepping drop-box shadow. setUp fills the app's
 * context holders, starts a pass server stub at the default server URL, stores a signed account,
 * installs a mock pass framework and registers the verifier dialog class; tearDown stops the
 * server. Each test starts the activity from a deep link or a stored push message and answers the
 * for-result requests it makes, in order. It then waits until the stub has recorded the expected
 * callback request, whose query carries either the token or an error code.
 */
package com.samsung.android.samsungpass.simplelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.samsung.android.samsungpass.BuildConfig;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.StartTest;
import com.samsung.android.samsungpass.common.util.ClassAccessHelper;
import com.samsung.android.samsungpass.verifier.VerifierDialogActivity;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.inbox.InboxMsgFactory;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.common.framework.authfw.MockPassFramework;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SignedSamsungAccount;
import com.samsung.android.samsungpass.remote.server.stub.PassServerStub;
import com.samsung.android.samsungpass.simplelogin.connectioninfo.CiActivity;
import com.samsung.android.sdk.enhancedfeatures.EnhancedFeaturesDevice;
import com.samsung.android.sdk.enhancedfeatures.server.EnhancedFeaturesServerStub;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.lang.ref.WeakReference;
import java.util.List;

/** A partner's simple-login request (deep link or push): account check, verification, then the partner's callback gets the token or an error code. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartTest.SteppingDropBox.class)
public class SimpleLoginActivityTest {
    private Application app;
    private PassServerStub server;
    /**
     * The partner callback points at the stub server, so the stub records every callback request
     * the activity sends.
     */
    private String callback;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        SPassPref.setContext(new WeakReference<>(app));
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName =
                BuildConfig.VERSION_NAME;
        server = new PassServerStub().start(app.getString(R.string.default_server_url));
        callback = app.getString(R.string.default_server_url) + "partner/callback?session=7";
        SamsungAccountManager.getInstance().storeSamsungAccount(SignedSamsungAccount.fromJson(
                "{\"accessToken\":\"token\",\"userId\":\"user\",\"sacc2\":\"KR\",\"loginId\":\"a@b.c\","
                        + "\"apiServerUri\":\"localhost\",\"deviceIMEI\":\"1\",\"cc\":\"KOR\",\"mcc\":\"450\"}"));
        FrameworkHelper.setMock(new MockPassFramework()); // signed up, fingerprint enabled, no failures yet
        // the verifier's screen, which the Application registers at start (ClassInitializer)
        ClassAccessHelper.setVerifierDialogActivityClass(VerifierDialogActivity.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Wraps the query in a simplelogin deep link and runs the activity through setup. setClass
     * sends the view intent straight to this activity.
     */
    private SimpleLoginActivity start(String query) {
        Uri link = Uri.parse("samsungpass_simplelogin://login?" + query);
        return Robolectric.buildActivity(SimpleLoginActivity.class,
                new Intent(Intent.ACTION_VIEW, link).setClass(app, SimpleLoginActivity.class)).setup().get();
    }

    private String link(String useCi) {
        // useCi fills the useCI parameter, Y or N in these tests. The callback is encoded as one
        // parameter ending in token=, so a token of tok/en+1 shows up in the recorded request as
        // token=tok%2Fen%2B1.
        return "siteId=site1&authnrType=2&useCI=" + useCi + "&callbackUrl=" + Uri.encode(callback + "&token=");
    }

    /** The account app answers the account check. */
    private static ShadowActivity.IntentForResult accountChecked(SimpleLoginActivity activity) {
        // The first for-result request must be the account check, with code 300. Answering it with
        // the account fields lets the activity go on.
        ShadowActivity.IntentForResult account = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(300, account.requestCode);
        shadowOf(activity).receiveResult(account.intent, Activity.RESULT_OK, new Intent()
                .putExtra("access_token", "token").putExtra("user_id", "user").putExtra("mcc", "450")
                .putExtra("login_id", "a@b.c").putExtra("api_server_url", "localhost").putExtra("cc", "KOR")
                .putExtra("device_physical_address_text", "IMEI:1"));
        // Returns the next for-result request after the account check. This can be null if that
        // request is made later, after a server reply.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private void awaitCallback(String expected) throws InterruptedException {
        // Polls up to 200 times at 20 ms, idling the main looper each round. On failure, the
        // assertion message lists every request the stub recorded.
        for (int i = 0; i < 200 && server.requests().stream().noneMatch(r -> r.startsWith(expected)); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(server.requests().toString(), server.requests().stream().anyMatch(r -> r.startsWith(expected)));
    }

    @Test
    public void verifiedLoginSendsTheTokenToThePartner() throws Exception {
        SimpleLoginActivity activity = start(link("N"));
        ShadowActivity.IntentForResult verification = accountChecked(activity);
        assertEquals(4000, verification.requestCode);
        assertEquals("Fingerprint", verification.intent.getStringExtra("AuthType"));
        assertEquals("site1", verification.intent.getData().getQueryParameter("siteId"));

        // the framework's partner authentication left its token
        ReflectionHelpers.setStaticField(FrameworkHelper.class, "mAuthTokenEnc", "tok/en+1");
        shadowOf(activity).receiveResult(verification.intent, Activity.RESULT_OK, new Intent().putExtra("AuthResultCode", 1));
        awaitCallback("GET /partner/callback?session=7&token=tok%2Fen%2B1");
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) { // once the partner answered
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failuresReachThePartnerAsErrorCodes() throws Exception {
        // Here the callback gets errorCode=500 with no token parameter, unlike the later failures,
        // which send an empty token.
        start("siteId=&authnrType=2&callbackUrl=" + Uri.encode(callback)); // a value is missing
        awaitCallback("GET /partner/callback?session=7&errorCode=500");

        SimpleLoginActivity changed = start(link("N"));
        // The account check is answered first, and the verification request it returns is then
        // answered with a failure result. The callback is then expected to carry an empty token
        // and error code 101.
        shadowOf(changed).receiveResult(accountChecked(changed).intent, Activity.RESULT_OK,
                new Intent().putExtra("AuthResultCode", 5).putExtra("AuthErrorCode", 32)); // biometrics changed
        awaitCallback("GET /partner/callback?session=7&token=&errorCode=101");
    }

    @Test
    public void aPartnerThatNeedsTheCiHasTheUserGiveIt() throws Exception {
        SimpleLoginActivity activity = start(link("Y")); // the server holds no CI of the user
        ShadowActivity.IntentForResult input = accountChecked(activity);
        // The CI input screen is requested only after the server replies, so the request is polled
        // for until it appears.
        for (int i = 0; i < 200 && input == null; i++) { // the server answers on its own thread
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            input = shadowOf(activity).getNextStartedActivityForResult();
        }
        assertEquals(10000, input.requestCode);
        assertEquals(CiActivity.class.getName(), input.intent.getComponent().getClassName());
    }

    @Test
    public void pushedRequestOnAnotherSimDropsTheNumbersLink() throws Exception {
        // the SIM's number has no link to the account at the enhanced-features server
        EnhancedFeaturesServerStub features = new EnhancedFeaturesServerStub();
        // Points the enhanced-features device at the feature stub's URL, with two device
        // identifiers, before the pushed message is handled.
        EnhancedFeaturesDevice.fitDevice(features.getUrl(), "450051234567894", "350000000000094");
        JSONObject request = new JSONObject().put("svcBizCode", "1").put("svcEventId", "e1").put("siteId", "site1")
                .put("siteUrlHashEnc", "h").put("seId", "s1").put("callbackUrl", callback + "&token=")
                .put("siteTitle", "Shop").put("siteUrl", "https://shop.example").put("expireSec", 300)
                .put("senttime", System.currentTimeMillis()).put("authnrType", "2");
        // Stores the request as inbox message 42, the id the activity is started with below, so
        // the activity can find it.
        SPassPref.set("inbox", List.of(InboxMsgFactory.getInboxMsg(42L, 30, request.toString()).toString()));

        SimpleLoginActivity activity = Robolectric.buildActivity(SimpleLoginActivity.class,
                new Intent(app, SimpleLoginActivity.class).putExtra("loginType", 2).putExtra("pushMsgId", 42L)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Finds the first general dialog the activity shows and presses its positive button. The
        // test then expects error code 201 at the callback and a DELETE of the number's link at
        // the server.
        DialogFragment changed = (DialogFragment) activity.getFragmentManager().findFragmentByTag("GeneralDialog#0");
        changed.getDialog().findViewById(android.R.id.button1).performClick();
        awaitCallback("GET /partner/callback?session=7&token=&errorCode=201");
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("DELETE /p/v2/devices/link/msisdn")));
        features.stop();
    }
}
