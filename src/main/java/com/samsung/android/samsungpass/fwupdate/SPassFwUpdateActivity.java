/*
 * Checks whether the framework needs installing or updating and, if so, asks the user before
 * installing it through FwInstaller. The activity's result tells the caller whether it can
 * continue. It finishes at once with RESULT_OK when no installer is needed or no install is
 * required. It returns RESULT_CANCELED when the prompt is declined, and RESULT_OK after a
 * successful install. A failed install shows an error dialog and then closes, and the installer is
 * released in onDestroy.
 */
package com.samsung.android.samsungpass.fwupdate;

import android.app.DialogFragment;
import android.os.Bundle;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.ui.activity.SPassBaseActivity;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.common.util.Logger2;
import com.samsung.android.samsungpass.common.util.ViewUtil;
import com.samsung.android.samsungpass.ui.dialog.DialogHelper;

public class SPassFwUpdateActivity extends SPassBaseActivity {

    private static final String TAG = SPassFwUpdateActivity.class.getSimpleName();

    private FwInstaller installer = null;

    /**
     * Success ends the activity with RESULT_OK. Failure leads to the failed-update dialog instead
     * of a direct result.
     */
    private FwInstaller.SuccessListener installSuccessListener = new FwInstaller.SuccessListener() {
        @Override
        public void onSuccess() {
            Logger2.info(TAG, "InstallSuccessListener - onSuccess");
            finishWithResult(RESULT_OK);
        }
    };

    private FwInstaller.FailListener installFailListener = new FwInstaller.FailListener() {
        @Override
        public void onFail() {
            Logger2.info(TAG, "InstallSuccessListener - onFail");
            showUpdateFailedDialog();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the installer is not needed, the activity skips straight to RESULT_OK without
        // creating one.
        if (!ViewUtil.needsFwInstaller(this)) {
            finishWithResult(RESULT_OK);
            return;
        }

        // The installer reports back through the two listener fields, which their initializers
        // have already set by the time onCreate runs.
        installer = new FwInstaller(this, installSuccessListener, installFailListener);

        if (installer == null || !installer.isInstallRequired()) {
            Logger2.info(TAG, "This apk doesn't contain framework apk or update is not required");

            finishWithResult(RESULT_OK);
            return;
        }

        showUpdatePrompt();
    }

    private void finishWithResult(int result) {
        Logger2.info(TAG, "Set result : " + result + "  Closing Activity");
        setResult(result);
        finish();
    }

    private void showUpdatePrompt() {
        Bundle arg = new Bundle();
        arg.putInt("request_code", 20);
        arg.putString("title_string",
                String.format(getString(R.string.ask_update_title), FeaturedString.getAppName()));
        arg.putString("message_string",
                String.format(getString(R.string.ask_update_confirm), FeaturedString.getAppName()));
        arg.putInt("positive_btn_id", R.string.update);
        arg.putInt("negative_btn_id", R.string.cancel);
        arg.putBoolean("cancelable", true);

        DialogHelper.showDialog(getFragmentManager(), "GeneralDialog", arg, new
                DialogHelper.DialogResultListener() {
                    @Override
                    public void onDialogResult(DialogFragment dialogFragment, Bundle bundle) {
                        // A missing bundle or any result code other than RESULT_OK counts as
                        // declining. The activity then closes as canceled without touching the
                        // installer.
                        if (bundle == null || bundle.getInt("result_code") != RESULT_OK) {
                            Logger2.debug(TAG, "Starting update canceled!");
                            finishWithResult(RESULT_CANCELED);
                            return;
                        }

                        Logger2.info(TAG, "Starting update framework!");
                        // The outcome arrives through installSuccessListener or
                        // installFailListener.
                        installer.install();
                    }
                });
    }

    private void showUpdateFailedDialog() {
        Bundle arg = new Bundle();
        arg.putInt("request_code", 20);
        arg.putInt("title_id", R.string.fw_apk_update_fail_title);
        arg.putString("message_string",
                getString(R.string.register_failed));
        arg.putInt("positive_btn_id", R.string.ok);
        arg.putBoolean("cancelable", true);

        DialogHelper.showDialog(getFragmentManager(), "GeneralDialog",
                arg, new DialogHelper.DialogResultListener() {
                    @Override
                    public void onDialogResult(DialogFragment dialogFragment, Bundle bundle) {
                        // Any result from this dialog closes the activity, whichever way it was
                        // dismissed.
                        Logger2.info(TAG, "FW Update Fail. Closing app");
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        Logger2.debug(TAG, "onDestroy");
        super.onDestroy();

        // installer stays null when onCreate finished early, so the release is guarded.
        if (installer != null) {
            installer.release();
            installer = null;
        }

        installSuccessListener = null;
        installFailListener = null;
    }
}
