/*
 * Inserts one sign-in row into the "easysignin" table and opens WebSignInDetailActivity on it
 * through the "detail_item" extra. It checks the user name and the masked password, shows the
 * password, then deletes the entry through the confirmation dialog. The test expects the row to be
 * gone from the database and the activity to be finishing. tearDown clears the static framework
 * mock.
 */
package com.samsung.android.samsungpass.websignin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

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
import org.robolectric.fakes.RoboMenuItem;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class WebSignInDetailActivityTest {

    @After
    public void tearDown() {
        // The mock is held statically, so it is cleared to keep it out of later tests.
        FrameworkHelper.setMock(null);
    }

    /** The details screen shows the sign-in (password on request); delete, once confirmed, removes it and closes. */
    @Test
    public void showsTheSignInAndDeletesItOnConfirm() {
        Context context = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(context);
        SPassPref.setContext(new WeakReference<>(context));
        FrameworkHelper.setMock(new MockPassFramework());
        ContentValues values = new ContentValues();
        values.put("title", "Shop");
        values.put("host_url", "https://shop.example");
        values.put("origin_url", "https://shop.example/login");
        values.put("username_value", "bob");
        // The password is stored as UTF-8 bytes in a blob. The screen is expected to show it
        // decoded back to "pw".
        values.put("password_value", "pw".getBytes(StandardCharsets.UTF_8));
        // insert returns the new row id, which identifies the item for the activity and for the
        // later query.
        long id = DBOperator.getInstance(context).insert("easysignin", null, values);

        Intent intent = new Intent(context, WebSignInDetailActivity.class).putExtra("detail_item", new WebSignInDetailItem(id));
        WebSignInDetailActivity activity = Robolectric.buildActivity(WebSignInDetailActivity.class, intent).setup().get();
        assertEquals("bob", ((TextView) activity.findViewById(R.id.web_item_edit_user_name)).getText().toString());
        // The mask is ten asterisks for a two-character password, so the masked text does not
        // follow the password's length.
        assertEquals("**********", ((TextView) activity.findViewById(R.id.web_item_edit_password)).getText().toString());
        ((CheckBox) activity.findViewById(R.id.web_item_edit_show_password)).setChecked(true);
        // The shown password appears in a separate view, not in the masked field.
        assertEquals("pw", ((TextView) activity.findViewById(R.id.web_item_edit_password_visible)).getText().toString());

        // Calling onOptionsItemSelected with a RoboMenuItem triggers delete without inflating the
        // menu.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        // Idling commits the dialog fragment transaction. Without it, the tag lookup would return
        // null and the cast call would throw.
        shadowOf(Looper.getMainLooper()).idle();
        // "GeneralDialog5" is the tag the confirmation dialog is found under.
        DialogFragment confirm = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("GeneralDialog5");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the positive button queued before the database is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The query selects by _id, and try-with-resources closes the cursor.
        try (Cursor cursor = DBOperator.getInstance(context).query("easysignin", null, "_id=" + id, null, null, null, null)) {
            assertEquals(0, cursor.getCount());
        }
        assertTrue(activity.isFinishing());
    }
}
