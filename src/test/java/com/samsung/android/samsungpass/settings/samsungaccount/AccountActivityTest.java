/*
 * Robolectric test for the account settings screen, plus a content provider that other tests reuse
 * as the account app's open data. The test fills the app's context holders, fits the framework
 * app, registers that provider and adds an account of the sign-in type to the shadow account
 * manager. It also turns on master sync and stores a consent value. It then starts the activity
 * and clicks two preferences of the fragment, which it finds by the fragment class's simple name.
 */
package com.samsung.android.samsungpass.settings.samsungaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.preference.PreferenceFragmentCompat;

import com.samsung.android.samsungpass.BuildConfig;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.StartTest;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper;
import com.samsung.android.samsungpass.common.util.ClassAccessHelper;
import com.samsung.android.samsungpass.verifier.VerifierFullScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    /** The account app's open data, as its provider answers: this app's integration is supported. */
    public static class AccountOpenData extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Answers every query with one row: the first selection argument echoed back, then
            // "true". The cursor's columns come from the caller's projection, so the projection
            // must name exactly two columns, and the query must pass at least one selection
            // argument.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{args[0], "true"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** The account row opens the account's settings; turning on cloud sync (consent given) syncs the account automatically. */
    @Test
    public void accountRowAndCloudSync() {
        Application app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        SPassPref.setContext(new WeakReference<>(app));
        ClassAccessHelper.setVerifierFullActivity(VerifierFullScreenActivity.class);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName =
                BuildConfig.VERSION_NAME;
        StartTest.fitFrameworkApp(app); // the device's authentication framework, which the verification switch asks
        Robolectric.buildContentProvider(AccountOpenData.class).create("com.msc.openprovider.openContentProvider");
        Account account = new Account("alice@localhost", "com.osp.app.signin");
        shadowOf(AccountManager.get(app)).addAccount(account);
        // Both values are set before the activity starts, so they are in place when the screen is
        // created. A consent value of 1 is the state the test's description calls consent given.
        ContentResolver.setMasterSyncAutomatically(true);
        SPassPref.set("KEY_55_INT_STATUS_CPRA_CONSENT", 1);
        ActivityController<AccountActivity> controller = Robolectric.buildActivity(AccountActivity.class);
        controller.get().setTheme(R.style.AppThemeLight); // its toolbar is the action bar
        AccountActivity activity = controller.setup().get();
        // The fragment is found by its class's simple name, which must match the tag the activity
        // adds it under.
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) activity.getSupportFragmentManager()
                .findFragmentByTag(AccountFragment.class.getSimpleName());

        fragment.findPreference("samsung_account").performClick();
        // Compares only the actions. The expected action is taken from the helper's own intent, so
        // the test follows whatever action the helper builds.
        assertEquals(SamsungAccountHelper.getInstance().getIntentForAccountSetting().getAction(),
                shadowOf(activity).getNextStartedActivity().getAction());

        fragment.findPreference("sync_cloud").performClick();
        // The check reads the sync setting of the account added above under this sync authority,
        // so toggling sync for any other account would fail it.
        assertTrue(ContentResolver.getSyncAutomatically(account, "com.samsung.android.samsungpass.scloud"));
    }
}
