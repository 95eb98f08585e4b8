/*
 * Drives the dashboard screen under Robolectric: it builds DashboardActivity, drains the
 * activities started during its start, then acts on a card in its RecyclerView or on its options
 * menu and checks the intent that follows. The services test adds a local policy server, a
 * signed-in account, fingerprint hardware, an installed key package and a content provider holding
 * two keys. It builds the dashboard twice, before and after the server marks both services in use.
 * dashboard() waits for a new policy request to reach the server, card() finds a list child by its
 * view class, and policyRequests() counts the policy POSTs in the server's request log.
 */
package com.samsung.android.samsungpass.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.digitalkey.MainCardInfoProvider;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.ScreenLabels;
import com.samsung.android.samsungpass.Touches;
import com.samsung.android.samsungpass.application.SPassApplication;
import com.samsung.android.samsungpass.certificate.ui.CertificateWelcomeActivity;
import com.samsung.android.samsungpass.common.biometric.BiometricHelper;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.digitalkey.DigitalKeyDashboardCard;
import com.samsung.android.samsungpass.main.dashboard.AutofillListActivity;
import com.samsung.android.samsungpass.main.dashboard.cardview.CertificateDashboardCard;
import com.samsung.android.samsungpass.main.dashboard.cardview.DashboardAutofillCard;
import com.samsung.android.samsungpass.main.search.SearchActivity;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SignedSamsungAccount;
import com.samsung.android.samsungpass.remote.server.stub.PassServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class)
public class DashboardActivityTest {

