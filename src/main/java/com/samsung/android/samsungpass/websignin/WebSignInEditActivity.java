/*
 * Lets the user edit the title, username and password of one record received under "detail_item",
 * with the URL shown read-only. A custom action bar with cancel and save replaces the normal bar.
 * Save starts disabled and turns on after a text change once all three fields are non-empty. On
 * save, a changed username that already exists for the same URL brings up a dialog. Otherwise the
 * values are encrypted, written back by id, and the screen closes. Each field has a
 * LimitTextWatcher that caps its length, shows an error line and counts edits, and the counts are
 * logged on destroy.
 */
package com.samsung.android.samsungpass.websignin;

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
import android.view.Window;
import android.view.WindowManager;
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
import com.samsung.android.samsungpass.common.util.VoiceAssistantStrGenerator;
import com.samsung.android.samsungpass.common.util.DeviceUtils;
import com.samsung.android.samsungpass.common.util.Logger2;
import com.samsung.android.samsungpass.common.util.UiUtils;
import com.samsung.android.samsungpass.websignin.signindb.SignInDatabase;

/**
 * Edit the details of selected web sign-in item
 */
public class WebSignInEditActivity extends SPassLockBaseActivity {
    /**
     * Parcelled item that supplies the id and URL for saving; it is reloaded after a successful
     * update.
     */
    private WebSignInDetailItem originalItem;

    /**
     * Snapshots taken at creation: the username one drives the duplicate check, and the title and
     * password ones drive the modification analytics.
     */
    private String originalTitle = "";
    private String originalUsername = "";
    private String originalPassword = "";

    /**
     * Counts onTextChanged calls per field. The watchers are attached after the initial setText,
     * so loading the values is not counted.
     */
    private int titleChangeCount;
    private int usernameChangeCount;
    private int passwordChangeCount;

    private TextView saveButton;

    /**
     * Package-visible so the inner watcher can tell which field it belongs to.
     */
    EditText titleEdit;
    EditText usernameEdit;
    EditText passwordEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        originalItem = getIntent().getParcelableExtra("detail_item");
        loadOriginalValues();

        // setupActionBar assigns saveButton, which the watchers added in bindViews call on every
        // text change.
        setContentView(R.layout.fragment_website_edit);
        setupActionBar();
        bindViews();

        UiUtils.changeLayoutWidthForTablet(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        SamsungAnalyticsLog.insertScreenView("");
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);

