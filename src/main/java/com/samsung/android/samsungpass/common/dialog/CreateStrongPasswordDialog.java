/*
 * Shows a generated password with a row that toggles symbol exclusion and a reload button. Each
 * change asks the shared generator delegator for a new password, and the positive button passes
 * the displayed text to the host through StrongPasswordDialogListener.applyText. The host context
 * must implement that listener. The displayed password is saved and restored across recreation.
 * Analytics events record button presses, and onDismiss records the exit path unless a button
 * closed the dialog.
 */
package com.samsung.android.samsungpass.common.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.samsungpass.common.util.UiUtils;
import com.samsung.android.samsungpass.common.util.VoiceAssistantStrGenerator;
import com.samsung.android.samsungpass.websignin.ui.WebSignInManualAddPasswordGeneratorDelegator;

import java.util.HashMap;

public class CreateStrongPasswordDialog extends AppCompatDialogFragment {
    private TextView sRandomGeneratedString;
    private AppCompatCheckBox sExcludeSymbols;
    /**
     * Static and set in newInstance, so every instance uses the generator passed most recently; a
     * dialog restored in a new process, where newInstance has not run, makes its own in onCreate.
     */
    private static WebSignInManualAddPasswordGeneratorDelegator sPasswordGeneratorDelegator;
    /**
     * Filled from saved state in onCreate; when it is non-empty, onCreateDialog shows it instead
     * of generating a new password.
     */
    private String sPreviousGeneratedString = "";
    private static final String GENERATED_PASSWORD_STRING = "generated_password";
    private StrongPasswordDialogListener sListener;
    /**
     * Exit code for analytics: 2 by default, 0 after either button and 1 after the back key;
     * onDismiss logs only a non-zero code.
     */
    private int sValueClosePopUp = 2;
    LinearLayout sExcludeSymbolLayout;

    public static CreateStrongPasswordDialog newInstance(
            WebSignInManualAddPasswordGeneratorDelegator passwordGeneratorDelegator, Bundle data) {

        CreateStrongPasswordDialog instance = new CreateStrongPasswordDialog();
        sPasswordGeneratorDelegator = passwordGeneratorDelegator;
        instance.setArguments(data);
        return instance;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // The host context must implement StrongPasswordDialogListener, or attaching fails
            // with a ClassCastException.
            sListener = (StrongPasswordDialogListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + "must implement DialogListener");
        }
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (sPasswordGeneratorDelegator == null) {
            sPasswordGeneratorDelegator = new WebSignInManualAddPasswordGeneratorDelegator();
        }
        if (savedInstanceState != null) {
            sPreviousGeneratedString = savedInstanceState.getString(GENERATED_PASSWORD_STRING);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity(), R.style.passwordDialogTheme);

        View dialogView =
                getActivity().getLayoutInflater().inflate(R.layout.generate_password_dialog, null);

        sRandomGeneratedString = dialogView.findViewById(R.id.generate_item_edit_password);
        sExcludeSymbols = dialogView.findViewById(R.id.excluding_symbols);
        sExcludeSymbolLayout = dialogView.findViewById(R.id.excluding_Symbols_Layout);
        sRandomGeneratedString.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        builder.setView(dialogView)
                .setTitle(getArguments().getString("title_string"))
                .setNegativeButton(getArguments().getString("negative_btn_id"), (dialog, id) -> {
                    SamsungAnalyticsLog.insertEvent("056", "0399");
                    sValueClosePopUp = 0;
                    dismiss();
                })
                .setPositiveButton(getArguments().getString("positive_btn_id"), (dialog, id) -> {
                    SamsungAnalyticsLog.insertEvent("056", "0398");
                    sValueClosePopUp = 0;
                    String genPassword = sRandomGeneratedString.getText().toString();
                    sListener.applyText(genPassword);
                });

        // The analytics value is the checkbox state before the toggle. For example, a checked box
        // logs "1", is unchecked, and a new password is generated for the unchecked state.
        sExcludeSymbolLayout.setOnClickListener(view -> {
           HashMap<String, String> map = new HashMap<>();
            map.put("det", sExcludeSymbols.isChecked() ? "1" : "0");
            SamsungAnalyticsLog.insertEvent("056", "0401", map);
           sExcludeSymbols.setChecked(!sExcludeSymbols.isChecked());
           sRandomGeneratedString.setText(sPasswordGeneratorDelegator.generatePassword(sExcludeSymbols.isChecked()));
        });

        ImageButton alphaRandomStringReloadBtn =
                dialogView.findViewById(R.id.GenerateRandomStringReload);
        UiUtils.setToolTipWithoutHoverEnable(alphaRandomStringReloadBtn,
                getString(R.string.refresh_button_text));
        alphaRandomStringReloadBtn.setContentDescription(
                VoiceAssistantStrGenerator.getHeaderDescriptionForTalkback(
                        getString(R.string.refresh_button_text))
        );
        alphaRandomStringReloadBtn.setOnClickListener(view -> {
            SamsungAnalyticsLog.insertEvent("056", "0400");
            // The delegator is told about the click together with the button, and a fresh password
            // for the current checkbox state is shown afterward.
            sPasswordGeneratorDelegator
                    .onManualRandomStringReloadClicked(
                    sExcludeSymbols.isChecked(), alphaRandomStringReloadBtn);
            sRandomGeneratedString.setText(
                    sPasswordGeneratorDelegator.generatePassword(sExcludeSymbols.isChecked()));
        });
        // On first creation the password is generated from the checkbox state as inflated from the
        // layout.
        if (!sPreviousGeneratedString.isEmpty()) {
            sRandomGeneratedString.setText(sPreviousGeneratedString);
        } else {
            sRandomGeneratedString.setText(
                    sPasswordGeneratorDelegator.generatePassword(sExcludeSymbols.isChecked()));
        }

        Dialog dialog = builder.create();

        // Returning true for every key means the dialog consumes all keys; only the back key sets
        // exit code 1 and dismisses.
        dialog.setOnKeyListener((dialogInterface, i, keyEvent) -> {
            if (i == KeyEvent.KEYCODE_BACK) {
                sValueClosePopUp = 1;
                dismiss();
            }
            return true;
        });
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Closes through either button set the code to 0 and are logged by their own events, so
        // only other exits are logged here.
        if (sValueClosePopUp != 0) {
            HashMap<String, String> map = new HashMap<>();
            map.put("Exit", String.valueOf(sValueClosePopUp));
            SamsungAnalyticsLog.insertEvent("056", "0402", map);
        }
    }
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the shown text lets a recreated dialog display the same password instead of
        // generating a new one.
        outState.putString(GENERATED_PASSWORD_STRING, sRandomGeneratedString.getText().toString());
    }

    /**
     * The host activity implements this to receive the password chosen with the positive button.
     */
    public interface StrongPasswordDialogListener {
        void applyText(String password);
    }
}
