/*
 * Robolectric tests of the CI agreement fragment's list of terms, served by a local pass server
 * stub. setUp points the application context and preferences at the Robolectric application,
 * starts the stub at the default server URL, stores a two-item terms document there, and saves
 * that document's address in the preference the fragment reads; tearDown stops the stub. The first
 * test checks that a row view reused for another position shows and opens that position's
 * agreement. The second removes the stored address and stops the server, so the request for the
 * terms address fails and an error dialog must appear.
 */
package com.samsung.android.samsungpass.partner.connectioninfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.dialog.DialogFactory;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.helper.AgreementData;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SignedSamsungAccount;
import com.samsung.android.samsungpass.remote.server.stub.PassServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;

/** The CI terms list: each row shows its own agreement and opens it. */
@RunWith(RobolectricTestRunner.class)
public class CiAgreementTest {
    /**
     * Host activity for the fragment: it takes the agreement callbacks and keeps only the item
     * passed to openAgreementDetail, so a test can tell which agreement a click opened.
     */
    public static class Host extends AppCompatActivity implements ConnectionInfoContract.CiAgreementCallback {
        AgreementData.AgreementItem opened;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // AppCompat widgets need an AppCompat theme, and it has to be in place before
            // super.onCreate builds anything.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void openAgreementDetail(AgreementData.AgreementItem item, int layoutId, String siteTitle) {
            // Holds the last opened item; it stays null until some row's detail link is clicked.
            opened = item;
        }

        @Override
        public void onAgreementCompleted() {
        }

        @Override
        public void onAllConditionsChecked(boolean checked) {
        }
    }

    /**
     * Set to null when the failure test stops the server early, which is why tearDown checks it.
     */
    private PassServerStub server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        SPassPref.setContext(new WeakReference<>(app));
        // start returns the stub bound at the app's default server URL, so the fragment's requests
        // reach it.
        server = new PassServerStub().start(app.getString(R.string.default_server_url));
        // Order matters: position 0 is ci_tnc_1 and position 1 is ci_tnc_6, which the recycling
        // test relies on.
        server.partnerWebSites().putDocument("ci", "{\"content\":[{\"type\":\"ci_tnc_1\",\"title\":\"Personal information\","
                + "\"details\":\"text\",\"detailType\":\"0\"},{\"type\":\"ci_tnc_6\",\"title\":\"Third parties\","
                + "\"details\":\"Offer\",\"detailType\":\"0\"}]}");
        // With this address stored, the fragment can fetch the document straight from the stub;
        // the failure test removes it to force the address request.
        SPassPref.set("key_ci_agreement_url", app.getString(R.string.default_server_url) + "site/docs/ci");
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void recycledRowShowsAndOpensItsOwnAgreement() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Bundle args = new Bundle();
        args.putInt("agreement_status", 1);
        CiAgreement fragment = CiAgreement.newInstance(args);
        // CiAgreement goes into the host's platform fragment manager, not the support one, and
        // commitNow attaches it at once so getView is not null.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = fragment.getView().findViewById(R.id.condition_list);
        // The terms arrive off the main thread. This polls up to 100 times, 50 ms apart (about 5
        // s), idling the main looper each round so the posted result can reach the list before its
        // adapter is read.
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListAdapter adapter = list.getAdapter();

        // The row built for position 0 is handed back as the convertView for position 1, as a
        // ListView does when recycling, so the adapter has to rebind both text and click handler
        // to the second item.
        View row = adapter.getView(1, adapter.getView(0, null, list), list);
        TextView detail = row.findViewById(R.id.detail_linked_text);
        detail.performClick();

        // Position 1 is ci_tnc_6, and its link shows the third-party offer string rather than the
        // title from the document.
        assertEquals(host.getString(R.string.third_party_offer_agreement), detail.getText().toString());
        // The item reached the host through openAgreementDetail; its title shows that the recycled
        // row's click used position 1, not position 0.
        assertEquals("Third parties", host.opened.getTitle());
    }

    @Test
    public void failedRequestForTheTermsAddressShowsTheError() throws Exception {
        // A signed-in account is stored so the fragment goes on to ask the server for the terms
        // address.
        SamsungAccountManager.getInstance().storeSamsungAccount(SignedSamsungAccount.fromJson(
                "{\"accessToken\":\"token\",\"userId\":\"user\",\"sacc2\":\"KR\",\"loginId\":\"a@b.c\","
                        + "\"apiServerUri\":\"localhost\",\"deviceIMEI\":\"1\",\"cc\":\"KOR\",\"mcc\":\"450\"}"));
        // With no stored address and the stub stopped, that request cannot succeed.
        SPassPref.remove("key_ci_agreement_url");
        server.stop();
        server = null;
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Bundle args = new Bundle();
        args.putInt("agreement_status", 1);
        host.getFragmentManager().beginTransaction().add(android.R.id.content, CiAgreement.newInstance(args)).commitNow();

        // Polls up to about 5 s until the general dialog with the unexpected-error request code is
        // visible.
        for (int i = 0; i < 100 && !DialogFactory.isDialogVisible(host.getSupportFragmentManager(), "GeneralDialog",
                DialogFactory.RequestCode.UNEXPECTED_ERROR); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(DialogFactory.isDialogVisible(host.getSupportFragmentManager(), "GeneralDialog",
                DialogFactory.RequestCode.UNEXPECTED_ERROR));
    }
}