    /** The dashboard lists the sign-in card; its title opens the list of IDs and passwords. */
    @Test
    public void signInCardOpensItsList() {
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.dashboardRecyclerView);
        // A measure spec of 0 is UNSPECIFIED mode, and the layout over 1080 by 4000 pixels lets
        // the list create child views; the loop below only sees the children this layout attached.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        View signInCard = null;
        // Walks from the last child to the first without breaking, so when several children are
        // DashboardAutofillCard, the one nearest the top is kept.
        for (int i = list.getChildCount() - 1; i >= 0; i--) {
            if (list.getChildAt(i) instanceof DashboardAutofillCard) {
                signInCard = list.getChildAt(i);
            }
        }
        // Each getNextStartedActivity call removes the intent it returns, so this empty loop
        // drains what the dashboard started by itself, and the next read sees only the click's
        // intent.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // screens that the start of the dashboard opened
        }

        signInCard.findViewById(R.id.card_title).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AutofillListActivity.class.getName(), next.getComponent().getClassName());
        // The defaults 0 and 4 differ from the expected 2 and 0, so a missing extra fails the
        // check instead of passing by default.
        assertEquals(2, next.getIntExtra("dashboard_group", 0));
        assertEquals(0, next.getIntExtra("dashboard_item", 4));
    }

    /** The dashboard's search menu opens the search screen. */
    @Test
    public void searchMenuOpensSearch() {
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // screens that the start of the dashboard opened
        }

        // Calls the menu handler directly with a RoboMenuItem carrying the search id, without
        // inflating or showing a menu.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.option_search));

        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The dashboard asks the service-policy server (its stand-in) which services are in use: with neither the
     * digital key nor the certificate service it lists neither card; a day later, with both in use since
     * version 0, it lists the digital key card with the key app's two keys and the certificate card, whose
     * start button opens the certificate registration.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void theServicesInUseShowTheirCards() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // The server listens at the app's default server URL, so dashboard() finds the dashboard's
        // policy requests in this server's log.
        PassServerStub server = new PassServerStub().start(application.getString(R.string.default_server_url));
        try {
            SamsungAccountManager.getInstance().storeSamsungAccount(SignedSamsungAccount.fromJson(
                    "{\"accessToken\":\"token\",\"userId\":\"user\",\"sacc2\":\"US\",\"loginId\":\"a@b.c\","
                            + "\"apiServerUri\":\"localhost\",\"deviceIMEI\":\"1\",\"cc\":\"USA\",\"mcc\":\"310\"}"));
            // The fingerprint feature and hardware are both declared before initialize, so the
            // helper is set up on a device with fingerprint hardware.
            shadowOf(application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
            ((ShadowFingerprintManager) Shadow.extract(application.getSystemService(FingerprintManager.class))).setIsHardwareDetected(true);
            BiometricHelper.getInstance().initialize();
            // A PackageInfo holding only the package name is enough for the package manager to
            // list the key app as installed.
            PackageInfo keyApp = new PackageInfo();
            keyApp.packageName = "com.samsung.android.dkey";
            shadowOf(application.getPackageManager()).installPackage(keyApp);
            // Registers the provider under its authority, then clears its static key list so keys
            // left by earlier tests do not appear; the two keys added next are the ones the card
            // must show.
            Robolectric.setupContentProvider(MainCardInfoProvider.class, MainCardInfoProvider.AUTHORITY);
            MainCardInfoProvider.clear();
            for (String name : new String[] {"My car", "Front door"}) {
                MainCardInfoProvider.addKey("{\"keyId\":\"" + name + "\",\"type\":\"car\",\"brand\":\"bmw\",\"title\":\"" + name
                        + "\",\"memo\":\"\",\"status\":\"ACTIVE\",\"order\":1}");
            }
            // From here on, starting an activity that the manifest does not declare throws, which
            // covers the certificate registration screen opened below.
            shadowOf(application).checkActivities(true);

            Activity shown = dashboard(server);
            // The server has no services at this point, so the first answer leaves both cards out
            // of the list.
            assertNull(card(shown, DigitalKeyDashboardCard.class));
            assertNull(card(shown, CertificateDashboardCard.class));

            // Both services are marked in use on the server before the second dashboard asks.
            server.servicePolicies().putService("dkey", "y", "since_activate", "0");
            server.servicePolicies().putService("cert", "y", "since_activate", "0");
            // a day later (the program asks again once its last answer is a day old)
            SPassPref.set("key_38_long__last_service_policy_updated_time", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1));
            shown = dashboard(server);
            View keys = card(shown, DigitalKeyDashboardCard.class);
            assertNotNull(Touches.find(keys, "My car"));
            assertNotNull(Touches.find(keys, "Front door"));
            ScreenLabels.assertLabelled(card(shown, CertificateDashboardCard.class));
            // The resulting start is read from the application's shadow rather than from the
            // activity's.
            Touches.tap(shown, card(shown, CertificateDashboardCard.class).findViewById(R.id.dashboardBaseViewStartButton));
            assertEquals(CertificateWelcomeActivity.class.getName(), shadowOf(application).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.stop();
            // Puts the empty account back into the shared account manager, so later tests do not
            // start signed in.
            SamsungAccountManager.getInstance().storeSamsungAccount(SignedSamsungAccount.getEmptyAccount());
        }
    }

    /** The dashboard, shown once the service-policy server has answered its question. */
    private static Activity dashboard(PassServerStub server) throws InterruptedException {
        // Counts before the activity exists, so the loop below waits for one new request from this
        // dashboard and ignores requests from the earlier one.
        long asked = policyRequests(server);
        Activity shown = Robolectric.buildActivity(DashboardActivity.class).setup().visible().get();
        // At most 50 idle rounds; the loop stops as soon as the count rises and goes on after the
        // last round even if it never did.
        for (int i = 0; i < 50 && policyRequests(server) == asked; i++) {
            Touches.idle();
        }
        // One more idle round after the request gives the answer time to reach the list before its
        // cards are read.
        Touches.idle();
        while (shadowOf(shown).getNextStartedActivity() != null) {
            // screens that the start of the dashboard opened
        }
        return shown;
    }

    private static long policyRequests(PassServerStub server) {
        // Counts every logged request that begins with the policy POST line, so each repeated
        // question adds one.
        return server.requests().stream().filter(request -> request.startsWith("POST /policy/v1/service")).count();
    }

    /** The dashboard's card of the type, or null when it lists none. */
    private static View card(Activity shown, Class<? extends View> type) {
        // Only children currently attached to the list are scanned, so a card that is not laid out
        // is reported as null, the same as a card the list does not have.
        RecyclerView list = shown.findViewById(R.id.dashboardRecyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (type.isInstance(list.getChildAt(i))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
