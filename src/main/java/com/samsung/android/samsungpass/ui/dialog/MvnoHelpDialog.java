/*
 * Shows an information dialog with three lists of service providers and a single OK button.
 * onCreateDialog calls initViews, which turns three string-array resources into text, places it in
 * an inflated layout and sets that layout as the dialog's view. OK and cancel both call
 * DialogHelper.dismissDialog with this class's tag and request code 0. No result reaches any
 * caller.
 */
package com.samsung.android.samsungpass.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.helper.Logger;

import java.util.Arrays;

public class MvnoHelpDialog extends DialogFragment implements DialogInterface.OnClickListener {
	private static final String TAG = MvnoHelpDialog.class.getSimpleName();
	private AlertDialog dialog ;
	private View contentView;
	
	public static MvnoHelpDialog newInstance() {
		return new MvnoHelpDialog();
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The Dialog from the superclass is not used; the builder's dialog is returned instead.
		super.onCreateDialog(savedInstanceState);
		initViews();
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(contentView);
		builder.setTitle(R.string.mvno_help_title) ;
		builder.setPositiveButton( R.string.ok, this ) ;

		dialog = builder.create();
		return dialog ;
	}
	
	/**
	 * Must run before builder.setView, because it is what assigns contentView.
	 */
	public void initViews() {
		String skt_provider_list = getStringArrayAsText(R.array.skt_mvno_service_provider_items);
		String kt_provider_list = getStringArrayAsText(R.array.kt_mvno_service_provider_items);
		String lgt_provider_list = getStringArrayAsText(R.array.lgt_mvno_service_provider_items);
		contentView = getActivity().getLayoutInflater().inflate(R.layout.dialog_mvno_help, null);
		((TextView) contentView.findViewById(R.id.skt_provice_list)).setText(skt_provider_list);
		((TextView) contentView.findViewById(R.id.kt_provice_list)).setText(kt_provider_list);
		((TextView) contentView.findViewById(R.id.lgt_provice_list)).setText(lgt_provider_list);
	}

	// Joins a string array resource into one comma-separated line
	private String getStringArrayAsText(int arrayResId) {
		// Arrays.toString joins with ", " inside brackets, so an array {"A", "B"} gives "[A, B]"
		// and then "A, B".
		return Arrays.toString(getResources().getStringArray(arrayResId)).replace("[", "").replace("]", "");
	}

	@Override
	public void onResume() {
		super.onResume() ;
		
		if ( getShowsDialog() && dialog != null ) {
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor( getResources().getColorStateList(R.color.dialog_button_color, null) ) ;
		}
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Logger.d(TAG, "onClick - which : "+ which) ;
		// Only the positive button is wired, so any other value is just logged.
		if ( which == DialogInterface.BUTTON_POSITIVE ) {
			DialogHelper.dismissDialog(getFragmentManager(), TAG, 0) ;
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		Logger.d(TAG, "onCancel") ;
		DialogHelper.dismissDialog(getFragmentManager(), TAG, 0) ;
	}
}
