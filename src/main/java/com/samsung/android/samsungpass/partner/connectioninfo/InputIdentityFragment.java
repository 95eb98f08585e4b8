/*
 * Builds and runs a form that collects a person's first and last name, nationality, gender, birth
 * date and service provider, shows the device phone number, and requires every loaded agreement
 * row to be checked before the request button turns on. Each selection is handed to an
 * IdentityPresenter created in onCreateView; the presenter reaches back through the IdentityView
 * methods to relabel the mvno option, show the phone number, show the invalid-identity dialog and
 * forward a result to the host activity. The request button is enabled only while no required
 * input is empty and the agreed flag is set; that flag is driven by the per-row agreement state
 * and the select-all checkbox. onCreateView builds the views in a fixed order and binds the two
 * provider groups' listeners last, so restoring saved input does not trigger their mutual
 * clearing.
 */
package com.samsung.android.samsungpass.partner.connectioninfo;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.common.base.Optional;
import com.samsung.android.app.SemDatePickerDialog;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.common.account.AccountInfo;
import com.samsung.android.samsungpass.common.dialog.DialogFactory;
import com.samsung.android.samsungpass.common.tnc.data.AgreementItem;
import com.samsung.android.samsungpass.common.tnc.data.AgreementLoadListener;
import com.samsung.android.samsungpass.common.util.AccessibilityUtils;
import com.samsung.android.samsungpass.common.util.DeviceUtils;
import com.samsung.android.samsungpass.common.util.Logger2;
import com.samsung.android.samsungpass.common.util.ViewUtil;
import com.samsung.android.samsungpass.common.util.VoiceAssistantStrGenerator;
import com.samsung.android.samsungpass.partner.BirthDatePickerDialog;
import com.samsung.android.samsungpass.partner.connectioninfo.IdentityContract.IdentityPresenter;
import com.samsung.android.samsungpass.partner.connectioninfo.IdentityContract.IdentityView;
import com.samsung.android.samsungpass.partner.connectioninfo.agreement.AgreementManager;
import com.samsung.android.samsungpass.remote.server.connectioninfo.CiDataHelper;
import com.samsung.android.samsungpass.remote.server.encryptor.DataEncryptor;
import com.samsung.android.widget.SemDatePicker;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class InputIdentityFragment extends CiBaseFragment implements IdentityView {
    private static final String TAG = "InputIdentityFragment";
    /**
     * Host callback, set in onAttach only when the context implements ConnectionResultListener and
     * cleared in onDetach; forwardResult and the agreement detail links call it.
     */
    private ConnectionResultListener listener;
    private View rootView;
    /**
     * Stays null until the delayed runnable in showKeyboardFor runs; onPause hides the keyboard
     * only once it has been set.
     */
    private InputMethodManager inputMethodManager;
    private EditText firstNameInput;
    private EditText lastNameInput;
    private RadioGroup nationalityGroup;
    private RadioGroup genderGroup;
    private RadioGroup serviceProviderGroup;
    private RadioGroup subServiceGroup;
    private RadioButton mvnoRadio;
    private RadioButton[] nationalityButtons;
    private RadioButton[] genderButtons;
    private RadioButton[] serviceProviderButtons;
    private Button birthButton;
    private TextView phoneNumberText;
    private Button requestButton;
    /**
     * Holds only the checkboxes the adapter has actually inflated, so with recycled rows it can
     * have fewer entries than there are agreements; it stays null until showAgreements runs.
     */
    private ArrayList<CheckBox> listCheckBox;
    private CheckBox allCheckBox;
    private ProgressBar loadingView;
    private BirthDatePickerDialog datePickerDialog;
    /**
     * True only when every agreement row counts as agreed; combined with hasEmptyInputData in
     * updateRequestButton to decide whether the request button is enabled.
     */
    private boolean agreed;
    /**
     * Shared by both provider-group listeners: it is lowered just before one group clears the
     * other so the resulting callback is ignored, and every callback ends by raising it again.
     */
    private boolean ignoreCheckChange = true;
    /**
     * Records which agreement positions are agreed, independent of which row views exist; created
     * and initialised in onCreate.
     */
    private AgreementState agreementState;

    /**
     * Empty unless newInstance was given a non-empty site id; passed to the presenter and to the
     * agreement loader.
     */
    private String siteId = "";
    private IdentityPresenter presenter;
    /**
     * Passed to the presenter and to the agreement loader; newInstance substitutes a new
     * DataEncryptor when given null.
     */
    private DataEncryptor partnerInfo;

    /**
     * Creates the fragment with the given partner info and stores siteId in the arguments bundle
     * only when it is non-empty, so onCreate falls back to "" when no bundle or key exists.
     */
    public static InputIdentityFragment newInstance(DataEncryptor partnerInfo, String siteId) {
        InputIdentityFragment fragment = new InputIdentityFragment();
        if (partnerInfo != null) {
            fragment.setPartnerInfo(partnerInfo);
        } else {
            fragment.setPartnerInfo(new DataEncryptor());
        }
        if (!TextUtils.isEmpty(siteId)) {
            Bundle args = new Bundle();
            args.putString("siteId", siteId);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger2.info(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // The agreement state is rebuilt on each creation, so any earlier checkbox choices start
        // out unagreed.
        this.agreementState = new AgreementState();
        this.agreementState.init();

        Bundle args = getArguments();
        if (args != null) {
            // Guava Optional turns a missing "siteId" key into "" so siteId is never null.
            siteId = Optional.fromNullable(args.getString("siteId")).or("");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger2.info(TAG, "onCreateView");
        rootView = inflater.inflate(R.layout.fragment_ci_input_identity, container, false);
        ViewUtil.setTitle(getActivity(), getString(R.string.identity_input_title));

        // The presenter has to exist before the setup calls below, since setupBirthButton,
        // setupPhoneNumber and several listeners call into it.
        presenter = new IdentityPresenterImpl(this, partnerInfo, siteId);
        bindNameFields();
        setupNationalityGroup();
        setupGenderGroup();
        setupServiceProviderGroup();
        setupBirthButton();
        // Runs after the name, group and birth views are bound because it writes into all of them,
        // and before bindListeners so checking both provider groups does not make either one clear
        // the other.
        restoreSavedState();
        setupPhoneNumber();
        loadAgreements();
        // Comes after the name fields and provider groups exist, because its final
        // updateRequestButton call reads them through hasEmptyInputData.
        setupRequestButton();

        bindListeners();
        return rootView;
    }

    /**
     * Hides the soft keyboard only if showKeyboardFor ran earlier; getFocusedNameField may move
     * focus to the first-name field to obtain a window token.
     */
    public void onPause() {
        Logger2.info(TAG, "onPause");
        super.onPause();

        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getFocusedNameField().getWindowToken(), 0);
        }
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ConnectionResultListener) {
            listener = (ConnectionResultListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public void updateRequestButton() {
        // With requestButton still null (during restoreSavedState the name watchers and setAgreed
        // call this before setupRequestButton), the state is only logged and nothing is applied.
        boolean enabled = !hasEmptyInputData() && this.agreed;
        Logger2.info(TAG, "setEnabledRequestButton - Enabled : " + enabled);
        if (requestButton != null) {
            requestButton.setEnabled(enabled);
        }
    }

    @Override
    public void setMvnoLabel(int provider) {
        // Codes 5, 6 and 7 add the matching service provider name in parentheses; any other code,
        // such as the 4 used elsewhere here, shows the plain label.
        mvnoRadio.setText(mvnoLabel(provider));
    }

    @Override
    public void showPhoneNumber(String phoneNumber) {
        // CiDataHelper adds the hyphens; phoneNumberText must already be bound by
        // setupPhoneNumber.
        String number = CiDataHelper.getPhoneNumberWithHypens(phoneNumber);
        phoneNumberText.setText(number);
    }

    @Override
    public void showInvalidIdentityDialog() {
        // A non-cancelable general dialog, so the user has to press a button and its result
        // decides whether the request button comes back.
        Bundle args = new Bundle();
        args.putInt("title_id", R.string.identity_invalid_popup_title);
        args.putInt("message_id", R.string.identity_invalid_popup_message);
        args.putBoolean("cancelable", false);
        args.putInt("positive_btn_id", R.string.ok);
        DialogFactory.show(getFragmentManager(), "GeneralDialog", args, new DialogFactory.DialogResultListener() {
            public void onDialogResult(DialogFragment dialog, Bundle resultBundle) {
                if (resultBundle == null) {
                    Logger2.error(InputIdentityFragment.TAG, "onDialogResult bundle is null");
                    return;
                }
                int result = resultBundle.getInt("result_code");
                Logger2.info(InputIdentityFragment.TAG, "onDialogResult - result : " + result);
                // Only BUTTON_POSITIVE re-enables the button that was disabled when the request was
                // sent.
                if (result == DialogInterface.BUTTON_POSITIVE) {
                    requestButton.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void forwardResult(String userData) {
        // Passes the verified user data to the host activity through the listener captured in
        // onAttach.
        this.listener.onIdentityVerificationCompleted(userData);
    }

    /**
     * Reports missing input by checking in order first name, last name, then whether either
     * provider group has a selection, and logs only the first missing item. Nationality and gender
     * are not checked because their setup methods always preselect the first option; birth date is
     * not checked here at all.
     */
    private boolean hasEmptyInputData() {
        boolean result = true;
        if (this.firstNameInput.getText().toString().isEmpty()) {
            Logger2.warn(TAG, "hasEmptyInputData - First name is empty.");
        } else if (this.lastNameInput.getText().toString().isEmpty()) {
            Logger2.warn(TAG, "hasEmptyInputData - Last name is empty.");
        } else if (this.serviceProviderGroup.getCheckedRadioButtonId() == -1 && this.subServiceGroup.getCheckedRadioButtonId() == -1) {
            Logger2.warn(TAG, "hasEmptyInputData - ServiceProvider is not selected.");
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Binds the two name inputs to the start and end fields on screen. With an English default
     * language the start field holds the first name; otherwise the fields swap roles and titles,
     * so the start field collects the last name and the end field the first name. Whatever it
     * holds, the start field receives initial focus.
     */
    private void bindNameFields() {
        int firstNameTextId = R.string.identity_input_first_name;
        int lastNameTextId = R.string.identity_input_last_name;

        View firstNameField = this.rootView.findViewById(R.id.input_item_start_name);
        View lastNameField = this.rootView.findViewById(R.id.input_item_end_name);
        // The shared padding dimension is applied on the inner side of each field, giving a gap
        // between the two name inputs.
        firstNameField.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.ci_verify_identity_name_start_end_padding), 0);
        lastNameField.setPadding(getResources().getDimensionPixelSize(R.dimen.ci_verify_identity_name_start_end_padding), 0, 0, 0);
        EditText firstNameEditText = firstNameField.findViewById(R.id.input_field);
        EditText lastNameEditText = lastNameField.findViewById(R.id.input_field);
        TextView firstNameErrorTextView = firstNameField.findViewById(R.id.error_message_text);
        TextView lastNameErrorTextView = lastNameField.findViewById(R.id.error_message_text);

        if (isEnglishLocale()) {
            this.firstNameInput = firstNameEditText;
            this.lastNameInput = lastNameEditText;
        } else {
            this.firstNameInput = lastNameEditText;
            this.lastNameInput = firstNameEditText;
            firstNameTextId = R.string.identity_input_last_name;
            lastNameTextId = R.string.identity_input_first_name;
        }

        setupNameField(firstNameField, firstNameEditText, firstNameErrorTextView, firstNameTextId);
        setupNameField(lastNameField, lastNameEditText, lastNameErrorTextView, lastNameTextId);

        // show the keyboard only when there is no saved input to restore
        if (!CiDataHelper.hasCurrentInputData()) {
            firstNameEditText.requestFocus();
            showKeyboardFor(firstNameEditText);
        }
    }

    /**
     * Sets title and hint from the same string, caps input at 70 characters with an inline error,
     * and re-evaluates the request button after every edit.
     */
    private void setupNameField(View v, final EditText inputEditText, final TextView errorTextView, int titleTextId) {
        TextView titleTextView = v.findViewById(R.id.title);
        titleTextView.setText(titleTextId);
        inputEditText.setNextFocusUpId(R.id.title);
        inputEditText.setHint(titleTextId);
        inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(70) {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // LengthFilter returns null when the change fits and a replacement (possibly
                // empty) when it had to cut the text; for example, typing one more character into
                // a 70-character name yields a non-null result, so the error text and red
                // underline are shown.
                CharSequence charSequence = super.filter(source, start, end, dest, dstart, dend);

                if (charSequence != null) {
                    errorTextView.setVisibility(View.VISIBLE);
                    errorTextView.setText(String.format(getString(R.string.name_input_error_message), 70));
                    inputEditText.getBackground().setColorFilter(getResources().getColor(R.color.input_line_error_color, null), PorterDuff.Mode.SRC_ATOP);
                } else {
                    // Any accepted edit, including deleting characters, hides the error and clears
                    // the underline tint.
                    errorTextView.setVisibility(View.GONE);
                    inputEditText.getBackground().clearColorFilter();
                }

                return charSequence;
            }
        }});
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Each edit re-runs the empty-input check, so clearing a name disables the request
                // button at once.
                updateRequestButton();
            }
        });
        errorTextView.setVisibility(View.GONE);
    }

    /**
     * Adds two runtime radio buttons, one per IdentityOptions.genderOptions entry, and checks the
     * first before the listener is attached, so the default choice is not sent to the presenter;
     * later checks, including those made by restoreSavedState, report the child index to the
     * presenter.
     */
    private void setupGenderGroup() {
        View field = this.rootView.findViewById(R.id.input_item_gender);
        TextView titleTextView = field.findViewById(R.id.title);
        titleTextView.setText(R.string.identity_input_gender);
        this.genderGroup = field.findViewById(R.id.radio_group);
        this.genderButtons = new RadioButton[2];
        for (int index = 0; index < 2; index++) {
            this.genderButtons[index] = new RadioButton(getActivity());
            // Two buttons of weight 0.5 in a group with no weight sum set split the row in half.
            this.genderButtons[index].setLayoutParams(weightedLayoutParams(0.5f));
            this.genderButtons[index].setText(genderLabel(IdentityOptions.genderOptions[index]));
            this.genderGroup.addView(this.genderButtons[index]);
            if (index == 0) {
                this.genderGroup.check(this.genderButtons[index].getId());
            }
        }

        this.genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View radioButton = genderGroup.findViewById(genderGroup.getCheckedRadioButtonId());
                int index = genderGroup.indexOfChild(radioButton);
                presenter.selectGender(index);
            }
        });
    }

    /**
     * Must be called before onCreateView, since the presenter and agreement loader read
     * partnerInfo there.
     */
    public void setPartnerInfo(DataEncryptor info) {
        this.partnerInfo = info;
    }

    /**
     * Same structure as the gender group: two options from IdentityOptions.nationalityOptions,
     * first checked by default, and each later change reports the checked child's index to the
     * presenter.
     */
    private void setupNationalityGroup() {
        View field = this.rootView.findViewById(R.id.input_item_nationality);
        TextView titleTextView = field.findViewById(R.id.title);
        titleTextView.setText(R.string.identity_input_nationality);
        this.nationalityGroup = field.findViewById(R.id.radio_group);
        this.nationalityButtons = new RadioButton[2];
        for (int index = 0; index < 2; index++) {
            this.nationalityButtons[index] = new RadioButton(getActivity());
            this.nationalityButtons[index].setLayoutParams(weightedLayoutParams(0.5f));
            this.nationalityButtons[index].setText(nationalityLabel(IdentityOptions.nationalityOptions[index]));
            this.nationalityGroup.addView(this.nationalityButtons[index]);
            if (index == 0) {
                this.nationalityGroup.check(this.nationalityButtons[index].getId());
            }
        }

        this.nationalityGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View radioButton = nationalityGroup.findViewById(nationalityGroup.getCheckedRadioButtonId());
                int index = nationalityGroup.indexOfChild(radioButton);
                presenter.selectNationality(index);
            }
        });
    }

    /**
     * Builds the main provider group with three buttons and no default selection, then appends a
     * second, code-built radio group holding the single mvno button and its help button. The two
     * groups are made mutually exclusive by the listeners in bindListeners.
     */
    private void setupServiceProviderGroup() {
        View field = this.rootView.findViewById(R.id.input_item_service_provider);
        TextView titleTextView = field.findViewById(R.id.title);
        titleTextView.setText(R.string.identity_input_service_provider);
        this.serviceProviderGroup = field.findViewById(R.id.radio_group);
        // Starts with nothing checked, which keeps hasEmptyInputData true until the user picks a
        // provider.
        this.serviceProviderGroup.clearCheck();
        // A weight sum of 1.5 with three buttons weighted 0.5 gives each button one third of the
        // row.
        this.serviceProviderGroup.setWeightSum(1.5f);
        this.serviceProviderButtons = new RadioButton[3];
        for (int index = 0; index < 3; index++) {
            this.serviceProviderButtons[index] = new RadioButton(getActivity());
            this.serviceProviderButtons[index].setLayoutParams(weightedLayoutParams(0.5f));
            this.serviceProviderButtons[index].setText(IdentityOptions.serviceProviders[index]);
            this.serviceProviderGroup.addView(this.serviceProviderButtons[index]);
        }

        this.subServiceGroup = new RadioGroup(getActivity());
        this.subServiceGroup.setLayoutParams(topMarginLayoutParams(getResources().getDimensionPixelSize(R.dimen.ci_sub_service_provider_top_margin)));
        this.mvnoRadio = new RadioButton(getActivity());
        this.mvnoRadio.setAllCaps(true);
        // Code 4 falls through to the plain label with no provider suffix.
        setMvnoLabel(4);

        View mvnoHelpButton = getActivity().getLayoutInflater().inflate(R.layout.button_mvno_help_layout, null);
        mvnoHelpButton.setContentDescription(getString(R.string.learn_more));
        mvnoHelpButton.setLayoutParams(mvnoHelpLayoutParams());
        mvnoHelpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 0 identifies the help dialog when checking visibility, so repeated
                // taps do not stack copies.
                if (!DialogFactory.isDialogVisible(getFragmentManager(), "MvnoHelpDialog", 0)) {
                    DialogFactory.show(getFragmentManager(), "MvnoHelpDialog");
                }
            }
        });

        subServiceGroup.addView(this.mvnoRadio);
        subServiceGroup.addView(mvnoHelpButton);
        this.subServiceGroup.setOrientation(LinearLayout.HORIZONTAL);
        ((ViewGroup) field).addView(this.subServiceGroup);
    }

    /**
     * Wires the two provider groups so that picking in one clears the other. A main provider
     * choice is sent to the presenter and resets the mvno label to plain; checking the mvno option
     * opens the mvno selection dialog instead.
     */
    private void bindListeners() {
        this.serviceProviderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ignores clears (-1) and callbacks raised while the other group is clearing this
                // one; otherwise records the choice, resets the mvno label, and clears the mvno
                // group with the flag lowered.
                if (checkedId != -1 && ignoreCheckChange) {
                    View radioButton = serviceProviderGroup.findViewById(serviceProviderGroup.getCheckedRadioButtonId());
                    int index = serviceProviderGroup.indexOfChild(radioButton);
                    presenter.selectServiceProvider(index);
                    setMvnoLabel(4);
                    ignoreCheckChange = false;
                    subServiceGroup.clearCheck();
                }
                ignoreCheckChange = true;
            }
        });

        this.subServiceGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The flag is lowered before clearing the main group so that group's listener
                // skips the callback the clear produces.
                if (checkedId != -1 && ignoreCheckChange) {
                    showMvnoSelectDialog();
                    ignoreCheckChange = false;
                    serviceProviderGroup.clearCheck();
                }
                ignoreCheckChange = true;
            }
        });

        this.mvnoRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The group's checked-change listener is not called when the already-checked mvno
                // button is tapped again, so this click handler reopens the selection dialog in
                // that case.
                if (mvnoRadio.isChecked()) {
                    showMvnoSelectDialog();
                }
            }
        });
    }

    private void setupBirthButton() {
        View field = this.rootView.findViewById(R.id.input_item_birth);
        TextView titleTextView = field.findViewById(R.id.title);
        titleTextView.setText(R.string.identity_input_birth);
        this.birthButton = field.findViewById(R.id.input_field);
        // Shows the presenter's current birth date reordered for the locale, and sets a date
        // description for accessibility services.
        this.birthButton.setText(localizeBirthDate(presenter.getBirthDate()));
        this.birthButton.setContentDescription(AccessibilityUtils.toDateDescription(this.birthButton.getText().toString()));
        this.birthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBirthDatePicker();
            }
        });
    }

    private void setupPhoneNumber() {
        View field = this.rootView.findViewById(R.id.input_item_phone_number);
        TextView titleTextView = field.findViewById(R.id.title);
        titleTextView.setText(R.string.identity_input_phone_number);
        this.phoneNumberText = field.findViewById(R.id.input_field);
        // phoneNumberText is bound first because showPhoneNumber writes into it.
        this.presenter.setPhoneNumber(DeviceUtils.getPhoneNumber());
    }

    private void setupRequestButton() {
        View field = this.rootView.findViewById(R.id.request_verification);
        TextView titleTextView = field.findViewById(R.id.title);
        titleTextView.setVisibility(View.GONE);
        this.requestButton = field.findViewById(R.id.input_field);
        this.requestButton.setText(R.string.identity_input_request_verification);
        this.requestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once so a second tap cannot send another request;
                // showInvalidIdentityDialog re-enables it when its OK button is pressed.
                requestButton.setEnabled(false);
                presenter.requestVerification(firstNameInput.getText().toString(), lastNameInput.getText().toString());
                presenter.startVerification();
            }
        });
        // Sets the initial state; agreed is still false at this point, so the button starts
        // disabled.
        updateRequestButton();
    }

    /**
     * Refills the form from input CiDataHelper kept, mapping stored indices back to the runtime
     * radio buttons. Provider indices of -1 mean no selection and are skipped, while a stored mvno
     * index is mapped through IdentityOptions.mvnoOptions to the code that picks the label.
     * presenter.init runs only when there is nothing to restore.
     */
    private void restoreSavedState() {
        if (CiDataHelper.hasCurrentInputData()) {
            this.firstNameInput.setText(CiDataHelper.getCurrentFirstName());
            this.lastNameInput.setText(CiDataHelper.getCurrentLastName());
            // Checking these groups fires their listeners, which are already attached, so the
            // presenter also receives the restored nationality and gender indices.
            this.nationalityGroup.check(this.nationalityButtons[CiDataHelper.getCurrentNationality()].getId());
            this.genderGroup.check(this.genderButtons[CiDataHelper.getCurrentGender()].getId());
            this.birthButton.setText(localizeBirthDate(CiDataHelper.getCurrentBirth()));
            this.birthButton.setContentDescription(AccessibilityUtils.toDateDescription(this.birthButton.getText().toString()));

            int providerIndex = CiDataHelper.getCurrentMainProvider();
            int mvnoIndex = CiDataHelper.getCurrentSubProvider();
            if (providerIndex != -1) {
                this.serviceProviderGroup.check(this.serviceProviderButtons[providerIndex].getId());
            }
            if (mvnoIndex != -1) {
                setMvnoLabel(IdentityOptions.mvnoOptions[mvnoIndex]);
                this.subServiceGroup.check(this.mvnoRadio.getId());
            }
            // Agreements are never restored; the user must accept them again before the request
            // button can be enabled.
            setAgreed(false);
            return;
        }
        presenter.init();

    }

    /**
     * Shows the loading spinner and asks AgreementManager for the agreement items of this partner
     * and site. When the callback arrives the activity captured here is checked, and rows are
     * built only if it is still valid and the map is non-empty; otherwise the spinner stays and
     * agreed stays false.
     */
    private void loadAgreements() {
        this.loadingView = this.rootView.findViewById(R.id.loading_view);
        this.loadingView.setVisibility(View.VISIBLE);
        final Activity activity = getActivity();

        AgreementManager.getInstance().load(activity, partnerInfo, this.siteId, new AgreementLoadListener() {
            @Override
            public void onLoaded(Map<String, AgreementItem> data) {
                Logger2.info(InputIdentityFragment.TAG, "Agreement data load completed? " + (data != null ? true : false));
                if (ViewUtil.isActivityInvalid(activity)) {
                    Logger2.info(InputIdentityFragment.TAG, "Activity is already destroyed.");
                } else {
                    if (data == null || data.isEmpty()) {
                        return;
                    }
                    showAgreements(data);
                }
            }
        });
    }

    /**
     * Hides the spinner, builds the agreement list from the map, and shows an unchecked select-all
     * checkbox whose clicks mark or clear every row and set the agreed flag to match.
     */
    private void showAgreements(Map<String, AgreementItem> items) {
        this.loadingView.setVisibility(View.GONE);
        ListView conditionListView = this.rootView.findViewById(R.id.condition_list);
        // Forced edge effects are enabled only for font scales above 1.2.
        if (getResources().getConfiguration().fontScale > 1.2f) {
            conditionListView.semSetForcedEdgeEffectEnabled(true);
        }

        this.allCheckBox = this.rootView.findViewById(R.id.all_condition_checkbox);
        // Starts empty; the adapter adds each row checkbox as it inflates it.
        this.listCheckBox = new ArrayList<>(items.size());

        conditionListView.setAdapter(new AgreementAdapter(items));
        conditionListView.setDividerHeight(0);
        this.allCheckBox.setChecked(false);
        this.allCheckBox.setContentDescription(VoiceAssistantStrGenerator.getCheckDescriptionForTalkback(this.allCheckBox.getText().toString(), false));
        this.allCheckBox.setVisibility(View.VISIBLE);
        this.allCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAllAgreements(allCheckBox.isChecked());
                setAgreed(allCheckBox.isChecked());
            }
        });
    }

    /**
     * Records a newly checked row when isNew is set, then syncs the select-all checkbox and agreed
     * flag with whether agreedCount equals the number of agreements. Example: with three
     * agreements and two recorded, checking the third makes 3 == 3, so select-all is checked and
     * the request button may enable.
     */
    private void updateAgreementCheck(long position, int numberOfAgreements, boolean isNew) {
        if (isNew) {
            agreementState.markAgreed(position);
        }

        boolean everyAgreed = agreementState.agreedCount() == numberOfAgreements;
        allCheckBox.setChecked(everyAgreed);
        setAgreed(everyAgreed);
    }

    /**
     * Does nothing before showAgreements has run. setChecked on the row checkboxes does not fire
     * their click listeners, so the recorded state changes only through the mark loop or clearAll
     * here.
     */
    public void selectAllAgreements(boolean select) {
        if (listCheckBox != null) {
            // Every row position is recorded, including rows that are not on screen.
            ListView conditionListView = rootView.findViewById(R.id.condition_list);
            for (int position = 0; select && position < conditionListView.getCount(); position++) {
                agreementState.markAgreed(position);
            }
            for (CheckBox checkBox : listCheckBox) {
                checkBox.setChecked(select);
            }
            if (!select) {
                agreementState.clearAll();
            }
        }
    }

    /**
     * contains() keeps a recycled row's checkbox from being added twice.
     */
    private void registerCheckBox(CheckBox checkBox) {
        if (listCheckBox != null && !listCheckBox.contains(checkBox)) {
            listCheckBox.add(checkBox);
        }
    }

    /**
     * Every change to the agreed flag re-evaluates the request button.
     */
    private void setAgreed(boolean agreed) {
        this.agreed = agreed;
        updateRequestButton();
    }

    private LinearLayout.LayoutParams weightedLayoutParams(float weight) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = weight;
        return params;
    }

    private LinearLayout.LayoutParams topMarginLayoutParams(int topMargin) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = topMargin;
        return params;
    }

    /**
     * Starts from match-parent params but overrides both sizes to wrap-content, adds a start
     * margin and centres the help button vertically beside the mvno radio button.
     */
    private LinearLayout.LayoutParams mvnoHelpLayoutParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMarginStart(getResources().getDimensionPixelSize(R.dimen.ci_mvno_help_icon_start_margin));
        params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        return params;
    }

    /**
     * The presenter's date has the form year / month / day; for English it is reordered to month /
     * day / year, so "1980 / 01 / 15" becomes "01 / 15 / 1980". Other languages get the string
     * unchanged.
     */
    private String localizeBirthDate(String birthDate) {
        String[] parts = birthDate.split(" \\/ ");
        if (isEnglishLocale()) {
            return parts[1] + " / " +  parts[2] + " / " + parts[0];
        } else {
            return birthDate;
        }
    }

    private String genderLabel(int gender) {
        // A value of 200 selects the female label; any other value selects the male label.
        return getString(200 == gender ? R.string.female : R.string.male);
    }

    private String nationalityLabel(int nationality) {
        // A value of 200 selects the foreigner label; any other value selects the local label.
        return getString(200 == nationality ? R.string.foreigner : R.string.local);
    }

    private String mvnoLabel(int provider) {
        switch (provider) {
            case 5:
                return getString(R.string.mvno) + " (" + IdentityOptions.serviceProviders[0] + ")";
            case 6:
                return getString(R.string.mvno) + " (" + IdentityOptions.serviceProviders[1] + ")";
            case 7:
                return getString(R.string.mvno) + " (" + IdentityOptions.serviceProviders[2] + ")";
            default:
                return getString(R.string.mvno);
        }
    }

    /**
     * Returns whichever name field has focus; if neither does, focus is moved to the first-name
     * field and that field is returned.
     */
    private EditText getFocusedNameField() {
        if (firstNameInput.isFocused()) {
            return firstNameInput;
        } else if (lastNameInput.isFocused()) {
            return lastNameInput;
        } else {
            firstNameInput.requestFocus();
            return firstNameInput;
        }
    }

    private boolean isEnglishLocale() {
        // Compares only the language part of the default locale against the language of the three
        // English locale constants.
        return Locale.getDefault().getLanguage().equals(Locale.ENGLISH.getLanguage())
                || Locale.getDefault().getLanguage().equals(Locale.US.getLanguage())
                || Locale.getDefault().getLanguage().equals(Locale.UK.getLanguage());
    }

    /**
     * Waits 250 ms before showing the keyboard, and skips the work if the fragment is no longer
     * attached by then. Besides showing the keyboard it switches the window to resize mode and
     * stores the input method manager for onPause.
     */
    private void showKeyboardFor(final EditText editText) {
        editText.postDelayed(new Runnable() {
            public void run() {
                Activity activity = getActivity();
                if (activity != null) {
                    InputIdentityFragment.this.inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    InputIdentityFragment.this.inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 250);
    }

    /**
     * Opens the mvno selection dialog under request code 29 unless it is already visible,
     * preselecting the stored sub provider. Only a positive result carrying request code 29 passes
     * the chosen index to the presenter; other results change nothing.
     */
    private void showMvnoSelectDialog() {
        if (!DialogFactory.isDialogVisible(getFragmentManager(), "MvnoSelectDialog", 29)) {
            Bundle args = new Bundle();
            args.putInt("request_code", 29);
            args.putInt("selected_item", CiDataHelper.getCurrentSubProvider());
            DialogFactory.show(getFragmentManager(), "MvnoSelectDialog", args, new DialogFactory.DialogResultListener() {
                @Override
                public void onDialogResult(DialogFragment dialog, Bundle resultBundle) {
                    if (resultBundle == null) {
                        Logger2.error(InputIdentityFragment.TAG, "onDialogResult bundle is null");
                        return;
                    }
                    int requestCode = resultBundle.getInt("request_code");
                    int result = resultBundle.getInt("result_code");
                    Logger2.info(InputIdentityFragment.TAG, "onDialogResult - requestCode : " + requestCode + " result : " + result);
                    if (requestCode == 29) {
                        int mvnoIndex = resultBundle.getInt("selected_item");
                        if (result == DialogInterface.BUTTON_POSITIVE) {
                            presenter.selectMvno(mvnoIndex);
                        }
                    }
                }
            });
        }
    }

    /**
     * Refuses to open a second picker while one is showing. The picker takes a zero-based month,
     * so the stored month is lowered by one when opening and raised by one when saving: "1980 / 05
     * / 15" opens at month index 4, and choosing index 4 stores month 5.
     */
    private void showBirthDatePicker() {
        if (datePickerDialog != null && datePickerDialog.isShowing()) {
            Logger2.warn(TAG, "showDatePickerDialog - date picker is showing.");
            return;
        }

        SemDatePickerDialog.OnDateSetListener dateSetListener = new SemDatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(SemDatePicker semDatePicker, int year, int month, int day) {
                Logger2.info(TAG, "onDateSet");
                presenter.setBirthDate(year, month + 1, day);
                // The button is refreshed from the presenter rather than from the picker values,
                // so it shows the date in the presenter's own format after localization.
                birthButton.setText(localizeBirthDate(presenter.getBirthDate()));
                birthButton.setContentDescription(AccessibilityUtils.toDateDescription(birthButton.getText().toString()));
            }
        };

        String[] parts = presenter.getBirthDate().split(" \\/ ");
        datePickerDialog = new BirthDatePickerDialog(getContext(),
                dateSetListener,
                Integer.parseInt(Optional.fromNullable(parts[0]).or("1980")),
                Integer.parseInt(Optional.fromNullable(parts[1]).or("01")) - 1,
                Integer.parseInt(Optional.fromNullable(parts[2]).or("01")));
        datePickerDialog.show();
    }

    /**
     * Caches the three child views of an agreement row so a recycled row needs no lookups.
     */
    private static class AgreementViewHolder {
        TextView titleView;
        CheckBox checkBox;
        TextView detailLinkView;

        private AgreementViewHolder() {
        }
    }

    /**
     * Presents the loaded agreements in the map's iteration order. The key array is taken once at
     * construction, so position n always maps to the n-th key; row ids are simply the position.
     */
    private class AgreementAdapter extends BaseAdapter {

        private final String[] agreementKeys;
        private Map<String, AgreementItem> agreements = new LinkedHashMap<>();

        public AgreementAdapter(Map<String, AgreementItem> agreements) {
            this.agreements = agreements;
            this.agreementKeys = this.agreements.keySet().toArray(new String[this.agreements.size()]);
        }

        public int getCount() {
            return this.agreements.size();
        }

        public Object getItem(int position) {
            return this.agreements.get(this.agreementKeys[position]);
        }

        public long getItemId(int position) {
            return (long) position;
        }

        /**
         * Binds one agreement row: the accessibility description, an optional section title, a
         * checkbox reflecting agreementState for this position, and a detail link.
         */
        public View getView(final int position, View view, ViewGroup parent) {
            AgreementViewHolder agreementViewHolder;
            // Rows are inflated once and reused. Content and listeners are bound on every call,
            // and each listener captures the current position.
            if (view == null) {
                agreementViewHolder = new AgreementViewHolder();
                view = LayoutInflater.from(getContext()).inflate(R.layout.adapter_item_agreement_list_for_ci, parent, false);
                agreementViewHolder.titleView = view.findViewById(R.id.agreement_sub_title);
                agreementViewHolder.checkBox = view.findViewById(R.id.agreement_check_box);
                agreementViewHolder.detailLinkView = view.findViewById(R.id.detail_linked_text);
                registerCheckBox(agreementViewHolder.checkBox);
                view.setTag(agreementViewHolder);
            } else {
                agreementViewHolder = (AgreementViewHolder) view.getTag();
            }
            AgreementItem item = (AgreementItem) getItem(position);
            LinearLayout agreementLayout = view.findViewById(R.id.agreement_item_view);
            agreementLayout.setContentDescription(VoiceAssistantStrGenerator.getLinkDescriptionForTalkback(item.getText()));

            String id = item.getId();

            // Only the rows with ids "ci_tnc_1" and "ci_tnc_5" carry a section title; the second
            // is formatted with the account display name.
            if ("ci_tnc_1".equals(id)) {
                agreementViewHolder.titleView.setText(getString(R.string.identity_verification_service));
                agreementViewHolder.titleView.setVisibility(View.VISIBLE);
            } else if ("ci_tnc_5".equals(id)) {
                agreementViewHolder.titleView.setText(String.format(getString(R.string.samsung_pass_service), AccountInfo.getDisplayName()));
                agreementViewHolder.titleView.setVisibility(View.VISIBLE);
            } else {
                agreementViewHolder.titleView.setVisibility(View.GONE);
            }

            agreementViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checking records the position through updateAgreementCheck; unchecking
                    // removes it first, so the count comparison there drops below the total and
                    // clears the select-all checkbox and agreed flag.
                    if (((CheckBox) v).isChecked()) {
                        updateAgreementCheck(position, agreements.size(), true);
                    } else {
                        agreementState.unmarkAgreed(position);
                        updateAgreementCheck(position, agreements.size(), false);
                    }
                }
            });
            boolean rowAgreed = agreementState.isAgreed(position);
            agreementViewHolder.checkBox.setChecked(rowAgreed);
            // Re-syncs the select-all checkbox and agreed flag whenever an agreed row is bound,
            // without recording the position again.
            if (rowAgreed) {
                updateAgreementCheck(position, agreements.size(), false);
            }

            agreementViewHolder.detailLinkView.setText(item.getText());
            agreementViewHolder.detailLinkView.setPaintFlags(agreementViewHolder.detailLinkView.getPaintFlags() | 8);
            agreementViewHolder.detailLinkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the current names to the presenter, then passes this row's agreement
                    // item and an empty string to the host listener.
                    presenter.requestVerification(firstNameInput.getText().toString(), lastNameInput.getText().toString());
                    listener.onDetailAgreementClick(agreements.get(agreementKeys[position]), "");
                }
            });
            return view;
        }
    }
}
