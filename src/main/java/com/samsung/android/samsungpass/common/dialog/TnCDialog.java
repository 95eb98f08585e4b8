/*
 * Shows a terms dialog whose message carries a link that opens the terms screen, plus a checkbox
 * that must be ticked before the positive button is enabled. For request codes 51 and 52 the
 * checkbox is hidden and the positive button stays enabled. A button press stores its button code
 * in result_code of the arguments bundle and calls the listener; a cancel stores -3. The tick
 * state survives recreation through the checkedState key.
 */
package com.samsung.android.samsungpass.common.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.preference.Preference;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.common.util.AnchorDialogUtils;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.common.util.Flow;
import com.samsung.android.samsungpass.common.util.UiTextUtils;

import androidx.annotation.NonNull;

public class TnCDialog extends DialogFragment implements DialogInterface.OnClickListener {
    private static final int UNDEFINED = -1;
    private View checkBoxView;
    private AlertDialog mAlertDialog;
    private boolean mChecked;
    private View mDialogAnchorView;
    private DialogFactory.DialogResultListener mListener;
    private Preference mPrefDialogAnchorView;

    public static DialogFragment newInstance(Bundle args, DialogFactory.DialogResultListener listener) {
        TnCDialog dialog = new TnCDialog();
        dialog.setArguments(args);
        dialog.setListener(listener);
        return dialog;
    }

    private void onClickTnC(View view) {
        Intent intent = new Intent("com.samsung.android.samsungpass.CREDIT_CARD_TERMS_AND_CONDITION");
        // The package restricts the intent to this app.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setPackage(requireActivity().getPackageName());
        startActivity(intent);
    }

    private void setListener(DialogFactory.DialogResultListener listener) {
        this.mListener = listener;
    }

    public void onCancel(@NonNull DialogInterface dialog) {
        if (this.mListener != null && getArguments() != null) {
            // -3 is the neutral button code, and this dialog shows no neutral button, so a cancel
            // is told apart from both buttons.
            getArguments().putInt("result_code", -3);
            this.mListener.onDialogResult(this, getArguments());
        }
    }

    public void onClick(DialogInterface view, int which) {
        if (this.mListener != null && getArguments() != null) {
            // which is -1 for the positive and -2 for the negative button; AlertDialog's own
            // handling dismisses the dialog after the click.
            getArguments().putInt("result_code", which);
            this.mListener.onDialogResult(this, getArguments());
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        // A recreated instance lacks the listener set in newInstance and is dismissed, but the
        // saved tick is still read back.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
            this.mChecked = savedInstanceState.getBoolean("checkedState");
        }
        super.onCreate(savedInstanceState);
    }

    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        AlertDialog.Builder dialageBuilder = new AlertDialog.Builder(getActivity(), R.style.GeneralDialogTheme);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService("layout_inflater");
        int requestCode = getArguments().getInt("request_code", -1);
        int customTitle = getArguments().getInt("custom_title_resource_id", -1);
        int positiveBtnStringId = getArguments().getInt("positive_btn_id", -1);
        int negativeBtnStringId = getArguments().getInt("negative_btn_id", -1);
        String message = getArguments().getString("message_string", "");
        // Starts ticked if the caller passed selected_item true or the saved state was ticked.
        this.mChecked = getArguments().getBoolean("selected_item", false)
                || (savedInstanceState != null && savedInstanceState.getBoolean("checkedState"));
        boolean emailPattern = true;
        // customTitle is a format string resource; its single argument is one of two titles,
        // chosen by the FeaturedString flag.
        String title = getString(customTitle, FeaturedString.FLAG_SUPPORT_JPN_GALAXY ? getString(R.string.samsung_checkout_title_jp) : getString(R.string.samsung_checkout_title));
        this.checkBoxView = inflater.inflate(R.layout.check_box_dialog, null);
        TextView textView1 = (TextView) this.checkBoxView.findViewById(R.id.TextView);
        // Makes the terms header text inside the message a link whose tap calls onClickTnC.
        Flow.applyLinkOn(textView1).clickCallback(view -> onClickTnC(view)).setText(message).setLinkText(getString(R.string.DREAM_CREDIT_CARD_REGISTRATION_TERMS_HEADER)).applyUsing(UiTextUtils::setLinkedSpan);
        CheckBox ch = (CheckBox) this.checkBoxView.findViewById(R.id.checkbox);
        if (requestCode == 52 || requestCode == 51) {
            emailPattern = false;
        }
        if (emailPattern) {
            ch.setLinksClickable(true);
            ch.setChecked(this.mChecked);
            // The lambda reads mAlertDialog only when the box is toggled, after create() has
            // assigned it.
            ch.setOnCheckedChangeListener((button, checked) -> {
                this.mAlertDialog.getButton(-1).setEnabled(checked);
                this.mChecked = checked;
            });
        } else {
            ch.setVisibility(View.GONE);
            // A hidden checkbox counts as ticked, so onResume enables the positive button.
            this.mChecked = true;
        }
        dialageBuilder.setView(this.checkBoxView);
        dialageBuilder.setTitle(title);
        dialageBuilder.setCancelable(true);
        dialageBuilder.setPositiveButton(positiveBtnStringId, this);
        dialageBuilder.setNegativeButton(negativeBtnStringId, this);
        this.mAlertDialog = dialageBuilder.create();
        AnchorDialogUtils.setDialogAnchor(this.mAlertDialog, this.mPrefDialogAnchorView, this.mDialogAnchorView);
        return this.mAlertDialog;
    }

    public void onResume() {
        super.onResume();
        if (getShowsDialog() && this.mAlertDialog != null) {
            // The buttons exist once the dialog is shown, so the enabled state from mChecked is
            // applied here on every resume.
            this.mAlertDialog.getButton(-1).setEnabled(this.mChecked);
            this.mAlertDialog.getButton(-2).setBackground(getResources().getDrawable(R.drawable.general_dialog_ripple_bottom_bar, null));
            this.mAlertDialog.getButton(-1).setBackground(getResources().getDrawable(R.drawable.general_dialog_ripple_bottom_bar, null));
            String message = getArguments().getString("message_string", "");
            // Builds the same link again on each resume, repeating the setup from onCreateDialog.
            Flow.applyLinkOn((TextView) this.checkBoxView.findViewById(R.id.TextView)).clickCallback(view -> onClickTnC(view)).setText(message).setLinkText(getString(R.string.DREAM_CREDIT_CARD_REGISTRATION_TERMS_HEADER)).applyUsing(UiTextUtils::setLinkedSpan);
        }
    }

    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putBoolean("checkedState", this.mChecked);
        super.onSaveInstanceState(outState);
    }

    /**
     * Stored views are applied when onCreateDialog builds the dialog; setAnchorImmediately also
     * applies them to the current mAlertDialog right away.
     */
    public void setAnchorViews(View dialogAnchorView, Preference prefDialogAnchorView, boolean setAnchorImmediately) {
        this.mDialogAnchorView = dialogAnchorView;
        this.mPrefDialogAnchorView = prefDialogAnchorView;
        if (setAnchorImmediately) {
            AnchorDialogUtils.setDialogAnchor(this.mAlertDialog, this.mPrefDialogAnchorView, this.mDialogAnchorView);
        }
    }
}
