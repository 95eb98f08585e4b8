/*
 * Runs the CI identity flow against a local pass server stub. Setup grants phone and SMS
 * permissions, gives the telephony shadow a line number, stores a signed-in account and mocks the
 * framework's sign-up state through a field. It also serves the CI terms at the stored agreement
 * URL and fetches the server certificate. Helpers open the activity, agree to the terms, fill the
 * identity, press the request button, wait for the SMS code page, and type a code that is sent
 * with the action bar's save button. The tests cover a correct code, the partner offer after the
 * code, wrong codes, an unreachable server, a missing sign-up, the standalone offer page,
 * unticking a term, the date picker and collecting with no server.
 */
package com.samsung.android.samsungpass.partner.connectioninfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.samsung.android.app.SemDatePickerDialog;
import com.samsung.android.samsungpass.BuildConfig;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.ScreenLabels;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.dialog.DialogFactory;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.common.framework.authfw.MockPassFramework;
import com.samsung.android.samsungpass.partner.connectioninfo.agreement.CiSoloAgreementFragment;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SignedSamsungAccount;
import com.samsung.android.samsungpass.remote.server.api.EtcNetworkDataSource;
import com.samsung.android.samsungpass.remote.server.api.PassServerDataSourcesTest;
import com.samsung.android.samsungpass.remote.server.stub.PassServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The CI flow of partner sign-in: identity input -> SMS code -> done, and the third-party-offer page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PassServerDataSourcesTest.DropBoxShadow.class, qualifiers = "w411dp-h891dp")
public class CiActivityTest {
    /**
     * Holds the terms served as the CI document: a personal-information entry and a third-party
     * entry whose details contain a %s placeholder.
     */
    private static final String TERMS = "{\"content\":[{\"type\":\"ci_tnc_1\",\"title\":\"Personal information\","
            + "\"details\":\"text\",\"detailType\":\"0\"},{\"type\":\"ci_tnc_6\",\"title\":\"Third parties\","
            + "\"details\":\"Offer to %s\",\"detailType\":\"0\"}]}";
    private Application app;
    private PassServerStub server;
    /**
     * The mocked framework reads this field on each isSignedUp call, so a test sets it to false
     * before building the activity to take the no-sign-up path.
     */
    private boolean signedUp = true;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        SPassPref.setContext(new WeakReference<>(app));
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName =
                BuildConfig.VERSION_NAME;
        // Both permissions are granted and the line number is set before any test, so the flow
        // finds them already in place.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECEIVE_SMS);
        shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number("01012345678");
        server = new PassServerStub().start(app.getString(R.string.default_server_url));
        SamsungAccountManager.getInstance().storeSamsungAccount(SignedSamsungAccount.fromJson(
                "{\"accessToken\":\"token\",\"userId\":\"user\",\"sacc2\":\"KR\",\"loginId\":\"a@b.c\","
                        + "\"apiServerUri\":\"localhost\",\"deviceIMEI\":\"1\",\"cc\":\"KOR\",\"mcc\":\"450\"}"));
        FrameworkHelper.setMock(new MockPassFramework() {
            @Override
            public boolean isSignedUp() {
                return signedUp;
            }
        });
        // The terms are stored under the document key ci, and the agreement URL saved next ends in
        // site/docs/ci, which leads the app to this document.
        server.partnerWebSites().putDocument("ci", TERMS);
        // the address of the CI terms, as the CI status gave it to the partner sign-in
        SPassPref.set("key_ci_agreement_url", app.getString(R.string.default_server_url) + "site/docs/ci");
        // blockingFirst makes the test thread wait for the certificate request, so it has finished
        // before any test opens the activity.
        EtcNetworkDataSource.getInstance().getServerCertificate().blockingFirst(); // and the server certificate it stores
    }

    @After
    public void tearDown() throws Exception {
        // A test that stops the server early sets this field to null, so teardown skips stopping
        // it again.
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Polls the same way as the list test's helper, but for 250 rounds: at most 5 s of real time
     * and 15 s of looper time. It returns without failing on timeout.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        }
    }

    /**
     * The activity shows its pages one at a time in R.id.container; this returns the current page,
     * or null before the first one is added.
     */
    private static Fragment page(CiActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Opens the page, agrees to the terms, fills the names and picks the second carrier. */
    private CiActivity fillIdentity() throws InterruptedException {
        // Uses a plain intent with no extras, which is the default flow without a partner.
        return fillIdentity(new Intent(app, CiActivity.class));
    }

    private CiActivity fillIdentity(Intent intent) throws InterruptedException {
        CiActivity activity = Robolectric.buildActivity(CiActivity.class, intent).setup().get();
        // There are two waits: first for the identity page to be added, then for its loading view
        // to be gone, since the terms and fields are only ready after loading. The all-terms box
        // ticks every term, and child 1 of the radio group is the second carrier.
        await(() -> page(activity) instanceof InputIdentityFragment);
        View input = page(activity).getView();
        await(() -> input.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        ((CheckBox) input.findViewById(R.id.all_condition_checkbox)).performClick();
        ((EditText) input.findViewById(R.id.input_item_start_name).findViewById(R.id.input_field)).setText("Minsu");
        ((EditText) input.findViewById(R.id.input_item_end_name).findViewById(R.id.input_field)).setText("Kim");
        RadioGroup carriers = input.findViewById(R.id.input_item_service_provider).findViewById(R.id.radio_group);
        ((RadioButton) carriers.getChildAt(1)).performClick();
        // The ScreenLabels check runs over the whole window after the page is filled.
        ScreenLabels.assertLabelled(activity.getWindow().getDecorView());
        return activity;
    }

    /**
     * The request button must already be enabled; it is enabled only while every term is agreed,
     * as uncheckingOneTermTakesTheConsentBack shows from the other side.
     */
    private static void pressRequest(CiActivity activity) {
        View request = page(activity).getView().findViewById(R.id.request_verification).findViewById(R.id.input_field);
        assertTrue(request.isEnabled());
        request.performClick();
    }

    private CiActivity requestCode(Intent intent) throws InterruptedException {
        CiActivity activity = fillIdentity(intent);
        pressRequest(activity);
        // The SMS code page replacing the identity page shows that the code request succeeded.
        await(() -> page(activity) instanceof SmsCodeVerifierFragment);
        return activity;
    }

    private static void submit(CiActivity activity, String code) {
        ((EditText) page(activity).getView().findViewById(R.id.input_field)).setText(code);
        // The code is typed into the current page's input field and sent with the save button in
        // the action bar's custom view, not with a button inside the page.
        activity.getSupportActionBar().getCustomView().findViewById(R.id.save_button).performClick();
    }

    @Test
    public void identityThenTextedCodeCompletesTheFlow() throws Exception {
        CiActivity activity = requestCode(new Intent(app, CiActivity.class));
        // The stub records every code it would text; one request gives exactly one.
        assertEquals(1, server.sentCodes().size());

        // Sending back the recorded code is the success path: the activity finishes with
        // RESULT_OK, and the stub must have seen the OTP POST.
        submit(activity, server.sentCodes().get(0));
        await(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("POST /p/v2/ci/otp")));
    }

    @Test
    public void partnerSignInAsksForTheThirdPartyOfferAfterTheCode() throws Exception {
        // Registers version 3 terms for site1 that have not been agreed. With requestAgent 2 and
        // this siteId, the flow shows the solo agreement page after the code instead of finishing.
        server.putPartnerTnc("site1", null, "3", "Partner", app.getString(R.string.default_server_url) + "site/docs/ci");
        CiActivity activity = requestCode(new Intent(app, CiActivity.class).putExtra("requestAgent", 2)
                .putExtra("siteId", "site1"));

        submit(activity, server.sentCodes().get(0));
        await(() -> page(activity) instanceof CiSoloAgreementFragment);
        assertTrue(page(activity) instanceof CiSoloAgreementFragment); // the partner's terms are not agreed yet
        assertFalse(activity.isFinishing());
    }

    @Test
    public void wrongCodesShowTheErrorThenTheMaximumAttemptsDialog() throws Exception {
        CiActivity activity = requestCode(new Intent(app, CiActivity.class));
        // Picks a code that surely differs from the sent one: if the sent code is 000000, 111111
        // is used, otherwise 000000.
        String wrong = server.sentCodes().get(0).equals("000000") ? "111111" : "000000";
        TextView error = page(activity).getView().findViewById(R.id.error_message_text);
        assertEquals(View.GONE, error.getVisibility());
        // The error text is already set while hidden; a wrong code only changes its visibility.
        assertEquals(app.getString(R.string.sms_code_verifier_wrong_code), error.getText().toString());

        submit(activity, wrong);
        await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, error.getVisibility()); // PSS3N7204: the code does not match
        assertFalse(DialogFactory.isDialogVisible(activity.getSupportFragmentManager(), "GeneralDialog", 40));

        // Two more wrong codes make three in all, which brings up the general dialog while the
        // activity stays open under it.
        submit(activity, wrong);
        submit(activity, wrong);
        await(() -> DialogFactory.isDialogVisible(activity.getSupportFragmentManager(), "GeneralDialog", 40));
        assertTrue(DialogFactory.isDialogVisible(activity.getSupportFragmentManager(), "GeneralDialog", 40));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void unreachableServerShowsInvalidIdentityAndNoCodePage() throws Exception {
        CiActivity activity = fillIdentity();
        // The server is stopped after the page has loaded and before the request, so only the code
        // request fails. A general dialog appears, and the page stays on identity input.
        server.stop();
        server = null;
        pressRequest(activity);

        await(() -> DialogFactory.isDialogVisible(activity.getSupportFragmentManager(), "GeneralDialog", 0));
        assertTrue(DialogFactory.isDialogVisible(activity.getSupportFragmentManager(), "GeneralDialog", 0));
        assertTrue(page(activity) instanceof InputIdentityFragment);
    }

    @Test
    public void withoutSignUpTheSignUpScreenOpensInstead() {
        signedUp = false;
        CiActivity activity = Robolectric.buildActivity(CiActivity.class, new Intent(app, CiActivity.class)).setup().get();

        // Setup finishes the activity at once and starts the sign-up action; the loop skips any
        // other started intents. If none matches, started is null and the last assertion throws.
        assertTrue(activity.isFinishing());
        Intent started;
        while ((started = shadowOf(activity).getNextStartedActivity()) != null
                && !"com.samsung.android.samsungpass.ACTION_SIGNUP".equals(started.getAction())) {
        }
        assertEquals("package:" + app.getPackageName(), started.getDataString());
    }

    @Test
    public void thirdPartyOfferAgreedReachesTheServer() throws Exception {
        // The stub holds site1's version 3 terms, so the agreement can be posted against them.
        server.putPartnerTnc("site1", null, "3", "Partner", "terms");
        Bundle offer = new Bundle();
        offer.putString("site_id", "site1");
        offer.putString("version", "3");
        offer.putString("partner_name", "Partner");
        offer.putString("content_url", app.getString(R.string.default_server_url) + "site/docs/ci");
        // These extras open the activity straight on the solo agreement page for the bundle's
        // site, version, partner name and content URL, with no identity input or code.
        Intent intent = new Intent(app, CiActivity.class).putExtra("requestAgent", 2)
                .putExtra("needAgreementFromMobileWebOrPc", true).putExtra("bundle", offer);
        CiActivity activity = Robolectric.buildActivity(CiActivity.class, intent).setup().get();
        await(() -> page(activity) instanceof CiSoloAgreementFragment);
        View solo = page(activity).getView();
        View next = solo.findViewById(R.id.next_btn);
        // A click listener on the linked text means the page has loaded its content. Until the box
        // is ticked, the next button stays disabled.
        await(() -> solo.findViewById(R.id.solo_detail_linked_text).hasOnClickListeners());
        assertFalse(next.isEnabled());

        solo.findViewById(R.id.solo_agreement_check_box).performClick();
        next.performClick();
        // Agreeing finishes the activity with RESULT_OK once the partner terms POST has reached
        // the stub.
        await(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("POST /p/v2/tnc/prtnr")));
    }

    @Test
    public void uncheckingOneTermTakesTheConsentBack() throws Exception {
        CiActivity activity = fillIdentity();
        View input = page(activity).getView();
        ListView terms = input.findViewById(R.id.condition_list);
        // Unticking only the first row clears the all-terms box and disables the request button
        // again.
        terms.getChildAt(0).findViewById(R.id.agreement_check_box).performClick();

        assertFalse(((CheckBox) input.findViewById(R.id.all_condition_checkbox)).isChecked());
        assertFalse(input.findViewById(R.id.request_verification).findViewById(R.id.input_field).isEnabled());
    }

    @Test
    public void pickedBirthDateKeepsItsMonth() throws Exception {
        CiActivity activity = fillIdentity();
        TextView birth = page(activity).getView().findViewById(R.id.input_item_birth).findViewById(R.id.input_field);
        birth.performClick();
        // The picker is the latest dialog shown. updateDate takes a zero-based month, so 2 is the
        // third month and the field reads 03.
        SemDatePickerDialog picker = (SemDatePickerDialog) ShadowDialog.getLatestDialog();
        picker.getDatePicker().updateDate(1990, 2, 5); // 5 March 1990
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper applies the date that the positive button posted to the field.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("03 / 05 / 1990", birth.getText().toString());
    }

    @Test
    public void collectingWhileTheServerIsUnreachableEndsTheFlow() throws Exception {
        // The server is stopped before the activity is created. With the collect action, the
        // activity ends on its own when it cannot reach the server.
        server.stop();
        server = null;
        CiActivity activity = Robolectric.buildActivity(CiActivity.class,
                new Intent(app, CiActivity.class).setAction("com.samsung.android.samsungpass.ACTION_COLLECT_CI")).setup().get();
        await(activity::isFinishing);

        assertTrue(activity.isFinishing());
    }
}
