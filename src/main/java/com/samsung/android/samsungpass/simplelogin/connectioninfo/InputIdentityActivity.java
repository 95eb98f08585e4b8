/*
 * Collects a person's first and last name, nationality, gender, mobile carrier, birth date and
 * device phone number, and hands each choice to an IdentityPresenter, which is called back through
 * this class's IdentityView methods. onCreate sends the user to sign-up and finishes when the user
 * is not signed up or the device is unsupported. Otherwise it builds every field, starts the
 * presenter, and only then wires the request button, which stays disabled until both names are
 * non-empty and a carrier is checked. For callers other than INTERNAL, onResume runs a runtime
 * permission check, and a denial or a cancel ends through finishWithResult. The birth date picker
 * is a Samsung dialog built by reflection, with the platform DatePickerDialog as a fallback.
 */
package com.samsung.android.samsungpass.simplelogin.connectioninfo;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff.Mode;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import android.text.Editable;
import android.text.InputFilter.LengthFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.helper.AppLog;
import com.samsung.android.samsungpass.common.util.DeviceInfo;
import com.samsung.android.samsungpass.common.util.DeviceUtils;
import com.samsung.android.samsungpass.helper.AuthManager;
import com.samsung.android.samsungpass.helper.LoginSettings;
import com.samsung.android.samsungpass.partner.connectioninfo.PhoneNumberFormatter;
import com.samsung.android.samsungpass.remote.server.connectioninfo.CiConstants;
import com.samsung.android.samsungpass.helper.RuntimePermissionHelper;
import com.samsung.android.samsungpass.ui.ToolbarHelper;
import com.samsung.android.samsungpass.ui.activity.SPassLockBaseActivity;
import com.samsung.android.samsungpass.ui.dialog.DialogHelper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class InputIdentityActivity extends SPassLockBaseActivity implements IdentityContract.IdentityView {
    private static final String TAG = "InputIdentityActivity";
    /**
     * Created in onCreate only after the sign-up and device check passes; on the early-finish path
     * it is never assigned.
     */
    private IdentityContract.IdentityPresenter mPresenter;
    /**
     * Assigned by setupRequestButton, the last setup step in onCreate; updateRequestButtonState
     * enables or disables it.
     */
    private Button mRequestButton;
    /**
     * Pattern of the presenter's "year / month / day" birth date string. getBirthCalendar parses
     * the presenter's birth date with it.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy / MM / dd", Locale.US);
    /**
     * Receives text only through showFormattedPhoneNumber.
     */
    private TextView mPhoneNumberText;
    /**
     * Set by readRequestAgent. Any value other than INTERNAL turns on the permission check in
     * onResume and asks the SMS verifier to remove the locked screen. MOBILE_APP also makes each
     * cancel path end the session instead of finishing.
     */
    private int mRequestAgent;
    /**
     * Live "n/10" counter under the first name, refreshed after every edit.
     */
    private TextView mFirstNameLengthText;
    /**
     * Visible only while the length filter is cutting input.
     */
    private TextView mFirstNameErrorText;
    private EditText mFirstNameInput;
    private TextView mLastNameLengthText;
    private TextView mLastNameErrorText;
    private EditText mLastNameInput;
    /**
     * One button per SERVICE_PROVIDERS entry; a button's position in the group is the index sent
     * to setServiceProvider.
     */
    private RadioGroup mServiceProviderGroup;
    /**
     * Holds the MVNO radio button and the help icon. Exclusivity with mServiceProviderGroup is
     * kept by hand in setupSelectionListeners.
     */
    private RadioGroup mSubServiceProviderGroup;
    /**
     * Its label is the bare MVNO text or MVNO plus a carrier name, set through setMvnoLabel.
     */
    private RadioButton mMvnoRadioButton;
    // Suppresses re-entrant handling while one provider group clears the other
    private boolean mCheckedChangeEnabled = true;

    private void readRequestAgent() {
        // This action always means MOBILE_APP. Otherwise the extra decides, and INTERNAL when it is
        // absent means no external agent.
        if ("com.samsung.android.samsungpass.ACTION_COLLECT_CI".equals(getIntent().getAction())) {
            this.mRequestAgent = CiConstants.RequestAgent.MOBILE_APP;
        } else {
            this.mRequestAgent = getIntent().getIntExtra("RequestAgent", CiConstants.RequestAgent.INTERNAL);
        }
    }

    /**
     * Opens the sign-up screen for this package and keeps it out of recents; onCreate finishes
     * this activity right after.
     */
    private void launchSamsungPassSignUp() {
        Intent intent = new Intent();
        intent.setAction("com.samsung.android.samsungpass.ACTION_SIGNUP");
        intent.setData(Uri.parse("package:" + getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ToolbarHelper.setupToolbar(this, getString(R.string.identity_input_title));
        setContentView(R.layout.activity_input_identity);
        // Early exit: the layout is already set, but no presenter, agent or field is set up, so
        // nothing below runs on this path.
        if (!AuthManager.isSignedUp() || !DeviceInfo.isSupportedDevice()) {
            launchSamsungPassSignUp();
            AppLog.d(TAG, "should sign up the samsung pass first.");
            finish();
            return;
        }
        // Built before the setup calls because setupPhoneNumberField calls the presenter directly,
        // and the listeners registered below call it on every change.
        this.mPresenter = new IdentityPresenterImpl(this);
        readRequestAgent();
        setupLastNameField();
        setupFirstNameField();
        setupNationalityField();
        setupGenderField();
        setupServiceProviderField();
        setupBirthField();
        setupPhoneNumberField();
        // Runs after every field exists, so any view the presenter updates through IdentityView is
        // already in place. The request button is wired afterwards, and its first state is
        // computed at the end of setupRequestButton.
        this.mPresenter.start();
        setupRequestButton();
    }

    @Override
    protected void onResume() {
        // Only external callers get this. It runs on every resume, including the return from app
        // settings opened by the rationale dialog.
        if (this.mRequestAgent != CiConstants.RequestAgent.INTERNAL) {
            LoginSettings.setSignInPending(false);
            checkRuntimePermission();
        }
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        AppLog.d(TAG, "onOptionsItemSelected : " + menuItem.getTitle());
        // The toolbar's up button.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        AppLog.d(TAG, "onActivityResult - requestCode : " + requestCode + " resultCode : " + resultCode);
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result is forwarded with the agent, whatever the request code; openSmsCodeVerifier
        // launches with code 1.
        this.mPresenter.handleActivityResult(requestCode, resultCode, this.mRequestAgent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AppLog.d(TAG, "onRequestPermissionsResult - requestCode : " + requestCode);
        // 1 is the code that checkRuntimePermission passes to requestPermissions; other codes are
        // ignored.
        if (requestCode != 1) {
            return;
        }
        // Android can deliver empty arrays when the request is interrupted; nothing is decided
        // then, and the next onResume checks again.
        if (permissions.length == 0 || grantResults.length == 0) {
            AppLog.d(TAG, "onRequestPermissionsResult - abnormal case.");
            return;
        }
        // Stops at the first denial, so one denied permission among several is enough. Example:
        // results {GRANTED, DENIED} stop at index 1 with denied true.
        boolean denied = false;
        int length = grantResults.length;
        int index = 0;
        while (true) {
            if (index >= length) {
                break;
            } else if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                denied = true;
                break;
            } else {
                index++;
            }
        }
        if (denied) {
            AppLog.d(TAG, "onRequestPermissionsResult - Permission denied.");
            // With MOBILE_APP the session is ended rather than the activity finished; see
            // finishWithResult.
            finishWithResult(RESULT_CANCELED, this.mRequestAgent == CiConstants.RequestAgent.MOBILE_APP);
            return;
        }
        AppLog.d(TAG, "onRequestPermissionsResult - Permission granted.");
    }

    private void setupFirstNameField() {
        View item = findViewById(R.id.input_item_first_name);
        // Only the start padding is set here, while setupLastNameField sets only the end padding.
        item.setPadding(getResources().getDimensionPixelSize(R.dimen.ci_verify_identity_name_start_end_padding), 0, 0, 0);
        ((TextView) item.findViewById(R.id.title)).setText(R.string.identity_input_first_name);
        this.mFirstNameInput = (EditText) item.findViewById(R.id.input_field);
        this.mFirstNameInput.setNextFocusUpId(R.id.title);
        this.mFirstNameInput.setHint(R.string.identity_input_first_name);
        // LengthFilter.filter returns null when the edit fits in 10 characters and the kept part
        // otherwise, so a non-null result means input was cut. Example: with 9 characters present,
        // pasting "abc" keeps 10 - 9 = 1 character, returns "a", shows the error and tints the
        // underline.
        this.mFirstNameInput.setFilters(new LengthFilter[]{new LengthFilter(10) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                CharSequence filter = super.filter(source, start, end, dest, dstart, dend);
                // mFirstNameErrorText is assigned further down in this method; the filter runs
                // only on later edits, by which point the field exists.
                if (filter != null) {
                    InputIdentityActivity.this.mFirstNameErrorText.setVisibility(View.VISIBLE);
                    InputIdentityActivity.this.mFirstNameErrorText.setText(String.format(InputIdentityActivity.this.getString(R.string.name_input_error_message), Integer.valueOf(10)));
                    InputIdentityActivity.this.mFirstNameInput.getBackground().setColorFilter(InputIdentityActivity.this.getResources().getColor(R.color.input_line_error_color, null), Mode.SRC_ATOP);
                } else {
                    InputIdentityActivity.this.mFirstNameErrorText.setVisibility(View.GONE);
                    InputIdentityActivity.this.mFirstNameInput.getBackground().clearColorFilter();
                }
                return filter;
            }
        }});
        this.mFirstNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The length is read after the edit, which the filter caps at 10. The button is
                // rechecked because an empty name disables it.
                InputIdentityActivity.this.mFirstNameLengthText.setText(InputIdentityActivity.this.mFirstNameInput.length() + "/10");
                InputIdentityActivity.this.updateRequestButtonState();
            }
        });
        this.mFirstNameLengthText = (TextView) item.findViewById(R.id.length);
        // Shows the current length before any edit has happened.
        this.mFirstNameLengthText.setText(this.mFirstNameInput.length() + "/10");
        this.mFirstNameErrorText = (TextView) item.findViewById(R.id.error_message_text);
        this.mFirstNameErrorText.setVisibility(View.GONE);
    }

    /**
     * Same as setupFirstNameField, with end-side padding and the last name views and fields.
     */
    private void setupLastNameField() {
        View item = findViewById(R.id.input_item_last_name);
        item.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.ci_verify_identity_name_start_end_padding), 0);
        ((TextView) item.findViewById(R.id.title)).setText(R.string.identity_input_last_name);
        this.mLastNameInput = (EditText) item.findViewById(R.id.input_field);
        this.mLastNameInput.setNextFocusUpId(R.id.title);
        this.mLastNameInput.setHint(R.string.identity_input_last_name);
        this.mLastNameInput.setFilters(new LengthFilter[]{new LengthFilter(10) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                CharSequence filter = super.filter(source, start, end, dest, dstart, dend);
                if (filter != null) {
                    InputIdentityActivity.this.mLastNameErrorText.setVisibility(View.VISIBLE);
                    InputIdentityActivity.this.mLastNameErrorText.setText(String.format(InputIdentityActivity.this.getString(R.string.name_input_error_message), Integer.valueOf(10)));
                    InputIdentityActivity.this.mLastNameInput.getBackground().setColorFilter(InputIdentityActivity.this.getResources().getColor(R.color.input_line_error_color, null), Mode.SRC_ATOP);
                } else {
                    InputIdentityActivity.this.mLastNameErrorText.setVisibility(View.GONE);
                    InputIdentityActivity.this.mLastNameInput.getBackground().clearColorFilter();
                }
                return filter;
            }
        }});
        this.mLastNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                InputIdentityActivity.this.mLastNameLengthText.setText(InputIdentityActivity.this.mLastNameInput.length() + "/10");
                InputIdentityActivity.this.updateRequestButtonState();
            }
        });
        this.mLastNameLengthText = (TextView) item.findViewById(R.id.length);
        this.mLastNameLengthText.setText(this.mLastNameInput.length() + "/10");
        this.mLastNameErrorText = (TextView) item.findViewById(R.id.error_message_text);
        this.mLastNameErrorText.setVisibility(View.GONE);
    }

    private void setupGenderField() {
        View item = findViewById(R.id.input_item_gender);
        ((TextView) item.findViewById(R.id.title)).setText(R.string.identity_input_gender);
        final RadioGroup radioGroup = (RadioGroup) item.findViewById(R.id.radio_group);
        // Two buttons of weight 0.5, one per GENDER_CODES entry in that order. The first is
        // checked before the listener is attached, so this default check sends nothing to the
        // presenter.
        for (int i = 0; i < 2; i++) {
            RadioButton radioButton = new RadioButton(this);
            radioButton.setLayoutParams(createWeightedLayoutParams(0.5f));
            radioButton.setText(getGenderLabel(IdentityConstants.GENDER_CODES[i]));
            radioGroup.addView(radioButton);
            if (i == 0) {
                radioGroup.check(radioButton.getId());
            }
        }
        radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // RadioGroup gives code-built buttons generated ids when they are added, so the
                // checked id finds the button. Its child index, 0 or 1, is the GENDER_CODES
                // position passed to setGender.
                View checkedButton = radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
                int index = radioGroup.indexOfChild(checkedButton);
                InputIdentityActivity.this.mPresenter.setGender(index);
            }
        });
    }

    private void setupNationalityField() {
        View item = findViewById(R.id.input_item_nationality);
        ((TextView) item.findViewById(R.id.title)).setText(R.string.identity_input_nationality);
        final RadioGroup radioGroup = (RadioGroup) item.findViewById(R.id.radio_group);
        // Built like the gender field: two buttons in NATIONALITY_CODES order, with the first
        // checked before any listener is attached.
        for (int i = 0; i < 2; i++) {
            RadioButton radioButton = new RadioButton(this);
            radioButton.setLayoutParams(createWeightedLayoutParams(0.5f));
            radioButton.setText(getNationalityLabel(IdentityConstants.NATIONALITY_CODES[i]));
            radioGroup.addView(radioButton);
            if (i == 0) {
                radioGroup.check(radioButton.getId());
            }
        }
        radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // As for gender: the position of the checked button, in the order of
                // NATIONALITY_CODES.
                View checkedButton = radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
                InputIdentityActivity.this.mPresenter.setNationality(radioGroup.indexOfChild(checkedButton));
            }
        });
    }

    private void setupServiceProviderField() {
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.input_item_service_provider);
        ((TextView) viewGroup.findViewById(R.id.title)).setText(R.string.identity_input_service_provider);
        this.mServiceProviderGroup = (RadioGroup) viewGroup.findViewById(R.id.radio_group);
        // No default carrier: the group starts cleared, which keeps the request button disabled
        // until one is picked.
        this.mServiceProviderGroup.clearCheck();
        // Three buttons of weight 0.5 each fill the weight sum of 1.5.
        this.mServiceProviderGroup.setWeightSum(1.5f);
        for (int i = 0; i < 3; i++) {
            RadioButton radioButton = new RadioButton(this);
            radioButton.setLayoutParams(createWeightedLayoutParams(0.5f));
            radioButton.setText(IdentityConstants.SERVICE_PROVIDERS[i]);
            this.mServiceProviderGroup.addView(radioButton);
        }
        // A second group built in code, so the MVNO button and the three main buttons are not
        // exclusive by themselves; setupSelectionListeners clears one group when the other is
        // checked.
        this.mSubServiceProviderGroup = new RadioGroup(this);
        this.mSubServiceProviderGroup.setLayoutParams(createTopMarginLayoutParams(getResources().getDimensionPixelSize(R.dimen.ci_sub_service_provider_top_margin)));
        this.mMvnoRadioButton = new RadioButton(this);
        this.mMvnoRadioButton.setAllCaps(true);
        // 4 gives the bare MVNO label, because getMvnoLabel adds a carrier name only for 5, 6 and
        // 7.
        setMvnoLabel(4);
        ImageView imageView = new ImageView(this);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_help, null));
        imageView.setLayoutParams(createHelpIconLayoutParams());
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                InputIdentityActivity.this.showMvnoHelpDialog();
            }
        });
        this.mSubServiceProviderGroup.addView(this.mMvnoRadioButton);
        // The help icon is a child of the RadioGroup but not a RadioButton, so it takes no part in
        // checking.
        this.mSubServiceProviderGroup.addView(imageView);
        this.mSubServiceProviderGroup.setOrientation(LinearLayout.HORIZONTAL);
        viewGroup.addView(this.mSubServiceProviderGroup);
        // Attached only after all buttons are added, so building the groups fires no callbacks.
        setupSelectionListeners();
    }

    private void setupSelectionListeners() {
        this.mServiceProviderGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Picking a main carrier sends its index (0 to 2) to the presenter, resets the
                // MVNO label and clears the MVNO group. The flag is lowered around the clear and
                // raised again at the end of every call. Example: with MVNO checked, tapping the
                // second main button gives setServiceProvider(1), and the MVNO group's callback
                // then sees -1 and does nothing.
                if (checkedId != -1 && InputIdentityActivity.this.mCheckedChangeEnabled) {
                    View checkedButton = InputIdentityActivity.this.mServiceProviderGroup.findViewById(InputIdentityActivity.this.mServiceProviderGroup.getCheckedRadioButtonId());
                    int index = InputIdentityActivity.this.mServiceProviderGroup.indexOfChild(checkedButton);
                    InputIdentityActivity.this.mPresenter.setServiceProvider(index);
                    InputIdentityActivity.this.setMvnoLabel(4);
                    InputIdentityActivity.this.mCheckedChangeEnabled = false;
                    InputIdentityActivity.this.mSubServiceProviderGroup.clearCheck();
                }
                InputIdentityActivity.this.mCheckedChangeEnabled = true;
            }
        });
        this.mSubServiceProviderGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Checking MVNO opens the carrier dialog and clears the main group, so at most one
                // group holds a selection; hasEmptyInputData accepts either one.
                if (checkedId != -1 && InputIdentityActivity.this.mCheckedChangeEnabled) {
                    InputIdentityActivity.this.showMvnoProviderDialog();
                    InputIdentityActivity.this.mCheckedChangeEnabled = false;
                    InputIdentityActivity.this.mServiceProviderGroup.clearCheck();
                }
                InputIdentityActivity.this.mCheckedChangeEnabled = true;
            }
        });
        // Tapping an MVNO button that is already checked fires no checked-change, so this click
        // reopens the dialog. showMvnoProviderDialog checks isDialogShowing before it shows
        // anything.
        this.mMvnoRadioButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (InputIdentityActivity.this.mMvnoRadioButton.isChecked()) {
                    InputIdentityActivity.this.showMvnoProviderDialog();
                }
            }
        });
    }

    private void setupBirthField() {
        View item = findViewById(R.id.input_item_birth);
        ((TextView) item.findViewById(R.id.title)).setText(R.string.identity_input_birth);
        final Button button = (Button) item.findViewById(R.id.input_field);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is passed so the picker can write the chosen date back as its label.
                InputIdentityActivity.this.showBirthDatePicker(button);
            }
        });
    }

    private void setupPhoneNumberField() {
        View item = findViewById(R.id.input_item_phone_number);
        ((TextView) item.findViewById(R.id.title)).setText(R.string.identity_input_phone_number);
        this.mPhoneNumberText = (TextView) item.findViewById(R.id.input_field);
        // The device number goes to the presenter; the view shows a number only when
        // showFormattedPhoneNumber is called.
        this.mPresenter.setPhoneNumber(DeviceUtils.getPhoneNumber());
    }

    private void setupRequestButton() {
        View item = findViewById(R.id.request_verification);
        ((TextView) item.findViewById(R.id.title)).setVisibility(View.GONE);
        this.mRequestButton = (Button) item.findViewById(R.id.input_field);
        this.mRequestButton.setText(R.string.identity_input_request_verification);
        this.mRequestButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Names are read when the button is tapped, while the other choices were already
                // pushed to the presenter by their listeners.
                InputIdentityActivity.this.mPresenter.setName(InputIdentityActivity.this.mFirstNameInput.getText().toString(), InputIdentityActivity.this.mLastNameInput.getText().toString());
                InputIdentityActivity.this.mPresenter.requestVerification();
            }
        });
        // Initial state: disabled while any name is empty or no carrier is checked.
        updateRequestButtonState();
    }

    private LayoutParams createWeightedLayoutParams(float weight) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.weight = weight;
        return layoutParams;
    }

    private LayoutParams createTopMarginLayoutParams(int topMargin) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = topMargin;
        return layoutParams;
    }

    private android.widget.LinearLayout.LayoutParams createHelpIconLayoutParams() {
        android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMarginStart(getResources().getDimensionPixelSize(R.dimen.ci_mvno_help_icon_start_margin));
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        // The width and height lines above replace the constructor's match_parent with wrap_content.
        layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        return layoutParams;
    }

    /**
     * Code 200 picks the female label and any other value picks male.
     */
    private String getGenderLabel(int genderCode) {
        return getString(200 == genderCode ? R.string.female : R.string.male);
    }

    private String getNationalityLabel(int nationalityCode) {
        // Like getGenderLabel: 200 means foreigner, and anything else means local.
        return getString(200 == nationalityCode ? R.string.foreigner : R.string.local);
    }

    /**
     * Codes 5, 6 and 7 add the carrier name at SERVICE_PROVIDERS index 0, 1 and 2 in parentheses.
     * Any other code, such as the 4 used for a reset, gives the bare MVNO text. Example: 6 yields
     * the MVNO string + " (" + SERVICE_PROVIDERS[1] + ")".
     */
    private String getMvnoLabel(int mvnoCode) {
        if (mvnoCode == 5) {
            StringBuilder sb = new StringBuilder();
            sb.append(getString(R.string.mvno));
            sb.append(" (");
            sb.append(IdentityConstants.SERVICE_PROVIDERS[0]);
            sb.append(")");
            return sb.toString();
        } else if (mvnoCode == 6) {
            StringBuilder sb = new StringBuilder();
            sb.append(getString(R.string.mvno));
            sb.append(" (");
            sb.append(IdentityConstants.SERVICE_PROVIDERS[1]);
            sb.append(")");
            return sb.toString();
        } else if (mvnoCode != 7) {
            return getString(R.string.mvno);
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(getString(R.string.mvno));
            sb.append(" (");
            sb.append(IdentityConstants.SERVICE_PROVIDERS[2]);
            sb.append(")");
            return sb.toString();
        }
    }

    @Override
    public void showFormattedPhoneNumber(String phoneNumber) {
        // PhoneNumberFormatter shapes the number for display before it is shown.
        this.mPhoneNumberText.setText(PhoneNumberFormatter.format(phoneNumber));
    }

    @Override
    public void updateRequestButtonState() {
        boolean enabled = !hasEmptyInputData();
        AppLog.d(TAG, "setEnabledRequestButton - Enabled : " + enabled);
        this.mRequestButton.setEnabled(enabled);
    }

    /**
     * Returns true at the first missing item, checked in the order first name, last name, carrier,
     * and logs which one is missing. Text is not trimmed, so spaces count as a name. Example: both
     * names filled and only MVNO checked gives false, which enables the button.
     */
    private boolean hasEmptyInputData() {
        if (this.mFirstNameInput.getText().toString().isEmpty()) {
            AppLog.w(TAG, "hasEmptyInputData - First name is empty.");
        } else if (this.mLastNameInput.getText().toString().isEmpty()) {
            AppLog.w(TAG, "hasEmptyInputData - Last name is empty.");
        } else if (this.mServiceProviderGroup.getCheckedRadioButtonId() != -1 || this.mSubServiceProviderGroup.getCheckedRadioButtonId() != -1) {
            return false;
        } else {
            AppLog.w(TAG, "hasEmptyInputData - ServiceProvider is not selected.");
        }
        return true;
    }

    /**
     * The result is set first. When endSession is true, LoginSettings.clearSignInPending is called
     * instead of finish().
     */
    @Override
    public void finishWithResult(int result, boolean endSession) {
        setResult(result);
        if (endSession) {
            LoginSettings.clearSignInPending();
        } else {
            finish();
        }
    }

    @Override
    public void setMvnoLabel(int mvnoCode) {
        // Part of IdentityView. Here, setupServiceProviderField and the main-group listener pass 4
        // to reset the label.
        this.mMvnoRadioButton.setText(getMvnoLabel(mvnoCode));
    }

    @Override
    public void showInvalidInfoDialog() {
        // Cancelable, with only an OK button, and the bundle carries no request_code.
        Bundle bundle = new Bundle();
        bundle.putInt("title_id", R.string.identity_invalid_popup_title);
        bundle.putInt("message_id", R.string.identity_invalid_popup_message);
        bundle.putBoolean("cancelable", true);
        bundle.putInt("positive_btn_id", R.string.ok);
        DialogHelper.showDialog(getFragmentManager(), "GeneralDialog", bundle, this.dialogResultListener);
    }

    @Override
    public void openSmsCodeVerifier() {
        // Request code 1 tags this launch. External callers ask the verifier to remove the locked
        // screen.
        Intent intent = new Intent(this, CiSmsCodeVerifierActivity.class);
        intent.putExtra("NeedRemoveLockedScreen", this.mRequestAgent != CiConstants.RequestAgent.INTERNAL);
        startActivityForResult(intent, 1);
    }

    public void openAppSettings() {
        try {
            // Opens the system app-details screen for this package, where denied permissions can
            // be granted by hand; if no activity can handle it, the only result is a log line.
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppLog.e(TAG, "ActivityNotFoundException:" + e);
        }
    }

    private void showMvnoProviderDialog() {
        // 29 both blocks a second copy and tags the result, so dialogResultListener sends the
        // choice to setMvnoServiceProvider.
        if (!DialogHelper.isDialogShowing(getFragmentManager(), "GeneralDialog", 29)) {
            Bundle bundle = new Bundle();
            bundle.putInt("request_code", 29);
            bundle.putInt("title_id", R.string.select_mvno_service_provider);
            // The picked index is a position in SERVICE_PROVIDERS.
            bundle.putCharSequenceArray("items_for_single_choice", IdentityConstants.SERVICE_PROVIDERS);
            bundle.putInt("negative_btn_id", R.string.cancel);
            DialogHelper.showDialog(getFragmentManager(), "GeneralDialog", bundle, this.dialogResultListener);
        }
    }

    private void showMvnoHelpDialog() {
        DialogHelper.showDialog(getFragmentManager(), "MvnoHelpDialog");
    }

    private void showBirthDatePicker(final Button button) {
        // Only the fallback picker starts from this calendar; the Samsung picker opens at the
        // fixed year, month and day given in createSemDatePickerDialog.
        Calendar calendar = getBirthCalendar();
        OnDateSetListener dateSetListener = new OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                InputIdentityActivity.this.mPresenter.setBirthDate(year, month, dayOfMonth);
                // The label is whatever getBirthDate returns after setBirthDate, the same string
                // getBirthCalendar parses the next time the picker opens.
                button.setText(InputIdentityActivity.this.mPresenter.getBirthDate());
            }
        };
        // Returns null when reflection fails, which switches to the platform picker.
        Dialog dialog = createSemDatePickerDialog(this, dateSetListener);
        if (dialog == null) {
            // MONTH is zero-based, and onDateSet hands the presenter the same zero-based month.
            dialog = new DatePickerDialog(this, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }
        dialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * When the presenter's date string does not parse with mDateFormat, this returns the current
     * date.
     */
    private Calendar getBirthCalendar() {
        Calendar calendar = Calendar.getInstance();
        try {
            // The input must match the pattern's "yyyy / MM / dd" shape, with spaces around each
            // slash.
            calendar.setTime(this.mDateFormat.parse(this.mPresenter.getBirthDate()));
        } catch (ParseException e) {
            AppLog.d(TAG, "ParseException - " + e);
        }
        return calendar;
    }

    // Builds the Samsung date picker through reflection; returns null when it is not available
    public static Dialog createSemDatePickerDialog(Context context, OnDateSetListener onDateSetListener) {
        Dialog dialog;
        AppLog.d(TAG, "getSemDatePicker");
        try {
            // The listener interface is also loaded by name so that a dynamic proxy can implement
            // it; DateSetProxyHandler forwards its calls to the platform-style listener.
            Class cls = Class.forName("com.samsung.android.app.SemDatePickerDialog$OnDateSetListener");
            // Constructor arguments are context, the proxy listener, then year, zero-based month
            // and day parsed from strings; the month is "01" minus 1, so index 0.
            dialog = (Dialog) Class.forName("com.samsung.android.app.SemDatePickerDialog").getConstructor(new Class[]{Context.class, cls, Integer.TYPE, Integer.TYPE, Integer.TYPE}).newInstance(new Object[]{context, Proxy.newProxyInstance(cls.getClassLoader(), new Class[]{cls}, new DateSetProxyHandler(onDateSetListener)), Integer.valueOf(Integer.parseInt("1980")), Integer.valueOf(Integer.parseInt("01") - 1), Integer.valueOf(Integer.parseInt("01"))});
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            AppLog.e(TAG, "SemDatePickerDialog Exception occur : " + e);
            dialog = null;
        }
        return dialog;
    }

    /**
     * Turns calls on the proxied Samsung listener into calls on a
     * DatePickerDialog.OnDateSetListener.
     */
    private static class DateSetProxyHandler implements InvocationHandler {
        private DatePickerDialog.OnDateSetListener listener;

        private DateSetProxyHandler(DatePickerDialog.OnDateSetListener onDateSetListener) {
            this.listener = onDateSetListener;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            // Only a four-argument onDateSet is forwarded; any other call on the proxy returns
            // null without reaching the listener.
            if (args != null && method.getName().equals("onDateSet") && args.length == 4) {
                AppLog.d(InputIdentityActivity.TAG, "proxyOnDateSetListener onDateSet called");
                // Skips args[0] and passes null as the DatePicker; year, month and day are unboxed
                // from the next three arguments.
                this.listener.onDateSet(null, ((Integer) args[1]).intValue(), ((Integer) args[2]).intValue(), ((Integer) args[3]).intValue());
            }
            return null;
        }
    }

    private void checkRuntimePermission() {
        int permissionState = RuntimePermissionHelper.checkPermission(this);
        // State 0 needs nothing. 2 requests the permissions with code 1, 3 shows the rationale
        // dialog, and any other value cancels through finishWithResult.
        if (permissionState != 0) {
            if (permissionState == 2) {
                // The answer arrives in onRequestPermissionsResult under code 1.
                ActivityCompat.requestPermissions(this, RuntimePermissionHelper.permissions, 1);
                return;
            } else if (permissionState != 3) {
                AppLog.d(TAG, "CANCEL or unhandled case : " + permissionState);
                finishWithResult(RESULT_CANCELED, this.mRequestAgent == CiConstants.RequestAgent.MOBILE_APP);
                return;
            } else {
                showPermissionRationaleDialog();
                return;
            }
        }
        AppLog.d(TAG, "checkRuntimePermission - Permission granted.");
    }

    private void showPermissionRationaleDialog() {
        // 32 both blocks a second copy and tags the result for dialogResultListener.
        if (!DialogHelper.isDialogShowing(getFragmentManager(), "PermissionDialog", 32)) {
            Bundle bundle = new Bundle();
            bundle.putInt("request_code", 32);
            DialogHelper.showDialog(getFragmentManager(), "PermissionDialog", bundle, this.dialogResultListener);
        }
    }

    /**
     * Shared by the invalid-info, MVNO and permission dialogs; their results are told apart only
     * by request_code.
     */
    DialogHelper.DialogResultListener dialogResultListener = new DialogHelper.DialogResultListener() {
        @Override
        public void onDialogResult(DialogFragment dialogFragment, Bundle bundle) {
            if (bundle == null) {
                AppLog.e(InputIdentityActivity.TAG, "onDialogResult bundle is null");
                return;
            }
            // getInt returns 0 for a missing key, so a bundle without request_code matches neither
            // branch and is ignored.
            int requestCode = bundle.getInt("request_code");
            int result = bundle.getInt("result_code");
            AppLog.d(InputIdentityActivity.TAG, "onDialogResult - requestCode : " + requestCode + " result : " + result);
            if (requestCode == 29) {
                int selectedItem = bundle.getInt("selected_item");
                // The chosen MVNO index reaches the presenter only for BUTTON_POSITIVE. Any other result
                // leaves the selection unchanged.
                if (result == DialogInterface.BUTTON_POSITIVE) {
                    InputIdentityActivity.this.mPresenter.setMvnoServiceProvider(selectedItem);
                }
            } else if (requestCode == 32) {
                // For the rationale dialog, BUTTON_POSITIVE opens app settings and 0 only logs. Any other
                // result cancels the flow.
                if (result == DialogInterface.BUTTON_POSITIVE) {
                    InputIdentityActivity.this.openAppSettings();
                } else if (result == 0) {
                    AppLog.d(InputIdentityActivity.TAG, "checkRuntimePermission - Permission granted.");
                } else {
                    InputIdentityActivity.this.finishWithResult(RESULT_CANCELED, InputIdentityActivity.this.mRequestAgent == CiConstants.RequestAgent.MOBILE_APP);
                }
            }
        }
    };
}
