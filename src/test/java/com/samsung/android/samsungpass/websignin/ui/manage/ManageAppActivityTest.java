/*
 * Tests ManageAppActivity opened on its excluded-apps list. The first checks the action bar title
 * and that the bottom delete bar starts hidden. The second seeds one excluded app straight into
 * the easysignin table and selects it through the toolbar delete. It then confirms the dialog and
 * checks both the fragment's count and the table. ShadowLooper.idleMainLooper follows each UI
 * step, so queued main-thread work has run before the next assertion.
 */
package com.samsung.android.samsungpass.websignin.ui.manage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.application.SPassApplication;
import com.samsung.android.samsungpass.common.db.DBOperator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class)
public class ManageAppActivityTest {

    /** The excluded-apps list opens under its title, its delete bar hidden until items are selected. */
    @Test
    public void excludedAppsListOpensWithItsBottomBarHidden() {
        // The "block_list_type" extra set to "app" picks the excluded-apps list.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ManageAppActivity.class).putExtra("block_list_type", "app");
        ManageAppActivity activity = Robolectric.buildActivity(ManageAppActivity.class, open).setup().get();

        assertEquals(activity.getString(R.string.websignin_excluded_apps_title),
                activity.getSupportActionBar().getTitle().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_bar_view).getVisibility());
    }

    /** The toolbar's delete selects the only excluded app under the select-all bar; confirming deletes its row. */
    @Test
    public void anExcludedAppIsSelectedAndDeleted() {
        DBOperator db = DBOperator.getInstance(RuntimeEnvironment.getApplication());
        // The test expects a row with these column values (user-excluded flag 1, empty user name)
        // to be listed as an excluded app.
        ContentValues app = new ContentValues();
        app.put("title", "Shop");
        app.put("origin_url", "android://shop.example/");
        app.put("host_url", "android://shop.example/");
        app.put("username_value", "");
        app.put("source_type", 2);
        app.put("blacklisted_by_user", 1);
        app.put("reserved_2", 0);
        long id = db.insert("easysignin", null, app);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ManageAppActivity.class).putExtra("block_list_type", "app");
        ManageAppActivity activity = Robolectric.buildActivity(ManageAppActivity.class, open).setup().get();
        // A count of 1 shows the seeded row is the list's only item, so "the only excluded app" is
        // that row.
        assertEquals(1, activity.mManageAppFragment.getBlockedListedItemCount());

        // The toolbar delete enters select mode, and with one item the test expects it already
        // selected.
        shadowOf(activity).clickMenuItem(R.id.list_action_delete);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.select_all_container).getVisibility());
        assertEquals(1, activity.mManageAppFragment.mMultiSelectionHelper.getSelectedCount());

        activity.findViewById(R.id.action_delete).performClick();
        ShadowLooper.idleMainLooper();
        // The confirmation is found by its fragment tag. Pressing its positive button performs the
        // delete.
        DialogFragment confirm = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("GeneralDialog57");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // Both the fragment's count and the table are checked, so the row must leave the list and
        // the store.
        assertEquals(0, activity.mManageAppFragment.getBlockedListedItemCount());
        try (Cursor cursor = db.query("easysignin", null, "_id=?", new String[]{Long.toString(id)}, null, null, null)) {
            assertEquals(0, cursor.getCount());
        }
    }
}
