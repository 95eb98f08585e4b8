/*
 * Drives the CI activity under Robolectric against a local pass-server stub and a small HTTP
 * server that serves the terms pages, along three paths: agreeing to a partner's offer, entering
 * an identity and then the texted code, and cancelling the MVNO carrier choice. Before any
 * activity is built, setUp gives every test the same world: the application context and
 * preferences, a mobile-capable connectivity service, a signed-in account and the partner's terms
 * on the stub. Each test builds the activity, uses await until the pages have arrived, works the
 * views as a user would, then checks the result code, the requests the stub saw or the views'
 * state. tearDown stops both servers after each test.
 */
package com.samsung.android.samsungpass.simplelogin.connectioninfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.Manifest;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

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
import com.samsung.android.samsungpass.remote.server.stub.PassServerStub;
import com.sun.net.httpserver.HttpServer;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.Security;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The CI host: identity input, SMS code and the partner's offer, each step as its page tells it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartTest.SteppingDropBox.class)
public class CiActivityTest {
    // the terms' pages at the addresses the server gives: the partner's offer, the CI conditions
    private static final String PAGE = "{\"content\":[{\"type\":\"\",\"title\":\"Offer\",\"details\":\"Shop gets your name\",\"detailType\":\"0\"},"
            + "{\"type\":\"ci_tnc_1\",\"title\":\"Personal data\",\"details\":\"We keep your name\",\"detailType\":\"0\"}]}";
    private Application app;
    /**
     * Started in setUp and stopped in tearDown; the tests read back the requests it received and
     * the codes it texted.
     */
    private PassServerStub server;
    /**
     * Bound to port 0, so the system picks a free port; tests build the content URLs from
     * getAddress().getPort() rather than a fixed number.
     */
    private HttpServer partnerPages;

    @After
    public void tearDown() {
        // Both servers are stopped after each test so the next setUp can start them afresh.
        server.stop();
        partnerPages.stop(0);
    }

