/*
 * Collects a date of birth and a last name and hands both to the hosting activity. The date lives
 * as button text in the form "01 / 11 / 1980". The picker reads its start values back by splitting
 * that text, and each chosen date rewrites the text and copies it into dateOfBirth. After a
 * configuration change the layout is inflated again into the same root, and initLayout copies the
 * old date text and last name from the previous views before rebinding the fields. The host must
 * implement ChallengeListener, because the Cancel and Next handlers call the listener without a
 * null check.
 */
package com.samsung.android.samsungpass.partner.tid;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.samsung.android.app.SemDatePickerDialog;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.common.activity.BaseFragment;
import com.samsung.android.samsungpass.common.util.AccessibilityUtils;
import com.samsung.android.samsungpass.common.util.Logger2;
import com.samsung.android.samsungpass.partner.BirthDatePickerDialog;
import com.samsung.android.widget.SemDatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ChallengeFragment extends BaseFragment {

    public interface ChallengeListener {
        void onChallengeConfirmed(String birthDate, String lastName);
        void onCancel();
    }

    private Button dateOfBirthButton;
    private EditText lastNameField;
    /**
     * Holds the display text of the chosen date, which requestConfirmFill converts before sending.
     */
    private String dateOfBirth;
    private ChallengeListener listener;
    /**
     * Kept so that a second tap on the date button is ignored while the picker is open.
     */
    private BirthDatePickerDialog datePickerDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger2.info("ChallengeFragment", "onCreateView");

        // Lets the user rotate freely while this screen is shown; onDetach hands orientation back
        // to the system default.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);

        View layout = inflater.inflate(R.layout.fragment_tid_challenge, container, false);
        initLayout(layout);
        return layout;
    }

    @Override
    public void onAttach(Context context) {
        Logger2.info("ChallengeFragment", "onAttach");
        super.onAttach(context);

        if (context instanceof ChallengeListener) {
            listener = (ChallengeListener) context;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Logger2.info("ChallengeFragment", "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        // The existing root is reused: its children are removed and the layout is inflated into
        // it. That inflate call returns the root itself, which initLayout then binds to.
        ViewGroup container = (ViewGroup) getView();
        if (container != null) {
            container.removeAllViewsInLayout();
        }
        initLayout(LayoutInflater.from(getActivity()).inflate(R.layout.fragment_tid_challenge, container));
    }

    @Override
    public void onDetach() {
        Logger2.info("ChallengeFragment", "onDetach");
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        super.onDetach();
    }

    private void initLayout(View v) {
        Logger2.info("ChallengeFragment", "initLayout");
        // The default 1 November 1980 becomes "01 / 11 / 1980". On a rebuild the field still
        // points at the old button, so the old button's text wins over the default.
        dateOfBirth = formatDate(1, 11, 1980);
        if (dateOfBirthButton != null) {
            dateOfBirth = dateOfBirthButton.getText().toString();
        }
        // Reassigned only after the old text is read; swapping these steps would lose the chosen
        // date on rotation.
        dateOfBirthButton = v.findViewById(R.id.date_of_birth);
        dateOfBirthButton.setText(dateOfBirth);
        dateOfBirthButton.setContentDescription(AccessibilityUtils.toDateDescription(dateOfBirthButton.getText().toString()));
        //noinspection Convert2Lambda
        dateOfBirthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePickerDialog();
            }
        });

        v.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCancel();
            }
        });

        final Button nextButton = v.findViewById(R.id.next_button);
        //noinspection Convert2Lambda
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestConfirmFill();
            }
        });

        final TextView lastNameError = v.findViewById(R.id.last_name_error);
        // Same order as the date: the previous last name is saved before the field is pointed at
        // the new view.
        String lastName = lastNameField != null ? lastNameField.getText().toString() : "";
        lastNameField = v.findViewById(R.id.last_name);
        // LengthFilter returns null when the input fits and a shortened replacement when it does
        // not. A non-null result therefore means text was cut at 32 characters, and the error text
        // and red tint are shown. For example, typing 5 characters into 30 keeps 2 and shows the
        // error. The next edit that fits clears both.
        lastNameField.setFilters(new InputFilter[] {new InputFilter.LengthFilter(32) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                CharSequence ret = super.filter(source, start, end, dest, dstart, dend);
                if (ret != null) {
                    lastNameError.setVisibility(View.VISIBLE);
                    lastNameError.setText(String.format(getString(R.string.name_input_error_message), 32));
                    lastNameField.getBackground().setColorFilter(getResources()
                            .getColor(R.color.input_line_error_color, null), PorterDuff.Mode.SRC_ATOP);
                } else {
                    lastNameError.setVisibility(View.GONE);
                    lastNameField.getBackground().clearColorFilter();
                }
                return ret;
            }
        }});
        lastNameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Next is active at full opacity only while the field holds at least one
                // character; otherwise it is dimmed to 0.4 and disabled.
                if (s.length() > 0) {
                    nextButton.setAlpha(1.0f);
                    nextButton.setEnabled(true);
                } else {
                    nextButton.setAlpha(0.4f);
                    nextButton.setEnabled(false);
                }
            }
        });
        // Runs after the watcher is attached, so the restored name drives the Next button state.
        lastNameField.setText(lastName);
    }

    /**
     * Pads day and month to two digits but leaves the year as is; month is 1-based. For example
     * (1, 11, 1980) gives "01 / 11 / 1980".
     */
    private String formatDate(int day, int month, int year) {
        return String.format("%02d", day) + " / "
                + String.format("%02d", month) + " / "
                + year;
    }

    private void showDatePickerDialog() {
        if (datePickerDialog != null && datePickerDialog.isShowing()) {
            Logger2.debug("ChallengeFragment", "showDatePickerDialog - date picker is showing.");
            return;
        }

        SemDatePickerDialog.OnDateSetListener onDateSetListener = new SemDatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(SemDatePicker semDatePicker, int year, int month, int day) {
                // The picker's month is zero-based, so 1 is added before display.
                dateOfBirthButton.setText(formatDate(day, month + 1, year));
                dateOfBirthButton.setContentDescription(AccessibilityUtils.toDateDescription(dateOfBirthButton.getText().toString()));
                dateOfBirth = dateOfBirthButton.getText().toString();
            }
        };

        // Splitting on " / " gives [day, month, year]. For "01 / 11 / 1980" the picker opens at
        // year 1980, month 10 (zero-based) and day 1. The text must keep this form, or parsing or
        // indexing fails.
        String[] date = dateOfBirthButton.getText().toString().split(" / ");
        datePickerDialog = new BirthDatePickerDialog(getContext(), onDateSetListener, Integer.parseInt(date[2]),
                Integer.parseInt(date[1]) - 1, Integer.parseInt(date[0]));
        datePickerDialog.show();
    }

    private void requestConfirmFill() {
        // Both formats use the US locale, so digit parsing does not depend on the device language.
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd / mm / yyyy", Locale.US);
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyymmdd", Locale.US);

        // When parsing fails, the display text is sent unchanged.
        String formattedDob = dateOfBirth;
        try {
            Date dob = inputFormat.parse(dateOfBirth);
            formattedDob = outputFormat.format(dob);
        } catch (ParseException e) {
            Logger2.info("ChallengeFragment", "requestToGetConfirmFill", e);
        }

        // The last name is read live from the field rather than from a saved copy.
        listener.onChallengeConfirmed(formattedDob, lastNameField.getText().toString());
    }

}
