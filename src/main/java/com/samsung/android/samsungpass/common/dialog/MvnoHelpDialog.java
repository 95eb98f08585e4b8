/*
 * Shows a help dialog that lists service providers from three string-array resources, one text
 * view each, with an OK button. onCreateDialog first fills the custom view through setView, then
 * builds the dialog around it. Tapping OK or cancelling removes the dialog through
 * DialogFactory.clearDialog under the class's simple name with code 0. No result is sent anywhere.
 */
package com.samsung.android.samsungpass.common.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;

import java.util.Arrays;

public class MvnoHelpDialog extends DialogFragment implements DialogInterface.OnClickListener {
    private static final String TAG = MvnoHelpDialog.class.getSimpleName();

    private AlertDialog mAlertDialog;
    private View mAlertView;

    public static MvnoHelpDialog newInstance() {
        return new MvnoHelpDialog();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        AppLog.i(TAG, "onCancel");
        DialogFactory.clearDialog(getFragmentManager(), MvnoHelpDialog.class.getSimpleName(), 0);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppLog.i(TAG, "onClick - which : " + which);
        // Only a positive button is set, so this is the only press that closes the dialog here.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            DialogFactory.clearDialog(getFragmentManager(), MvnoHelpDialog.class.getSimpleName(), 0);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        // Must run before the builder takes mAlertView, and needs an attached activity for its
        // inflater.
        setView();

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());

        dialog.setView(mAlertView);
        dialog.setTitle(R.string.mvno_help_title);
        dialog.setPositiveButton(R.string.ok, this);

        mAlertDialog = dialog.create();

        return mAlertDialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getShowsDialog() && mAlertDialog != null) {
            mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColorStateList(R.color.dialog_button_color, null));
            mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setBackground(getResources().getDrawable(R.drawable.general_dialog_ripple_bottom_bar, null));
        }

    }

    public void setView() {
        String mSktProvideList = getMvnoProviderList(R.array.skt_mvno_service_provider_items);
        String mKtProvideList = getMvnoProviderList(R.array.kt_mvno_service_provider_items);
        String mLgtProvideList = getMvnoProviderList(R.array.lgt_mvno_service_provider_items);

        mAlertView = getActivity().getLayoutInflater().inflate(R.layout.dialog_mvno_help, null);
        TextView skt_provice_list = (TextView) mAlertView.findViewById(R.id.skt_provice_list);
        skt_provice_list.setText(mSktProvideList);
        TextView kt_provice_list = (TextView) mAlertView.findViewById(R.id.kt_provice_list);
        kt_provice_list.setText(mKtProvideList);
        TextView lgt_provice_list = (TextView) mAlertView.findViewById(R.id.lgt_provice_list);
        lgt_provice_list.setText(mLgtProvideList);
    }

    /**
     * Joins the array with commas: Arrays.toString gives "[a, b, c]", and removing the brackets
     * leaves "a, b, c". Every bracket is removed, including any inside an item.
     */
    private String getMvnoProviderList(int idResource) {
        String mProvideList = Arrays.toString(getResources().getStringArray(idResource));
        return mProvideList.replace("[", "").replace("]", "");
    }
}
