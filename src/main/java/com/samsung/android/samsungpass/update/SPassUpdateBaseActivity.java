/*
 * On every resume, gates the screen on two checks in order. First a local auth framework version
 * check, which starts a critical-update flow. Then a migration check, which launches
 * MigrationActivity for a result. The update-flow callbacks show a critical-update or
 * app-terminating dialog, and onDialogResult acts on the user's choice. updateServicePolicy
 * refreshes the policy and may show the critical-update dialog; its subscription is released in
 * onDestroy.
 */
package com.samsung.android.samsungpass.update;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.common.activity.SPassBaseActivity;
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager;
import com.samsung.android.samsungpass.common.appupdate.StubListener;
import com.samsung.android.samsungpass.common.appupdate.StubUtil;
import com.samsung.android.samsungpass.common.dialog.DialogFactory;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.util.DeviceUtils;
import com.samsung.android.samsungpass.migration.MigrationActivity;
import com.samsung.android.samsungpass.migration.MigrationUtils;
import com.samsung.android.samsungpass.remote.manager.ServicePolicyManager;
import com.samsung.android.samsungpass.remote.server.SPassApiAppListener;
import com.samsung.android.samsungpass.remote.server.error.SPassApiError;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

public abstract class SPassUpdateBaseActivity
extends SPassBaseActivity
implements StubListener.StubUpdateListener,
DialogFactory.DialogResultListener {
    /**
     * Request code for MigrationActivity; onActivityResult compares against the same literal
     * value.
     */
    public static final int REQUEST_CODE = 10001;
    private static final String TAG = SPassUpdateBaseActivity.class.getSimpleName();
    private final CompositeDisposable disposables = new CompositeDisposable();

    // Lets the anonymous listener below reach TAG
    public static String getTag() {
        return TAG;
    }

    /**
     * onResume passes this activity, so its own StubUpdateListener methods receive the outcome.
     */
    private void forceCriticalUpdate(StubListener.StubUpdateListener stubUpdateListener) {
        StubUtil.checkAuthUpdate(stubUpdateListener);
    }

    public boolean checkForLocalCriticalUpdate() {
        // An installed auth framework older than this version code needs a critical update
        boolean updateRequired = DeviceUtils.getApkVersionCode(DeviceUtils.getAuthFwPackageName()) < 250000000;
        AppLog.i(TAG, "checkForLocalCriticalUpdate: " + updateRequired);
        return updateRequired;
    }

    /**
     * Reads the flag kept by StubUtil, unlike checkForLocalCriticalUpdate, which compares the
     * installed version code.
     */
    public boolean isCriticalUpdateRequired() {
        return StubUtil.isCriticalUpdateRequired();
    }

    public boolean isMigrationRequired(Context context) {
        return MigrationUtils.isMigrationRequired(context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Calls setActivityEnabled with false whenever the migration screen returns, whatever the
        // resultCode, so success and cancel are handled alike.
        if (requestCode == 10001) {
            MigrationUtils.setActivityEnabled(this, false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the composite disposes the policy subscription, and anything added to it
        // afterwards is disposed at once.
        this.disposables.dispose();
    }

    @Override
    public void onDialogResult(DialogFragment dialog, Bundle bundle) {
        super.onDialogResult(dialog, bundle);
        if (bundle == null) {
            AppLog.e(TAG, "onDialogResult bundle is null");
            this.finish();
            return;
        }
        // Missing keys read as 0. Unless CRITICAL_UPDATE is 0, such a result takes the final
        // branch and finishes the screen.
        int requestCode = bundle.getInt("request_code");
        int resultCode = bundle.getInt("result_code");
        AppLog.i(TAG, "onDialogResult - requestCode : " + requestCode + " result : " + resultCode);
        // For CRITICAL_UPDATE, the positive button opens the app update page and the negative one
        // closes every activity; any other pair finishes only this screen.
        if (requestCode == DialogFactory.RequestCode.CRITICAL_UPDATE && resultCode == DialogInterface.BUTTON_POSITIVE) {
            StubUtil.moveMultipleAppUpdatePage(true);
            StubUtil.addSALogging(true, false, false, false, false);
        } else if (requestCode == DialogFactory.RequestCode.CRITICAL_UPDATE && resultCode == DialogInterface.BUTTON_NEGATIVE) {
            SPassActivityManager.killAllActivity();
            StubUtil.addSALogging(true, true, false, false, false);
        } else {
            this.finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The version check comes first and returns early, so migration is not checked while a
        // critical update is pending. Because this runs on every resume, returning to the screen
        // runs both checks again.
        if (this.checkForLocalCriticalUpdate()) {
            AppLog.i(TAG, "onResume: need critical update");
            this.forceCriticalUpdate(this);
            return;
        }
        if (this.isMigrationRequired(this)) {
            AppLog.i(TAG, "onResume:  isMigrationRequired ");
            // The result arrives in onActivityResult with this request code. The return skips the
            // final log line.
            this.startActivityForResult(new Intent(this, MigrationActivity.class), 10001);
            return;
        }
        AppLog.i(TAG, "onResume: migration and updation not required ");
    }

    @Override
    public void onUpdateAvailable() {
        AppLog.i(TAG, "forceCriticalUpdate : onUpdateAvailable");
        // This activity is passed as the listener, so the user's choice returns through
        // onDialogResult.
        DialogFactory.showCriticalUpdateDialog(this, this.getSupportFragmentManager(), this);
    }

    @Override
    public void onUpdateNotAvailable() {
        AppLog.i(TAG, "forceCriticalUpdate : onUpdateNotAvailable");
        // The not-available and not-necessary outcomes show the same terminating dialog with the
        // same strings.
        DialogFactory.showAppTerminatingDialog(this, this.getString(R.string.migration_update_not_necessary_server_title), this.getString(R.string.migration_update_not_necessary_server_message));
    }

    @Override
    public void onUpdateNotNecessary() {
        AppLog.i(TAG, "forceCriticalUpdate : onUpdateNotNecessary");
        DialogFactory.showAppTerminatingDialog(this, this.getString(R.string.migration_update_not_necessary_server_title), this.getString(R.string.migration_update_not_necessary_server_message));
    }

    public void showCriticalUpdateDialog() {
        AppLog.i(TAG, "showCriticalUpdateDialog");
        // Posting to the UI thread lets callers on any thread, such as the policy response, show
        // the dialog through the fragment manager.
        this.runOnUiThread(() -> {
            // If a CRITICAL_UPDATE dialog is already visible, none is added, so repeated policy
            // responses do not stack dialogs.
            if (DialogFactory.isDialogVisible(this.getSupportFragmentManager(), "GeneralDialog", DialogFactory.RequestCode.CRITICAL_UPDATE)) {
                return;
            }
            DialogFactory.showCriticalUpdateDialog(this, this.getSupportFragmentManager(), this);
        });
    }

    public void updateServicePolicy() {
        AppLog.i(TAG, "updateServicePolicy ");
        // The returned disposable goes into the composite so onDestroy can dispose it. A failure
        // is only logged.
        Disposable disposable = ServicePolicyManager.updateServicePolicy(new SPassApiAppListener<Boolean>(){

            @Override
            public void onErrorResponse(SPassApiError sPassApiError) {
                AppLog.i(SPassUpdateBaseActivity.getTag(), "updateServicePolicy - Service policy is not updated");
            }

            @Override
            public void onResponse(Boolean result) {
                AppLog.i(SPassUpdateBaseActivity.getTag(), "updateServicePolicy - Service policy is updated");
                // Whether the dialog appears depends only on StubUtil's flag, read after the
                // refresh.
                if (SPassUpdateBaseActivity.this.isCriticalUpdateRequired()) {
                    SPassUpdateBaseActivity.this.showCriticalUpdateDialog();
                }
            }
        }, false, 0L);
        this.disposables.add(disposable);
    }

}
