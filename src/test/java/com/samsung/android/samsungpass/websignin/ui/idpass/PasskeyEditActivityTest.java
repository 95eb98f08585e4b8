/*
 * Robolectric test of the passkey edit screen. It stores a passkey through WebSigninDBManager,
 * opens PasskeyEditActivity on a PasskeyDetailItem built from its id, and types a new display
 * name. It then selects save on the bottom bar and polls until the activity finishes. The stored
 * row is read back and checked in both encrypted forms: the simpleEncrypt columns and the
 * Base64-encoded "_tz_enc" columns.
 */
package com.samsung.android.samsungpass.websignin.ui.idpass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Base64;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.application.SPassApplication;
import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.common.framework.authfw.MockPassFramework;
import com.samsung.android.samsungpass.websignin.model.PasskeyDetailItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class)
public class PasskeyEditActivityTest {

    @After
    public void tearDown() {
        FrameworkHelper.setMock(null);
    }

    /**
     * A display name edited on the passkey edit screen is saved from its bottom bar; the stored encrypted copies
     * keep user name and display name each in its own column.
     */
    @Test
    public void anEditedDisplayNameIsSavedFromTheBottomBar() throws Exception {
        FrameworkHelper.setMock(new MockPassFramework());
        Context context = RuntimeEnvironment.getApplication();
        WebSigninDBManager manager = WebSigninDBManager.Companion.getInstance(context);
        // The id returned by the insert is all the PasskeyDetailItem is given.
        long id = manager.insertPasskey(passkey());
        Intent edit = new Intent(context, PasskeyEditActivity.class).putExtra("detail_item", new PasskeyDetailItem(id));
        PasskeyEditActivity activity = Robolectric.buildActivity(PasskeyEditActivity.class, edit).setup().get();

        ((TextView) activity.findViewById(R.id.edit_display_name)).setText("Alice B");
        ((BottomNavigationView) activity.findViewById(R.id.edit_bottom_navigation)).setSelectedItemId(R.id.menu_edit_app_bar_done);
        // Polls up to 50 times at 100 ms, draining the main looper, until the save closes the
        // activity.
        for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }

        assertTrue(activity.isFinishing());
        try (Cursor cursor = manager.getPasskeyData(id)) {
            cursor.moveToFirst();
            // The display name changes from "Alice A" to "Alice B" while the user name stays
            // "alice"; reading each back from its own column, in both encrypted forms, shows that
            // neither value was written over the other.
            assertEquals("Alice B", FrameworkUtils.simpleDecrypt(cursor.getString(cursor.getColumnIndexOrThrow("displayname"))));
            assertEquals("alice", FrameworkUtils.simpleDecrypt(cursor.getString(cursor.getColumnIndexOrThrow("username"))));
            assertEquals("alice", decrypt(cursor, "username_tz_enc"));
            assertEquals("Alice B", decrypt(cursor, "displayname_tz_enc"));
        }
    }

    /**
     * The "_tz_enc" columns hold Base64 text, which is decoded to bytes with the DEFAULT flags and
     * then decrypted by FrameworkHelper.
     */
    private static String decrypt(Cursor cursor, String column) {
        return FrameworkHelper.decrypt(Base64.decode(cursor.getString(cursor.getColumnIndexOrThrow(column)), Base64.DEFAULT));
    }

    /**
     * A passkey whose user name and display name are stored with simpleEncrypt; its display name
     * starts as "Alice A", so reading "Alice B" afterwards proves the save wrote it.
     */
    private static ContentValues passkey() {
        ContentValues values = new ContentValues();
        values.put("rpname", "RP");
        values.put("url", "https://rp.example");
        values.put("credid", "passkey-edit-test");
        values.put("username", FrameworkUtils.simpleEncrypt("alice"));
        values.put("displayname", FrameworkUtils.simpleEncrypt("Alice A"));
        values.put("deleted", 0);
        values.put("reserved_2", 0);
        values.put("reserved_3", 2);
        return values;
    }
}
