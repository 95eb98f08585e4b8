/*
 * Robolectric tests of the sign-in list fragment. Each test points the application context, the
 * preference store and the pass framework at the test application and a mock framework. It then
 * prepares the "easysignin" table directly through DBOperator, hosts the fragment in a bare
 * AppCompatActivity and reads the resulting ListView. The first test waits for the background load
 * by polling. The second swaps the AsyncTask executor so that it can run the load itself, at a
 * moment it chooses. tearDown clears the static mock so later tests start with no framework set.
 */
package com.samsung.android.samsungpass.websignin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.db.DBOperator;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.common.framework.authfw.MockPassFramework;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebSignInFragmentTest {

    @After
    public void tearDown() {
        // FrameworkHelper keeps the mock statically, so it would otherwise carry over into any
        // later test of the same run.
        FrameworkHelper.setMock(null);
    }

    /** The sign-in list shows the websites' sign-ins under their header, then the apps'; tapping one opens its details. */
    @Test
    public void listsTheSignInsAndOpensOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(context);
        SPassPref.setContext(new WeakReference<>(context));
        FrameworkHelper.setMock(new MockPassFramework());
        // The returned row id is what the polling loop below searches for among the list's item
        // ids; this row has source_type 1 and user "bob".
        long id = DBOperator.getInstance(context).insert("easysignin", null, signIn());
        ContentValues app = signIn();
        // A second row with source_type 2 and a different user name, "ann", which the test expects
        // under the apps' header rather than the websites'.
        app.put("source_type", 2);
        app.put("username_value", "ann");
        DBOperator.getInstance(context).insert("easysignin", null, app);

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The AppCompat theme is applied before the fragment is added and inflates its views.
        host.setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        // commitNow attaches the fragment synchronously, so the list view exists when findViewById
        // runs on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new WebSignInFragment()).commitNow();
        ListView list = host.findViewById(R.id.list_view);
        int row = -1;
        // Polls up to 50 times, 100 ms apart (about five seconds), draining the main looper each
        // round so the loaded rows reach the adapter; it stops as soon as the inserted id appears,
        // and if it never does, row stays -1 and the assertions below fail.
        for (int i = 0; i < 50 && row < 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            for (int p = 0; p < list.getCount(); p++) {
                // Scans every position and keeps the last one whose item id equals the inserted
                // row's id.
                row = list.getItemIdAtPosition(p) == id ? p : row;
            }
        }
        // the websites' header first, the apps' header after the websites' sign-ins
        assertEquals(0, ((WebSignInItem) list.getItemAtPosition(0)).type);
        // As the assertions use them, type 0 marks a header row and type 1 a sign-in row.
        assertEquals(1, ((WebSignInItem) list.getItemAtPosition(row)).type);
        int appsHeader = row + 1;
        // Walks forward from the row after the website sign-in to the next header; reaching
        // getCount() means no apps' header followed it.
        while (appsHeader < list.getCount() && ((WebSignInItem) list.getItemAtPosition(appsHeader)).type != 0) {
            appsHeader++;
        }
        assertTrue(appsHeader < list.getCount());

        // Passing a freshly built row view, its position and the row id imitates a tap, so the
        // list's click listener receives that id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, id);
        // Robolectric records the started activity instead of launching it, which lets its intent
        // be inspected here.
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(WebSignInDetailActivity.class.getName(), detail.getComponent().getClassName());
        // "bob" belongs to the website row, so this tells it apart from the "ann" app row.
        assertEquals("bob", ((WebSignInDetailItem) detail.getParcelableExtra("detail_item")).getUsername());
    }

    /** With no sign-ins stored the list holds no header rows and the empty state shows. */
    @Test
    public void showsTheEmptyStateWithNoSignIns() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(context);
        SPassPref.setContext(new WeakReference<>(context));
        FrameworkHelper.setMock(new MockPassFramework());
        // A null where clause deletes every row of the table, so the load can find nothing.
        DBOperator.getInstance(context).delete("easysignin", null, null);
        List<Runnable> loads = new ArrayList<>();
        // Work handed to the AsyncTask executor is collected in the list instead of run;
        // loads.get(0) below relies on the fragment queuing at least one task.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new WebSignInFragment()).commitNow();
        // Runs the first queued load on the test thread; the looper is then drained so its result
        // is delivered to the list and the empty view.
        loads.get(0).run();
        ShadowLooper.idleMainLooper();
        assertEquals(0, ((ListView) host.findViewById(R.id.list_view)).getCount());
        assertEquals(View.VISIBLE, host.findViewById(R.id.empty).getVisibility());
    }

    /**
     * Builds a website sign-in row: source_type 1, reserved_2 "0", and the password stored as
     * UTF-8 bytes.
     */
    private static ContentValues signIn() {
        ContentValues values = new ContentValues();
        values.put("title", "Shop");
        values.put("host_url", "https://shop.example");
        values.put("origin_url", "https://shop.example/login");
        values.put("username_value", "bob");
        values.put("password_value", "pw".getBytes(StandardCharsets.UTF_8));
        values.put("source_type", 1);
        values.put("reserved_2", "0");
        return values;
    }
}
