/*
 * Runs the partners screen under Robolectric against a PassServerStub holding partner apps added
 * through addPartnerApp. A signed account is stored in setUp, and the DropBoxShadow from
 * SupportedPartnersActivityTest is installed. loaded builds the activity and waits while
 * partner_progress is visible, after which the ListView holds one row per app. A row click is
 * followed by a check of the started ACTION_VIEW intent. A search is sent through onNewIntent with
 * ACTION_SEARCH and awaited until the adapter empties.
 */
package com.samsung.android.samsungpass.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SignedSamsungAccount;
import com.samsung.android.samsungpass.remote.server.stub.PassServerStub;
import com.samsung.android.samsungpass.supportedpartners.SupportedPartnersActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.ref.WeakReference;
import java.time.Duration;

/** The older partners screen: the partner apps from the server; one not installed opens its store page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SupportedPartnersActivityTest.DropBoxShadow.class)
public class PartnerActivityTest {
    private PassServerStub server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        SPassPref.setContext(new WeakReference<>(app));
        // Started before any activity is built, so the partner list request reaches it at the
        // default server URL.
        server = new PassServerStub().start(app.getString(R.string.default_server_url));
        SamsungAccountManager.getInstance().storeSamsungAccount(SignedSamsungAccount.fromJson(
                "{\"accessToken\":\"token\",\"userId\":\"user\",\"sacc2\":\"US\",\"loginId\":\"a@b.c\","
                        + "\"apiServerUri\":\"localhost\",\"deviceIMEI\":\"1\",\"cc\":\"USA\",\"mcc\":\"310\"}"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static PartnerActivity loaded() throws InterruptedException {
        PartnerActivity activity = Robolectric.buildActivity(PartnerActivity.class).setup().get();
        // Waits at most 200 rounds of a 20 ms sleep plus 20 ms of looper time while the progress
        // view is visible; on timeout it returns the activity as it is.
        for (int i = 0; i < 200 && activity.findViewById(R.id.partner_progress).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return activity;
    }

    @Test
    public void listsPartnerAppsAndOpensTheStorePage() throws Exception {
        server.addPartnerApp("a1", "Bank", "com.example.bank", 1000L, "Fingerprint");
        server.addPartnerApp("a2", "Airline", "com.example.air", 2000L, "Iris");
        PartnerActivity activity = loaded();
        ListView list = activity.findViewById(R.id.list_view_partners);
        assertEquals(2, list.getAdapter().getCount());

        // Position 1 is the second app added, Airline, with package com.example.air.
        list.performItemClick(null, 1, 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // No package com.example.air is installed on the Robolectric device, so the click opens
        // that package's market details page.
        assertEquals("market://details?id=com.example.air", opened.getDataString());
    }

    /** Ten or more partners get a search; a search that matches none says so in the empty view. */
    @Test
    public void searchWithoutMatchShowsNoResult() throws Exception {
        // Ten apps, App 0 to App 9, reach the count at which the search is offered.
        for (int i = 0; i < 10; i++) {
            server.addPartnerApp("a" + i, "App " + i, "com.example.app" + i, 1000L + i, "Fingerprint");
        }
        PartnerActivity activity = loaded();

        // A query of zzz matches none of the App names; the search arrives through onNewIntent, as
        // a new ACTION_SEARCH intent would.
        activity.onNewIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "zzz"));
        ListView list = activity.findViewById(R.id.list_view_partners);
        // Polls for up to 100 rounds, each a 20 ms sleep and 20 ms of looper time, until the
        // filtered adapter has no rows.
        for (int i = 0; i < 100 && list.getAdapter().getCount() > 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }

        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty).getVisibility());
        assertEquals(activity.getString(R.string.app_no_search),
                ((TextView) activity.findViewById(R.id.list_empty)).getText().toString());
    }
}
