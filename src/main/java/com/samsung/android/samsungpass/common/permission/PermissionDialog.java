/*
 * Dialog fragment that shows which permission groups the user must enable and offers Settings and
 * Cancel buttons. onCreateDialog inflates the layout, bolds the passed title inside the message,
 * and adds one row for each distinct permission group of the type in its arguments. A button click
 * writes result_code into the arguments bundle and hands that same bundle to the listener given to
 * newInstance; a successful permission check on resume does the same. Cancel and the granted case
 * also clear the dialog through DialogFactory.
 */
package com.samsung.android.samsungpass.common.permission;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.common.dialog.DialogFactory;
import com.samsung.android.samsungpass.common.util.Logger2;

import java.util.ArrayList;

public class PermissionDialog extends DialogFragment implements DialogInterface.OnClickListener {
    private static final String logTag = PermissionDialog.class.getSimpleName();

    private AlertDialog alertDialog;
    private View dialogView;
    private int permissionType;
    /**
     * Set only by newInstance; while it is null, clicks and the resume check report nothing.
     */
    private DialogFactory.DialogResultListener resultListener = null;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; the
     * arguments survive that, but the listener field does not.
     */
    public PermissionDialog() {
    }

    public static PermissionDialog newInstance(Bundle bundle, DialogFactory.DialogResultListener listener) {
        PermissionDialog permissionDialog = new PermissionDialog();
        permissionDialog.setArguments(bundle);
        permissionDialog.setResultListener(listener);
        return permissionDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        // initView must run first, because addPermissionItems looks up permission_layout inside
        // dialogView.
        initView();
        addPermissionItems();

        alertDialogBuilder.setView(dialogView);
        alertDialogBuilder.setPositiveButton(R.string.action_settings, this);
        alertDialogBuilder.setNegativeButton(R.string.cancel, this);

        alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        // With cancelling turned off, the back key and outside touches do not dismiss the dialog;
        // it ends through a button or DialogFactory.clearDialog.
        setCancelable(false);
        // Dims the host activity's window; onDestroy clears the flag again.
        getActivity().getWindow().setDimAmount(0.2F);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return alertDialog;
    }

    @SuppressLint("InflateParams")
    public void initView() {
        LayoutInflater systemService = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        String title = getArguments().getString("title_string", "");
        dialogView = systemService.inflate(R.layout.dialog_permission, null);

        String fullText = getString(R.string.tap_settings_then_allow_permission_popup_title, title);
        SpannableStringBuilder msgBuilder = new SpannableStringBuilder(fullText);
        // Bolds the first occurrence of the title. Example: the message "Allow X for Pass" with
        // the title "Pass" gives start 12 and end 16. An empty title gives a zero-width span at 0.
        int boldLength = title.length();
        int boldStartPos = fullText.indexOf(title);
        msgBuilder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                boldStartPos, boldStartPos + boldLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView tv = dialogView.findViewById(R.id.permission_popup_title);
        tv.setText(msgBuilder);
    }

    private void addPermissionItems() {
        PackageManager manager = getActivity().getPackageManager();
        ArrayList<String> permissionGroups = new ArrayList<>();

        // Stored in the field so that isPermissionGranted later checks the same permissions.
        permissionType = getArguments().getInt("permission_type");
        try {
            for (String permission : PermissionHelper.getPermissions(permissionType)) {
                LinearLayout permissionLayout = dialogView.findViewById(R.id.permission_layout);
                View item = getActivity().getLayoutInflater().inflate(R.layout.permission_item, null);
                PermissionInfo permissionInfo = manager.getPermissionInfo(permission, PackageManager.GET_META_DATA);
                // Rows are keyed by group, so two permissions from one group produce one row. A
                // lookup failure ends the loop but keeps the rows already added.
                if (permissionGroups.contains(permissionInfo.group)) {
                    Logger2.debug(logTag, "Same permission group is already added.");
                    continue;
                }
                PermissionGroupInfo groupInfo = manager.getPermissionGroupInfo(permissionInfo.group,
                        PackageManager.GET_META_DATA);
                ImageView icImage = item.findViewById(R.id.permission_popup_image);
                TextView permissionDesc = item.findViewById(R.id.permission_popup_desctiption);
                icImage.setImageResource(groupInfo.icon);
                permissionDesc.setText(groupInfo.loadLabel(manager));
                permissionLayout.addView(item);
                permissionGroups.add(permissionInfo.group);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.error(logTag, "PackageManager.NameNotFoundException : " + e);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (resultListener != null && getArguments() != null) {
            int requestCode = getArguments().getInt("request_code", -1);
            Logger2.info(logTag, "onClick - which : " + which + " request code : " + requestCode);
            // getArguments returns the same bundle each time, so result_code is written into the
            // arguments themselves and the listener receives them.
            Bundle bundle = getArguments();
            bundle.putInt("result_code", which);
            resultListener.onDialogResult(this, getArguments());
            // After the positive button nothing is cleared here; notifyIfGranted clears the dialog
            // on a later resume if everything has been granted.
            if (which == Dialog.BUTTON_NEGATIVE) {
                DialogFactory.clearDialog(getFragmentManager(), "PermissionDialog", bundle.getInt("request_code"));
            }
        }
    }

    @Override
    public void onResume() {
        Logger2.info(logTag, "onResume");
        super.onResume();
        if (getShowsDialog() && alertDialog != null) {
            alertDialog.getButton(Dialog.BUTTON_POSITIVE).setTextColor(getResources().getColorStateList(R.color.dialog_button_color, null));
            alertDialog.getButton(Dialog.BUTTON_NEGATIVE).setTextColor(getResources().getColorStateList(R.color.dialog_button_color, null));

        }
        // Runs on every resume, including the return from the settings screen, so permissions
        // granted there are reported without a click.
        notifyIfGranted();
    }

    @Override
    public void onDestroy() {
        Logger2.info(logTag, "onDestroy");
        super.onDestroy();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    private void notifyIfGranted() {
        // result_code 0 is the value that PermissionCheckActivity maps to RESULT_OK.
        if (isPermissionGranted() && resultListener != null && getArguments() != null) {
            Bundle bundle = getArguments();
            bundle.putInt("result_code", 0);
            resultListener.onDialogResult(PermissionDialog.this, getArguments());
            DialogFactory.clearDialog(getFragmentManager(), "PermissionDialog", bundle.getInt("request_code"));
        }
    }

    private boolean isPermissionGranted() {
        String[] permissions = PermissionHelper.getPermissions(permissionType);
        // Starts as true, so an empty permission list counts as granted; the first missing
        // permission ends the loop.
        boolean isGranted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                isGranted = false;
                break;
            }
        }
        Logger2.info(logTag, "isPermissionGranted - " + isGranted);
        return isGranted;
    }

    private void setResultListener(DialogFactory.DialogResultListener listener) {
        resultListener = listener;
    }
}
