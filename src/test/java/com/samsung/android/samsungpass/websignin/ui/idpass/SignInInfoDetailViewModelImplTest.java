/*
 * Robolectric tests drive SignInInfoDetailViewModelImpl against the WebSigninDBManager store. Each
 * test sets the application context, SPassPref's context and a MockPassFramework before fetching
 * the manager. It then seeds rows with insertLocalAndServer and points the view model at one row
 * by its id. Finally it acts through the view model and reads the row back with
 * getSignInDisplayData. All seeded rows come from signIn, so they share one site and differ only
 * by user name.
 */
package com.samsung.android.samsungpass.websignin.ui.idpass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.common.framework.authfw.MockPassFramework;
import com.samsung.android.samsungpass.websignin.model.SignInInfoDetailModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class SignInInfoDetailViewModelImplTest {

    /**
     * Runs after each test and clears the framework mock, so MockPassFramework is not left set for
     * later tests.
     */
    @After
    public void tearDown() {
        FrameworkHelper.setMock(null);
    }

    /**
     * The detail screen's item is read from the store; renaming it to a user name that another sign-in of the
     * same site has is caught; delete removes the row.
     */
    @Test
    public void detailReadsTheSignInCatchesAClashingNameAndDeletes() {
        Context context = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(context);
        SPassPref.setContext(new WeakReference<>(context));
        FrameworkHelper.setMock(new MockPassFramework());
        WebSigninDBManager manager = WebSigninDBManager.Companion.getInstance(context);
        // Only bob's id is kept. Carol's row exists only so that her user name clashes with
        // another sign-in of the same site.
        long id = manager.insertLocalAndServer(signIn("bob"), true);
        manager.insertLocalAndServer(signIn("carol"), true);

        SignInInfoDetailViewModelImpl viewModel = new SignInInfoDetailViewModelImpl(context, manager);
        // Apart from the id, this model carries only placeholders (-1, nulls, false). The
        // assertions below expect the view model to return bob's stored name and host anyway, so
        // those values come from the store.
        viewModel.setDetailItem(new SignInInfoDetailModel(id, -1, null, null, null, null, null, null, null, null, null,
                false, false, false));
        assertEquals("bob", viewModel.getDetailItem().getUserName());
        assertEquals("https://shop.example", viewModel.getDetailItem().getHostUrl());
        // The name check counts another row of the site ("carol" is true) but not the item's own
        // current name ("bob" is false).
        assertTrue(viewModel.isDataExist("carol"));
        assertFalse(viewModel.isDataExist("bob"));

        // onCleared is the ViewModel end-of-screen hook, called here as the screen would call it
        // before the store is checked.
        viewModel.deleteItem();
        viewModel.onCleared();
        // The cursor must come back empty for the deleted id. try-with-resources closes it.
        try (Cursor cursor = manager.getSignInDisplayData(id)) {
            assertEquals(0, cursor.getCount());
        }
    }

    /** Saving the edit screen's values writes the new user name, password and memo to the sign-in's row. */
    @Test
    public void editWritesTheNewValues() {
        Context context = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(context);
        SPassPref.setContext(new WeakReference<>(context));
        FrameworkHelper.setMock(new MockPassFramework());
        WebSigninDBManager manager = WebSigninDBManager.Companion.getInstance(context);
        long id = manager.insertLocalAndServer(signIn("erin"), true);

        SignInInfoDetailViewModelImpl viewModel = new SignInInfoDetailViewModelImpl(context, manager);
        viewModel.setDetailItem(new SignInInfoDetailModel(id, -1, null, null, null, null, null, null, null, null, null,
                false, false, false));
        // Same id as the detail item. The user name, password and memo ("frank", "pw2", "back
        // door") are the values expected in the row after saving.
        viewModel.setEditedDetailItem(new SignInInfoDetailModel(id, 1, "Shop", "frank", "pw2", "back door", null, null,
                null, null, null, true, true, false));
        viewModel.saveEditedItem();
        viewModel.onCleared();
        try (Cursor cursor = manager.getSignInDisplayData(id)) {
            cursor.moveToFirst();
            assertEquals("frank", cursor.getString(cursor.getColumnIndexOrThrow("username_value")));
            // The password column holds a blob, so it is read as bytes and decoded as UTF-8 to
            // compare with the typed text.
            assertEquals("pw2", new String(cursor.getBlob(cursor.getColumnIndexOrThrow("password_value")), StandardCharsets.UTF_8));
            assertEquals("back door", cursor.getString(cursor.getColumnIndexOrThrow("credential_memo")));
        }
    }

    /**
     * Every row shares host_url and origin_url, and the password goes in as UTF-8 bytes to match
     * the blob column read back later.
     */
    private static ContentValues signIn(String userName) {
        ContentValues values = new ContentValues();
        values.put("host_url", "https://shop.example");
        values.put("origin_url", "https://shop.example/login");
        values.put("username_value", userName);
        values.put("password_value", "pw".getBytes(StandardCharsets.UTF_8));
        return values;
    }
}