    /**
     * Polls done up to 200 times, each round sleeping 20 ms of real time for the background
     * network threads and then advancing the paused main looper, which bounds a wait to about 4 s.
     * It returns quietly on timeout, so a condition that never holds shows up as the next
     * assertion failing rather than here.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            // idleFor also moves the looper's clock forward, so messages posted with a delay come
            // due, which a plain idle would not do.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // the pages come in after 50 ms
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        // The preferences hold the application only through a weak reference; the Robolectric
        // application lives for the whole test, so the reference stays set.
        SPassPref.setContext(new WeakReference<>(app));
        // Gives the installed package the build's version name, so a lookup of the app's version
        // returns it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName =
                BuildConfig.VERSION_NAME;
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class); // a phone with a mobile network
        Class<?> service = Class.forName("android.net.IConnectivityManager");
        // Replaces the connectivity manager's service with a dynamic proxy: a boolean query
        // answers true only when the method is isNetworkSupported, whatever network type is asked,
        // an int query answers 0, and every other call answers null.
        ReflectionHelpers.setField(connectivity, "mService", Proxy.newProxyInstance(service.getClassLoader(),
                new Class<?>[]{service}, (proxy, method, args) -> method.getReturnType() == boolean.class
                        ? method.getName().equals("isNetworkSupported") : method.getReturnType() == int.class ? 0 : null));
        // The pass framework is mocked before any screen is created.
        FrameworkHelper.setMock(new MockPassFramework());
        // The stub listens at the app's default server URL, so the activity's requests reach it
        // without any change to the client's configuration.
        server = new PassServerStub().start(app.getString(R.string.default_server_url));
        // Stores a signed-in account parsed from JSON, so the server calls made during a test find
        // one.
        SamsungAccountManager.getInstance().storeSamsungAccount(SignedSamsungAccount.fromJson(
                "{\"accessToken\":\"token\",\"userId\":\"user\",\"sacc2\":\"KR\",\"loginId\":\"a@b.c\","
                        + "\"apiServerUri\":\"localhost\",\"deviceIMEI\":\"1\",\"cc\":\"KOR\",\"mcc\":\"450\"}"));
        // Registers terms for site1 at version 3 under the partner name Shop; the offer bundle in
        // the first test names the same site, version and partner.
        server.putPartnerTnc("site1", null, "3", "Shop", "terms of the shop");
        partnerPages = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // The handler sits on the root context, so every path, /offer and /ci alike, gets the same
        // two-item JSON.
        partnerPages.createContext("/", exchange -> {
            byte[] page = PAGE.getBytes(StandardCharsets.UTF_8);
            // The declared length is the UTF-8 byte count; closing the body stream in the try
            // block ends the exchange.
            exchange.sendResponseHeaders(200, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
        });
        partnerPages.start();
    }

    @Test
    public void partnersOfferIsAgreedAndPosted() throws Exception {
        // The bundle carries the partner's offer: the terms version, the URL of the terms page on
        // the local server, the partner's name and site, and an empty app id.
        Bundle offer = new Bundle();
        offer.putString("version", "3");
        offer.putString("content_url", "http://localhost:" + partnerPages.getAddress().getPort() + "/offer");
        offer.putString("partner_name", "Shop");
        offer.putString("site_id", "site1");
        offer.putString("app_id", "");
        // With these extras the activity shows the single agreement check box rather than the
        // identity form, which is what the wait below expects.
        CiActivity activity = Robolectric.buildActivity(CiActivity.class, new Intent(app, CiActivity.class)
                .putExtra("requestAgent", 2).putExtra("needAgreementFromMobileWebOrPc", true).putExtra("bundle", offer))
                .setup().get();
        // Waiting for the listener as well as the box keeps the click below from landing on a
        // button that has none yet.
        await(() -> activity.findViewById(R.id.solo_agreement_check_box) != null
                && activity.findViewById(R.id.next_btn).hasOnClickListeners());
        CheckBox agree = activity.findViewById(R.id.solo_agreement_check_box);
        agree.performClick();
        // Ticking the one agreement box is enough to enable next.
        assertTrue(activity.findViewById(R.id.next_btn).isEnabled());
        activity.findViewById(R.id.next_btn).performClick();
        // The activity finishes only after the posted agreement has been answered, so this waits
        // for the network round trip.
        await(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The prefix match accepts any query string after the partner-terms path.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("POST /p/v2/tnc/prtnr")));
    }

    @Test
    public void identityThenSmsCodeEndTheSettingsFlow() throws Exception {
        Security.addProvider(new BouncyCastleProvider()); // the device's crypto provider
        // Grants the permissions the identity step may check and gives the SIM a line number.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECEIVE_SMS);
        shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number("01012345678");
        // Points the CI terms URL at the local page server, so the conditions list comes from
        // PAGE.
        SPassPref.set("key_ci_agreement_url", "http://localhost:" + partnerPages.getAddress().getPort() + "/ci");
        EtcNetworkDataSource.getInstance().getServerCertificate().blockingFirst(); // the server certificate, as the CI status check stores it
        // Without extras the activity opens on the identity form.
        CiActivity activity = Robolectric.buildActivity(CiActivity.class, new Intent(app, CiActivity.class)).setup().get();
        // The all-conditions box exists before the terms have loaded, so the wait checks its
        // visibility as well as its presence.
        await(() -> activity.findViewById(R.id.all_condition_checkbox) != null
                && activity.findViewById(R.id.all_condition_checkbox).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.all_condition_checkbox).performClick(); // all conditions agreed
        ((EditText) activity.findViewById(R.id.input_item_start_name).findViewById(R.id.input_field)).setText("Kim");
        ((EditText) activity.findViewById(R.id.input_item_end_name).findViewById(R.id.input_field)).setText("Minsu");
        // The first carrier is picked; with the agreement, both names and a carrier set, the
        // request button must be enabled.
        RadioGroup carriers = activity.findViewById(R.id.input_item_service_provider).findViewById(R.id.radio_group);
        ((RadioButton) carriers.getChildAt(0)).performClick();
        View request = activity.findViewById(R.id.request_verification).findViewById(R.id.input_field);
        assertTrue(request.isEnabled());
        request.performClick();

        // First the stub has texted exactly one code and the SMS page is up; then the session's
        // token has been stored, before the code is entered.
        await(() -> server.sentCodes().size() == 1 && activity.findViewById(R.id.sms_code_verifier_description) != null);
        await(() -> !SPassPref.getString("key_encypted_session_access_token_for_ci", "").isEmpty()); // the session's token is kept
        ((EditText) activity.findViewById(R.id.input_field)).setText(server.sentCodes().get(0));
        // The code is submitted from the save button in the action bar's custom view.
        activity.getSupportActionBar().getCustomView().findViewById(R.id.save_button).performClick();
        await(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /** A carrier chosen, then the MVNO choice cancelled: no carrier stays chosen, so none goes out with the request. */
    @Test
    public void cancelledMvnoChoiceLeavesNoCarrierChosen() throws Exception {
        // The same form setup as the identity test, but without permissions, a line number or the
        // server certificate, since no request goes out here.
        SPassPref.set("key_ci_agreement_url", "http://localhost:" + partnerPages.getAddress().getPort() + "/ci");
        CiActivity activity = Robolectric.buildActivity(CiActivity.class, new Intent(app, CiActivity.class)).setup().get();
        await(() -> activity.findViewById(R.id.all_condition_checkbox) != null
                && activity.findViewById(R.id.all_condition_checkbox).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.all_condition_checkbox).performClick(); // all conditions agreed
        ((EditText) activity.findViewById(R.id.input_item_start_name).findViewById(R.id.input_field)).setText("Kim");
        ((EditText) activity.findViewById(R.id.input_item_end_name).findViewById(R.id.input_field)).setText("Minsu");
        ViewGroup carrier = activity.findViewById(R.id.input_item_service_provider);
        RadioGroup carriers = carrier.findViewById(R.id.radio_group);
        ((RadioButton) carriers.getChildAt(0)).performClick();
        RadioGroup mvno = (RadioGroup) carrier.getChildAt(carrier.getChildCount() - 1); // the MVNO button's group
        // Clicking the MVNO button opens its selection dialog; idling lets the fragment
        // transaction run, so the lookup below can find it.
        mvno.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment select = (DialogFragment) activity.getFragmentManager().findFragmentByTag("MvnoSelectDialog#29");
        ((AlertDialog) select.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling again delivers the cancel before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // -1 is RadioGroup's value for no checked button; both groups are cleared, and with no
        // carrier the request button is disabled again.
        assertEquals(-1, carriers.getCheckedRadioButtonId());
        assertEquals(-1, mvno.getCheckedRadioButtonId());
        assertFalse(activity.findViewById(R.id.request_verification).findViewById(R.id.input_field).isEnabled());
    }
}
