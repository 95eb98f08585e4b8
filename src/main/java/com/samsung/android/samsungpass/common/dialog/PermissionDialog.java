/*
 * Asks the user to open settings and grant a set of permissions chosen by the permission_type
 * argument, with one row (icon and label) for each distinct platform permission group. Button
 * presses and cancels write result_code into the arguments bundle and pass it to the listener from
 * newInstance; a cancel or the negative button also calls DialogFactory.clearDialog. On each
 * onResume the dialog checks whether every permission of the type is now granted; if so, it
 * reports result_code 0 and clears itself. While it is shown, the activity window is dimmed.
 */
package com.samsung.android.samsungpass.common.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import androidx.core.content.ContextCompat;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.util.PermissionChecker;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class PermissionDialog extends DialogFragment implements DialogInterface.OnClickListener {
    /**
     * Result code sent when a resume finds every permission of the type granted.
     */
    public static final int RESULT_PERMISSION_GRANTED = 0;
    private static final String TAG = PermissionDialog.class.getSimpleName();
    private AlertDialog mAlertDialog;
    private View mAlertView;
    private DialogFactory.DialogResultListener mInterface = null;
    private int mPermissionType;

    /**
     * Reports only a success; while any permission is still missing, nothing is sent and the
     * dialog stays.
     */
    private void checkIfPermissionGrantedOnBackground() {
        if (isPermissionGrantedOnBackground() && this.mInterface != null && getArguments() != null) {
            Bundle args = getArguments();
            args.putInt("result_code", 0);
            this.mInterface.onDialogResult(this, getArguments());
            DialogFactory.clearDialog(getFragmentManager(), TAG, args.getInt("request_code"));
        }
    }

    /**
     * True only when each permission passes checkSelfPermission with 0
     * (PackageManager.PERMISSION_GRANTED); the first one that fails ends the loop. An empty group
     * yields true. Needs mPermissionType, which setPermissionList reads.
     */
    private boolean isPermissionGrantedOnBackground() {
        boolean permissionGranted = true;
        for (String permission : PermissionChecker.getPermissionGroupByType(this.mPermissionType)) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission) != 0) {
                permissionGranted = false;
                break;
            }
        }
        AppLog.i(TAG, "isPermissionGranted - " + permissionGranted);
        return permissionGranted;
    }

    public static PermissionDialog newInstance(Bundle bundle, DialogFactory.DialogResultListener dialogResultListener) {
        PermissionDialog permissionDialog = new PermissionDialog();
        permissionDialog.setArguments(bundle);
        permissionDialog.setListener(dialogResultListener);
        // The instance is not retained, so the listener does not outlive recreation; onCreate
        // dismisses a recreated instance.
        return permissionDialog;
    }

    private void setListener(DialogFactory.DialogResultListener dialogResultListener) {
        this.mInterface = dialogResultListener;
    }

    /**
     * Rows are deduplicated by platform group: permissions that map to the same group add one row,
     * and a permission with no group adds none. Example: three permissions where two share a group
     * give two rows.
     */
    private void setPermissionList() {
        PackageManager manager = getActivity().getPackageManager();
        ArrayList<String> permissionGroups = new ArrayList<>();
        // Kept in a field because isPermissionGrantedOnBackground reads it later, in onResume.
        this.mPermissionType = getArguments().getInt("permission_type");
        try {
            for (String permission : PermissionChecker.getPermissionGroupByType(this.mPermissionType)) {
                ViewGroup permissionLayout = (LinearLayout) this.mAlertView.findViewById(R.id.permission_layout);
                View permissionItemsView = getActivity().getLayoutInflater().inflate(R.layout.permission_item, null);
                String permissionGroup = PermissionChecker.getPlatformPermissionGroup(permission);
                if (permissionGroup == null || permissionGroups.contains(permissionGroup)) {
                    AppLog.d(TAG, "Same permission group is already added or null. PermissionGroup : " + permissionGroup);
                } else {
                    // If a group is not found, the remaining permissions get no rows.
                    PermissionGroupInfo groupInfo = manager.getPermissionGroupInfo(permissionGroup, PackageManager.GET_META_DATA);
                    ImageView imgItemIcon = (ImageView) permissionItemsView.findViewById(R.id.permission_popup_image);
                    TextView txtItemLabel = (TextView) permissionItemsView.findViewById(R.id.permission_popup_desctiption);
                    imgItemIcon.setImageResource(groupInfo.icon);
                    txtItemLabel.setText(groupInfo.loadLabel(manager));
                    permissionLayout.addView(permissionItemsView);
                    permissionGroups.add(permissionGroup);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.e(TAG, "PackageManager.NameNotFoundException : " + e);
        }
    }

    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (this.mInterface != null && getArguments() != null) {
            AppLog.i(TAG, "dialog Canceled");
            Bundle args = getArguments();
            // -2 matches the negative button code, so the back key and the cancel button report
            // the same result.
            args.putInt("result_code", -2);
            this.mInterface.onDialogResult(this, getArguments());
            DialogFactory.clearDialog(getFragmentManager(), TAG, args.getInt("request_code"));
        }
    }

    public void onClick(DialogInterface dialog, int which) {
        if (this.mInterface != null && getArguments() != null) {
            AppLog.i(TAG, "onClick - which : " + which + " request code : " + getArguments().getInt("request_code", -1));
            Bundle args = getArguments();
            // which is -1 for the settings button and -2 for cancel; only -2 leads to clearDialog
            // here, and the listener handles -1.
            args.putInt("result_code", which);
            this.mInterface.onDialogResult(this, getArguments());
            if (which == -2) {
                DialogFactory.clearDialog(getFragmentManager(), TAG, args.getInt("request_code"));
            }
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null state means the framework rebuilt the fragment without newInstance, so
        // mInterface is null; that copy is dismissed without a state-loss exception.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // setView must come first because setPermissionList adds its rows to the permission_layout
        // inside mAlertView.
        setView();
        setPermissionList();
        builder.setView(this.mAlertView);
        builder.setPositiveButton(R.string.action_button_setting, this);
        builder.setNegativeButton(R.string.cancel, this);
        this.mAlertDialog = builder.create();
        this.mAlertDialog.setCanceledOnTouchOutside(false);
        // The back key cancels through onCancel, while touches outside do not.
        setCancelable(true);
        // Dims the activity window, and onDestroy clears the flag.
        getActivity().getWindow().setDimAmount(0.2f);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return this.mAlertDialog;
    }

    public void onDestroy() {
        AppLog.i(TAG, "onDestroy");
        super.onDestroy();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public void onResume() {
        AppLog.i(TAG, "onResume");
        super.onResume();
        if (getShowsDialog() && this.mAlertDialog != null) {
            this.mAlertDialog.getButton(-1).setTextColor(getResources().getColorStateList(R.color.dialog_button_color, null));
            this.mAlertDialog.getButton(-2).setTextColor(getResources().getColorStateList(R.color.dialog_button_color, null));
            this.mAlertDialog.getButton(-1).setBackground(getResources().getDrawable(R.drawable.general_dialog_ripple_bottom_bar, null));
            this.mAlertDialog.getButton(-2).setBackground(getResources().getDrawable(R.drawable.general_dialog_ripple_bottom_bar, null));
            // Replacing the button's view listener skips AlertDialog's automatic dismiss, so the
            // dialog stays after the settings tap and is checked again on the next resume.
            this.mAlertDialog.getButton(-1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PermissionDialog.this.onClick(PermissionDialog.this.mAlertDialog, -1);
                }
            });
        }
        // Runs on every resume, the first included, so permissions that are already granted are
        // reported at once.
        checkIfPermissionGrantedOnBackground();
    }

    public void setView() {
        String titleString = getArguments().getString("title_string", "");
        this.mAlertView = ((LayoutInflater) getActivity().getSystemService("layout_inflater")).inflate(R.layout.dialog_permission, null);
        String popupTitle = getString(R.string.tap_settings_then_allow_permission_popup_title, new Object[]{titleString});
        SpannableStringBuilder ssb = new SpannableStringBuilder(popupTitle);
        // Bolds the first occurrence of the title inside the formatted text; flag 33 is
        // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge stays plain.
        ssb.setSpan(new StyleSpan(Typeface.BOLD), popupTitle.indexOf(titleString), popupTitle.indexOf(titleString) + titleString.length(), 33);
        ((TextView) this.mAlertView.findViewById(R.id.permission_popup_title)).setText(ssb);
    }
}
