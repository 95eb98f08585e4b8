/*
 * Shows an update prompt built from an arguments Bundle plus a fixed layout with cancel and update
 * buttons and a progress bar. newInstance stores the arguments and a result listener, and
 * onCreateDialog builds the AlertDialog, applies any anchor views and routes both buttons to
 * onClick. Both buttons report back through the same arguments Bundle. A fragment recreated from
 * saved state has no listener, so it dismisses itself at once.
 */
package com.samsung.android.samsungpass.common.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SeslProgressBar;
import androidx.fragment.app.DialogFragment;
import androidx.preference.Preference;

import androidx.annotation.NonNull;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.util.AnchorDialogUtils;

public class UpdateDialog extends DialogFragment implements View.OnClickListener {
    private static final String TAG = UpdateDialog.class.getSimpleName();
    /**
     * Default for absent layout ids, so a custom title or view is applied only when the caller
     * supplied one.
     */
    public static final int UNDEFINED = -1;
    private AlertDialog mAlertDialog;
    private View mDialogAnchorView;

    MaxSizeTextView mCancelButton;
    MaxSizeTextView mUpdateButton;
    SeslProgressBar mProgressbar;
    private Preference mPrefDialogAnchorView;

    // interface for Receiving User's choice on the dialog.
    private DialogFactory.DialogResultListener mInterface = null;

    /**
     * Creates an instance with the given arguments and result listener.
     *
     * @param arguments Bundle which may hold message_string, custom_title_resource_id,
     *                  custom_view_resource_id and cancelable.
     */
    public static UpdateDialog newInstance(Bundle arguments, DialogFactory.DialogResultListener listener) {
        UpdateDialog checkoutUpdateDialog = new UpdateDialog();
        checkoutUpdateDialog.setArguments(arguments);
        checkoutUpdateDialog.setListener(listener);

        return checkoutUpdateDialog;
    }

    private void setAlertDialog(AlertDialog.Builder dialog) {
        Bundle bundle = getArguments();

        String message = bundle.getString("message_string", null);

        int customTitleLayoutResourceId = bundle.getInt("custom_title_resource_id", UNDEFINED);
        int customViewLayoutResourceId = bundle.getInt("custom_view_resource_id", UNDEFINED);

        ContextThemeWrapper contextWrapper = new ContextThemeWrapper(this.getContext(), R.style.GeneralDialogCustomTitleStyle);
        TextView toolbar = new TextView(contextWrapper, null, 0);

        toolbar.setEllipsize(TextUtils.TruncateAt.END);
        toolbar.setMaxLines(3);

        // A custom title layout is inflated and replaces the plain title.
        if (customTitleLayoutResourceId != UNDEFINED) {
            dialog.setTitle(null);
            dialog.setCustomTitle(this.getActivity().getLayoutInflater().inflate(customTitleLayoutResourceId, null));
        }

        if (customViewLayoutResourceId != UNDEFINED) {
            dialog.setView(customViewLayoutResourceId);
        }

        dialog.setMessage(message);
    }

    private void setListener(DialogFactory.DialogResultListener mInterface) {
        this.mInterface = mInterface;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.update_button) {
            if (mInterface != null && getArguments() != null) {
                // The result code goes into the shared arguments Bundle that the listener
                // receives. The dialog stays open with the progress bar in place of the update
                // button.
                getArguments().putInt("result_code", -1);
                mInterface.onDialogResult(this, getArguments());
                mProgressbar.setVisibility(View.VISIBLE);
                mUpdateButton.setVisibility(View.INVISIBLE);
            }
        } else {
            // Both branches need a listener and arguments; without either, a click does nothing.
            if (mInterface != null && getArguments() != null) {
                AppLog.i(TAG, "onCancel");
                final Bundle arguments = getArguments();
                arguments.putBoolean("on_cancel", true);
                mInterface.onDialogResult(this, getArguments());
                // The request code comes from the arguments and is 0 when absent. It identifies
                // the dialog to clear under this tag.
                DialogFactory.clearDialog(getFragmentManager(), "CheckoutUpdateDialog", arguments.getInt("request_code"));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Non-null state means the framework recreated this fragment without newInstance, so it
        // has no listener to answer clicks.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog can be cancelled unless the caller passes cancelable=false.
        boolean cancelable = getArguments().getBoolean("cancelable", true);

        AlertDialog.Builder dialog = new AlertDialog.Builder(requireActivity(), R.style.GeneralDialogTheme);
        setAlertDialog(dialog);

        View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_checkout_update, null);
        dialog.setView(view);

        mAlertDialog = dialog.create();

        // The anchors are null unless setAnchorViews ran before the dialog was built.
        AnchorDialogUtils.setDialogAnchor(mAlertDialog, mPrefDialogAnchorView, mDialogAnchorView);

        // Outside touches never dismiss; back-key cancelling follows the flag on both the dialog
        // and the fragment.
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.setCancelable(cancelable);
        setCancelable(cancelable);

        // These fields are set only here, and onClick uses them, so clicks must come after
        // onCreateDialog.
        mCancelButton = view.findViewById(R.id.cancel_button);
        mUpdateButton = view.findViewById(R.id.update_button);
        mProgressbar = view.findViewById(R.id.update_progress);
        mCancelButton.setOnClickListener(this);
        mUpdateButton.setOnClickListener(this);
        return mAlertDialog;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * With update true, the anchors are reapplied to the current dialog, which is still null
     * before onCreateDialog.
     */
    public void setAnchorViews(View dialogAnchorView, Preference prefDialogAnchorView, boolean update) {
        mDialogAnchorView = dialogAnchorView;
        mPrefDialogAnchorView = prefDialogAnchorView;
        if (update) {
            AnchorDialogUtils.setDialogAnchor(mAlertDialog, mPrefDialogAnchorView, mDialogAnchorView);
        }
    }
}
