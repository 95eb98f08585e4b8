/*
 * Shows a non-cancelable single-choice dialog with three radio buttons, labelled with the first
 * three entries of CommonConstants.LINED_UP_MAIN_SERVICE_PROVIDER_TITLE. Results go back to the
 * listener passed to newInstance by writing into the fragment's own arguments bundle. A radio tap
 * stores result_code -1 and puts the chosen index in selected_item. The cancel button or a cancel
 * stores -2. After each result the dialog calls DialogFactory.clearDialog with its tag and the
 * request_code argument.
 */
package com.samsung.android.samsungpass.common.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.DialogFragment;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.constants.CommonConstants;

import androidx.annotation.NonNull;

public class MvnoSelectDialog extends DialogFragment implements DialogInterface.OnClickListener {
    private static final String TAG = MvnoSelectDialog.class.getSimpleName();
    private AlertDialog mAlertDialog;
    private View mAlertView;
    /**
     * Set only through newInstance and not kept in the arguments, so it lasts across activity
     * recreation only because the instance is retained.
     */
    private DialogFactory.DialogResultListener mInterface = null;

    public static DialogFactory.DialogResultListener getDialogListener(MvnoSelectDialog dialog) {
        return dialog.mInterface;
    }

    public static MvnoSelectDialog newInstance(Bundle bundle, DialogFactory.DialogResultListener dialogResultListener) {
        MvnoSelectDialog mvnoSelectDialog = new MvnoSelectDialog();
        mvnoSelectDialog.setArguments(bundle);
        mvnoSelectDialog.setListener(dialogResultListener);
        // A retained instance keeps mInterface when the activity is recreated; otherwise only the
        // arguments bundle would come back.
        mvnoSelectDialog.setRetainInstance(true);
        return mvnoSelectDialog;
    }

    private void setDialogView() {
        this.mAlertView = getActivity().getLayoutInflater().inflate(R.layout.dialog_mvno_select_list, null);
        String[] mvnoServiceProviders = CommonConstants.LINED_UP_MAIN_SERVICE_PROVIDER_TITLE;
        // A missing key gives -1, which matches no index, so every button starts unchecked; 0 to 2
        // pre-check that button.
        int selectedProvider = getArguments().getInt("selected_item", -1);
        // The loop fills exactly three buttons and reads indices 0 to 2 of the title array, so
        // that array needs at least three entries.
        RadioButton[] radioButtons = new RadioButton[3];
        radioButtons[0] = (RadioButton) this.mAlertView.findViewById(R.id.radio_first_item);
        radioButtons[1] = (RadioButton) this.mAlertView.findViewById(R.id.radio_second_item);
        radioButtons[2] = (RadioButton) this.mAlertView.findViewById(R.id.radio_third_item);
        int idx = 0;
        while (idx < 3) {
            radioButtons[idx].setText(mvnoServiceProviders[idx]);
            radioButtons[idx].setTextColor(getResources().getColor(R.color.form_input_text_color));
            radioButtons[idx].setChecked(selectedProvider == idx);
            // The anonymous listener cannot capture idx, which keeps changing, so it captures this
            // copy instead. Example: the third button captures 2 and reports selected_item 2.
            int provider = idx;

            radioButtons[idx].setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The same arguments bundle is changed and handed to the listener, so
                    // selected_item now holds the new choice instead of the initial one.
                    Bundle resultArgs = MvnoSelectDialog.this.getArguments();
                    resultArgs.putInt("result_code", -1);
                    resultArgs.putInt("selected_item", provider);
                    MvnoSelectDialog.getDialogListener(MvnoSelectDialog.this).onDialogResult(MvnoSelectDialog.this, resultArgs);
                    DialogFactory.clearDialog(MvnoSelectDialog.this.getFragmentManager(), MvnoSelectDialog.TAG, resultArgs.getInt("request_code"));
                }
            });
            idx++;
        }
    }

    private void setListener(DialogFactory.DialogResultListener dialogResultListener) {
        this.mInterface = dialogResultListener;
    }

    public void onCancel(DialogInterface dialog) {
        if (this.mInterface != null && getArguments() != null) {
            AppLog.i(TAG, "onCancel");
            Bundle args = getArguments();
            args.putInt("result_code", -2);
            this.mInterface.onDialogResult(this, getArguments());
            DialogFactory.clearDialog(getFragmentManager(), TAG, args.getInt("request_code"));
        }
    }

    public void onClick(DialogInterface dialog, int which) {
        AppLog.i(TAG, "onClick - which : " + which);
        int requestCode = getArguments().getInt("request_code");
        // The negative button (-2, DialogInterface.BUTTON_NEGATIVE) is the only button wired to
        // this listener; any other value is only logged.
        if (which == -2) {
            Bundle args = getArguments();
            args.putInt("result_code", -2);
            this.mInterface.onDialogResult(this, args);
            DialogFactory.clearDialog(getFragmentManager(), TAG, requestCode);
        }
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        setDialogView();
        
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.GeneralDialogTheme);
        builder.setView(this.mAlertView);
        builder.setTitle(R.string.select_mvno_service_provider);
        builder.setNegativeButton(R.string.cancel, this);
        this.mAlertDialog = builder.create();
        // Touches outside and the back key do not cancel, so results come only from a radio tap,
        // the cancel button or the cancel in onSaveInstanceState.
        this.mAlertDialog.setCanceledOnTouchOutside(false);
        this.mAlertDialog.setCancelable(false);
        return this.mAlertDialog;
    }

    public void onResume() {
        super.onResume();
        // AlertDialog buttons exist only once the dialog has been shown, which has happened by
        // onResume; -2 is the negative button.
        if (getShowsDialog() && this.mAlertDialog != null) {
            this.mAlertDialog.getButton(-2).setBackground(getResources().getDrawable(R.drawable.general_dialog_ripple_bottom_bar, null));
            this.mAlertDialog.getButton(-2).setTextColor(getResources().getColorStateList(R.color.dialog_button_color, null));
        }
    }

    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Cancelling runs the DialogFragment's cancel listener, so onCancel reports result_code -2
        // before state is saved.
        this.mAlertDialog.cancel();
    }
}
