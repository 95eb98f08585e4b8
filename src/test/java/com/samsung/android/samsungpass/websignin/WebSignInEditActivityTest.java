/*
 * Covers WebSignInEditActivity with rows inserted straight into the "easysignin" table, all built
 * by signIn() and read back through read(). One test expects the screen to refuse a user name that
 * another sign-in of the same site already has, then to save an edited title and password while
 * keeping the memo. The other test checks that the password toggle unmasks the field while keeping
 * it a text field. tearDown clears the static framework mock after each test.
 */
package com.samsung.android.samsungpass.websignin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.db.DBOperator;
import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager;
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

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class WebSignInEditActivityTest {

    @After
    public void tearDown() {
        // Clears the statically held mock so that it does not reach later tests.
        FrameworkHelper.setMock(null);
    }

    /**
     * The edit screen refuses a user name that another sign-in of the site has, then saves the edited title and
     * password to the row, keeping its memo.
     */
    @Test
    public void editRefusesAClashingNameThenSavesAndKeepsTheMemo() {
        Context context = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(context);
        SPassPref.setContext(new WeakReference<>(context));
        FrameworkHelper.setMock(new MockPassFramework());
        // No account app to bind to: an account token refresh that other tests' work starts meanwhile finds none.
        shadowOf((Application) context).declareActionUnbindable("com.msc.action.samsungaccount.REQUEST_SERVICE");
        // The manager is used to read rows back through getSignInDisplayData.
        WebSigninDBManager manager = WebSigninDBManager.getInstance(context);
        // Both rows share the title, host and origin from signIn() and differ only in user name.
        // Only bob's id is kept, and that is the row being edited.
        long id = DBOperator.getInstance(context).insert("easysignin", null, signIn("bob"));
        DBOperator.getInstance(context).insert("easysignin", null, signIn("carol"));

        Intent intent = new Intent(context, WebSignInEditActivity.class)
                .putExtra("detail_item", new WebSignInDetailItem(id));
        WebSignInEditActivity activity = Robolectric.buildActivity(WebSignInEditActivity.class, intent).setup().get();
        EditText title = activity.findViewById(R.id.web_item_edit_title);
        EditText userName = activity.findViewById(R.id.web_item_edit_user_name);
        EditText password = activity.findViewById(R.id.web_item_edit_password);
        // The title read from the row shows that the screen loaded the right item.
        assertEquals("Shop", title.getText().toString());

        userName.setText("carol");
        activity.findViewById(R.id.save_button).performClick();
        // Idling lets any work the save queued run, so the unchanged name shows that the save was
        // refused rather than still pending.
        ShadowLooper.idleMainLooper();
        assertEquals("bob", read(manager, id, "username_value"));

        // Going back to bob, the row's own name, is no clash, so this save goes through with the
        // new title and password.
        userName.setText("bob");
        title.setText("Shop 2");
        password.setText("pw2");
        activity.findViewById(R.id.save_button).performClick();
        // The read follows the click with no idle, so the test expects the save to write the row
        // during the click itself.
        try (Cursor cursor = manager.getSignInDisplayData(id)) {
            cursor.moveToFirst();
            assertEquals("Shop 2", cursor.getString(cursor.getColumnIndexOrThrow("title")));
            // The password is compared as UTF-8 bytes, the form it is stored in.
            assertArrayEquals("pw2".getBytes(StandardCharsets.UTF_8),
                    cursor.getBlob(cursor.getColumnIndexOrThrow("password_value")));
            // The memo is not touched by this edit and must survive the update.
            assertEquals("note", cursor.getString(cursor.getColumnIndexOrThrow("credential_memo")));
        }
        assertTrue(activity.isFinishing());
    }

    /** The password opens masked; showing it keeps the field a text field, the password in plain view. */
    @Test
    public void showingThePasswordKeepsATextField() {
        Context context = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(context);
        SPassPref.setContext(new WeakReference<>(context));
        FrameworkHelper.setMock(new MockPassFramework());
        // As in the first test, the account service action is declared unbindable, so a bind
        // attempt finds nothing.
        shadowOf((Application) context).declareActionUnbindable("com.msc.action.samsungaccount.REQUEST_SERVICE");
        long id = DBOperator.getInstance(context).insert("easysignin", null, signIn("bob"));
        Intent intent = new Intent(context, WebSignInEditActivity.class)
                .putExtra("detail_item", new WebSignInDetailItem(id));
        WebSignInEditActivity activity = Robolectric.buildActivity(WebSignInEditActivity.class, intent).setup().get();
        EditText password = activity.findViewById(R.id.web_item_edit_password);
        // The field opens masked through PasswordTransformationMethod.
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        activity.findViewById(R.id.passwordToggleIcon).performClick();
        // Masking with TYPE_MASK_CLASS (0x0F) keeps only the class. For example, a text password
        // type of 0x81 masks to 0x01, TYPE_CLASS_TEXT, while a number class would give 0x02.
        assertEquals(InputType.TYPE_CLASS_TEXT, password.getInputType() & InputType.TYPE_MASK_CLASS);
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // Idling at the end lets work queued by the toggle or the screen run inside this test.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Reads one column of the row for id. getColumnIndexOrThrow throws if the column is missing,
     * and an absent row leaves the cursor before the first position, so getString throws.
     */
    private static String read(WebSigninDBManager manager, long id, String column) {
        try (Cursor cursor = manager.getSignInDisplayData(id)) {
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndexOrThrow(column));
        }
    }

    /**
     * Every row gets the same title, host and origin, so all rows belong to one site and differ
     * only by user name. The memo "note" is set so that the save test can check that it is kept.
     */
    private static ContentValues signIn(String userName) {
        ContentValues values = new ContentValues();
        values.put("title", "Shop");
        values.put("host_url", "https://shop.example");
        values.put("origin_url", "https://shop.example/login");
        values.put("username_value", userName);
        values.put("password_value", "pw".getBytes(StandardCharsets.UTF_8));
        values.put("credential_memo", "note");
        return values;
    }
}
