/*
 * Opens the sign-in list at a fixed phone screen size, with the framework app fitted, an account
 * added and sign-ins written straight into the easysignin table, then checks what reaches the
 * screen. The tests cover a stored title appearing, and the drop-down switching pager pages with
 * and without the passkey service package. They also check that the password-safety row sits above
 * the rows and starts the safety check. The helpers open the list as the dashboard does, and check
 * that the pager's current page is also the page visible on screen.
 */
package com.samsung.android.samsungpass.main.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.StartTest;
import com.samsung.android.samsungpass.Touches;
import com.samsung.android.samsungpass.application.SPassApplication;
import com.samsung.android.samsungpass.common.db.DBOperator;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.safety.view.SafetyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;

/**
 * The qualifiers pin the screen to a 411×891 dp phone, so the on-screen and position checks below
 * see the same layout on every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class, qualifiers = "w411dp-h891dp")
public class AutofillListActivityTest {

    /** The sign-in card's list shows the stored sign-in. */
    @Test
    public void signInListShowsStoredSignIn() throws InterruptedException {
        StartTest.fitFrameworkApp(RuntimeEnvironment.getApplication());
        // The Samsung account whose key encrypts the stored names.
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("alice@example.com", "com.osp.app.signin"));
        storeSignIn("https://shop.example.com/", "Example Shop", "alice");

        // Group 2 as in openSignIns, but dashboard item 4 rather than 0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AutofillListActivity.class)
                .putExtra("dashboard_group", 2).putExtra("dashboard_item", 4);
        AutofillListActivity activity = Robolectric.buildActivity(AutofillListActivity.class, intent).setup().get();
        ArrayList<View> found = new ArrayList<>();
        // Up to 30 passes of 100 ms real sleep plus 100 ms of main-looper time, about 3 s in all.
        // The window is measured and laid out by hand at 1080×4000 on each pass, since the list
        // only creates row views during layout; the loop stops as soon as a view with the title is
        // found.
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

    /** On a phone with passkeys, "passkeys" picked in the sign-in list's drop-down shows the passkey page. */
    @Test
    public void thePasskeysViewIsPickedInTheDropDown() throws Exception {
        // Installing a package with this name is what gives the device passkeys here; the next
        // test leaves it out and finds no passkeys entry.
        PackageInfo keyService = new PackageInfo();
        keyService.packageName = "com.samsung.android.kmxservice";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(keyService);
        AutofillListActivity list = openSignIns();

        // The tap opens the spinner's options as a separate window, which topWindow returns; the
        // option is then found by its text inside that window.
        Touches.tap(list, list.findViewById(R.id.signedInSpinner));
        View dropDown = Touches.topWindow();
        Touches.tap(dropDown, Touches.find(dropDown, list.getString(R.string.sign_in_view_option_passkeys)));

        // The passkeys entry maps to pager page 2.
        assertPageShown(list, 2);
    }

    /** Without passkeys the drop-down offers no "passkeys", and its codes entry shows the codes page. */
    @Test
    public void withoutPasskeysTheDropDownsCodesEntryShowsTheCodesPage() throws Exception {
        AutofillListActivity list = openSignIns();

        Touches.tap(list, list.findViewById(R.id.signedInSpinner));
        View dropDown = Touches.topWindow();
        // find returns null when no view carries the text, so this shows the entry is absent.
        assertNull(Touches.find(dropDown, list.getString(R.string.sign_in_view_option_passkeys)));
        Touches.tap(dropDown, Touches.find(dropDown, list.getString(R.string.sign_in_view_option_otp)));

        assertEquals(list.getString(R.string.sign_in_view_option_otp),
                ((Spinner) list.findViewById(R.id.signedInSpinner)).getSelectedItem());
        // The codes entry maps to page 3, one past the passkeys page.
        assertPageShown(list, 3);
    }

    /**
     * With a current framework app (400200000) the list of two sign-ins shows "Check password safety" above both
     * rows, and a touch on it opens the safety check.
     */
    @Test
    public void theSafetyRowLeavesTheSignInsOnScreenAndOpensTheSafetyCheck() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartTest.fitFrameworkApp(app);
        // Takes the package info that fitFrameworkApp installed and reinstalls it with only the
        // version code raised.
        PackageInfo framework = app.getPackageManager().getPackageInfo("com.samsung.android.authfw", 0);
        framework.setLongVersionCode(400200000);
        shadowOf(app.getPackageManager()).installPackage(framework);
        shadowOf(AccountManager.get(app)).addAccount(new Account("alice@example.com", "com.osp.app.signin"));
        storeSignIn("https://lantern.example/", "Lantern", "ines");
        storeSignIn("https://oak.example/", "Oak", "omar");
        // Uses the variant that keeps the framework version and account set above instead of
        // fitting them again.
        AutofillListActivity list = openSignInsAsSetUp();

        Rect safety = new Rect();
        // getGlobalVisibleRect returns true only when part of the view is visible, and fills the
        // rectangle with its screen position.
        assertTrue(list.findViewById(R.id.autofillCheckPasswordSafetyStart).getGlobalVisibleRect(safety));
        for (String title : new String[]{"Lantern", "Oak"}) {
            View row = Touches.find(list.getWindow().getDecorView(), title);
            Rect onScreen = new Rect();
            assertTrue(title + " on screen", row != null && row.getGlobalVisibleRect(onScreen));
            // Each row must start at or below the safety row's bottom edge, so the safety row sits
            // above both.
            assertTrue(title + " below", onScreen.top >= safety.bottom);
        }
        Touches.tap(list, Touches.find(list.getWindow().getDecorView(), list.getString(R.string.check_password_safety)));
        // openSignInsAsSetUp turned on activity checking, so starting an undeclared activity would
        // throw rather than be recorded here.
        assertEquals(SafetyActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** A sign-in stored as the program stores one added by hand (its user name encrypted). */
    private static void storeSignIn(String url, String title, String userName) {
        // The user name is stored encrypted with FrameworkUtils.simpleEncrypt, which is why each
        // test adds the account before storing sign-ins. The row id that insert returns is not
        // used.
        ContentValues signIn = new ContentValues();
        signIn.put("origin_url", url);
        signIn.put("title", title);
        signIn.put("username_value", FrameworkUtils.simpleEncrypt(userName));
        signIn.put("source_type", 3);
        signIn.put("reserved_2", 0);
        DBOperator.getInstance(RuntimeEnvironment.getApplication()).insert("easysignin", null, signIn);
    }

    /** The pager is at the page and that page is the one on screen. */
    private static void assertPageShown(AutofillListActivity list, int index) {
        // ViewPager2 keeps its pages in an internal RecyclerView, its first child, and may keep
        // neighbour pages attached too. The visibility check therefore picks the page actually on
        // screen, not just any attached one.
        ViewPager2 pages = list.findViewById(R.id.activityAutofillViewPager);
        assertEquals(index, pages.getCurrentItem());
        RecyclerView pageList = (RecyclerView) pages.getChildAt(0);
        Object pageOnScreen = null;
        for (int i = 0; i < pageList.getChildCount(); i++) {
            View page = pageList.getChildAt(i).findViewById(R.id.viewPagerItemRecyclerView);
            // A page counts when any part of it is visible; if none is, pageOnScreen stays null
            // and the assertion below fails.
            if (page.getGlobalVisibleRect(new Rect())) {
                pageOnScreen = page.getTag(R.id.recyclerview_position);
            }
        }
        // The tag must be an Integer equal to the boxed index for this Object comparison to pass.
        assertEquals(index, pageOnScreen);
    }

    /** The sign-ins list (group 2) of a signed-in user, as the dashboard opens it, once it has loaded. */
    public static AutofillListActivity openSignIns() throws InterruptedException {
        StartTest.fitFrameworkApp(RuntimeEnvironment.getApplication());
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("alice@example.com", "com.osp.app.signin"));
        return openSignInsAsSetUp();
    }

    /** As openSignIns, on the framework app and the account that the test has set up. */
    private static AutofillListActivity openSignInsAsSetUp() throws InterruptedException {
        // With activity checking on, Robolectric throws when a started activity is not declared in
        // the manifest.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AutofillListActivity.class)
                .putExtra("dashboard_group", 2).putExtra("dashboard_item", 0);
        // visible() attaches the window, which the on-screen checks in the tests rely on.
        AutofillListActivity list = Robolectric.buildActivity(AutofillListActivity.class, intent).setup().visible().get();
        // Touches.idle runs pending work so the list has loaded before it is returned.
        Touches.idle();
        return list;
    }
}
