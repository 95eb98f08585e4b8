/*
 * Shows one saved web sign-in entry read-only. The entry arrives as the "detail_item" parcel
 * extra, and the user can reveal the password, open the editor or delete the entry. The item is
 * reloaded from its database on every resume and the views are rebound, so changes saved in the
 * editor appear on return. Edit and delete come from the options menu. Delete asks for
 * confirmation, then removes the row from the store that matches the item's type and goes back.
 */
package com.samsung.android.samsungpass.websignin.autofill;

import androidx.fragment.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.activity.SPassLockBaseActivity;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.samsungpass.common.dialog.DialogFactory;
import com.samsung.android.samsungpass.common.util.Logger2;
import com.samsung.android.samsungpass.common.util.UiUtils;
import com.samsung.android.samsungpass.websignin.signindb.SignInDatabase;

public class AutoFillDetailActivity extends SPassLockBaseActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * Assigned only in onCreate; reload refreshes this same object in place.
     */
    private AbsAutoFillDetailItem mItem;
    private TextView mPasswordView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the launching intent supplies this item, because every later method reads
        // mItem directly.
        mItem = getIntent().getParcelableExtra("detail_item");
        UiUtils.setActionTitle(this, getString(R.string.details));
        setContentView(R.layout.fragment_autofill_detail);
        bindViews();
        UiUtils.changeLayoutWidthForTablet(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        SamsungAnalyticsLog.insertScreenView("");
        // Re-reading here picks up edits saved in AutoFillEditActivity, which updates the database
        // and not this object.
        mItem.reload();
        bindViews();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        UiUtils.changeLayoutWidthForTablet(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inf = getMenuInflater();
        inf.inflate(R.menu.website_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (menu != null) {
            SamsungAnalyticsLog.insertEvent("", "");
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                SamsungAnalyticsLog.insertEvent("", "");
                onBackPressed();
                break;
            case R.id.action_edit:
                SamsungAnalyticsLog.insertEvent("", "");
                openEditor();
                break;
            case R.id.action_delete:
                SamsungAnalyticsLog.insertEvent("", "");
                confirmDelete();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Looks up the views and fills them from mItem. It runs again on each resume, so the listener
     * is set again and the password view follows the checkbox's current state instead of resetting
     * to masked.
     */
    private void bindViews() {
        TextView titleStr = findViewById(R.id.autofill_item_edit_title);
        TextView userNameStr = findViewById(R.id.autofill_item_edit_user_name);
        mPasswordView = findViewById(R.id.autofill_item_edit_password);
        CheckBox showPwd = findViewById(R.id.autofill_item_edit_show_password);
        titleStr.setText(mItem.getTitle());
        userNameStr.setText(mItem.getUsername());
        updatePasswordVisibility(showPwd.isChecked());
        titleStr.setFocusable(false);
        userNameStr.setFocusable(false);
        // The fields are display-only here; editing happens in AutoFillEditActivity.
        mPasswordView.setFocusable(false);
        showPwd.setOnCheckedChangeListener(this);
    }

    /**
     * While hidden, the real password is not put into the view; a fixed row of asterisks is shown
     * instead. The secret enters the view only when it is revealed.
     */
    private void updatePasswordVisibility(boolean visible) {
        if (visible) {
            // The password variation alone shows plain text; with TYPE_CLASS_TEXT it is masked
            mPasswordView.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mPasswordView.setText(mItem.getPassword());
        } else {
            mPasswordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mPasswordView.setText("**********");
        }
    }

    /**
     * An empty password, from a failed decrypt or a missing row, is treated as an error: the
     * editor is not opened and an error dialog is shown. Otherwise the decrypted item is passed on
     * under the same "detail_item" key.
     */
    private void openEditor() {
        String pwd = mItem.getPassword();
        Logger2.info("AutoFillDetailActivity", "LaunchEditMode: decrypt success? " + (!pwd.isEmpty()));

        if (!pwd.isEmpty()) {
            Intent intent = new Intent(this, AutoFillEditActivity.class);
            intent.putExtra("detail_item", mItem);
            startActivity(intent);
        } else {
            DialogFactory.showUnexpectedErrorDialog(this, null);
        }
    }

    /**
     * Builds the arguments for the shared general dialog: request code 5, a title, Cancel and
     * Delete buttons, and a message formatted with the entry's title and the app name.
     */
    private void confirmDelete() {
        Bundle args = new Bundle();
        args.putInt("request_code", 5);
        args.putInt("title_id", R.string.webstie_delete_title);
        args.putString("message_string", String.format(getString(R.string.website_delete_description),
                mItem.getTitle(), FeaturedString.getAppName()));
        args.putInt("negative_btn_id", R.string.cancel);
        args.putInt("positive_btn_id", R.string.action_delete);
        DialogFactory.show(getSupportFragmentManager(), "GeneralDialog", args, new DialogFactory.DialogResultListener() {
            @Override
            public void onDialogResult(DialogFragment dialogFragment, Bundle data) {
                // Null result data, or any result code other than the two buttons, leaves the
                // entry untouched.
                if (data != null) {
                    int resultCode = data.getInt("result_code");

                    if (resultCode == DialogInterface.BUTTON_POSITIVE) {
                        SamsungAnalyticsLog.insertEvent("", "");
                        // The row is deleted first; then the screen closes, since its entry no
                        // longer exists.
                        deleteItem();
                        onBackPressed();
                    } else if (resultCode == DialogInterface.BUTTON_NEGATIVE) {
                        SamsungAnalyticsLog.insertEvent("", "");
                    }
                }
            }
        });
    }

    /**
     * Routes by isIntegrated: type 2 rows go to SignInDatabase and all others to AutoFillDatabase,
     * keyed by the id the item was loaded with.
     */
    private void deleteItem() {
        long id = mItem.getId();
        Logger2.info("AutoFillDetailActivity", "delete web sign-in item: " + id);

        if (mItem.isIntegrated()) {
            SignInDatabase.getInstance(SamsungPassApplicationContext.getApplicationContext()).deleteItem(id);
        } else {
            AutoFillDatabase.getInstance().deleteItem(id);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        updatePasswordVisibility(isChecked);
        // Logs 1 when the password is revealed and 0 when it is hidden again.
        SamsungAnalyticsLog.insertEvent("", "", isChecked ? 1L : 0L);
    }
}
