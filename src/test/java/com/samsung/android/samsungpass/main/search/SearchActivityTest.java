/*
 * Runs the search screen against a sign-in written into the easysignin table, and against an
 * installed app without a launcher activity. The first test searches, waits for results and lays
 * the list out, then finds the sign-in's row at position 1 under its header. It clicks the row and
 * follows the started intent into the detail screen, checking the row id the intent carries and
 * that screen's title. The second test calls the view model's click handler for the app directly
 * and expects no activity to start.
 */
package com.samsung.android.samsungpass.main.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.StartTest;
import com.samsung.android.samsungpass.application.SPassApplication;
import com.samsung.android.samsungpass.common.db.DBOperator;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;

import com.samsung.android.samsungpass.websignin.ui.idpass.AutoFillDetailActivity;
import com.samsung.android.samsungpass.websignin.model.SignInInfoDetailModel;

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
public class SearchActivityTest {

    /** A query finds the stored sign-in under its header; tapping it opens the sign-in's detail screen. */
    @Test
    public void queryFindsSignInAndOpensIt() throws InterruptedException {
        StartTest.fitFrameworkApp(RuntimeEnvironment.getApplication());
        // The Samsung account whose key encrypts the stored names.
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("alice@example.com", "com.osp.app.signin"));
        ContentValues signIn = new ContentValues();
        signIn.put("origin_url", "https://shop.example.com/");
        signIn.put("title", "Example Shop");
        signIn.put("username_value", FrameworkUtils.simpleEncrypt("alice"));
        signIn.put("source_type", 3);
        signIn.put("reserved_2", 0);
        // The inserted row's id is kept to match the id that the detail intent carries.
        long id = DBOperator.getInstance(RuntimeEnvironment.getApplication()).insert("easysignin", null, signIn);

        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        activity.searchAction("shop");
        RecyclerView list = activity.findViewById(R.id.list_results);
        // Up to 50 passes of 100 ms sleep plus 100 ms of main-looper time, about 5 s, until the
        // search fills the list.
        for (int wait = 0; wait < 50 && list.getAdapter().getItemCount() == 0; wait++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Two items: the header at position 0 and the sign-in at position 1.
        assertEquals(2, list.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition only returns holders for laid-out rows, so the list is
        // measured and laid out by hand first.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);

        // the sign-in's row, under its header
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        ArrayList<View> found = new ArrayList<>();
        row.findViewsWithText(found, "Example Shop", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AutoFillDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail_item extra is a SignInInfoDetailModel whose item id must be the inserted
        // row's id.
        assertEquals(id, ((SignInInfoDetailModel) next.getParcelableExtra("detail_item")).getItemId());
        // The started intent is used as it is to build the detail screen, so the title check
        // covers what the search passes on.
        AutoFillDetailActivity detail = Robolectric.buildActivity(AutoFillDetailActivity.class, next).setup().get();
        assertEquals(detail.getString(R.string.sign_in_details), detail.getSupportActionBar().getTitle().toString());
    }

    /** Tapping an installed app that has no launcher activity opens nothing, and the search screen stays. */
    @Test
    public void installedAppWithoutLauncherOpensNothing() {
        StartTest.fitFrameworkApp(RuntimeEnvironment.getApplication());
        PackageInfo app = new PackageInfo();
        app.packageName = "com.example.nolauncher";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // ViewModelProvider on the activity returns the activity's own view model instance, so the
        // click goes through the same state the screen uses.
        new ViewModelProvider(activity).get(SearchViewModelImpl.class).onClickItem(
                new AppSearchItem(1L, "No launcher", null, null, 3, app.packageName, "https://store.example.com/"), activity);
        // null means no activity was started at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
