package com.samsung.android.samsungpass.main.dashboard;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.samsung.android.samsungpass.StartTest;
import com.samsung.android.samsungpass.application.SPassApplication;
import com.samsung.android.samsungpass.common.db.DBOperator;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class)
public class AutofillListActivityTest {

    /** The sign-in card's list shows the stored sign-in. */
    @Test
    public void signInListShowsStoredSignIn() throws InterruptedException {
        StartTest.fitFrameworkApp(RuntimeEnvironment.getApplication());
        // The Samsung account whose key encrypts the stored names.
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("alice@example.com", "com.osp.app.signin"));
        ContentValues signIn = new ContentValues();
        signIn.put("origin_url", "https://shop.example.com/");
        signIn.put("title", "Example Shop");
        signIn.put("username_value", FrameworkUtils.simpleEncrypt("alice"));
        signIn.put("source_type", 3);
        signIn.put("reserved_2", 0);
        DBOperator.getInstance(RuntimeEnvironment.getApplication()).insert("easysignin", null, signIn);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AutofillListActivity.class)
                .putExtra("dashboard_group", 2).putExtra("dashboard_item", 4);
        AutofillListActivity activity = Robolectric.buildActivity(AutofillListActivity.class, intent).setup().get();
        ArrayList<View> found = new ArrayList<>();
        for (int wait = 0; wait < 30 && found.isEmpty(); wait++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 4000);
            root.findViewsWithText(found, "Example Shop", View.FIND_VIEWS_WITH_TEXT);
        }
        assertFalse(found.isEmpty());
    }
}
