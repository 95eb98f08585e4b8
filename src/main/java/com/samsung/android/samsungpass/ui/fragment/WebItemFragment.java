/*
 * Shows one saved website sign-in entry and can be switched into an editor by the hosting
 * activity. onCreateView loads the row named by the id in its arguments into labeled WebItemField
 * pairs, and populateFields copies them into the edit texts with the password masked.
 * enableEditing, called by the activity with the decrypted password, installs a save/cancel action
 * bar, a length-limiting watcher on each field and a show-password toggle. Save checks for a clash
 * with another row that has the same URL and user name, writes the encrypted values, and both save
 * and cancel return through the activity's back handling. The mode field and the per-field change
 * counters link the editor and watchers to the analytics in onResume and onDestroy.
 */
package com.samsung.android.samsungpass.ui.fragment;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.websignin.signindb.SignInDatabase;
import com.samsung.android.samsungpass.ui.ActivityStyler;
import com.samsung.android.samsungpass.ui.dialog.DialogHelper;
import com.samsung.android.samsungpass.helper.Analytics;
import com.samsung.android.samsungpass.helper.Logger;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.base.common.platform.SystemFeature;
import com.samsung.android.samsungpass.helper.AnalyticsLogger;
import com.samsung.android.samsungpass.helper.ResourceUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class WebItemFragment extends Fragment {

    private static final String TAG = WebItemFragment.class.getSimpleName();

    /**
     * Stays -1 when no arguments are given; saveEditedItem writes only when the id is 0 or more.
     */
    private long itemId = -1L;
    // 1: showing details, 2: editing
    private int mode;

    /**
     * Values as loaded, later compared with the edited text. The password holds the display mask
     * until enableEditing replaces it with the decrypted value.
     */
    private String originalTitle = "";
    private String originalUserName = "";
    private String originalPassword = "";

    private TextView saveButton;
    private EditText titleEdit;
    private EditText userNameEdit;
    private EditText passwordEdit;

    /**
     * Count text-change events per field while editing; onDestroy reports only whether each count
     * is above zero.
     */
    private int titleChanges;
    private int userNameChanges;
    private int passwordChanges;

    /**
     * Shared by the cancel and save buttons of the custom action bar, which are told apart by view
     * id.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onButtonClick(v.getId());
        }
    };

    /**
     * Label/value pairs for the entry; the list is empty when the row is not found.
     */
    private ArrayList<WebItemField> fields;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Sets the details title and sends a window-state-changed event so accessibility services
        // notice the new screen.
        ActivityStyler.setActionBarTitle(getActivity(), getString(R.string.details));
        getActivity().getWindow().getDecorView().sendAccessibilityEvent(
                AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);

        Bundle bundle = getArguments();
        if (bundle != null) {
            itemId = bundle.getLong("item_id");
        }

        // Loaded before inflating so populateFields can fill the views straight away.
        fields = loadItems(itemId);

        View webItemView = inflater.inflate(R.layout.fragment_website_item,
                container, false);

        // hide soft keyboard
        InputMethodManager imm = (InputMethodManager)getActivity().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(webItemView.getWindowToken(),0);

        populateFields(webItemView);

        return webItemView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // After onCreateView the mode is 1, so resuming the details logs the detail screen, while
        // resuming during editing logs the edit screen.
        if (mode == 1) {
            Analytics.logEvent("210");
        } else {
            Analytics.logEvent("220");
        }
    }

    @Override
    public void onDestroy() {
        // Runs only if the fragment is destroyed while still editing, and reports for each field a
        // 1 if it saw any change and a 0 if not.
        if (mode == 2) {
            Analytics.logEvent("220",
                    "2203", (titleChanges > 0 ? 1L : 0L));
            Analytics.logEvent("220",
                    "2204", (userNameChanges > 0 ? 1L : 0L));
            Analytics.logEvent("220",
                    "2205", (passwordChanges > 0 ? 1L : 0L));
        }

        super.onDestroy();
    }

    /**
     * Builds four pairs keyed by the localized labels: title, user name, password and URL. The
     * user name column is passed through simpleDecrypt. With a null cursor or no row the list
     * stays empty, and any cursor obtained is closed.
     */
    private ArrayList<WebItemField> loadItems(long itemId) {
        SignInDatabase db = SignInDatabase.getInstance(SamsungPassApplicationContext.getApplicationContext());
        Cursor cursor = db.getItem(itemId);
        ArrayList<WebItemField> fields = new ArrayList<>();
        final String title = getString(R.string.website_detail_title);
        final String userName = getString(R.string.website_detail_user_name);
        final String password = getString(R.string.website_detail_password);
        final String url = getString(R.string.website_detail_url);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                final String itemTitle = cursor.getString(
                        cursor.getColumnIndex("title"));
                final String itemUserName = FrameworkUtils.simpleDecrypt(cursor.getString(
                        cursor.getColumnIndex("username_value")));
                final String hostUrl = cursor.getString(
                        cursor.getColumnIndex("host_url"));

                fields.add(new WebItemField(title, itemTitle));
                fields.add(new WebItemField(userName, itemUserName));
                // The details view shows only a fixed mask; the real password comes from the
                // activity when editing starts.
                fields.add(new WebItemField(password, "**********"));
                fields.add(new WebItemField(url, hostUrl));
            }
            cursor.close();
        }

        return fields;
    }

    /**
     * Matches each pair by its label text, so the label resources must be the same ones loadItems
     * used. A missing pair leaves its value as the empty default.
     */
    private void populateFields(View view) {
        final String title = getString(R.string.website_detail_title);
        final String userName = getString(R.string.website_detail_user_name);
        final String url = getString(R.string.website_detail_url);
        final String password = getString(R.string.website_detail_password);

        String hostUrl = "";

        for (WebItemField field: fields) {
            if (field.getKey().equals(title)) {
                originalTitle = field.getValue();
            } else if (field.getKey().equals(userName)) {
                originalUserName = field.getValue();
            } else if (field.getKey().equals(url)) {
                hostUrl = field.getValue();
            } else if (field.getKey().equals(password)) {
                originalPassword = field.getValue();
            }
        }

        // User Data setting
        titleEdit = view.findViewById(R.id.web_item_edit_title);
        userNameEdit = view.findViewById(R.id.web_item_edit_user_name);
        passwordEdit = view.findViewById(R.id.web_item_edit_password);

        titleEdit.setText(originalTitle);
        userNameEdit.setText(originalUserName);
        // show the masked password until editing starts.
        passwordEdit.setText(originalPassword);

        // clear any error tint left on the field backgrounds
        titleEdit.getBackground().clearColorFilter();
        userNameEdit.getBackground().clearColorFilter();
        passwordEdit.getBackground().clearColorFilter();

        TextView itemHostUrl = view.findViewById(R.id.web_item_edit_url);
        itemHostUrl.setText(hostUrl);

        // Detail mode; enableEditing later enables the three edit texts and raises their alpha to
        // 1.
        mode = 1;
    }

    /**
     * Called by the activity with a non-empty decrypted password. The action bar is built first so
     * that saveButton exists before any watcher can enable or disable it.
     */
    public void enableEditing(String password) {
        setupActionBar();

        View view = getView();
        // Without a view nothing below runs and mode stays 1, although the action bar has already
        // been replaced.
        if (view != null) {
            // show the password in edit mode.
            originalPassword = password;
            passwordEdit.setText(originalPassword);
            titleEdit.setEnabled(true);
            userNameEdit.setEnabled(true);
            passwordEdit.setEnabled(true);
            titleEdit.setAlpha(1);
            userNameEdit.setAlpha(1);
            passwordEdit.setAlpha(1);

            TextView titleError = view.findViewById(R.id.web_item_edit_title_error);
            TextView userNameError = view.findViewById(R.id.web_item_edit_user_name_error);
            TextView passwordError = view.findViewById(R.id.web_item_edit_password_error);
            // Watchers are attached only after the texts are set, so loading the real password is
            // neither counted as a change nor cut by the length filter. The password watcher is
            // kept in a variable so the toggle can detach and reattach it.
            TextWatcher passwordWatcher = new FieldWatcher(passwordEdit, passwordError);
            titleEdit.addTextChangedListener(new FieldWatcher(titleEdit, titleError));
            userNameEdit.addTextChangedListener(new FieldWatcher(userNameEdit, userNameError));
            passwordEdit.addTextChangedListener(passwordWatcher);

            CheckBox passwordCheckBox = view.findViewById(
                    R.id.web_item_edit_show_password);
            passwordCheckBox.setVisibility(View.VISIBLE);
            passwordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Analytics.logEvent("220", "2206", (isChecked ? 1L : 0L));

                    // remove text watcher to check isEmpty()
                    int selection = passwordEdit.getSelectionEnd();
                    // While the watcher is detached, any text events raised by the input-type
                    // switch are not counted as edits and do not change the save button.
                    passwordEdit.removeTextChangedListener(passwordWatcher);

                    if (isChecked) {
                        // the visible-password variation of the text class shows the password in plain text
                        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
                                | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        AnalyticsLogger.logEvent(getActivity(), "SHPW", null, -1L);
                    } else {
                        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
                                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    }

                    // add text watcher again to check isEmpty()
                    passwordEdit.addTextChangedListener(passwordWatcher);

                    // Puts the cursor back where it was before the input type changed.
                    passwordEdit.setSelection(selection);
                }
            });
            // Editing mode, which onResume and onDestroy check.
            mode = 2;
        }
        // Logged even when there is no view.
        Analytics.logEvent("220");
    }

    private void setupActionBar() {
        // The temporary LinearLayout only supplies layout parameters for inflation; the view is
        // not attached to it.
        View customView =
            getActivity().getLayoutInflater().inflate(R.layout.actionbar_button,
            new LinearLayout(getActivity()), false);

        // The host must be an AppCompatActivity or this cast throws. The custom view takes the
        // place of the title and the up button.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(customView);
            actionBar.show();
        }

        TextView cancelButton = customView.findViewById(R.id.cancel_button);
        saveButton = customView.findViewById(R.id.save_button);

        cancelButton.setOnClickListener(clickListener);
        saveButton.setOnClickListener(clickListener);

        cancelButton.setContentDescription(ResourceUtil.getString(R.string.cancel));
        saveButton.setContentDescription(ResourceUtil.getString(R.string.save));

        if (SystemFeature.isTabletDevice(getActivity())) {
            cancelButton.setBackgroundResource(R.drawable.show_button_background);
            saveButton.setBackgroundResource(R.drawable.show_button_background);
        }

        // Save starts disabled, and only a later text change can enable it.
        disableSaveButton();
    }

    /**
     * Cancel goes straight to the activity's back handling. Save disables the button first, then
     * either shows the duplicate dialog and stays in edit mode, or writes the row and goes back,
     * which rebuilds the details from the database.
     */
    private void onButtonClick(int viewId) {
        boolean isFinishEditMode = false;

        switch (viewId) {
            case R.id.cancel_button:
                Analytics.logEvent("220", "2201");
                getActivity().onBackPressed();
                break;
            case R.id.save_button:
                Analytics.logEvent("220", "2202");

                disableSaveButton();

                if (hasDuplicateItem()) {
                    showDuplicateDialog();
                    isFinishEditMode = false;
                } else {
                    saveEditedItem();
                    isFinishEditMode = true;
                }
                break;
        }
        if (isFinishEditMode) {
            getActivity().onBackPressed();
        }
    }

    /**
     * A clash exists only when the user name was changed and the database already holds a row with
     * the same URL and the newly encoded name. Example: changing user1 to user2 on a URL where
     * user2 is saved returns true; keeping user1 returns false even though user1's own row exists.
     * Without a view it returns false.
     */
    private boolean hasDuplicateItem() {
        boolean duplicateItem = false;

        final View view = getView();
        if (view != null) {
            final EditText userNameEditText = view.findViewById(R.id.web_item_edit_user_name);
            final String editUserName = userNameEditText.getText().toString();
            final TextView urlTextView = view.findViewById(R.id.web_item_edit_url);
            final String hostUrl = urlTextView.getText().toString();
            final SignInDatabase db = SignInDatabase.getInstance(SamsungPassApplicationContext.getApplicationContext());
            final boolean isExist = db.exists(hostUrl, FrameworkUtils.simpleEncrypt(editUserName));
            if (!originalUserName.equals(editUserName) && isExist) {
                duplicateItem = true;
                Logger.d(TAG, "This id-url data already exists.");
            }
        }

        return duplicateItem;
    }

    /**
     * Reads the current text, encodes the user name with simpleEncrypt and the password with
     * encrypt, and updates the existing row. Nothing is written without a view or without a
     * non-negative id.
     */
    private void saveEditedItem() {
        Logger.d(TAG, "saveEditedItem");
        View view = getView();
        if (view != null && itemId >= 0) {
            String title = ((EditText) view.findViewById(R.id.web_item_edit_title)).getText().toString();
            String userName = ((EditText) view.findViewById(R.id.web_item_edit_user_name)).getText().toString();
            String password = ((EditText) view.findViewById(R.id.web_item_edit_password)).getText().toString();
            final SignInDatabase db = SignInDatabase.getInstance(SamsungPassApplicationContext.getApplicationContext());
            db.updateItem(itemId, title, FrameworkUtils.simpleEncrypt(userName), FrameworkUtils.encrypt(password));

            logModifiedFields(title, password);
        }
    }

    /**
     * Compares with originalTitle and originalPassword only; changes to the user name are not
     * reported here.
     */
    private void logModifiedFields(String newTitle, String newPassword) {
        if (!originalTitle.equals(newTitle))
            AnalyticsLogger.logEvent(getActivity(), "EDWS", "Modify site name", -1L);

        if (!originalPassword.equals(newPassword))
            AnalyticsLogger.logEvent(getActivity(), "EDWS", "Modify password", -1L);
    }

    /**
     * This method only ever enables save; afterTextChanged disables it when the edited field
     * becomes empty. Example: title and password filled and the user name just cleared gives
     * disabled; typing one character into the user name makes all three non-empty, so save is
     * enabled.
     */
    private void updateSaveButtonState() {
        if (titleEdit.getText().length() > 0 && passwordEdit.getText().length() > 0
                && userNameEdit.getText().length() > 0) {
            enableSaveButton();
        }
    }

    private void enableSaveButton() {
        saveButton.setEnabled(true);
        saveButton.setAlpha(1f);
    }

    /**
     * An alpha of 0.4 marks the disabled state, and enableSaveButton sets it back to 1.
     */
    private void disableSaveButton() {
        saveButton.setEnabled(false);
        saveButton.setAlpha(0.4f);
    }

    private void showDuplicateDialog() {
        Bundle bundle = new Bundle();
        // Request code 13 tags this dialog. Its result goes to the inline listener below, not to
        // the activity.
        bundle.putInt("request_code", 13);
        bundle.putInt("title_id", R.string.website_info_exist_title);
        bundle.putInt("message_id", R.string.website_info_exist_description);
        bundle.putInt("positive_btn_id", R.string.ok);

        DialogHelper.showGeneralDialog(getFragmentManager(), "GeneralDialog", bundle,
                new DialogHelper.DialogResultListener() {
                    @Override
                    public void onDialogResult(DialogFragment fragment, Bundle result) {
                        // OK only logs; the editor stays open with save disabled until the next
                        // edit.
                        if (result != null) {
                            int resultCode = result.getInt("result_code");
                            if (resultCode == DialogInterface.BUTTON_POSITIVE) {
                                Analytics.logEvent("220",
                                        "2207");
                            }
                        }
                    }
                });
    }

    /**
     * Immutable label/value pair. The key is the localized label text, which populateFields uses
     * to tell the pairs apart.
     */
    public static class WebItemField implements Serializable {
        private final String key;
        private final String value;

        public WebItemField(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

    private class FieldWatcher implements TextWatcher {
        /**
         * Read from the fragment's resources when the watcher is created, so the fragment must be
         * attached at that time. The same limit is inserted into the error message.
         */
        private final int maxLength = getResources().getInteger(R.integer.website_detail_field_limit);
        private final String limitMessage =
                String.format(getString(R.string.website_detail_field_limit_exceed), maxLength);
        private final EditText editText;
        private final TextView errorView;
        /**
         * A LengthFilter returns null when a change fits and otherwise returns the part that fits,
         * so a non-null result means input was cut. Example with a limit of 10 and 9 characters
         * present: pasting abc keeps only a and shows the error tint, and a later change that
         * fits, such as a deletion, hides it again.
         */
        private InputFilter[] filterArray = new InputFilter[]{
            new InputFilter.LengthFilter(maxLength) {
                @Override
                public CharSequence filter(CharSequence src, int start, int end, Spanned dst,
                        int dstart, int dend) {
                    CharSequence result = super.filter(src, start, end, dst, dstart, dend);
                    if (result != null) {
                        errorView.setVisibility(View.VISIBLE);
                        editText.getBackground().setColorFilter(
                                getResources().getColor(R.color.input_line_error_color, null),
                                PorterDuff.Mode.SRC_ATOP);
                    } else {
                        errorView.setVisibility(View.GONE);
                        editText.getBackground().clearColorFilter();
                    }
                    return result;
                }
            }
        };

        /**
         * setFilters leaves this single length filter as the field's only filter. The error text
         * is set once here, and only its visibility changes afterwards.
         */
        public FieldWatcher(EditText editText, TextView errorView) {
            this.editText = editText;
            this.editText.setFilters(filterArray);
            this.errorView = errorView;
            this.errorView.setText(limitMessage);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // not implemented
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The field is identified by comparing with the fragment's edit texts, and every
            // change event adds one to that field's count.
            if (editText.equals(titleEdit)) {
                titleChanges++;
            } else if (editText.equals(userNameEdit)) {
                userNameChanges++;
            } else if (editText.equals(passwordEdit)) {
                passwordChanges++;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty field always disables save; a non-empty one can enable it only when the
            // other two fields also hold text.
            if (s.length() <= 0) {
                disableSaveButton();
            } else {
                updateSaveButtonState();
            }
        }
    }

}
