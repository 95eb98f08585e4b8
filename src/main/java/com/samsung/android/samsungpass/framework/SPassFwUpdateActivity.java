/*
 * Decides whether a bundled framework package must be installed, asks the user, and reports the
 * outcome to the calling activity through setResult. onCreate finishes at once with RESULT_OK when
 * no framework auth manager is needed or no install is required. Otherwise the confirm dialog
 * either cancels with RESULT_CANCELED or starts FwInstaller, whose success and failure listeners
 * finish with RESULT_OK or show a failure dialog. onDestroy releases the installer and drops the
 * listeners.
 */
package com.samsung.android.samsungpass.framework;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.fwupdate.FwInstaller;
import com.samsung.android.samsungpass.helper.Logger;
import com.samsung.android.samsungpass.ui.activity.SPassBaseActivity;
import com.samsung.android.samsungpass.ui.ActivityStyler;
import com.samsung.android.samsungpass.ui.dialog.DialogHelper;

public class SPassFwUpdateActivity extends SPassBaseActivity {

    private static final String logTag = SPassFwUpdateActivity.class.getSimpleName();

    /**
     * Created in onCreate only when a framework auth manager is needed, then released and cleared
     * in onDestroy.
     */
    private FwInstaller updater = null;

    private FwInstaller.SuccessListener installSuccessListener = new FwInstaller.SuccessListener() {
        @Override
        public void onSuccess() {
            Logger.d(logTag, "InstallSuccessListener - onSuccess");
            // A successful install reports RESULT_OK to the caller.
            finishWithResult(Activity.RESULT_OK);
        }
    };

    private FwInstaller.FailListener installFailListener = new FwInstaller.FailListener() {
        @Override
        public void onFail() {
            Logger.d(logTag, "InstallSuccessListener - onFail");
            showUpdateFailDialog();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (!ActivityStyler.needsFrameworkAuthManager(this)) {
            finishWithResult(Activity.RESULT_OK);
            return;
        }

        // The installer receives both listeners, so install outcomes come back through them rather
        // than as a return value.
        updater = new FwInstaller(this, installSuccessListener, installFailListener);
        if (updater != null && updater.isInstallRequired()) {
            showUpdateDialog();
        } else {
            Logger.d(logTag, "This apk doesn't contain framework apk or update is not required");
            finishWithResult(Activity.RESULT_OK);
        }

    }

    private void finishWithResult(int result) {
        Logger.d(logTag, "Set result : " + result + "  Closing Activity");
        setResult(result);
        finish();
    }

    private void showUpdateDialog() {

        Bundle args = new Bundle();
        // Request code 20 is shared with the failure dialog.
        args.putInt("request_code", 20);
        args.putString("title_string", String.format(getString(R.string.ask_update_title), FeaturedString.getAppName()));
        args.putString("message_string", String.format(getString(R.string.ask_update_confirm), FeaturedString.getAppName()));
        args.putInt("positive_btn_id", R.string.update);
        args.putInt("negative_btn_id", R.string.cancel);
        args.putBoolean("cancelable", true);

        DialogHelper.show(getFragmentManager(), "GeneralDialog", args, new DialogHelper.DialogResultListener() {

            @Override
            public void onDialogResult(DialogFragment dialog, Bundle result) {

                // A dismissed dialog (null result) and a negative button both count as
                // cancellation, and only RESULT_OK starts the install.
                if (result == null || (result.getInt("result_code") != Activity.RESULT_OK)) {
                    Logger.w(logTag, "Starting update canceled!");
                    finishWithResult(Activity.RESULT_CANCELED);
                } else {
                    Logger.d(logTag, "Starting update framework!");
                    // This branch does not finish the activity; finishing is left to the install
                    // listeners.
                    updater.install();
                }
            }

        });
    }

    private void showUpdateFailDialog() {

        Bundle args = new Bundle();
        args.putInt("request_code", 20);
        args.putInt("title_id", R.string.fw_apk_update_fail_title);
        args.putString("message_string", getString(R.string.register_failed));
        args.putInt("positive_btn_id", R.string.ok);
        args.putBoolean("cancelable", true);

        DialogHelper.show(getFragmentManager(), "GeneralDialog", args, new DialogHelper.DialogResultListener() {

            @Override
            public void onDialogResult(DialogFragment dialog, Bundle result) {
                Logger.d(logTag, "FW Update Fail. Closing app");
                // Any dialog outcome closes the activity without setResult, so the caller receives
                // the Activity default of RESULT_CANCELED unless a result was set earlier.
                finish();
            }

        });
    }

    @Override
    protected void onDestroy() {

        Logger.w(logTag, "onDestroy");

        super.onDestroy();
        if (updater != null) {
            updater.release();
            updater = null;
        }

        // Nulling the listener fields drops the activity's references to them once the installer
        // has been released.
        installSuccessListener = null;
        installFailListener = null;
    }

}
