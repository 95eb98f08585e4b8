/*
 * Shows a non-cancellable progress dialog while one migration task runs, then finishes with the
 * task's result code. onCreate starts a task with this activity as both its context and its
 * handler, unless a task is already running, in which case the activity finishes at once. The
 * task's pre-execute callback shows the dialog, and its post-execute callback dismisses it and
 * passes the result to setResult.
 */
package com.samsung.android.samsungpass.migration;

import android.os.Bundle;
import android.widget.Toast;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.common.activity.SPassBaseActivity;
import com.samsung.android.samsungpass.common.dialog.SPassProgressDialog;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;

public class MigrationActivity extends SPassBaseActivity implements ITaskhandler {

    private static final String TAG = MigrationActivity.class.getSimpleName();

    private SPassProgressDialog mMigrationProgressDialog;

    private void makeMigrationProgress() {
        AppLog.d(TAG, "makeMigrationProgress");
        mMigrationProgressDialog = new SPassProgressDialog(this, R.style.ProgressDialogTheme);
        mMigrationProgressDialog.setMessage(getString(R.string.processing));
        mMigrationProgressDialog.setCancelable(false);
    }

    public void dismissMigrationProgress() {
        AppLog.d(TAG, "dismissFrameworkProgress");
        if (null != mMigrationProgressDialog && mMigrationProgressDialog.isShowing()) {
            mMigrationProgressDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed because super is not called, so the user cannot leave until the task
        // reports back.
        Toast.makeText(this, "Migration in progress, BackPress is disabled", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.setOrientationForce(true);
        super.onCreate(savedInstanceState);

        if (!MigrationTask.isMigrating()) {
            makeMigrationProgress();
            // The dialog must exist before execute, because execute triggers onPreExecute, which
            // shows it.
            new MigrationTask(this, this).execute();
        } else {
            finish();
        }
    }

    @Override
    public void onPostExecute(Integer result) {
        AppLog.i(TAG, " onPostExecute");
        dismissMigrationProgress();
        // MigrationTask returns -1 or 0, which are Activity.RESULT_OK and RESULT_CANCELED.
        setResult(result);
        finish();
    }

    @Override
    public void onPreExecute() {
        AppLog.i(TAG, " preExecute");
        showMigrationProgress();
    }

    public void showMigrationProgress() {
        AppLog.d(TAG, "showMigrationProgress");
        if (mMigrationProgressDialog != null) {
            mMigrationProgressDialog.dismiss();
            mMigrationProgressDialog.show();
        }
    }
}
