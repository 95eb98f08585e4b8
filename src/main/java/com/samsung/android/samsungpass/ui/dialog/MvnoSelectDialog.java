/*
 * Lets the user pick one of three service providers from radio buttons and sends the choice to a
 * listener through the fragment's arguments Bundle. setupViews labels the buttons from
 * CommonConstants.LINED_UP_MAIN_SERVICE_PROVIDER_TITLE, presets result_code, and on the first
 * check writes selected_item, calls the listener and dismisses. Cancel and back both go through
 * onCancel, which overwrites result_code with BUTTON_NEGATIVE. Both paths need non-null arguments.
 */
package com.samsung.android.samsungpass.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.helper.Logger;
import com.samsung.android.samsungpass.constants.CommonConstants;

public class MvnoSelectDialog extends DialogFragment implements DialogInterface.OnClickListener {
	
	private static final String TAG = MvnoSelectDialog.class.getSimpleName();
	private AlertDialog dialog;
	/**
	 * Set only by newInstance; both the selection handler and onCancel check it for null.
	 */
	private DialogHelper.DialogResultListener listener = null;
	private View contentView;
	
	public static MvnoSelectDialog newInstance(Bundle bundle, DialogHelper.DialogResultListener listener) {
		MvnoSelectDialog mvnoSelectDialog = new MvnoSelectDialog() ;
		mvnoSelectDialog.setArguments(bundle) ;
		mvnoSelectDialog.setListener(listener);
		
		return mvnoSelectDialog;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		super.onCreateDialog(savedInstanceState);
		setupViews();
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(contentView);
		builder.setTitle(R.string.select_mvno_service_provider) ;
		builder.setNegativeButton(R.string.cancel, this);
		
		dialog = builder.create();
		return dialog ;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Logger.d(TAG, "onClick - which : "+ which) ;
		// Without a request_code key this reads 0.
		int requestCode = getArguments().getInt("request_code");
		// on Cancel click
		if (which == DialogInterface.BUTTON_NEGATIVE) {
			// Pressing a dialog button does not trigger onCancel, so it is called directly here to
			// report BUTTON_NEGATIVE the same way back does.
			onCancel(dialog);
			DialogHelper.dismissDialog(getFragmentManager(), TAG, requestCode) ;
		}
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		// Cancel and back are reported as BUTTON_NEGATIVE, so the caller can undo the check that
		// opened the dialog.
		if (listener != null) {
			// Overwrites the BUTTON_POSITIVE preset by setupViews in the same Bundle.
			Bundle resultArgs = getArguments();
			resultArgs.putInt("result_code", DialogInterface.BUTTON_NEGATIVE);
			listener.onDialogResult(this, resultArgs);
		}
	}
	
	private void setupViews() {
		contentView = getActivity().getLayoutInflater().inflate(R.layout.dialog_mvno_select_list, null);
		// The array needs at least three entries; indices 0, 1 and 2 match the selected_item
		// values written below.
		String[] mvno_items = CommonConstants.LINED_UP_MAIN_SERVICE_PROVIDER_TITLE;
		((TextView) contentView.findViewById(R.id.radio_first_item)).setText(mvno_items[0]);
		((TextView) contentView.findViewById(R.id.radio_second_item)).setText(mvno_items[1]);
		((TextView) contentView.findViewById(R.id.radio_third_item)).setText(mvno_items[2]);
		// result_code is preset once here for a selection; Cancel reports BUTTON_NEGATIVE.
		Bundle resultArgs = getArguments();
		resultArgs.putInt("result_code", AlertDialog.BUTTON_POSITIVE);

		RadioGroup radioGroup = contentView.findViewById(R.id.mvno_radio_group);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int radioBtnId) {
				// Tapping the second button stores selected_item 1 next to result_code
				// BUTTON_POSITIVE (-1); an id outside the three cases leaves selected_item as it
				// was.
				switch (radioBtnId) {
					case R.id.radio_first_item:
						resultArgs.putInt("selected_item", 0);
						break;
					case R.id.radio_second_item:
						resultArgs.putInt("selected_item", 1);
						break;
					case R.id.radio_third_item:
						resultArgs.putInt("selected_item", 2);
						break;
				}
				// listener is lost on recreation; the choice is then only dismissed.
				if (listener != null) {
					listener.onDialogResult(MvnoSelectDialog.this, resultArgs);
				}
				// Dismissal happens whether or not a listener received the choice.
				DialogHelper.dismissDialog(getFragmentManager(), TAG, resultArgs.getInt("request_code"));
			}
		});
	}
	
	private void setListener(DialogHelper.DialogResultListener listener) {
		this.listener = listener;
	}
}
