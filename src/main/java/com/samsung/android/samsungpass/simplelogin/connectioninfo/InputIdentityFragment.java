/*
 * Collects a user's name, nationality, gender, carrier or MVNO, birth date and phone number for
 * identity verification. Each choice goes to an IdentityPresenter, and the request button is
 * enabled only while both names and a carrier are present and the agreement is accepted.
 * onCreateView builds every field, schedules the agreement child fragment, wires the request
 * button, then either restores saved input or starts the presenter, and attaches the carrier
 * listeners last. The presenter answers through the IdentityView methods. The three carriers and
 * the MVNO button live in two separate radio groups, kept mutually exclusive by hand through
 * checkListenerEnabled and mvnoSelectionPending.
 */
package com.samsung.android.samsungpass.simplelogin.connectioninfo;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.common.base.Optional;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.helper.AppLog;
import com.samsung.android.samsungpass.helper.DeviceHelper;
import com.samsung.android.samsungpass.partner.connectioninfo.CiAgreement;
import com.samsung.android.samsungpass.ui.ToolbarHelper;
import com.samsung.android.samsungpass.ui.dialog.DialogHelper;
import com.samsung.android.samsungpass.ui.fragment.BaseFragment;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class InputIdentityFragment extends BaseFragment implements IdentityContract.IdentityView {
    private InputMethodManager inputMethodManager;
    /**
     * Created in showAgreementFragment and attached only after a 50 ms delay.
     */
    private CiAgreement agreementFragment;
    /**
     * Set only when the host context implements HostListener, and cleared again in onDetach.
     */
    private HostContract.HostListener callback;
    /**
     * Changes only through setAgreementAccepted. restoreInputs resets it to false, so restored
     * input still needs a fresh acceptance.
     */
    private boolean agreementAccepted;
    private Button requestButton;
    private IdentityContract.IdentityPresenter presenter;
    private View rootView;
    private EditText firstNameField;
    private EditText lastNameField;
    private RadioGroup nationalityGroup;
    /**
     * Array index equals the position in NATIONALITY_CODES and the index stored in
     * SavedIdentityInfo. The same holds for the gender and carrier arrays.
     */
    private RadioButton[] nationalityButtons;
    private RadioGroup genderGroup;
    private RadioButton[] genderButtons;
    private RadioGroup serviceProviderGroup;
    private RadioButton[] serviceProviderButtons;
    private RadioGroup subServiceProviderGroup;
    /**
     * The only radio button in subServiceProviderGroup. Its label shows which MVNO was chosen.
     */
    private RadioButton mvnoRadioButton;
    private Button birthButton;
    private TextView phoneNumberView;
    /**
     * Pattern of the presenter's "year / month / day" birth date string.
     */
    private SimpleDateFormat birthDateFormat = new SimpleDateFormat("yyyy / MM / dd", Locale.US);
    // Suppresses the check listeners while one group clears the other
    private boolean checkListenerEnabled = true;
    // True while the MVNO select dialog was opened by a new MVNO check and has no result yet
    private boolean mvnoSelectionPending;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLog.info("InputIdentityFragment", "onCreateView");

        rootView = inflater.inflate(R.layout.fragment_simplelogin_input_identity, container, false);

        ToolbarHelper.setTitle(getActivity(), getString(R.string.identity_input_title));
        // Must exist before the field setup, because initBirthField reads presenter.getBirthDate
        // and initPhoneField calls presenter.setPhoneNumber.
        presenter = new IdentityPresenterImpl(this);

        initNameFields();
        initNationalityField();
        initGenderField();
        initServiceProviderField();
        initBirthField();
        initPhoneField();

        showAgreementFragment();

        // Runs before restoreInputs, because restoreInputs calls updateRequestButtonState, which
        // writes to requestButton.
        initRequestButton();
        restoreInputs();
        // Attached after restoreInputs, so restoring the carrier or MVNO check neither opens the
        // MVNO dialog nor clears the other group. The gender and nationality listeners are already
        // attached, so restoring those does reach the presenter.
        setupListeners();

        return rootView;
    }

    @Override
    public void onPause() {
        AppLog.info("InputIdentityFragment", "onPause");
        super.onPause();
        // The input method manager is only set once the delayed keyboard runnable has run.
        if (inputMethodManager != null) {
            // If neither name field has focus, getFocusedNameField first moves focus to
            // firstNameField, so a window token is always available here.
            inputMethodManager.hideSoftInputFromWindow(getFocusedNameField().getWindowToken(), 0);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof HostContract.HostListener) {
            callback = (HostContract.HostListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @Override
    public void updateRequestButtonState() {
        // Example: both names typed and a carrier checked, but the agreement not yet accepted,
        // gives false and keeps the button disabled.
        boolean enable = !hasEmptyInputData() && agreementAccepted;
        AppLog.info("InputIdentityFragment", "setEnabledRequestButton - Enabled : " + enable);
        requestButton.setEnabled(enable);
    }

    @Override
    public void setMvnoLabel(int mvnoPos) {
        mvnoRadioButton.setText(mvnoLabel(mvnoPos));
    }

    @Override
    public void showFormattedPhoneNumber(String phoneNumber) {
        String displayNumber = SavedIdentityInfo.formatPhoneNumber(phoneNumber);
        phoneNumberView.setText(displayNumber);
    }

    @Override
    public void showInvalidInfoDialog() {
        // These keys configure the shared "GeneralDialog". Because it is not cancelable, OK is the
        // only way to close it.
        Bundle args = new Bundle();
        args.putInt("title_id", R.string.identity_invalid_popup_title);
        args.putInt("message_id", R.string.identity_invalid_popup_message);
        args.putBoolean("cancelable", false);
        args.putInt("positive_btn_id", R.string.ok);

        DialogHelper.showDialogForResult(getFragmentManager(), "GeneralDialog", args,
                new DialogHelper.DialogResultListener() {
            @Override
            public void onDialogResult(DialogFragment dialog, Bundle data) {
                if (data == null) {
                    AppLog.error("InputIdentityFragment", "onDialogResult bundle is null");
                    return;
                }

                int result = data.getInt("result_code");
                AppLog.info("InputIdentityFragment", "onDialogResult - result : " + result);

                // The request click disabled the button; OK re-enables it so the user can correct
                // the input and retry. Any other result leaves it disabled.
                if (result == DialogInterface.BUTTON_POSITIVE) {
                    requestButton.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void openSmsCodeVerifier() {
        // Hands control to the host activity for the SMS code step.
        callback.onIdentityVerified();
    }

    /**
     * Tests the fields in order and logs only the first one found empty. Nationality and gender
     * are not checked because their groups start with the first button checked. The carrier counts
     * as chosen if either group has a check, where -1 is RadioGroup's id for no selection.
     */
    private boolean hasEmptyInputData() {
        if (firstNameField.getText().toString().isEmpty()) {
            AppLog.debug("InputIdentityFragment", "hasEmptyInputData - First name is empty.");
        } else if (lastNameField.getText().toString().isEmpty()) {
            AppLog.debug("InputIdentityFragment", "hasEmptyInputData - Last name is empty.");
        } else if (serviceProviderGroup.getCheckedRadioButtonId() == -1
                && subServiceProviderGroup.getCheckedRadioButtonId() == -1) {
            AppLog.debug("InputIdentityFragment", "hasEmptyInputData - ServiceProvider is not selected.");
        } else {
            return false;
        }

        return true;
    }

    private void initNameFields() {
        int firstNameTitle = R.string.identity_input_first_name;
        int secondNameTitle = R.string.identity_input_last_name;

        // The start and end input items sit side by side. The padding leaves a gap between them on
        // their inner edges.
        View firstNameView = rootView.findViewById(R.id.input_item_start_name);
        View secondNameView = rootView.findViewById(R.id.input_item_end_name);

        firstNameView.setPadding(0, 0,
                getResources().getDimensionPixelSize(R.dimen.ci_verify_identity_name_start_end_padding), 0);
        secondNameView.setPadding(getResources()
                .getDimensionPixelSize(R.dimen.ci_verify_identity_name_start_end_padding), 0, 0, 0);

        EditText fistNameEditText = firstNameView.findViewById(R.id.input_field);
        EditText secondNameEditText = secondNameView.findViewById(R.id.input_field);
        TextView firstNameLengthTextView = firstNameView.findViewById(R.id.length);
        TextView secondNameLengthTextView = secondNameView.findViewById(R.id.length);
        TextView firstNameErrorTextView = firstNameView.findViewById(R.id.error_message_text);
        TextView secondNameErrorTextView = secondNameView.findViewById(R.id.error_message_text);

        // English locales show the first name first, others the last name first
        if (isEnglishLocale()) {
            firstNameField = fistNameEditText;
            lastNameField = secondNameEditText;
        } else {
            // For a non-English locale the start view is bound to lastNameField and titled as last
            // name, while the end view holds the first name.
            firstNameField = secondNameEditText;
            lastNameField = fistNameEditText;
            firstNameTitle = R.string.identity_input_last_name;
            secondNameTitle = R.string.identity_input_first_name;
        }

        // Titles follow the view position, not the field, so they match the swap made above.
        setupNameField(firstNameView, fistNameEditText, firstNameErrorTextView, firstNameLengthTextView, firstNameTitle);
        setupNameField(secondNameView, secondNameEditText, secondNameErrorTextView,
                secondNameLengthTextView, secondNameTitle);

        // The start view gets focus whichever name it holds. The keyboard appears 250 ms later.
        fistNameEditText.requestFocus();
        showKeyboardDelayed(fistNameEditText);
    }

    /**
     * The rootView parameter is the single input item, not the fragment's root. The limit of 10
     * characters drives the filter, the error text and the counter.
     */
    private void setupNameField(View rootView, final EditText editText, final TextView errorTextView,
              final TextView lengthView, int titleId) {
        TextView titleView = rootView.findViewById(R.id.title);
        titleView.setText(titleId);

        int maxLength = 10;
        editText.setNextFocusUpId(R.id.title);
        editText.setHint(titleId);
        editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength) {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                    int dstart, int dend) {
                // LengthFilter returns null when the whole edit fits, otherwise the part that
                // fits. Example: with 8 characters present, pasting 5 keeps the first 2, and the
                // error is shown.
                CharSequence filteredMsg = super.filter(source, start, end, dest, dstart, dend);
                if (filteredMsg != null) {
                    errorTextView.setVisibility(View.VISIBLE);
                    errorTextView.setText(String.format(getString(R.string.name_input_error_message), maxLength));
                    // Tints the field background with the error color on top of the existing
                    // drawable.
                    editText.getBackground().setColorFilter(getResources().getColor(R.color.input_line_error_color, null),
                            PorterDuff.Mode.SRC_ATOP);
                } else {
                    // The next edit that fits hides the error and removes the tint.
                    errorTextView.setVisibility(View.GONE);
                    editText.getBackground().clearColorFilter();
                }
                return filteredMsg;
            }
        }});

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter reads, for example, "7/10". Every edit re-evaluates the request
                // button.
                lengthView.setText(editText.length() + "/" + maxLength);

                updateRequestButtonState();
            }
        });

        // Sets the counter once before any typing, for example "0/10". Text set later by
        // restoreInputs goes through the watcher.
        lengthView.setText(editText.length() + "/" + maxLength);
        errorTextView.setVisibility(View.GONE);
    }

    /**
     * Builds two half-weight buttons at runtime, labelled from GENDER_CODES. The first button is
     * checked before the listener is attached, so the default is not reported to the presenter.
     */
    private void initGenderField() {
        View genderView = rootView.findViewById(R.id.input_item_gender);

        TextView titleView = genderView.findViewById(R.id.title);
        titleView.setText(R.string.identity_input_gender);

        genderGroup = genderView.findViewById(R.id.radio_group);
        genderButtons = new RadioButton[2];

        for (int i = 0; i < genderButtons.length; i++) {
            genderButtons[i] = new RadioButton(getActivity());
            genderButtons[i].setLayoutParams(createWeightParams(0.5f));

            genderButtons[i].setText(genderLabel(IdentityConstants.GENDER_CODES[i]));
            genderGroup.addView(genderButtons[i]);

            if (i == 0) {
                genderGroup.check(genderButtons[i].getId());
            }
        }

        genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The presenter receives the child index, which is the position in GENDER_CODES,
                // rather than the code itself.
                View radioButton = genderGroup.findViewById(genderGroup.getCheckedRadioButtonId());
                int idx = genderGroup.indexOfChild(radioButton);
                presenter.setGender(idx);
            }
        });
    }

    /**
     * Same scheme as the gender field: two runtime buttons from NATIONALITY_CODES, with the first
     * checked before the listener exists.
     */
    private void initNationalityField() {
        View nationalityView = rootView.findViewById(R.id.input_item_nationality);

        TextView titleView = nationalityView.findViewById(R.id.title);
        titleView.setText(R.string.identity_input_nationality);

        nationalityGroup = nationalityView.findViewById(R.id.radio_group);
        nationalityButtons = new RadioButton[2];

        for (int i = 0; i < nationalityButtons.length; i++) {
            nationalityButtons[i] = new RadioButton(getActivity());
            nationalityButtons[i].setLayoutParams(createWeightParams(0.5f));
            nationalityButtons[i].setText(nationalityLabel(IdentityConstants.NATIONALITY_CODES[i]));
            nationalityGroup.addView(nationalityButtons[i]);

            if (i == 0) {
                nationalityGroup.check(nationalityButtons[i].getId());
            }
        }

        nationalityGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reports the checked button's index, not its id, to the presenter.
                View radioButton = nationalityGroup.findViewById(nationalityGroup.getCheckedRadioButtonId());
                int idx = nationalityGroup.indexOfChild(radioButton);
                presenter.setNationality(idx);
            }
        });
    }

    /**
     * Creates three carrier buttons of weight 0.5 each. With weightSum 1.5, each takes a third of
     * the row. The MVNO button and its help icon go into a second RadioGroup appended below the
     * carriers.
     */
    private void initServiceProviderField() {
        View serviceProviderView = rootView.findViewById(R.id.input_item_service_provider);

        TextView titleView = serviceProviderView.findViewById(R.id.title);
        titleView.setText(R.string.identity_input_service_provider);

        serviceProviderGroup = serviceProviderView.findViewById(R.id.radio_group);
        // Starts with no carrier chosen, so the request button stays disabled until one is picked.
        serviceProviderGroup.clearCheck();
        serviceProviderGroup.setWeightSum(1.5f);

        serviceProviderButtons = new RadioButton[3];
        for (int i = 0; i < serviceProviderButtons.length; i++) {
            serviceProviderButtons[i] = new RadioButton(getActivity());
            serviceProviderButtons[i].setLayoutParams(createWeightParams(0.5f));
            serviceProviderButtons[i].setText(IdentityConstants.SERVICE_PROVIDERS[i]);
            serviceProviderGroup.addView(serviceProviderButtons[i]);
        }

        // Being a separate group, it cannot uncheck the carriers by itself; setupListeners keeps
        // the two groups exclusive.
        subServiceProviderGroup = new RadioGroup(getActivity());
        subServiceProviderGroup.setLayoutParams(createTopMarginParams(
                getResources().getDimensionPixelSize(R.dimen.ci_sub_service_provider_top_margin)));
        mvnoRadioButton = new RadioButton(getActivity());
        mvnoRadioButton.setAllCaps(true);
        // Code 4 matches no case in mvnoLabel, so the button shows the bare MVNO label.
        setMvnoLabel(4);
        View mvnoHelpView = getActivity().getLayoutInflater().inflate(R.layout.button_mvno_help_layout, null);
        mvnoHelpView.setLayoutParams(createMvnoHelpParams());
        mvnoHelpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a help dialog only; no result is read back.
                DialogHelper.showDialog(getFragmentManager(), "MvnoHelpDialog");
            }
        });
        subServiceProviderGroup.addView(mvnoRadioButton);
        subServiceProviderGroup.addView(mvnoHelpView);
        subServiceProviderGroup.setOrientation(RadioGroup.HORIZONTAL);

        ((ViewGroup) serviceProviderView).addView(subServiceProviderGroup);
    }

    private void setupListeners() {
        serviceProviderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is -1 when clearCheck fires this listener. The flag is false while the
                // MVNO listener is clearing this group, so that call does nothing.
                if (checkedId != -1 && checkListenerEnabled) {
                    View radioButton = serviceProviderGroup.findViewById(serviceProviderGroup.getCheckedRadioButtonId());
                    int idx = serviceProviderGroup.indexOfChild(radioButton);

                    presenter.setServiceProvider(idx);

                    // Choosing a carrier drops any MVNO choice, so the label returns to its bare
                    // form before the MVNO check is cleared.
                    setMvnoLabel(4);
                    checkListenerEnabled = false;
                    subServiceProviderGroup.clearCheck();
                }

                // Resets the flag on every call, including the nested one fired by clearCheck, so
                // it cannot stay false.
                checkListenerEnabled = true;
            }
        });

        // Checking an unchecked MVNO button fires this listener and then the click listener below,
        // so one tap asks for the select dialog twice. The DialogHelper.isDialogShowing guard in
        // showMvnoSelectDialog is what keeps a second copy from opening.
        subServiceProviderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId != -1 && checkListenerEnabled) {
                    // Marks the dialog as opened by a fresh check, so cancelling it unchecks the
                    // MVNO button again.
                    mvnoSelectionPending = true;
                    showMvnoSelectDialog();
                    checkListenerEnabled = false;
                    // The carrier listener receives -1 here and ignores it.
                    serviceProviderGroup.clearCheck();
                }

                checkListenerEnabled = true;
            }
        });

        // Tapping an MVNO button that is already checked reopens the dialog to change the MVNO.
        // mvnoSelectionPending stays false, so cancelling keeps the current choice.
        mvnoRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mvnoRadioButton.isChecked()) {
                    showMvnoSelectDialog();
                }
            }
        });

    }

    private void initBirthField() {
        View birthView = rootView.findViewById(R.id.input_item_birth);

        TextView titleView = birthView.findViewById(R.id.title);
        titleView.setText(R.string.identity_input_birth);

        birthButton = birthView.findViewById(R.id.input_field);
        // The initial text is the presenter's current birth date, reordered for English locales.
        birthButton.setText(formatBirthDate(presenter.getBirthDate()));
        birthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBirthDatePicker(birthButton);
            }
        });
    }

    private void initPhoneField() {
        View phoneNumberView = rootView.findViewById(R.id.input_item_phone_number);

        TextView titleView = phoneNumberView.findViewById(R.id.title);
        titleView.setText(R.string.identity_input_phone_number);

        // The field is qualified with this because a local variable of the same name holds the
        // item view.
        this.phoneNumberView = phoneNumberView.findViewById(R.id.input_field);

        // The text view itself is written only through showFormattedPhoneNumber.
        presenter.setPhoneNumber(DeviceHelper.getPhoneNumber());
    }

    private void initRequestButton() {
        View buttonView = rootView.findViewById(R.id.request_verification);

        TextView titleView = buttonView.findViewById(R.id.title);
        // The request button reuses the input item layout but has no title.
        titleView.setVisibility(View.GONE);

        requestButton = buttonView.findViewById(R.id.input_field);
        requestButton.setText(R.string.identity_input_request_verification);
        requestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling first blocks repeated taps while the request is in progress. Names
                // reach the presenter only at this point, not on each keystroke.
                requestButton.setEnabled(false);
                presenter.setName(firstNameField.getText().toString(), lastNameField.getText().toString());
                presenter.requestVerification();
            }
        });

        // The name fields are still empty here, so this always disables the button.
        updateRequestButtonState();
    }

    private void restoreInputs() {
        // Saved indices are used directly as indexes into the button arrays. A value of -1 for the
        // carrier or MVNO means nothing was chosen.
        if (SavedIdentityInfo.getSavedInfo() != null) {
            // Setting the text fires the name watchers, which update the counters and the button
            // state.
            firstNameField.setText(SavedIdentityInfo.getFirstName());
            lastNameField.setText(SavedIdentityInfo.getLastName());
            nationalityGroup.check(nationalityButtons[SavedIdentityInfo.getNationality()].getId());
            genderGroup.check(genderButtons[SavedIdentityInfo.getGender()].getId());
            birthButton.setText(formatBirthDate(SavedIdentityInfo.getBirthDate()));

            int serviceProviderPos = SavedIdentityInfo.getServiceProvider();
            int mvnoPos = SavedIdentityInfo.getMvno();

            if (serviceProviderPos != -1) {
                serviceProviderGroup.check(serviceProviderButtons[serviceProviderPos].getId());
            }

            if (mvnoPos != -1) {
                // The saved MVNO index is turned into a code through MVNO_CODES for the label.
                // Only codes 5, 6 and 7 add a provider name.
                setMvnoLabel(IdentityConstants.MVNO_CODES[mvnoPos]);
                subServiceProviderGroup.check(mvnoRadioButton.getId());
            }

            agreementAccepted = false;
            updateRequestButtonState();
        } else {
            // The presenter is started only when no saved input exists.
            presenter.start();
        }
    }

    private void showAgreementFragment() {
        Bundle args = new Bundle();
        // Passed to CiAgreement as its initial agreement status.
        args.putInt("agreement_status", 1);
        agreementFragment = CiAgreement.newInstance(args);

        // The Handler posts to the looper of the thread running onCreateView. The transaction runs
        // 50 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppLog.info("InputIdentityFragment", "addFragment - class : " +
                        agreementFragment.getClass().getSimpleName());
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                // Replaces whatever is in the agreement container and tags it with the class's
                // simple name.
                ft.replace(R.id.fragment_agreement_list, agreementFragment,
                        agreementFragment.getClass().getSimpleName());
                ft.addToBackStack(null);
                // Does not throw if the activity state was already saved by the time the delayed
                // commit runs.
                ft.commitAllowingStateLoss();
            }
        }, 50);
    }

    /**
     * Uses MATCH_PARENT width with a weight, so in a horizontal group the width is shared by
     * weight.
     */
    private LinearLayout.LayoutParams createWeightParams(float weight) {
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.weight = weight;
        return param;
    }

    private LinearLayout.LayoutParams createTopMarginParams(int topMargin) {
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.topMargin = topMargin;
        return param;
    }

    private LinearLayout.LayoutParams createMvnoHelpParams() {
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.setMarginStart(getResources().getDimensionPixelSize(R.dimen.ci_mvno_help_icon_start_margin));
        // Overrides the MATCH_PARENT width and height given above, so the help icon wraps its
        // content and sits after the MVNO button.
        param.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        param.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        return param;
    }

    // Reorders "year / month / day" to "month / day / year" for English locales
    private String formatBirthDate(String birth) {
        // Splits on " / " with its spaces. Example: in an English locale, "1990 / 05 / 17" becomes
        // "05 / 17 / 1990". Other locales get the input back unchanged.
        String[] dates = birth.split(" \\/ ");
        return isEnglishLocale() ? dates[1] + " / " + dates[2] + " / " + dates[0] : birth;
    }

    private String genderLabel(int gender) {
        // Code 200 gives the female label; any other code gives the male label.
        return getString(200 == gender ? R.string.female : R.string.male);
    }

    private String nationalityLabel(int nationality) {
        // Code 200 gives the foreigner label; any other code gives the local label.
        return getString(200 == nationality ? R.string.foreigner : R.string.local);
    }

    private String mvnoLabel(int mvnoCode) {
        // Codes 5, 6 and 7 append the carrier name at SERVICE_PROVIDERS index 0, 1 or 2. Every
        // other code, such as 4, gets the bare label.
        switch (mvnoCode) {
            case 5:
                return getString(R.string.mvno) + " (" + IdentityConstants.SERVICE_PROVIDERS[0] + ")";
            case 6:
                return getString(R.string.mvno) + " (" + IdentityConstants.SERVICE_PROVIDERS[1] + ")";
            case 7:
                return getString(R.string.mvno) + " (" + IdentityConstants.SERVICE_PROVIDERS[2] + ")";
            default:
                return getString(R.string.mvno);
        }
    }

    private EditText getFocusedNameField() {
        if (firstNameField.isFocused()) {
            return firstNameField;
        } else if (lastNameField.isFocused()) {
            return lastNameField;
        } else {
            // With neither field focused, focus moves to the first name field so the caller still
            // gets a focused view.
            firstNameField.requestFocus();
            return firstNameField;
        }
    }

    private boolean isEnglishLocale() {
        // Compares only the language code. ENGLISH, US and UK all share the same language, so any
        // English variant counts.
        return Locale.getDefault().getLanguage().equals(Locale.ENGLISH.getLanguage())
                || Locale.getDefault().getLanguage().equals(Locale.US.getLanguage())
                || Locale.getDefault().getLanguage().equals(Locale.UK.getLanguage());
    }

    private void showKeyboardDelayed(final EditText editText) {
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                Activity activity = getActivity();
                // The runnable may run after the fragment has detached; in that case it does
                // nothing.
                if (activity == null) {
                    return;
                }

                // Stored for onPause, which hides the keyboard only once this assignment has
                // happened.
                inputMethodManager = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // Resize mode makes the window shrink above the keyboard instead of panning.
                activity.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 250);
    }

    private void showMvnoSelectDialog() {
        // Request code 29 marks this dialog's results. The showing check stops a second copy when
        // both the check listener and the click listener ask for it.
        int requestCode = 29;
        if (DialogHelper.isDialogShowing(getFragmentManager(), "MvnoSelectDialog", requestCode)) {
            return;
        }

        Bundle args = new Bundle();
        args.putInt("request_code", requestCode);
        DialogHelper.showDialogForResult(getFragmentManager(), "MvnoSelectDialog", args,
                new DialogHelper.DialogResultListener() {
            @Override
            public void onDialogResult(DialogFragment dialog, Bundle data) {
                if (data == null) {
                    AppLog.error("InputIdentityFragment", "onDialogResult bundle is null");
                    return;
                }

                int requestCode = data.getInt("request_code");
                int result = data.getInt("result_code");
                AppLog.info("InputIdentityFragment", "onDialogResult - requestCode : " +
                        requestCode + " result : " + result);

                // Results with any other request code are ignored.
                if (requestCode == 29) {
                    int selected = data.getInt("selected_item");

                    // OK sends the chosen index to the presenter. Otherwise, a dialog opened by a
                    // fresh check unchecks the MVNO button. The carrier group was already cleared,
                    // so the request button then becomes disabled.
                    if (result == DialogInterface.BUTTON_POSITIVE) {
                        presenter.setMvnoServiceProvider(selected);
                    } else if (mvnoSelectionPending) {
                        subServiceProviderGroup.clearCheck();
                        updateRequestButtonState();
                    }
                    // Cleared after any result, so a later re-tap that is cancelled keeps the
                    // current selection.
                    mvnoSelectionPending = false;
                }
            }
        });
    }

    /**
     * Records the agreement outcome and immediately re-evaluates the request button.
     */
    public void setAgreementAccepted(boolean agreementAccepted) {
        this.agreementAccepted = agreementAccepted;
        updateRequestButtonState();
    }

    private void showBirthDatePicker(final Button birthView) {
        // Stores the picked date in the presenter, then re-reads it, so the button shows the
        // presenter's format rather than the raw picker values.
        DatePickerDialog.OnDateSetListener callback = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                presenter.setBirthDate(year, monthOfYear, dayOfMonth);
                birthView.setText(formatBirthDate(presenter.getBirthDate()));
            }
        };

        // Used only by the fallback picker; the reflective picker reads its start date from the
        // presenter itself.
        Calendar calendar = createBirthCalendar();
        Dialog datePickerDialog = createSemDatePickerDialog(getActivity(), callback);

        // Fall back to the platform picker when the Samsung one is unavailable
        if (datePickerDialog == null) {
            // Calendar.MONTH is zero-based, which is what DatePickerDialog expects.
            datePickerDialog = new DatePickerDialog(getActivity(), callback, calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }

        datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialog.dismiss();
            }
        });

        datePickerDialog.show();
    }

    private Calendar createBirthCalendar() {
        Calendar calendar = Calendar.getInstance();

        try {
            calendar.setTime(birthDateFormat.parse(presenter.getBirthDate()));
        } catch (ParseException e) {
            // On a parse failure the calendar keeps the current date, which then becomes the
            // fallback picker's start date. Parsing uses birthDateFormat, the presenter's
            // "year / month / day" pattern.
            AppLog.info("InputIdentityFragment", "ParseException - " + e);
        }

        return calendar;
    }

    // Builds SemDatePickerDialog through reflection; returns null if it is not available
    public Dialog createSemDatePickerDialog(Context context, DatePickerDialog.OnDateSetListener callback) {
        AppLog.info("InputIdentityFragment", "getSemDatePicker");
        Dialog dialog;
        try {
            Class<?> onDateSetListenerClazz = Class.forName(
                    "com.samsung.android.app.SemDatePickerDialog$OnDateSetListener");
            Class[] interfaces = new Class[]{onDateSetListenerClazz};
            Object proxyInstance = Proxy.newProxyInstance(onDateSetListenerClazz.getClassLoader(),
                    interfaces, new DateSetProxy(callback));
            Class<?> clazz = Class.forName("com.samsung.android.app.SemDatePickerDialog");
            // Splits "year / month / day" into three parts. Example: "1990 / 05 / 17" gives the
            // arguments 1990, 4 and 17, because the month is made zero-based by subtracting 1.
            String[] splitDate = presenter.getBirthDate().split(" \\/ ");
            Constructor<?> constructor = clazz.getConstructor(Context.class, onDateSetListenerClazz,
                    int.class, int.class, int.class);
            dialog = (Dialog) constructor.newInstance(context, proxyInstance,
                    Integer.parseInt(Optional.fromNullable(splitDate[0]).or("1980")),
                    Integer.parseInt(Optional.fromNullable(splitDate[1]).or("01")) - 1,
                    Integer.parseInt(Optional.fromNullable(splitDate[2]).or("01")));
        } catch (ReflectiveOperationException e) {
            AppLog.error("InputIdentityFragment", "SemDatePickerDialog Exception occur : " + e);
            dialog = null;
        }

        return dialog;
    }

    // Forwards SemDatePickerDialog's onDateSet calls to the platform listener
    private class DateSetProxy implements InvocationHandler {
        private DatePickerDialog.OnDateSetListener listener;

        private DateSetProxy(DatePickerDialog.OnDateSetListener listener) {
            this.listener = listener;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            // Only a four-argument onDateSet is forwarded. Every other call on the proxy returns
            // null.
            if (args == null || !method.getName().equals("onDateSet") || args.length != 4) {
                return null;
            }
            AppLog.info("InputIdentityFragment", "proxyOnDateSetListener onDateSet called");
            // args[0] is the vendor picker view, not a platform DatePicker, so null is passed. The
            // other three arguments are unboxed as year, month and day.
            listener.onDateSet(null, (int) args[1], (int) args[2], (int) args[3]);
            return null;
        }
    }

}
