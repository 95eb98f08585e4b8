/*
 * Edits the title, username and password of one saved sign-in entry passed in as the "detail_item"
 * extra, then writes the encrypted values back to the store that matches the item's type. Save
 * starts disabled and is enabled only by a text change that leaves all three fields non-empty.
 * Pressing Save disables it again, rejects a username already saved for the same domain, and
 * otherwise updates the row and goes back. A length watcher on each field caps input, shows an
 * error line and tint when input is cut, and counts edits per field; onDestroy reports these
 * counts to analytics.
 */
package com.samsung.android.samsungpass.websignin.autofill;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.DialogFragment;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.activity.SPassLockBaseActivity;
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.samsungpass.common.dialog.DialogFactory;
import com.samsung.android.samsungpass.common.util.DeviceUtils;
import com.samsung.android.samsungpass.common.util.Logger2;
import com.samsung.android.samsungpass.common.util.UiUtils;
import com.samsung.android.samsungpass.websignin.signindb.SignInDatabase;

public class AutoFillEditActivity extends SPassLockBaseActivity {
    EditText titleEdit;
    EditText usernameEdit;
    EditText passwordEdit;
    /**
     * Counts text-change callbacks per field after the initial fill; only whether each count is
     * above zero is reported.
     */
    private int usernameEdits;
    private int titleEdits;
    private int passwordEdits;
    private TextView saveButton;
    private AbsAutoFillDetailItem item;
    /**
     * Holds the username as loaded, which isDuplicate uses to let an entry keep its own username.
     */
    private String originalUsername = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before loadOriginalUsername and setupFields, which both read item.
        item = getIntent().getParcelableExtra("detail_item");
        loadOriginalUsername();
        setContentView(R.layout.fragment_autofill_edit);
        setupActionBar();
        setupFields();
        UiUtils.changeLayoutWidthForTablet(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        SamsungAnalyticsLog.insertScreenView("");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        UiUtils.changeLayoutWidthForTablet(this);
    }

    @Override
    public void onDestroy() {
        // Removes any error tint the length filter left on each field's background before the edit
        // flags are logged.
        clearErrorTints();
        // Each of these events logs 1 if that field changed at least once, else 0.
        SamsungAnalyticsLog.insertEvent("", "", titleEdits > 0 ? 1L : 0L);
        SamsungAnalyticsLog.insertEvent("", "", usernameEdits > 0 ? 1L : 0L);
        SamsungAnalyticsLog.insertEvent("", "", passwordEdits > 0 ? 1L : 0L);
        super.onDestroy();
    }

    /**
     * Replaces the standard action bar with a custom view holding Cancel and Save, both routed to
     * handleClick.
     */
    private void setupActionBar() {
        View customView = getLayoutInflater().inflate(R.layout.actionbar_button,
                new LinearLayout(this), false);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayOptions(16);
            actionBar.setCustomView(customView);
            actionBar.show();
        }

        TextView cancel = customView.findViewById(R.id.cancel_button);
        saveButton = customView.findViewById(R.id.save_button);
        cancel.setOnClickListener(clickListener);
        saveButton.setOnClickListener(clickListener);

        cancel.setContentDescription(getString(R.string.cancel));
        saveButton.setContentDescription(getString(R.string.save));

