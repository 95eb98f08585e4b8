/*
 * Robolectric test of the sign-in edit screen, run under SPassApplication with a fixed window
 * size. It stores an encrypted sign-in straight into the "easysignin" table and opens
 * AutoFillEditActivity for its id. It then changes the password through the hosted
 * SignInInfoEditFragment's binding, selects save on the bottom bar and polls until the activity
 * finishes. Last, it decrypts the stored password and compares it. saveSignIn is public and
 * static, so it can be called without an instance.
 */
package com.samsung.android.samsungpass.websignin.ui.idpass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.ScreenLabels;
import com.samsung.android.samsungpass.application.SPassApplication;
import com.samsung.android.samsungpass.common.db.DBOperator;
import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.common.framework.authfw.MockPassFramework;
import com.samsung.android.samsungpass.databinding.FragmentAutofillEditBinding;
import com.samsung.android.samsungpass.websignin.model.SignInInfoDetailModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class, qualifiers = "w411dp-h891dp")
public class AutoFillEditActivityTest {

    @After
    public void tearDown() {
        FrameworkHelper.setMock(null);
    }

    /** A password changed on the sign-in edit screen is stored when its bottom bar's save is pressed, and the screen closes. */
    @Test
    public void aChangedPasswordIsSavedFromTheBottomBar() throws Exception {
        // The mock is set before any encryption or activity code runs.
        FrameworkHelper.setMock(new MockPassFramework());
        Context context = RuntimeEnvironment.getApplication();
        long id = saveSignIn(context, "https://edit.example", "dave", "old");
        // Only the id carries real data; every other field is -1, null or false.
        SignInInfoDetailModel item = new SignInInfoDetailModel(id, -1, null, null, null, null, null, null, null, null, null,
                false, false, false);
        Intent edit = new Intent(context, AutoFillEditActivity.class).putExtra("detail_item", item);
        AutoFillEditActivity activity = Robolectric.buildActivity(AutoFillEditActivity.class, edit).setup().get();

        FragmentAutofillEditBinding binding =
                ((SignInInfoEditFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content)).getBinding();
        binding.autofillItemEditPassword.setText("new-pw");
        // The labelling check runs after the text change and before save is pressed.
        ScreenLabels.assertLabelled(activity.getWindow().getDecorView());
        // Selecting the done item of the bottom bar triggers the save, just as a tap on it would.
        binding.editBottomNavigation.setSelectedItemId(R.id.menu_edit_app_bar_done);
        // Polls up to 50 times at 100 ms, draining the main looper, until the activity is
        // finishing.
        for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }

        assertTrue(activity.isFinishing());
        try (Cursor cursor = WebSigninDBManager.Companion.getInstance(context).getSignInData(id)) {
            cursor.moveToFirst();
            // The stored password is a blob, decrypted with the same FrameworkUtils pair used to
            // encrypt it in saveSignIn.
            assertEquals("new-pw", FrameworkUtils.decrypt(cursor.getBlob(cursor.getColumnIndexOrThrow("password_value"))));
        }
    }

    /** A sign-in of the site saved as the program stores it (its user name and password encrypted); its id. */
    public static long saveSignIn(Context context, String host, String userName, String password) {
        ContentValues values = new ContentValues();
        values.put("title", "Shop");
        values.put("host_url", host);
        values.put("origin_url", host + "/login");
        values.put("username_value", FrameworkUtils.simpleEncrypt(userName));
        values.put("password_value", FrameworkUtils.encrypt(password));
        values.put("reserved_2", 0); // the region mark the program gives a sign-in saved outside China
        return DBOperator.getInstance(context).insert("easysignin", null, values);
    }
}
