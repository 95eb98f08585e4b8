/*
 * Robolectric tests that seed the "partnerapps" table through DBOperator, attach a
 * SupportedAppsFragment to a bare FragmentActivity and read rows back through the list adapter's
 * cursors. setUp empties the table and builds a fresh host before each test. storeApp writes rows,
 * show attaches the fragment, and nameAt reads the app_name column at a list position. The tests
 * check the list order, the intent that a tap starts, the effect of picking a sort order and the
 * progress and empty views.
 */
package com.samsung.android.samsungpass.supportedpartners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.db.DBOperator;
import com.samsung.android.samsungpass.helper.AuthSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The fragment form of the supported apps list, over the stored partner apps. */
@RunWith(RobolectricTestRunner.class)
public class SupportedAppsFragmentTest {
    /**
     * Rebuilt in setUp for every test; show adds each fragment to this activity's content view and
     * nameAt looks up the list in it.
     */
    private FragmentActivity host;

    @Before
    public void setUp() {
        // Set before the database is first reached, so code that reads the shared application
        // context gets this test's application.
        SamsungPassApplicationContext.setApplicationContext(RuntimeEnvironment.getApplication());
        // A null selection deletes every row, so the list holds only the rows the test stores.
        DBOperator.getInstance(RuntimeEnvironment.getApplication()).delete("partnerapps", null, null);
        // setup() takes the activity through create, start and resume, so the fragment
        // transactions in show can run with commitNow.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Writes one app row with an empty icon URL, market type 0 and auth type Fingerprint. The
     * tests pass later times for apps they expect higher in the list: Zoo at 2000 is listed above
     * Bank at 1000.
     */
    private static void storeApp(String id, String name, String url, long time) {
        ContentValues app = new ContentValues();
        app.put("partner_id", id);
        app.put("app_name", name);
        app.put("app_icon_url", "");
        // Built from the id, so "zoo" gives "com.example.zoo". No such package is installed here,
        // which is why a tap opens download_url.
        app.put("package_name", "com.example." + id);
        app.put("market_type", 0);
        app.put("download_url", url);
        app.put("auth_type", "Fingerprint");
        app.put("reg_date", time);
        DBOperator.getInstance(RuntimeEnvironment.getApplication()).insert("partnerapps", null, app);
    }

    /**
     * The flag is set before the fragment is added, so it is already in place when the view is
     * built. commitNow runs the add synchronously, so the views exist when this returns.
     */
    private SupportedAppsFragment show(boolean dataReceived) {
        SupportedAppsFragment fragment = new SupportedAppsFragment();
        // false keeps the progress view showing until onDataReceiveComplete is called, as the last
        // test relies on.
        fragment.setDataReceived(dataReceived);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * The adapter's items are cursors already moved to that row. getColumnIndexOrThrow throws
     * rather than returning -1 if app_name is missing.
     */
    private String nameAt(int position) {
        ListView list = host.findViewById(R.id.list_view_partners);
        Cursor row = (Cursor) list.getAdapter().getItem(position);
        return row.getString(row.getColumnIndexOrThrow("app_name"));
    }

    /** The stored apps, newest first; one that is not installed opens its download page. */
    @Test
    public void storedAppsAreListedAndAMissingOneOpensItsDownloadPage() {
        // Zoo gets the later time, so the default order puts it first.
        storeApp("bank", "Bank", "https://store.example/bank", 1000L);
        storeApp("zoo", "Zoo", "https://store.example/zoo", 2000L);
        show(true);

        // Position 0 is Zoo, the row with time 2000.
        assertEquals("Zoo", nameAt(0));
        ((ListView) host.findViewById(R.id.list_view_partners)).performItemClick(null, 0, 0);
        // Returns the oldest intent the shadow recorded that the test has not yet taken, here the
        // one the tap started.
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://store.example/zoo", opened.getDataString());
        // Opening the download page also sets the shared flag that marks a visit to another app.
        assertTrue(AuthSession.isLaunchingOtherApp());
    }

    /** Picking the second sort order lists the apps by name. */
    @Test
    public void sortByNameReordersTheList() {
        storeApp("bank", "Bank", "https://store.example/bank", 1000L);
        storeApp("zoo", "Zoo", "https://store.example/zoo", 2000L);
        SupportedAppsFragment fragment = show(true);

        // Called directly, as if the sort spinner chose its second entry (position 1); parent and
        // view are not needed.
        fragment.onItemSelected(null, null, 1, 1);
        // By name Bank sorts before Zoo, reversing the time order checked in the first test.
        assertEquals("Bank", nameAt(0));
    }

    /** The list waits for the data to arrive; with none stored it says the list is empty. */
    @Test
    public void listWaitsForDataThenShowsEmpty() {
        SupportedAppsFragment fragment = show(false);
        assertEquals(View.VISIBLE, host.findViewById(R.id.partner_progress).getVisibility());

        // With no rows stored, completing the load hides the progress view and shows the empty
        // view.
        fragment.onDataReceiveComplete();
        assertEquals(View.GONE, host.findViewById(R.id.partner_progress).getVisibility());
        assertEquals(View.VISIBLE, host.findViewById(R.id.empty).getVisibility());
    }
}
