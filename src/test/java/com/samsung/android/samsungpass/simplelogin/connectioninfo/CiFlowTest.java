/*
 * Runs simple login's CI identity check under Robolectric against a local pass-server stub: the
 * identity form sends names, nationality and carrier, the stub texts a code, and the SMS page
 * posts that code back. setUp prepares a signed-up phone with permissions, a line number, a crypto
 * provider, a mobile-capable connectivity service, a stored account and the server certificate, so
 * each test can start at the form or at the SMS page. Form tests chain the two activities by hand:
 * the intent the form started is taken from its shadow and built into CiSmsCodeVerifierActivity,
 * whose result is then fed back. The SMS page tests host SmsCodeVerifierFragment directly in Host,
 * fill the identity through CiDataHelper and read the outcome from Host's verified list.
 */
package com.samsung.android.samsungpass.simplelogin.connectioninfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.app.DialogFragment;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.samsung.android.samsungpass.BuildConfig;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.StartTest;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.common.framework.authfw.MockPassFramework;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SignedSamsungAccount;
import com.samsung.android.samsungpass.remote.server.api.EtcNetworkDataSource;
import com.samsung.android.samsungpass.remote.server.connectioninfo.CiConstants;
import com.samsung.android.samsungpass.remote.server.connectioninfo.CiDataHelper;
import com.samsung.android.samsungpass.remote.server.stub.PassServerStub;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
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
import java.lang.reflect.Proxy;
import java.security.Security;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Simple login's CI flow: the identity is sent to the pass server (stand-in), which texts a code; the code is verified. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartTest.SteppingDropBox.class)
public class CiFlowTest {
    /**
     * Preference key where the SMS page keeps the session's token; the tests treat a non-empty
     * value as the sign that a code has been requested.
     */
    private static final String SESSION_TOKEN = "key_encypted_session_access_token_for_ci";
    private Application app;
    private PassServerStub server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        SPassPref.setContext(new WeakReference<>(app));
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName =
                BuildConfig.VERSION_NAME;
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECEIVE_SMS);
        shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number("01012345678");
        Security.addProvider(new BouncyCastleProvider()); // the device's crypto provider
        // a phone with a mobile network (the host's connectivity service answers no network type)
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        Class<?> service = Class.forName("android.net.IConnectivityManager");
        ReflectionHelpers.setField(connectivity, "mService", Proxy.newProxyInstance(service.getClassLoader(),
                new Class<?>[]{service}, (proxy, method, args) -> method.getReturnType() == boolean.class
                        ? method.getName().equals("isNetworkSupported") : method.getReturnType() == int.class ? 0 : null));
        // One test sets server to null after stopping it; tearDown checks for that.
        server = new PassServerStub().start(app.getString(R.string.default_server_url));
        SamsungAccountManager.getInstance().storeSamsungAccount(SignedSamsungAccount.fromJson(
                "{\"accessToken\":\"token\",\"userId\":\"user\",\"sacc2\":\"KR\",\"loginId\":\"a@b.c\","
                        + "\"apiServerUri\":\"localhost\",\"deviceIMEI\":\"1\",\"cc\":\"KOR\",\"mcc\":\"450\"}"));
        // isSignedUp answers true so the flow runs as for a signed-up user; every other answer is
        // MockPassFramework's.
        FrameworkHelper.setMock(new MockPassFramework() {
            @Override
            public boolean isSignedUp() {
                return true;
            }
        });
        // blockingFirst waits on the calling thread for the first value, so the certificate is in
        // place before any test starts.
        EtcNetworkDataSource.getInstance().getServerCertificate().blockingFirst(); // the server certificate, as the CI status check stores it
    }

    @After
    public void tearDown() {
        // Skipped when a test has already stopped the server and cleared the field.
        if (server != null) {
            server.stop();
        }
    }

    /** The page's host in the CI flow, told when the SMS code was verified. */
    public static class Host extends AppCompatActivity implements HostContract.HostListener {
        /**
         * One entry per onSmsCodeVerified call, in order, so a test can tell a single success from
         * a repeated or missing callback.
         */
        final List<Boolean> verified = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so that it applies to the window and to the
            // support action bar that actionButton reads.
            setTheme(R.style.PartnerListTheme);
            super.onCreate(savedInstanceState);
            FrameLayout place = new FrameLayout(this);
            place.setId(R.id.fragment_place);
            setContentView(place);
            // commitNow attaches the fragment synchronously, so its views can be found as soon as
            // setup() returns.
            getFragmentManager().beginTransaction().add(R.id.fragment_place, new SmsCodeVerifierFragment()).commitNow();
        }

        @Override
        public void onIdentityVerified() {
        }

        @Override
        public void onSmsCodeVerified(boolean isSuccess) {
            verified.add(isSuccess);
        }
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // up to 10 s: on a busy machine the stand-in's answer has taken over 4 s
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            // Each round sleeps 20 ms and then runs every due main-looper task; 500 rounds give
            // the 10 s, and a timeout returns quietly, leaving the assertion after it to fail.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private InputIdentityActivity requestCode() {
        // Nationality 0 picks the first button of the group.
        return requestCode(0);
    }

    /** Fills the identity input (names, the given nationality, the second carrier) and presses its request button. */
    private InputIdentityActivity requestCode(int nationality) {
        // Each call builds a fresh form; every field is found through its item container and then
        // the shared input_field or radio_group id inside it.
        InputIdentityActivity input = Robolectric.buildActivity(InputIdentityActivity.class,
                new Intent(app, InputIdentityActivity.class)).setup().get();
        RadioGroup nationalities = input.findViewById(R.id.input_item_nationality).findViewById(R.id.radio_group);
        ((RadioButton) nationalities.getChildAt(nationality)).performClick();
        ((EditText) input.findViewById(R.id.input_item_last_name).findViewById(R.id.input_field)).setText("Kim");
        ((EditText) input.findViewById(R.id.input_item_first_name).findViewById(R.id.input_field)).setText("Minsu");
        RadioGroup carriers = input.findViewById(R.id.input_item_service_provider).findViewById(R.id.radio_group);
        ((RadioButton) carriers.getChildAt(1)).performClick();
        Button request = input.findViewById(R.id.request_verification).findViewById(R.id.input_field);
        // Asserting the button is enabled first makes an incomplete form fail here rather than as
        // a click that does nothing.
        assertTrue(request.isEnabled());
        request.performClick();
        return input;
    }

    private static View actionButton(AppCompatActivity activity, int id) {
        // The save button lives in the action bar's custom view, so it is looked up there.
        return activity.getSupportActionBar().getCustomView().findViewById(id);
    }

    @Test
    public void identitySentThenTextedCodeVerified() throws Exception {
        InputIdentityActivity identity = requestCode();
        ShadowActivity input = shadowOf(identity);
        // The form starts the SMS page for a result once the stub has answered; peek leaves the
        // intent in place for the get below.
        await(() -> input.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult next = input.getNextStartedActivityForResult();
        assertEquals(CiSmsCodeVerifierActivity.class.getName(), next.intent.getComponent().getClassName());
        // The form starts the SMS page with request code 1, and exactly one code has been texted
        // by then.
        assertEquals(1, next.requestCode);
        assertEquals(1, server.sentCodes().size());

        // The page is built from the very intent the form started, so it gets whatever extras the
        // form put in.
        CiSmsCodeVerifierActivity verifier = Robolectric.buildActivity(CiSmsCodeVerifierActivity.class, next.intent).setup().get();
        View submit = actionButton(verifier, R.id.save_button);
        // Save stays disabled while the code field is empty.
        assertFalse(submit.isEnabled());
        ((EditText) verifier.findViewById(R.id.input_field)).setText(server.sentCodes().get(0));
        submit.performClick();
        await(verifier::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(verifier).getResultCode());
        // The code was posted to the OTP verification path.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("POST /p/v2/ci/otp")));
        input.receiveResult(next.intent, Activity.RESULT_OK, null); // the identity input ends with it
        assertTrue(identity.isFinishing());
        assertEquals(Activity.RESULT_OK, input.getResultCode());
    }

    @Test
    public void pickedNationalityIsSent() throws Exception {
        // Index 1 is the second nationality button, which the helper's stored input records as "1"
        // once the request has gone out.
        ShadowActivity input = shadowOf(requestCode(1));
        await(() -> input.peekNextStartedActivityForResult() != null);
        assertEquals("1", CiDataHelper.getInputData().get(CiConstants.InfoType.NATIONALITY));
    }

    /** A resend that fails leaves the texted code's session: that code still verifies. */
    @Test
    public void failedResendKeepsTheTextedCodesSession() throws Exception {
        ShadowActivity input = shadowOf(requestCode());
        await(() -> input.peekNextStartedActivityForResult() != null);
        CiSmsCodeVerifierActivity verifier = Robolectric.buildActivity(CiSmsCodeVerifierActivity.class,
                input.getNextStartedActivityForResult().intent).setup().get();
        // With the server stopped, the resend request below cannot be answered.
        server.stop();
        verifier.findViewById(R.id.request_again).performClick();
        // A condition that never holds runs all 500 rounds, about 10 s, giving the failed call and
        // its handling on the main thread time to finish.
        await(() -> false); // the resend fails: no server
        // Restarted at the same URL; the first texted code is still at index 0 and stays the one
        // to enter.
        server.start(app.getString(R.string.default_server_url));
        ((EditText) verifier.findViewById(R.id.input_field)).setText(server.sentCodes().get(0));
        actionButton(verifier, R.id.save_button).performClick();
        await(verifier::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(verifier).getResultCode());
    }

    @Test
    public void wrongCodeShowsErrorAndUnreachableServerShowsInvalidIdentity() throws Exception {
        ShadowActivity input = shadowOf(requestCode());
        await(() -> input.peekNextStartedActivityForResult() != null);
        CiSmsCodeVerifierActivity verifier = Robolectric.buildActivity(CiSmsCodeVerifierActivity.class,
                input.getNextStartedActivityForResult().intent).setup().get();
        // Picks a six-digit code that surely differs from the texted one: 000000, or 111111 when
        // 000000 was the code.
        String wrong = server.sentCodes().get(0).equals("000000") ? "111111" : "000000";
        ((EditText) verifier.findViewById(R.id.input_field)).setText(wrong);
        actionButton(verifier, R.id.save_button).performClick();
        TextView error = verifier.findViewById(R.id.error_message_text);
        await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, error.getVisibility()); // PSS3N7204: the code does not match
        assertEquals(verifier.getString(R.string.sms_code_verifier_wrong_code), error.getText().toString());
        // A wrong code leaves the page open for another try.
        assertFalse(verifier.isFinishing());

        // With the server gone, a fresh identity request gets no answer; the form shows the dialog
        // tagged GeneralDialog#0 and starts no SMS page.
        server.stop();
        // Cleared so that tearDown does not stop it a second time.
        server = null;
        InputIdentityActivity again = requestCode();
        await(() -> again.getFragmentManager().findFragmentByTag("GeneralDialog#0") != null);
        assertTrue(again.getFragmentManager().findFragmentByTag("GeneralDialog#0") != null);
        assertTrue(shadowOf(again).peekNextStartedActivityForResult() == null);
    }

    /** Without the server's certificate no session key goes out: refused, the page fetches the certificate and asks again. */
    @Test
    public void smsPageWithoutTheServerCertificateFetchesItAndAsksAgain() throws Exception {
        // Removes the certificate that setUp fetched, so the page starts without it.
        SPassPref.remove("key_pass_server_certification");
        // Sets the identity directly through CiDataHelper, as the form would; the Map.of entries
        // are copied into a HashMap so the helper gets a mutable map.
        CiDataHelper.setInputData(new HashMap<>(Map.of(CiConstants.InfoType.FIRST_NAME, "Minsu", CiConstants.InfoType.LAST_NAME, "Kim",
                CiConstants.InfoType.GENDER, "M", CiConstants.InfoType.NATIONALITY, "0", CiConstants.InfoType.SERVICE_PROVIDER, "2",
                CiConstants.InfoType.BIRTH, "19800101", CiConstants.InfoType.PHONE_NUMBER, "01012345678", CiConstants.InfoType.EMAIL, "")));
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // request_again asks the stub to text a code.
        host.findViewById(R.id.request_again).performClick();
        await(() -> !SPassPref.getString(SESSION_TOKEN, "").isEmpty());
        // A stored token, a certificate present again and exactly one texted code together show
        // the page fetched the certificate and then retried.
        assertFalse(SPassPref.getString("key_pass_server_certification", "").isEmpty());
        assertEquals(1, server.sentCodes().size());
    }

    @Test
    public void smsPageAsksAgainVerifiesAndGivesUpAfterThreeWrongCodes() throws Exception {
        // Kept so that the same identity can be set again for the second session.
        Map<String, String> identity = Map.of(CiConstants.InfoType.FIRST_NAME, "Minsu", CiConstants.InfoType.LAST_NAME, "Kim",
                CiConstants.InfoType.GENDER, "M", CiConstants.InfoType.NATIONALITY, "0",
                CiConstants.InfoType.SERVICE_PROVIDER, "2", CiConstants.InfoType.BIRTH, "19800101",
                CiConstants.InfoType.PHONE_NUMBER, "01012345678", CiConstants.InfoType.EMAIL, "");
        CiDataHelper.setInputData(new HashMap<>(identity));
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        EditText code = host.findViewById(R.id.input_field);
        View submit = actionButton(host, R.id.save_button);

        // First session: request a code and submit the one that was texted.
        host.findViewById(R.id.request_again).performClick();
        await(() -> !SPassPref.getString(SESSION_TOKEN, "").isEmpty()); // the session's token is kept
        code.setText(server.sentCodes().get(0));
        submit.performClick();
        await(() -> !host.verified.isEmpty());
        assertEquals(List.of(true), host.verified);

        assertFalse(CiDataHelper.hasCurrentInputData()); // a verified identity is dropped
        // Set again from the same map, so the second page has an identity to send.
        CiDataHelper.setInputData(new HashMap<>(identity));
        // A new Host gives a fresh fragment for the second session, whose code is the second one
        // texted, at index 1.
        Host other = Robolectric.buildActivity(Host.class).setup().get();
        other.findViewById(R.id.request_again).performClick();
        await(() -> !SPassPref.getString(SESSION_TOKEN, "").isEmpty());
        String wrong = server.sentCodes().get(1).equals("000000") ? "111111" : "000000";
        // Three wrong submissions; the first session posted one OTP request, so after the wrong
        // try i the count is 2 + i, e.g. 4 after the third try (i = 2).
        for (int i = 0; i < 3; i++) {
            ((EditText) other.findViewById(R.id.input_field)).setText(wrong);
            actionButton(other, R.id.save_button).performClick();
            // A final copy of i, because the lambda can capture only an effectively final local.
            int requests = i;
            await(() -> server.requests().stream().filter(r -> r.startsWith("POST /p/v2/ci/otp")).count() == 2 + requests);
        }
        // After the third wrong code the page shows the dialog tagged GeneralDialog#40; its
        // positive button (button1) ends the session.
        await(() -> other.getFragmentManager().findFragmentByTag("GeneralDialog#40") != null);
        ((DialogFragment) other.getFragmentManager().findFragmentByTag("GeneralDialog#40")).getDialog()
                .findViewById(android.R.id.button1).performClick();
        // Idling runs the work posted by the click before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // The second page reported exactly one callback, and it was false.
        assertEquals(List.of(false), other.verified);
    }
}
