/*
 * Lists the permissions in PermissionHelper.PERMISSIONS and asks the user to grant them in
 * settings, closing itself once all are granted. onCreateDialog builds the content with initTitle
 * and addPermissionItems and adds Settings and Cancel buttons; it cannot be cancelled. Results go
 * to the listener in the arguments Bundle. Settings reports BUTTON_POSITIVE and leaves the dialog
 * open, and Cancel reports BUTTON_NEGATIVE and dismisses. Each onResume reports result_code 0 and
 * dismisses once every permission is granted.
 */
package com.samsung.android.samsungpass.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.helper.Logger;
import com.samsung.android.samsungpass.helper.PermissionHelper;

public class PermissionDialog extends DialogFragment implements DialogInterface.OnClickListener {
	
	private static final String TAG = PermissionDialog.class.getSimpleName();
	/**
	 * Set only by newInstance; while it is null, clicks do nothing and the dialog never completes
	 * by itself.
	 */
	private DialogHelper.DialogResultListener listener = null;
	private AlertDialog dialog;
	private View contentView;
	
	public static PermissionDialog newInstance(Bundle bundle, DialogHelper.DialogResultListener listener) {
		PermissionDialog generalDialog = new PermissionDialog() ;
		generalDialog.setArguments(bundle) ;
		generalDialog.setListener(listener);
		
		return generalDialog ;
	}
	
	@Override
	public Dialog onCreateDialog( Bundle savedInstanceState ) {
		super.onCreateDialog(savedInstanceState);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// initTitle must come before addPermissionItems, because it inflates the contentView that
		// the rows are added to.
		initTitle();
		addPermissionItems();
		
		builder.setView(contentView);
		builder.setPositiveButton( R.string.action_settings, this ) ;
		builder.setNegativeButton(R.string.cancel, this);
		dialog = builder.create() ;
		dialog.setCanceledOnTouchOutside(false) ;
		setCancelable( false ) ;
		return dialog ;
	}
	
	public void initTitle() {
		LayoutInflater inflater;
		inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		String appName = FeaturedString.getAppName();
		contentView = inflater.inflate(R.layout.dialog_permission, null);
		String titleText = getString(R.string.tap_settings_then_allow_permission_popup_title, appName);
		SpannableStringBuilder titleTextSpannable = new SpannableStringBuilder(titleText);
		StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
		// Bolds the first occurrence of the app name in the title; a name "App" found at index 10
		// gives a span from 10 to 13.
		titleTextSpannable.setSpan(styleSpan, titleText.indexOf(appName), titleText.indexOf(appName) + appName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		((TextView)contentView.findViewById(R.id.permission_popup_title)).setText(titleTextSpannable);
	}
	
	private void addPermissionItems() {
		PackageManager packageManager = getActivity().getPackageManager();
		try {
			// One row per permission in list order, with icon and label taken from the
			// permission's group, so two permissions in one group give two alike rows.
			for (String permissionItem : PermissionHelper.PERMISSIONS) {
				LinearLayout layout = (LinearLayout)contentView.findViewById(R.id.permission_layout);
				View permissionItemView = getActivity().getLayoutInflater().inflate(R.layout.permission_item, null);
				
				PermissionInfo info = packageManager.getPermissionInfo(permissionItem, PackageManager.GET_META_DATA);
				PermissionGroupInfo permission = packageManager.getPermissionGroupInfo(info.group, PackageManager.GET_META_DATA);
				ImageView image = permissionItemView.findViewById(R.id.permission_popup_image);
				TextView description = permissionItemView.findViewById(R.id.permission_popup_desctiption);
				image.setImageResource(permission.icon);
				description.setText(permission.loadLabel(packageManager));
				layout.addView(permissionItemView);
			}
		} catch (PackageManager.NameNotFoundException e) {
			// The exception ends the loop: rows added before the failing permission stay, and
			// later ones are not added.
			Logger.e(TAG, "PackageManager.NameNotFoundException : " + e);
		}
	}
	
	@Override
	public void onClick( DialogInterface dialog, int which ) {
		if ( listener == null || getArguments() == null ) {
			return ;
		}
		
		Logger.d(TAG, "onClick - which : "+ which+ " request code : "+ getArguments().getInt("request_code", -1)) ;
		Bundle result = getArguments() ;
		result.putInt("result_code", which) ;
		listener.onDialogResult(this, getArguments()) ;
		// Settings leaves the dialog open, so that on return completeIfGranted can decide whether
		// to close it.
		if (which == DialogInterface.BUTTON_NEGATIVE) {
			DialogHelper.dismissDialog(getFragmentManager(), TAG, result.getInt("request_code"));
		}
	}
	
	@Override
	public void onResume() {
		Logger.d(TAG, "onResume");
		super.onResume() ;
		
		if ( getShowsDialog() && dialog != null ) {
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor( getResources().getColorStateList(R.color.dialog_button_color, null) ) ;
			dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor( getResources().getColorStateList(R.color.dialog_button_color, null) ) ;
			// Replaces the default handler so the positive button does not dismiss the dialog.
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Goes through onClick, so the listener still receives BUTTON_POSITIVE (-1).
					PermissionDialog.this.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
				}
			});
		}
		
		// Runs on every resume, including the first show and each return from settings, so
		// granting everything there closes the dialog with no further tap.
		completeIfGranted();
	}
	
	private void completeIfGranted() {
		if (isAllPermissionsGranted() && listener != null && getArguments() != null) {
			Bundle result = getArguments() ;
			// 0 differs from BUTTON_POSITIVE (-1) and BUTTON_NEGATIVE (-2), so the caller can tell
			// completion from a button press.
			result.putInt("result_code", 0) ;
			listener.onDialogResult(this, getArguments()) ;
			DialogHelper.dismissDialog(getFragmentManager(), TAG, result.getInt("request_code")) ;
		}
	}
	
	private boolean isAllPermissionsGranted() {
		// Stops at the first permission not granted; an empty list yields true.
		boolean granted = true;
		for (String permission : PermissionHelper.PERMISSIONS) {
			if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
				granted = false;
				break;
			}
		}
		
		Logger.d(TAG, "isPermissionGranted - "+ granted);
		return granted;
	}

	
	private void setListener(DialogHelper.DialogResultListener listener) {
		this.listener = listener;
	}
}
