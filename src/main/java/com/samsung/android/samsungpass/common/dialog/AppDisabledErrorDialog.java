/*
 * Shows a non-cancelable alert whose title, message and button labels come from the arguments
 * bundle. The positive button opens the system app-details settings screen for the package URI
 * argument and sets the static sSettingsClicked flag. The negative button either closes all
 * activities through SPassActivityManager or finishes the host activity, depending on "kill_app".
 * A fragment restored from saved state dismisses itself instead of showing again.
 */
package com.samsung.android.samsungpass.common.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;

public class AppDisabledErrorDialog extends DialogFragment {

    /**
     * Static, so it outlives the dialog; it is set to true when the settings button is pressed and
     * is not reset in this class.
     */
    public static boolean sSettingsClicked = false;
    private static final String TAG = AppDisabledErrorDialog.class.getSimpleName();
    private AlertDialog mAlertDialog;
    private String mPackageUri;
    private boolean mKillApp;

    /**
     * Expected keys are title_string, message_string, positive_btn_string, negative_btn_string,
     * kill_app and package_uri; a missing key yields an empty string or false.
     */
    public static AppDisabledErrorDialog newInstance(Bundle args) {
        AppDisabledErrorDialog instance = new AppDisabledErrorDialog();
        instance.setArguments(args);
        return instance;
    }

    public AppDisabledErrorDialog() {
        mKillApp = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // A recreated fragment is closed rather than shown, and dismissAllowingStateLoss
            // permits this even after state has been saved.
            dismissAllowingStateLoss();
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.GeneralDialogTheme);

        // These arguments hold the display text itself and are passed straight to setTitle,
        // setMessage and the button setters.
        String titleID = getArguments().getString("title_string", "");
        String messageID = getArguments().getString("message_string", "");
        String positiveBtnID = getArguments().getString("positive_btn_string", "");
        String negativeBtnID = getArguments().getString("negative_btn_string", "");
        mKillApp = getArguments().getBoolean("kill_app", false);
        // This string is parsed as the intent data, so the caller must pass a URI the app-details
        // screen accepts, such as a package: URI.
        mPackageUri = getArguments().getString("package_uri", "");

        builder.setTitle(titleID);
        builder.setMessage(messageID);
        // Together with setCanceledOnTouchOutside(false) and the key listener, this leaves the
        // buttons and a released back key as the only ways to close the dialog.
        builder.setCancelable(false);

        builder.setPositiveButton(positiveBtnID,
                (dialogInterface, i) -> {
                    try {
                        sSettingsClicked = true;
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse(mPackageUri));
                        getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        AppLog.e(TAG, "Target Activity Not Found");
                    }
                });
        builder.setNegativeButton(negativeBtnID,
                (dialogInterface, i) -> {
                if (mKillApp) {
                    SPassActivityManager.killAllActivity();
                } else {
                    getActivity().finish();
                }
        });

        mAlertDialog = builder.create();
        mAlertDialog.setCanceledOnTouchOutside(false);
        // A back key-down returns false and gets default handling, which does not close a
        // non-cancelable dialog; the key-up cancels the dialog and forwards the back press to the
        // activity.
        mAlertDialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                mAlertDialog.cancel();
                getActivity().onBackPressed();
                return true;
            }
            return false;
        });

        return mAlertDialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The buttons exist only once the dialog has been shown, which happens before onResume;
        // getShowsDialog guards the case where the fragment is not shown as a dialog.
        if (getShowsDialog() && mAlertDialog != null) {
            Button nButton = mAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            Button pButton = mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            nButton.setBackground(getResources().getDrawable(R.drawable.general_dialog_ripple_bottom_bar, null));
            pButton.setBackground(getResources().getDrawable(R.drawable.general_dialog_ripple_bottom_bar, null));
        }
    }
}
