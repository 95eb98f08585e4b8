/*
 * Builds an AlertDialog from keys in an argument Bundle and reports the user's choice to a
 * DialogHelper.DialogResultListener. newInstance stores the Bundle as the fragment's arguments and
 * keeps the listener in a field. onCreateDialog reads title, message, button, cancel and optional
 * custom-view keys from that Bundle. onClick and onCancel write result_code and the checkbox state
 * back into the same Bundle, pass it to the listener, then call DialogHelper.dismissDialog with
 * the request code.
 */
package com.samsung.android.samsungpass.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.helper.Logger;

public class GeneralDialog extends DialogFragment implements DialogInterface.OnClickListener {
	
	private static final String TAG = GeneralDialog.class.getSimpleName();
	/**
	 * Set only by newInstance and never saved, so an instance the system recreates starts with
	 * null here and its clicks and cancels do nothing.
	 */
	private DialogHelper.DialogResultListener listener = null;
	private AlertDialog dialog;
	/**
	 * Assigned only when do_not_show_option inflated the checkbox layout; isDoNotShowChecked
	 * treats null as unchecked.
	 */
	private CheckBox doNotShowCheckBox;
	
	public static GeneralDialog newInstance(Bundle bundle, DialogHelper.DialogResultListener listener) {
		GeneralDialog generalDialog = new GeneralDialog() ;
		generalDialog.setArguments(bundle) ;
		generalDialog.setListener(listener);
		
		return generalDialog ;
	}
	
	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState) ;
		// Non-null saved state means the fragment was recreated without its listener, so it closes
		// itself instead of showing a dialog whose result nobody receives.
		if ( savedInstanceState != null ) {
			dismissAllowingStateLoss() ;
		}
	}
	
	@Override
	public Dialog onCreateDialog( Bundle savedInstanceState ) {
		
		// For every int key, -1 is the default and means the key was not supplied.
		int titleID            = getArguments().getInt( "title_id", -1 ) ;
		String title           = getArguments().getString( "title_string", null ) ;
		int messageID          = getArguments().getInt( "message_id", -1 ) ;
		int positiveBtnID      = getArguments().getInt( "positive_btn_id", -1 ) ;
		int negativeBtnID      = getArguments().getInt( "negative_btn_id", -1 ) ;
		int neutralBtnID       = getArguments().getInt( "neutral_btn_id", -1 ) ;
		String message         = getArguments().getString("message_string", null) ;
		boolean isCancelable   = getArguments().getBoolean("cancelable", true) ;
		boolean doNotShowOption = getArguments().getBoolean("do_not_show_option", false);
		String dexMessage        = getArguments().getString("dex_alert_message", null) ;
		int customTitleResId    = getArguments().getInt("custom_title_resource_id", -1);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.GeneralDialogTheme);
		// The resource id takes precedence: with title_id set, title_string is ignored.
		if ( titleID != -1 ) {
			builder.setTitle( titleID ) ;
		}else if ( title != null ) {
			builder.setTitle( title ) ;
		}
		
		// A custom title layout overrides either title chosen above, which setTitle(null) clears
		// first.
		if(customTitleResId != -1) {
			builder.setTitle(null);
			View customView = getActivity().getLayoutInflater().inflate(customTitleResId, null);
			builder.setCustomTitle(customView);
		}
		
		if ( messageID != -1 ) {
			builder.setMessage( messageID ) ;
		}else if ( message != null ) {
			builder.setMessage( message ) ;
		}
		
		// Each button is added only if its label id is present, and all three route to onClick
		// with which set to BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL.
		if ( positiveBtnID != -1 ) {
			builder.setPositiveButton( positiveBtnID, this ) ;
		}
		
		if ( negativeBtnID != -1 ) {
			builder.setNegativeButton( negativeBtnID, this ) ;
		}
		
		if ( neutralBtnID != -1 ) {
			builder.setNeutralButton( neutralBtnID, this ) ;
		}
		
		if(dexMessage != null) {
			// dex_alert_multi_auth is read only when a dex message is given, and it only makes the
			// multi-auth image visible.
			boolean isBulkTransfer = getArguments().getBoolean("dex_alert_multi_auth", false);
			View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_dex_alert, null);
			TextView messageView = (TextView)view.findViewById(R.id.dialog_alert_text);
			messageView.setText(dexMessage);
			ImageView dialogLogoImage = (ImageView)view.findViewById(R.id.dialog_logo);
			if (FeaturedString.FLAG_SUPPORT_JPN_GALAXY) {
				dialogLogoImage.setImageResource(R.drawable.logo_samsung_pass_jp);
			}
			if (isBulkTransfer) {
				ImageView dialogTransferImage = view.findViewById(R.id.multi_auth_image);
				dialogTransferImage.setVisibility(View.VISIBLE);
			}
			builder.setView(view);
		}

		// Builder.setView keeps only the last view, so when a dex message is also set, the
		// checkbox layout is what the dialog shows.
		if(doNotShowOption) {
			View view = getActivity().getLayoutInflater().inflate(R.layout.do_not_show_checkbox, null);
			doNotShowCheckBox = view.findViewById(R.id.do_not_show_again);
			builder.setView(view);
		}
		
		dialog = builder.create() ;
		// Touching outside never cancels; with cancelable true, cancelling is left to the back
		// key.
		dialog.setCanceledOnTouchOutside(false) ;
		
		setCancelable( isCancelable ) ;
		
		return dialog ;
	}
	
	@Override
	public void onResume() {
		super.onResume() ;
		
		if ( getShowsDialog() && dialog != null ) {
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor( getResources().getColorStateList(R.color.dialog_button_color, null) ) ;
			dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor( getResources().getColorStateList(R.color.dialog_button_color, null) ) ;
			dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor( getResources().getColorStateList(R.color.dialog_button_color, null) ) ;
		}
		
	}
	
	@Override
	public void onClick( DialogInterface dialog, int which ) {
		// With no listener or arguments the click is ignored entirely, including the dismiss call.
		if ( listener == null || getArguments() == null ) {
			return ;
		}
		Logger.d(TAG, "onClick - which : "+ which+ " request code : "+ getArguments().getInt("request_code", -1)) ;
		// The result is written into the arguments Bundle itself, so the listener receives the
		// caller's keys such as request_code plus result_code and result_do_not_show_checked.
		Bundle result = getArguments() ;
		result.putInt("result_code", which) ;
		result.putBoolean("result_do_not_show_checked", isDoNotShowChecked());
		listener.onDialogResult(this, getArguments()) ;
		// Runs after the listener returns, using the request_code the caller put in the Bundle.
		DialogHelper.dismissDialog(getFragmentManager(), TAG, result.getInt("request_code")) ;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if ( listener == null || getArguments() == null ) {
			return ;
		}
		Logger.d(TAG, "onCancel") ;
		Bundle result = getArguments() ;
		// A cancel is reported like a negative-button press, so callers need only handle
		// BUTTON_NEGATIVE for both.
		result.putInt("result_code", DialogInterface.BUTTON_NEGATIVE) ;
		result.putBoolean("result_do_not_show_checked", isDoNotShowChecked());
		listener.onDialogResult(this, getArguments()) ;
		DialogHelper.dismissDialog(getFragmentManager(), TAG, result.getInt("request_code")) ;
	}
	
	private void setListener(DialogHelper.DialogResultListener listener) {
		this.listener = listener;
	}
	
	private boolean isDoNotShowChecked() {
		return doNotShowCheckBox != null && doNotShowCheckBox.isChecked();
	}
	
}