        UiUtils.changeLayoutWidthForTablet(this);
    }

    @Override
    public void onDestroy() {
        clearErrorTints();

        // Logs 1 when the field was edited at least once, even if the text was later changed back
        // to its original value.
        SamsungAnalyticsLog.insertEvent("", "", titleChangeCount > 0 ? 1 : 0);
        SamsungAnalyticsLog.insertEvent("", "", usernameChangeCount > 0 ? 1 : 0);
        SamsungAnalyticsLog.insertEvent("", "", passwordChangeCount > 0 ? 1 : 0);

        super.onDestroy();
    }

    // Prepare top bar
    private void setupActionBar() {
        // The throwaway parent only supplies layout params; with attachToRoot false, the inflated
        // bar is not added to it.
        final LinearLayout parent = new LinearLayout(this);
        final View actionBar = getLayoutInflater().inflate(R.layout.actionbar_button, parent, false);

        final ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayShowCustomEnabled(true);

            bar.setHomeButtonEnabled(false);
            bar.setDisplayShowHomeEnabled(false);
            bar.setDisplayHomeAsUpEnabled(false);
            bar.setDisplayShowTitleEnabled(false);
            // setDisplayOptions replaces every display option, leaving only the custom view.
            bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

            bar.setCustomView(actionBar);
            bar.show();
        }

        Window window = getWindow();
        window.addFlags(Integer.MIN_VALUE);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.actionbar_background_color, getTheme()));

        final TextView cancelButton = actionBar.findViewById(R.id.cancel_button);
        saveButton = actionBar.findViewById(R.id.save_button);
        cancelButton.setOnClickListener(actionClickListener);
        saveButton.setOnClickListener(actionClickListener);

        cancelButton.setContentDescription(VoiceAssistantStrGenerator.getButtonDescriptionForTalkback(R.string.cancel));
        saveButton.setContentDescription(VoiceAssistantStrGenerator.getButtonDescriptionForTalkback(R.string.save));

        if (DeviceUtils.isEnabledShowButtonBG()) {
            cancelButton.setBackgroundResource(R.drawable.show_button_background);
            saveButton.setBackgroundResource(R.drawable.show_button_background);
        }

        // Save starts disabled; only a later text change can enable it.
        disableSaveButton();
    }

    /**
     * The values come from the parcel with no database access; the getters return "" in place of
     * null.
     */
    private void loadOriginalValues() {
        originalTitle = originalItem.getTitle();
        originalUsername = originalItem.getUsername();
        originalPassword = originalItem.getPassword();
    }

    private void bindViews() {
        titleEdit = findViewById(R.id.web_item_edit_title);
        usernameEdit = findViewById(R.id.web_item_edit_user_name);
        passwordEdit = findViewById(R.id.web_item_edit_password);
        TextView urlView = findViewById(R.id.web_item_edit_url);
        final ImageButton passwordToggleButton = findViewById(R.id.passwordToggleIcon);

        titleEdit.setText(originalItem.getTitle());
        usernameEdit.setText(originalItem.getUsername());
        passwordEdit.setText(originalItem.getPassword());
        urlView.setText(originalItem.getUrl());

        moveCursorToEnd(titleEdit);
        moveCursorToEnd(usernameEdit);
        moveCursorToEnd(passwordEdit);

        titleEdit.setEnabled(true);
        usernameEdit.setEnabled(true);
        passwordEdit.setEnabled(true);

        titleEdit.setAlpha(1f);
        usernameEdit.setAlpha(1f);
        passwordEdit.setAlpha(1f);

        final TextView titleErrorView = findViewById(R.id.web_item_edit_title_error);
        final TextView usernameErrorView = findViewById(R.id.web_item_edit_user_name_error);
        final TextView passwordErrorView = findViewById(R.id.web_item_edit_password_error);

        // Each watcher's constructor also installs its length filter on the field, replacing that
        // field's existing filters.
        titleEdit.addTextChangedListener(new LimitTextWatcher(titleEdit, titleErrorView));
        usernameEdit.addTextChangedListener(new LimitTextWatcher(usernameEdit, usernameErrorView));
        // Kept in a variable so the toggle can detach the watcher and re-attach it.
        final TextWatcher passwordWatcher = new LimitTextWatcher(passwordEdit, passwordErrorView);
        passwordEdit.addTextChangedListener(passwordWatcher);

        // Add listener to password toggle button
        passwordToggleButton.setOnClickListener(new View.OnClickListener() {
            // State for this listener only; it starts false, so the first click shows the
            // password.
            boolean passwordVisible;

            @Override
            public void onClick(View v) {
                passwordVisible = !passwordVisible;

                SamsungAnalyticsLog.insertEvent("", "", passwordVisible ? 1 : 0);

                // The cursor position is saved first. The watcher is detached during the
                // input-type switch, so any text event the switch causes is neither counted nor
                // able to change the save button.
                int cursorPosition = passwordEdit.getSelectionEnd();
                passwordEdit.removeTextChangedListener(passwordWatcher);

                if (passwordVisible) {
                    passwordToggleButton.setImageResource(R.drawable.ic_password_view_on);
                    passwordToggleButton.setContentDescription(getString(R.string.hide_password));
                    // Visible-password variation of the text class, so the text is not masked
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

                    SamsungAnalyticsLog.insertEvent("", null, -1);
                } else {
                    passwordToggleButton.setImageResource(R.drawable.ic_password_view_off);
                    passwordToggleButton.setContentDescription(getString(R.string.show_password));
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }

                // The cursor is restored only when its position does not exceed the configured
                // field limit.
                if (cursorPosition <= getResources().getInteger(R.integer.website_detail_field_limit)) {
                    passwordEdit.setSelection(cursorPosition);
                }
                passwordEdit.addTextChangedListener(passwordWatcher);
            }
        });
    }

    // Move text cursor to the end of text so that it's visible
    private void moveCursorToEnd(EditText field) {
        if (field.getText() != null) {
            field.setSelection(field.getText().length());
        }
    }

    // Handle click on top bar icons (save, cancel)
    private void handleActionClick(final int id) {
        // Ids other than cancel and save do nothing.
        switch(id) {
            case R.id.cancel_button:
                SamsungAnalyticsLog.insertEvent("", "");

                onBackPressed();
                break;
            case R.id.save_button:
                SamsungAnalyticsLog.insertEvent("", "");

                // Disabling save first blocks a second tap. After a duplicate dialog it stays
                // disabled until another text change re-enables it.
                disableSaveButton();

                if (hasDuplicateEntry()) {
                    showDuplicateDialog();
                } else {
                    saveEditedItem();

                    // close this screen
                    onBackPressed();
                }
                break;
        }
    }

    /**
     * Only ever enables save, and only when all three fields are non-empty. Disabling is left to
     * the watcher's empty-text branch and to handleActionClick.
     */
    private void updateSaveButton() {
        if (titleEdit.getText().length() > 0 && passwordEdit.getText().length() > 0 && usernameEdit.getText().length() > 0) {
            enableSaveButton();
        }
    }

    /**
     * Looks up the original URL together with the encrypted new username. A match counts as a
     * duplicate only if the username changed, because an unchanged username matches the record
     * itself. For example, "a" kept as "a" is not a duplicate, while "a" changed to "b" is a
     * duplicate when a row with that URL and "b" exists.
     */
    private boolean hasDuplicateEntry() {
        String username = usernameEdit.getText().toString();
        String url = originalItem.getUrl();

        boolean exists = SignInDatabase.getInstance(SamsungPassApplicationContext.getApplicationContext()).exists(url, FrameworkUtils.simpleEncrypt(username));

        boolean duplicateExists = false;
        if (!originalUsername.equals(username) && exists) {
            duplicateExists = true;
            Logger2.info("WebSignInEditActivity", "This id-url data already exists.");
        }

        return duplicateExists;
    }

    private void saveEditedItem() {
        final long id = originalItem.getId();
        Logger2.info("WebSignInEditActivity", "saveEditedItem: " + id);
        // A negative id skips both the update and the analytics, and the screen still closes. The
        // title is stored plain, the username with simpleEncrypt and the password with encrypt,
        // matching how load decrypts them.
        if (id >= 0) {
            final String title = titleEdit.getText().toString();
            final String username = usernameEdit.getText().toString();
            final String password = passwordEdit.getText().toString();

            SignInDatabase.getInstance(SamsungPassApplicationContext.getApplicationContext()).updateItem(id, title, FrameworkUtils.simpleEncrypt(username), FrameworkUtils.encrypt(password));

            // Reloads originalItem from the row just written.
            originalItem.refresh();

            trackModifications(title, password);
        }
    }

    /**
     * Compares against the snapshots taken in onCreate; username changes are not logged here.
     */
    private void trackModifications(String title, String password) {
        if (!originalTitle.equals(title)) {
            SamsungAnalyticsLog.insertEvent("EDWS", "Modify site name", -1);
        }

        if (!originalPassword.equals(password)) {
            SamsungAnalyticsLog.insertEvent("EDWS", "Modify password", -1);
        }
    }

    private void enableSaveButton() {
        saveButton.setEnabled(true);
        saveButton.setAlpha(1f);
    }

    private void disableSaveButton() {
        saveButton.setEnabled(false);
        // A dimmed alpha marks the button as disabled.
        saveButton.setAlpha(0.4f);
    }

    // Handle click events on action bar widgets
    private final View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            handleActionClick(v.getId());
        }
    };

    /**
     * Shows a dialog with only an OK button. The result is only logged: nothing is saved and the
     * screen stays open.
     */
    private void showDuplicateDialog() {
        Bundle args = new Bundle();
        args.putInt("request_code", 13);
        args.putInt("title_id", R.string.website_info_exist_title);
        args.putInt("message_id", R.string.website_info_exist_description);
        args.putInt("positive_btn_id", R.string.ok);

        DialogFactory.show(getSupportFragmentManager(), "GeneralDialog", args, new DialogFactory.DialogResultListener() {
            @Override
            public void onDialogResult(DialogFragment dialog, Bundle result) {
                if (result != null) {
                    final int code = result.getInt("result_code");

                    if (code == DialogInterface.BUTTON_POSITIVE) {
                        SamsungAnalyticsLog.insertEvent("", "");
                    }
                }
            }
        });
    }

    /**
     * Needs bindViews to have run, because it dereferences all three fields.
     */
    private void clearErrorTints() {
        titleEdit.getBackground().clearColorFilter();
        usernameEdit.getBackground().clearColorFilter();
        passwordEdit.getBackground().clearColorFilter();
    }

    /**
     * Apply limit on text input
     */
    private class LimitTextWatcher implements TextWatcher {
        private final EditText editField;
        private final TextView errorView;

        /**
         * The limit is read from resources once per watcher, and the error message is formatted
         * with it.
         */
        private final int maxLength = WebSignInEditActivity.this.getResources().getInteger(R.integer.website_detail_field_limit);
        private final String limitMessage = String.format(WebSignInEditActivity.this.getString(R.string.website_detail_field_limit_exceed), maxLength);

        private InputFilter[] filters = new InputFilter[] {
            new InputFilter.LengthFilter(maxLength) {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    // LengthFilter returns null when the input fits and a truncated replacement
                    // otherwise, so non-null means input was cut. For example, with a limit of 5
                    // and "abcd" typed "xy", it returns "x" and the error appears.
                    final CharSequence lengthFiltered = super.filter(source, start, end, dest, dstart, dend);
                    boolean exceeds = (lengthFiltered != null);

                    if (exceeds) {
                        errorView.setVisibility(View.VISIBLE);
                        editField.getBackground().setColorFilter(WebSignInEditActivity.this.getResources().getColor(R.color.input_line_error_color, null), PorterDuff.Mode.SRC_ATOP);
                    } else {
                        // Any input that fits hides the error and removes the tint again.
                        errorView.setVisibility(View.GONE);
                        editField.getBackground().clearColorFilter();
                    }

                    return lengthFiltered;
                }
            }
        };

        LimitTextWatcher(EditText editText, TextView errorMessage) {
            editField = editText;
            editField.setFilters(filters);

            errorView = errorMessage;
            errorView.setText(limitMessage);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // equals on views compares identity here, which picks the counter for this watcher's
            // field.
            if (editField.equals(titleEdit)) {
                ++titleChangeCount;
            } else if (editField.equals(usernameEdit)) {
                ++usernameChangeCount;
            } else if (editField.equals(passwordEdit)) {
                ++passwordChangeCount;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text disables save at once; otherwise updateSaveButton enables it only when
            // all three fields are non-empty.
            if (s.length() <= 0) {
                disableSaveButton();
            } else {
                updateSaveButton();
            }
        }
    }
}
