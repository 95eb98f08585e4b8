/*
 * Shows a read-only view of one saved web sign-in record, which the launching intent passes under
 * "detail_item". A checkbox switches between a masked password and the real one. The record is
 * reloaded from the database on each resume, so changes saved in the edit screen appear when the
 * user returns. The edit menu hands the same item to WebSignInEditActivity only when its decrypted
 * password is non-empty. The delete menu asks for confirmation in a general dialog, removes the
 * row by id and closes the screen.
 */
package com.samsung.android.samsungpass.websignin;

import androidx.fragment.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.common.activity.SPassLockBaseActivity;
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.samsungpass.common.dialog.DialogFactory;
import com.samsung.android.samsungpass.common.util.Logger2;
import com.samsung.android.samsungpass.common.util.UiUtils;
import com.samsung.android.samsungpass.websignin.signindb.SignInDatabase;

/**
 * Display details of selected web sign-in item
 */
public class WebSignInDetailActivity extends SPassLockBaseActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * Parcelled record from the intent, later reloaded in place by refresh(); bindDetails and
     * onResume both dereference it, so the launcher must supply the "detail_item" extra.
     */
    private WebSignInDetailItem detailItem;
    /**
     * Two password views share one slot: this one holds a fixed mask and the next holds the real
     * text, and updatePasswordVisibility keeps exactly one of them visible.
     */
    private TextView passwordView;
    private TextView passwordVisibleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        detailItem = getIntent().getParcelableExtra("detail_item");

        UiUtils.setActionTitle(this, getString(R.string.details));

        // The layout must be set before bindDetails, because bindDetails looks its views up by id.
        setContentView(R.layout.fragment_website_detail);
        bindDetails();

        UiUtils.changeLayoutWidthForTablet(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        SamsungAnalyticsLog.insertScreenView("");

        // Update web sign-in details, activity could have been resumed from record's edit activity
        detailItem.refresh();
        // Rebinding after refresh also reapplies the checkbox's current state, so a password that
        // is already shown is replaced with the reloaded value.
        bindDetails();
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);

        UiUtils.changeLayoutWidthForTablet(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.website_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (menu != null) {
            SamsungAnalyticsLog.insertEvent("", "");
        }
        // Returning true lets the menu open; a null menu only skips the analytics event.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Stays true for the three items handled here; any other id is left to the superclass to
        // decide.
        boolean consumed = true;

        switch (menuItem.getItemId()) {
            case android.R.id.home:
                SamsungAnalyticsLog.insertEvent("", "");

                // The up/home button behaves exactly like back.
                onBackPressed();
                break;
            case R.id.action_edit:
                SamsungAnalyticsLog.insertEvent("EDWS", "Select edit menu", -1);

                SamsungAnalyticsLog.insertEvent("", "");

                launchEditMode();
                break;
            case R.id.action_delete:
                SamsungAnalyticsLog.insertEvent("", null, -1);

                SamsungAnalyticsLog.insertEvent("", "");

                confirmDelete();
                break;
            default:
                consumed = super.onOptionsItemSelected(menuItem);
                break;
        }
        return consumed;
    }

    /**
     * Runs from onCreate and from every onResume, looking the views up again each time. It fills
     * them from detailItem and makes every field non-focusable so the screen stays display-only.
     * Setting the checkbox listener again replaces the earlier one rather than adding a second.
     */
    private void bindDetails() {
        TextView titleView = findViewById(R.id.web_item_edit_title);
        TextView usernameView = findViewById(R.id.web_item_edit_user_name);
        passwordView = findViewById(R.id.web_item_edit_password);
        passwordVisibleView = findViewById(R.id.web_item_edit_password_visible);
        TextView urlView = findViewById(R.id.web_item_edit_url);
        CheckBox showPasswordToggle = findViewById(R.id.web_item_edit_show_password);

        titleView.setText(detailItem.getTitle());
        usernameView.setText(detailItem.getUsername());
        urlView.setText(detailItem.getUrl());

        // Called directly instead of through the listener, so binding logs no toggle event.
        updatePasswordVisibility(showPasswordToggle.isChecked());

        titleView.setFocusable(false);
        usernameView.setFocusable(false);
        passwordView.setFocusable(false);
        passwordVisibleView.setFocusable(false);
        urlView.setFocusable(false);

        showPasswordToggle.setOnCheckedChangeListener(this);
    }

    /**
     * Only the visible branch writes the real password into a view; the masked view always gets
     * ten asterisks, whatever the password's length.
     */
    private void updatePasswordVisibility(boolean visible) {
        if (visible) {
            passwordVisibleView.setText(detailItem.getPassword());
            passwordView.setVisibility(View.GONE);
            passwordVisibleView.setVisibility(View.VISIBLE);
            SamsungAnalyticsLog.insertEvent("", null, -1);
        } else {
            passwordView.setText("**********");
            passwordVisibleView.setVisibility(View.GONE);
            passwordView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * getPassword returns "" when load found no row or read a null value, so an empty string is
     * taken as a decryption failure. For example, a deleted row gives "" and the error dialog, not
     * the edit screen.
     */
    private void launchEditMode() {
        final String decryptedPassword = detailItem.getPassword();

        final boolean success = !decryptedPassword.isEmpty();
        Logger2.info("WebSignInDetailActivity", "LaunchEditMode: decrypt success? " + success);

        // If fails to get decrypted password, stay on this screen
        if (success) {
            Intent intent = new Intent(this, WebSignInEditActivity.class);
            // The whole loaded item, decrypted password included, goes through the parcel under
            // the same "detail_item" key that the edit screen reads.
            intent.putExtra("detail_item", detailItem);
            startActivity(intent);
        } else {
            DialogFactory.showUnexpectedErrorDialog(this, null);
        }
    }

    // Show deletion confirmation dialog
    private void confirmDelete() {
        // The message format takes two arguments in this order: the item title, then the app name.
        Bundle args = new Bundle();
        args.putInt("request_code", 5);
        args.putInt("title_id", R.string.webstie_delete_title);
        args.putString("message_string", String.format(getString(R.string.website_delete_description), detailItem.getTitle(), FeaturedString.getAppName()));
        args.putInt("negative_btn_id", R.string.cancel);
        args.putInt("positive_btn_id", R.string.action_delete);

        DialogFactory.show(getSupportFragmentManager(), "GeneralDialog", args, new DialogFactory.DialogResultListener() {
            @Override
            public void onDialogResult(DialogFragment dialog, Bundle result) {
                // A null result bundle is ignored and the record stays in place.
                if (result != null) {
                    int code = result.getInt("result_code");
                    if (code == DialogInterface.BUTTON_POSITIVE) {
                        SamsungAnalyticsLog.insertEvent("", "");

                        // The record is deleted before the screen closes; the negative button is
                        // only logged, and any other code does nothing.
                        deleteItem();

                        // Close this screen
                        onBackPressed();
                    } else if (code == DialogInterface.BUTTON_NEGATIVE) {
                        SamsungAnalyticsLog.insertEvent("", "");
                    }
                }
            }
        });
    }

    // Remove the record from DB
    private void deleteItem() {
        // Deletes by id only; the fields of detailItem stay in memory until the activity goes
        // away.
        final long itemId = detailItem.getId();
        Logger2.info("WebSignInDetailActivity", "delete web sign-in item: " + itemId);
        SignInDatabase.getInstance(SamsungPassApplicationContext.getApplicationContext()).deleteItem(itemId);
    }

    // Implementation of OnCheckedChangeListener
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Swaps the two password views and logs the new state as 1 for shown or 0 for hidden.
        updatePasswordVisibility(isChecked);

        SamsungAnalyticsLog.insertEvent("", "", isChecked ? 1 : 0);
    }
}
