/*
 * Tests run WebLogInActivity against the app's database. setUp inserts one sign-in row for "bob"
 * into the "easysignin" table and keeps its row id. Each test opens the activity, waits for the
 * list to load, clicks that row to open its details, then drives the options menu or the action
 * bar's save button. Results are read back through WebSigninDBManager by the stored id. A
 * MockPassFramework is installed before any activity and cleared after each test.
 */
package com.samsung.android.samsungpass.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.db.DBOperator;
import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.common.framework.authfw.MockPassFramework;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

/** The older sites screen: its list of saved sign-ins, one sign-in's details, editing and deleting it. */
@RunWith(RobolectricTestRunner.class)
public class WebLogInActivityTest {
    private Context context;
    /**
     * The row id returned by the insert. The list is searched for it and every read goes by it,
     * which keeps the extra "carol" row in the edit test apart.
     */
    private long id;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(context);
        SPassPref.setContext(new WeakReference<>(context));
        FrameworkHelper.setMock(new MockPassFramework());
        // The row is written straight to the table, with the password as raw UTF-8 bytes, without
        // going through the screen's save path.
        id = DBOperator.getInstance(context).insert("easysignin", null, signIn("bob"));
    }

    @After
    public void tearDown() {
        FrameworkHelper.setMock(null);
    }

    /**
     * Waits for the list, which fills in asynchronously. The loop polls up to 100 times, each time
     * sleeping 20 ms of real time and running the main looper for 20 ms, and stops as soon as a
     * row with the stored id is found.
     */
    private WebLogInActivity openDetails() throws InterruptedException {
        WebLogInActivity activity = Robolectric.buildActivity(WebLogInActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        int row = -1;
        for (int i = 0; i < 100 && row < 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            for (int p = 0; list.getAdapter() != null && p < list.getAdapter().getCount(); p++) {
                // Every round scans all positions and keeps the last one whose item id matches;
                // the null check covers the time before the list has an adapter.
                row = list.getItemIdAtPosition(p) == id ? p : row;
            }
        }
        // With a null view, performItemClick still passes the position and id to the list's click
        // listener, which opens the details.
        list.performItemClick(null, row, id);
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** A sign-in picked from the list shows its details; delete, confirmed, removes it from the database. */
    @Test
    public void picksASignInAndDeletesIt() throws Exception {
        WebLogInActivity activity = openDetails();
        assertEquals("Shop", ((EditText) activity.findViewById(R.id.web_item_edit_title)).getText().toString());
        assertEquals("bob", ((EditText) activity.findViewById(R.id.web_item_edit_user_name)).getText().toString());

        // A RoboMenuItem carrying only the item id is enough for onOptionsItemSelected to take the
        // delete branch.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("GeneralDialog#5");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // No first row means the id no longer exists; try-with-resources closes the cursor either
        // way.
        try (Cursor cursor = WebSigninDBManager.getInstance(context).getSignInData(id)) {
            assertFalse(cursor.moveToFirst());
        }
    }

    /** Editing shows the decrypted password; save refuses a user name the site already has, then stores the edits. */
    @Test
    public void editRefusesATakenNameThenSaves() throws Exception {
        // A second row with the same title and URLs but the user "carol" gives the edit a name to
        // collide with.
        DBOperator.getInstance(context).insert("easysignin", null, signIn("carol"));
        WebLogInActivity activity = openDetails();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));
        EditText userName = activity.findViewById(R.id.web_item_edit_user_name);
        EditText password = activity.findViewById(R.id.web_item_edit_password);
        // The row holds the password as bytes, and the edit field shows them as the string "pw".
        assertEquals("pw", password.getText().toString());

        // The refusal is seen through the database: after saving with the taken name, the stored
        // user name is still "bob".
        userName.setText("carol");
        activity.getSupportActionBar().getCustomView().findViewById(R.id.save_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("bob", read("username_value"));

        userName.setText("dave");
        password.setText("pw2");
        activity.getSupportActionBar().getCustomView().findViewById(R.id.save_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("dave", read("username_value"));
        try (Cursor cursor = WebSigninDBManager.getInstance(context).getSignInData(id)) {
            cursor.moveToFirst();
            // Compared byte for byte with the UTF-8 encoding of "pw2", the same encoding the
            // insert used.
            assertArrayEquals("pw2".getBytes(StandardCharsets.UTF_8), cursor.getBlob(cursor.getColumnIndexOrThrow("password_value")));
        }
    }

    /** Showing the password while editing keeps the field a text field, the password in plain view. */
    @Test
    public void showingThePasswordKeepsATextField() throws Exception {
        WebLogInActivity activity = openDetails();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));
        EditText password = activity.findViewById(R.id.web_item_edit_password);
        ((CheckBox) activity.findViewById(R.id.web_item_edit_show_password)).setChecked(true);
        // Masking with TYPE_MASK_CLASS keeps only the class bits, so variation flags such as a
        // password variation do not affect the comparison.
        assertEquals(InputType.TYPE_CLASS_TEXT, password.getInputType() & InputType.TYPE_MASK_CLASS);
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // Runs any main looper work the checkbox change posted before the test ends.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Reads one column of the stored row as a string. It assumes the row exists, since the result
     * of moveToFirst is not checked.
     */
    private String read(String column) {
        try (Cursor cursor = WebSigninDBManager.getInstance(context).getSignInData(id)) {
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndexOrThrow(column));
        }
    }

    /**
     * Every call uses the same title and URLs, so two rows differ only in user name.
     */
    private static ContentValues signIn(String userName) {
        ContentValues values = new ContentValues();
        values.put("title", "Shop");
        values.put("host_url", "https://shop.example");
        values.put("origin_url", "https://shop.example/login");
        values.put("username_value", userName);
        values.put("password_value", "pw".getBytes(StandardCharsets.UTF_8));
        return values;
    }
}