        if (DeviceUtils.isEnabledShowButtonBG()) {
            cancel.setBackgroundResource(R.drawable.show_button_background);
            saveButton.setBackgroundResource(R.drawable.show_button_background);
        }
        // Save starts off and stays off until a watcher finds all three fields filled.
        disableSave();
    }

    private void loadOriginalUsername() {
        originalUsername = item.getUsername();
    }

    private void setupFields() {
        titleEdit = findViewById(R.id.autofill_item_edit_title);
        usernameEdit = findViewById(R.id.autofill_item_edit_user_name);
        passwordEdit = findViewById(R.id.autofill_item_edit_password);
        // The text is set before the watchers are added below, so the initial fill neither counts
        // as an edit nor enables Save.
        titleEdit.setText(item.getTitle());
        usernameEdit.setText(item.getUsername());
        passwordEdit.setText(item.getPassword());
        moveCursorToEnd(titleEdit);
        moveCursorToEnd(usernameEdit);
        moveCursorToEnd(passwordEdit);
        titleEdit.setEnabled(true);
        usernameEdit.setEnabled(true);
        passwordEdit.setEnabled(true);
        titleEdit.setAlpha(1.0f);
        usernameEdit.setAlpha(1.0f);
        passwordEdit.setAlpha(1.0f);

        TextView titleErrorMsg = findViewById(R.id.autofill_item_edit_title_error);
        TextView userNameErrorMsg = findViewById(R.id.autofill_item_edit_user_name_error);
        TextView passwordErrorMsg = findViewById(R.id.autofill_item_edit_password_error);

        // Each field gets its own watcher. The password watcher is kept in a variable so the
        // toggle can detach and reattach it.
        titleEdit.addTextChangedListener(new MaxLengthWatcher(titleEdit, titleErrorMsg));
        usernameEdit.addTextChangedListener(new MaxLengthWatcher(usernameEdit, userNameErrorMsg));
        TextWatcher pwdWatcher = new MaxLengthWatcher(passwordEdit, passwordErrorMsg);
        passwordEdit.addTextChangedListener(pwdWatcher);

        ImageButton toggleBtn = findViewById(R.id.passwordToggleIcon);
        // The layout shows the newer edit screen's pair of eyes; this screen swaps its own one.
        toggleBtn.setVisibility(View.VISIBLE);
        findViewById(R.id.passwordToggleIconOff).setVisibility(View.GONE);
        toggleBtn.setOnClickListener(new View.OnClickListener() {
            // Starts false, so the first tap reveals the password.
            boolean passwordVisible;

            public void onClick(View view) {
                passwordVisible = !passwordVisible;
                SamsungAnalyticsLog.insertEvent("", "", passwordVisible ? 1L : 0L);
                // The watcher is detached while the input type changes, so any text events this
                // raises are not counted as edits and do not change the Save state.
                passwordEdit.removeTextChangedListener(pwdWatcher);

                if (passwordVisible) {
                    toggleBtn.setImageResource(R.drawable.ic_password_view_on);
                    // Visible-password variation of the text class, so the text is not masked
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    toggleBtn.setImageResource(R.drawable.ic_password_view_off);
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                passwordEdit.addTextChangedListener(pwdWatcher);
                // Re-applies the selection end as the cursor, keeping the cursor in place after
                // the type change.
                int cursorPos = passwordEdit.getSelectionEnd();
                passwordEdit.setSelection(cursorPos);
            }
        });
    }

    private void moveCursorToEnd(EditText editText) {
        if (editText.getText() != null) {
            editText.setSelection(editText.getText().length());
        }
    }

    /**
     * Cancel leaves without writing anything; Save goes back only after it has actually written.
     */
    private void handleClick(int id) {
        switch (id) {
            case R.id.cancel_button:
                SamsungAnalyticsLog.insertEvent("", "");
                onBackPressed();
                break;
            case R.id.save_button:
                SamsungAnalyticsLog.insertEvent("", "");
                // Save is turned off before the check; after the duplicate dialog it stays off
                // until the next text change enables it again.
                disableSave();

                if (isDuplicate()) {
                    showDuplicateDialog();
                } else {
                    saveItem();
                    onBackPressed();
                }
                break;
            default:
                break;
        }
    }

    /**
     * This only ever enables Save. Turning it off is left to afterTextChanged, when a field
     * becomes empty, and to the Save click.
     */
    private void updateSaveState() {
        if (titleEdit.getText().length() > 0
                && passwordEdit.getText().length() > 0
                && usernameEdit.getText().length() > 0) {
            enableSave();
        }
    }

    /**
     * Looks up the typed username for the item's domain in the matching store, in the same
     * simpleEncrypt form that saveItem writes. A hit counts only if the username differs from the
     * loaded one. Keeping "a" unchanged matches the entry's own row and passes, while changing it
     * to "b" when "b" is already stored for that domain is rejected.
     */
    private boolean isDuplicate() {
        String username = usernameEdit.getText().toString();
        String domain = item.getDomain();
        boolean isSame = false;

        if (item.isIntegrated()) {
            isSame = SignInDatabase.getInstance(SamsungPassApplicationContext.getApplicationContext())
                    .exists(domain, FrameworkUtils.simpleEncrypt(username));
        } else {
            isSame = AutoFillDatabase.getInstance().exists(domain, FrameworkUtils.simpleEncrypt(username));
        }

        if (!originalUsername.equals(username) && isSame) {
            Logger2.info("AutoFillEditActivity", "This id-domain data already exists.");
            return true;
        }
        return false;
    }

    /**
     * Writes only when the item has a real id; the default id is -1. The username goes through
     * simpleEncrypt and the password through encrypt, the forms the loaders reverse with
     * simpleDecrypt and decrypt.
     */
    private void saveItem() {
        long id = item.getId();
        Logger2.info("AutoFillEditActivity", "saveEditedItem: " + id);

        if (id >= 0) {
            String title = titleEdit.getText().toString();
            String username = usernameEdit.getText().toString();
            String password = passwordEdit.getText().toString();

            if (item.isIntegrated()) {
                SignInDatabase.getInstance(SamsungPassApplicationContext.getApplicationContext()).updateItem(
                        id, title, FrameworkUtils.simpleEncrypt(username), FrameworkUtils.encrypt(password));
            } else {
                AutoFillDatabase.getInstance().updateItem(
                        id, title, FrameworkUtils.simpleEncrypt(username), FrameworkUtils.encrypt(password));
            }

            // Refreshes this activity's copy; the detail screen reloads its own copy when it
            // resumes.
            item.reload();
        }
    }

    private void enableSave() {
        saveButton.setEnabled(true);
        saveButton.setAlpha(1.0f);
    }

    private void disableSave() {
        saveButton.setEnabled(false);
        saveButton.setAlpha(0.4f);
    }

    /**
     * Shows the duplicate notice with request code 13 and a single OK button. The result only
     * feeds analytics, and the fields stay as typed for another try.
     */
    private void showDuplicateDialog() {
        Bundle bundle = new Bundle();
        bundle.putInt("request_code", 13);
        bundle.putInt("title_id", R.string.website_info_exist_title);
        bundle.putInt("message_id", R.string.autofill_data_exist_description);
        bundle.putInt("positive_btn_id", R.string.ok);

        DialogFactory.show(getSupportFragmentManager(), "GeneralDialog", bundle,
                new DialogFactory.DialogResultListener() {
            @Override
            public void onDialogResult(DialogFragment dialogFragment, Bundle data) {
                if (data != null) {
                    int resultCode = data.getInt("result_code");

                    if (resultCode == DialogInterface.BUTTON_POSITIVE) {
                        SamsungAnalyticsLog.insertEvent("", "");
                    }
                }
            }
        });
    }

    private void clearErrorTints() {
        titleEdit.getBackground().clearColorFilter();
        usernameEdit.getBackground().clearColorFilter();
        passwordEdit.getBackground().clearColorFilter();
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            handleClick(v.getId());
        }
    };

    /**
     * A per-field TextWatcher that installs a length filter capped at the
     * website_detail_field_limit integer resource. It shows the field's error line and tint
     * whenever that filter cuts input, and drives the edit counters and the Save state.
     */
    private class MaxLengthWatcher implements TextWatcher {
        private final EditText mField;
        private final int mMaxLength;
        private final TextView mErrorMsg;
        private InputFilter[] inputFilters;
        private final String limitMessage;

        MaxLengthWatcher(EditText field, TextView errorMsg) {
            mMaxLength = getResources().getInteger(R.integer.website_detail_field_limit);
            limitMessage = String.format(getString(R.string.website_detail_field_limit_exceed), mMaxLength);
            inputFilters = new InputFilter[] {
                    new InputFilter.LengthFilter(mMaxLength) {
                        public CharSequence filter(CharSequence source, int start, int end,
                                Spanned dest, int dstart, int dend) {
                            // LengthFilter returns null when the input fits as is, and returns the
                            // kept part, which may be empty, when the input would exceed the
                            // limit. With a limit of 10 and 9 characters present, pasting "abc"
                            // keeps "a", so the error shows; a later input that fits hides it
                            // again.
                            CharSequence filtered = super.filter(source, start, end, dest, dstart, dend);

                            if (filtered != null) {
                                mErrorMsg.setVisibility(View.VISIBLE);
                                mField.getBackground().setColorFilter(
                                        getResources().getColor(R.color.input_line_error_color, null),
                                        PorterDuff.Mode.SRC_ATOP);
                            } else {
                                mErrorMsg.setVisibility(View.GONE);
                                mField.getBackground().clearColorFilter();
                            }
                            return filtered;
                        }
                    }
            };
            mField = field;
            // setFilters replaces the field's filter list with this single length filter.
            mField.setFilters(inputFilters);
            mErrorMsg = errorMsg;
            mErrorMsg.setText(limitMessage);
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * Compares the field with the activity's three fields to pick which counter to raise.
         */
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (mField.equals(titleEdit)) {
                titleEdits++;
            } else if (mField.equals(usernameEdit)) {
                usernameEdits++;
            } else if (mField.equals(passwordEdit)) {
                passwordEdits++;
            }
        }

        public void afterTextChanged(Editable s) {
            // An empty field turns Save off at once; otherwise updateSaveState checks all three
            // fields.
            if (!(s.length() > 0)) {
                disableSave();
            } else {
                updateSaveState();
            }
        }
    }
}
