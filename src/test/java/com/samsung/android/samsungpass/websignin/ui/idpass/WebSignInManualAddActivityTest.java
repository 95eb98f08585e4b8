package com.samsung.android.samsungpass.websignin.ui.idpass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.application.SPassApplication;
import com.samsung.android.samsungpass.common.db.DBOperator;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.common.framework.authfw.MockPassFramework;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class)
public class WebSignInManualAddActivityTest {

    @After
    public void tearDown() {
        FrameworkHelper.setMock(null);
    }

    /** A sign-in typed into the manual add screen is stored when its bottom bar's save is pressed, and the screen closes. */
    @Test
    public void aTypedSignInIsSavedFromTheBottomBar() {
        FrameworkHelper.setMock(new MockPassFramework());
        Context context = RuntimeEnvironment.getApplication();
        Intent add = new Intent(context, WebSignInManualAddActivity.class).putExtra("view_mode", 0);
        WebSignInManualAddActivity activity = Robolectric.buildActivity(WebSignInManualAddActivity.class, add).setup().get();
        ((TextView) activity.findViewById(R.id.manual_item_edit_user_name)).setText("manual-add-user");
        ((TextView) activity.findViewById(R.id.manual_item_edit_password)).setText("secret");

        ((BottomNavigationView) activity.findViewById(R.id.edit_bottom_navigation)).setSelectedItemId(R.id.menu_edit_app_bar_done);

        assertTrue(activity.isFinishing());
        String password = null;
        try (Cursor cursor = DBOperator.getInstance(context).query("easysignin", new String[]{"username_value", "password_value"},
                "source_type = ?", new String[]{"3"}, "", "", "")) {
            while (cursor.moveToNext()) {
                if ("manual-add-user".equals(FrameworkUtils.simpleDecrypt(cursor.getString(0)))) {
                    password = FrameworkUtils.decrypt(cursor.getBlob(1));
                }
            }
        }
        assertEquals("secret", password);
    }
}
