/*
 * Runs the screen that manages saved website sign-ins as three steps in one container: the list of
 * sites, the details of one entry, and editing that entry. The mode and itemId fields record the
 * current step and entry, and they go into the saved instance state so onCreate can rebuild the
 * same step. Tapping a list row stores its id and shows the detail fragment. The edit action
 * decrypts the stored password and hands it to that fragment, and delete asks for confirmation
 * through a general dialog before removing the row in onDialogResult. Back steps from edit to
 * detail, from detail to the list, and from the list out of the activity.
 */
package com.samsung.android.samsungpass.ui.activity;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.websignin.signindb.SignInDatabase;
import com.samsung.android.samsungpass.ui.ActivityStyler;
import com.samsung.android.samsungpass.ui.dialog.DialogHelper;
import com.samsung.android.samsungpass.ui.fragment.WebItemFragment;
import com.samsung.android.samsungpass.ui.fragment.WebListFragment;
import com.samsung.android.samsungpass.helper.Analytics;
import com.samsung.android.samsungpass.helper.Logger;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.common.util.DeviceUtils;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.helper.AnalyticsLogger;

public class WebLogInActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        DialogHelper.DialogResultListener {
    private static final String TAG = WebLogInActivity.class.getSimpleName();

    /**
     * Detail fragment most recently created by showItemDetail; edit mode calls into it directly.
     * It is null after the activity is recreated until the details are shown again.
     */
    private WebItemFragment itemFragment;
    /**
     * Row id of the selected entry, taken from the adapter id in onItemClick. It is used to load
     * the details, decrypt the password and delete the row.
     */
    private long itemId;
    // 0: website list, 1: item detail, 2: item editing
    private int mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_website_manage);

        // Restores the step saved in onSaveInstanceState; on a fresh start both values stay 0, so
        // the list is shown.
        if (savedInstanceState != null) {
            itemId = savedInstanceState.getLong("item_id");
            mode = savedInstanceState.getInt("mode");
        }
        Logger.d(TAG, "onCreate mode: " + mode + ", current item: " + itemId);

        switch (mode) {
            case 0:
                showWebList();
                break;
            case 1:
                showItemDetail();
                break;
            // After a recreation itemFragment is null, so showEditMode, once the password
            // decrypts, shows the detail view (mode 1) instead of reopening the editor.
            case 2:
                showEditMode();
                break;
            default:
                Logger.e(TAG, "unhandled case");
                break;
        }
        AnalyticsLogger.logEvent(this, "WLGN", null, 1L);
        ActivityStyler.refreshLayout(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("item_id", itemId);
        outState.putInt("mode", mode);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt on each invalidateOptionsMenu call. It is cleared and then filled
        // from the detail menu only in mode 1, so the list and edit steps add no items of their
        // own.
        menu.clear();
        switch (mode) {
            case 1:
                getMenuInflater().inflate(R.menu.website_detail, menu);
                break;
            default:
                break;
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (menu != null) {
            Analytics.logEvent("210", "2102");
        }
        return true; // allow panel to open
    }

    @Override
    public void onBackPressed() {
        // Detail removes its fragment and shows the list. Edit builds a fresh detail fragment from
        // the database, which drops unsaved text. The list falls through to the default back
        // behaviour.
        switch (mode) {
            case 1:
                removeCurrentFragment();
                showWebList();
                break;
            case 2:
                showItemDetail();
                break;
            default:
                super.onBackPressed();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up logs an event that depends on the mode and then acts exactly like back.
                if (mode == 0) {
                    Analytics.logEvent("200", "2001");
                } else if (mode == 1) {
                    Analytics.logEvent("210", "2101");
                }
                onBackPressed();
                break;
            case R.id.action_edit:
                Analytics.logEvent("210", "2103");
                showEditMode();
                break;
            case R.id.action_delete:
                AnalyticsLogger.logEvent(this, "DTWS", null, -1L);
                Analytics.logEvent("210", "2104");
                showDeleteDialog();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.d(TAG, "onItemClick - position : " + position + " id : " + id);
        // The adapter's row id is used directly as the database id of the entry.
        itemId = id;
        showItemDetail();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ActivityStyler.refreshLayout(this);
    }

    private void showWebList() {
        ActivityStyler.setActionBarTitle(this, getString(R.string.home_easy_sign_in_title));

        WebListFragment listFragment = new WebListFragment();
        listFragment.setOnItemClickListener(this);

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // replace swaps out whatever the shared container holds. commitAllowingStateLoss lets this
        // run even after state was saved, for example from a dialog callback.
        transaction.replace(R.id.website_manage_main, listFragment);
        transaction.commitAllowingStateLoss();

        // mode is set along with the fragment so that the menu refresh requested next builds the
        // menu for the new step.
        mode = 0;
        invalidateOptionsMenu();
    }

    private void showItemDetail() {
        // A new fragment every time, so it reloads the entry from the database using the id passed
        // in its arguments.
        itemFragment = new WebItemFragment();
        Bundle args = new Bundle();
        args.putLong("item_id", itemId);
        itemFragment.setArguments(args);

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.website_manage_main, itemFragment);
        transaction.commitAllowingStateLoss();

        mode = 1;
        invalidateOptionsMenu();
    }

    private void showEditMode() {
        AnalyticsLogger.logEvent(this, "EDWS", "Select edit menu", -1L);

        // A null or empty result means there was no row or decryption failed; in that case an
        // error dialog is shown and edit mode is not entered.
        String decryptedPassword = loadPassword(itemId);
        Logger.d(TAG, "LaunchEditMode: decrypt success? "
                + (decryptedPassword != null && !decryptedPassword.isEmpty()));

        if (decryptedPassword == null || decryptedPassword.isEmpty()) {
            DialogHelper.showErrorDialog(this, null);
        } else if (itemFragment == null) {
            showItemDetail();
        } else {
            itemFragment.enableEditing(decryptedPassword);
            mode = 2;
            invalidateOptionsMenu();
        }
    }

    private void removeCurrentFragment() {
        // Removes only a fragment that is attached, so an empty container is left as it is.
        Fragment currentFragment = getFragmentManager().findFragmentById(R.id.website_manage_main);
        if (currentFragment != null && currentFragment.isAdded()) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.remove(currentFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    private void showDeleteDialog() {
        Bundle bundle = new Bundle();
        // Request code 5 identifies this dialog's result in onDialogResult.
        bundle.putInt("request_code", 5);
        bundle.putInt("title_id", R.string.webstie_delete_title);
        // The message format takes two arguments: a browser name string and the version name of
        // the installed browser package.
        bundle.putString("message_string", String.format(
                getString(R.string.website_delete_description),
                FeaturedString.getSamsungInternet(), DeviceUtils.getApkVersionName(DeviceUtils.getSBrowserPackageName())));
        bundle.putInt("negative_btn_id", R.string.cancel);
        bundle.putInt("positive_btn_id", R.string.ok);
        DialogHelper.showGeneralDialog(getFragmentManager(), "GeneralDialog", bundle,
                this);
    }

    @Override
    public void onDialogResult(DialogFragment fragment, Bundle result) {
        if (result == null) {
            Logger.e(TAG, "onDialogResult bundle is null");
            return;
        }

        int requestCode = result.getInt("request_code");
        int resultCode = result.getInt("result_code");
        switch (requestCode) {
            // Positive deletes the row by itemId and then runs the back handling, which from
            // detail mode returns to the list; negative only logs.
            case 5:
                if (resultCode == DialogInterface.BUTTON_POSITIVE) {
                    Logger.d(TAG, "delete item: " + itemId);
                    Analytics.logEvent("210", "2106");
                    SignInDatabase.getInstance(SamsungPassApplicationContext.getApplicationContext()).deleteItem(itemId);
                    onBackPressed();
                } else if (resultCode == DialogInterface.BUTTON_NEGATIVE) {
                    Analytics.logEvent("210", "2105");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads the encrypted password blob for the id and decrypts it. It returns null when the
     * cursor is null or empty, and it closes any cursor it got.
     */
    private String loadPassword(long id) {
        String decrypted = null;
        SignInDatabase db = SignInDatabase.getInstance(SamsungPassApplicationContext.getApplicationContext());
        Cursor cursor = db.getItem(id);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                byte[] cipherPassword = cursor.getBlob(cursor.getColumnIndex("password_value"));
                decrypted = FrameworkUtils.decrypt(cipherPassword);
            }
            cursor.close();
        }
        return decrypted;
    }
}
