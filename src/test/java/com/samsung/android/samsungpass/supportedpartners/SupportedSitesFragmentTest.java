/*
 * Robolectric tests of SupportedSitesFragment, each doing its own setup because the class has no
 * @Before. The first writes rows to the "partnersites" table and checks the list order and which
 * address a tap opens. The second sets a region preference, an absent SIM, an account and a
 * PassServerStub. It then adds the fragment and removes it at once, and reads ShadowLog until the
 * check's answer shows up, making sure no log line reports a detached fragment.
 */
package com.samsung.android.samsungpass.supportedpartners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.db.DBOperator;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SignedSamsungAccount;
import com.samsung.android.samsungpass.remote.server.stub.PassServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.ref.WeakReference;

/** The fragment form of the supported sites list, over the stored partner sites. */
@RunWith(RobolectricTestRunner.class)
public class SupportedSitesFragmentTest {

    private static void storeSite(String id, String title, String url, String landingPage, long time) {
        ContentValues site = new ContentValues();
        site.put("partner_id", id);
        site.put("site_title", title);
        site.put("site_url", url);
        site.put("land_page_url", landingPage);
        site.put("auth_type", "Fingerprint");
        site.put("reg_date", time);
        DBOperator.getInstance(RuntimeEnvironment.getApplication()).insert("partnersites", null, site);
    }

    /** Sites are listed by name; one with a landing page opens that page, one without opens its address. */
    @Test
    public void storedSitesAreListedByNameAndOpenTheirPage() {
        SamsungPassApplicationContext.setApplicationContext(RuntimeEnvironment.getApplication());
        SPassPref.setContext(new WeakReference<>(RuntimeEnvironment.getApplication()));
        // Empties the table so only the two sites below are listed.
        DBOperator.getInstance(RuntimeEnvironment.getApplication()).delete("partnersites", null, null);
        storeSite("shop", "Shop", "https://shop.example/", "https://shop.example/pass", 2000L);
        // Bank has the earlier time, yet it is expected first, so this list is ordered by title,
        // not by time.
        storeSite("bank", "Bank", "https://bank.example/", "", 1000L);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the add synchronously, so the list exists on the next line.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new SupportedSitesFragment()).commitNow();

        ListView list = host.findViewById(R.id.list_view_partners);
        Cursor first = (Cursor) list.getAdapter().getItem(0);
        assertEquals("Bank", first.getString(first.getColumnIndexOrThrow("site_title")));
        list.performItemClick(null, 0, 0);
        // Bank's landing page is empty, so its site_url opens.
        assertEquals("https://bank.example/", shadowOf(host).getNextStartedActivity().getDataString());
        list.performItemClick(null, 1, 1);
        // Shop has a landing page, so that page opens instead of its site address.
        assertEquals("https://shop.example/pass", shadowOf(host).getNextStartedActivity().getDataString());
    }

    /** The CI check answers after the user left the screen: the answer is kept, the gone fragment is not touched. */
    @Test
    public void ciAnswerAfterLeavingTheScreenIsKept() throws Exception {
        SamsungPassApplicationContext.setApplicationContext(RuntimeEnvironment.getApplication());
        SPassPref.setContext(new WeakReference<>(RuntimeEnvironment.getApplication()));
        SPassPref.set("csc_feature", "KR"); // a Korean phone without a SIM: the verify button is offered
        // The shadowed TelephonyManager reports no SIM, which together with the KR preference gets
        // the verify button offered.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class))
                .setSimState(TelephonyManager.SIM_STATE_ABSENT);
        SamsungAccountManager.getInstance().storeSamsungAccount(SignedSamsungAccount.fromJson(
                "{\"accessToken\":\"token\",\"userId\":\"user\",\"sacc2\":\"KR\",\"loginId\":\"a@b.c\","
                        + "\"apiServerUri\":\"localhost\",\"deviceIMEI\":\"1\",\"cc\":\"KOR\",\"mcc\":\"450\"}"));
        // The finally block stops the server even when an assertion or the wait fails.
        PassServerStub server = new PassServerStub().start(RuntimeEnvironment.getApplication().getString(R.string.default_server_url));
        try {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            SupportedSitesFragment sites = new SupportedSitesFragment();
            // The add and the remove both run synchronously, so the fragment is already gone
            // before the check it started gets an answer.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, sites).commitNow();
            host.getSupportFragmentManager().beginTransaction().remove(sites).commitNow();
            // At most 250 rounds of 20 ms sleep and a main-looper idle, about 5 s, so the answer
            // the background check posts is handled on the main thread.
            for (int i = 0; i < 250 && ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("Ci Exist ? false")); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The answer arrived and was logged after the fragment was removed.
            assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("Ci Exist ? false")));
            // No log line contains "not attached", so the answer did not reach the removed
            // fragment.
            assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("not attached")));
        } finally {
            server.stop();
        }
    }
}
