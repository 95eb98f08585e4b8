/*
 * Entry point that hands its incoming intent on to MainActivity, first passing through an FMM
 * unlock when needed. On each resume, once AppInitializer reports it is initialized, it copies the
 * current intent's action, extras and data into a MainActivity intent. If the framework reports an
 * FMM lock and the account is ready, it asks the server for the lock state: unlocked launches
 * directly, and locked starts FMMUnlockActivity with request code 200. That unlock result then
 * either launches the stored intent or finishes the activity. A receiver lives from onCreate to
 * onDestroy, and onDestroy also releases AppInitializer.
 */
package com.samsung.android.samsungpass.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.helper.AppInfo;
import com.samsung.android.samsungpass.helper.AppInitializer;
import com.samsung.android.samsungpass.helper.AuthSession;
import com.samsung.android.samsungpass.helper.Logger;
import com.samsung.android.samsungpass.helper.network.ApiCallback;
import com.samsung.android.samsungpass.helper.network.ApiError;
import com.samsung.android.samsungpass.helper.network.RequestManager;
import com.samsung.android.samsungpass.helper.server.LockStatusRequest;
import com.samsung.android.samsungpass.helper.update.UpdateChecker;
import com.samsung.android.samsungpass.receivers.EntryReceiver;
import com.samsung.android.samsungpass.remote.fmm.FMMUnlockActivity;
import com.samsung.android.samsungpass.ui.dialog.DialogHelper;

public class EntryActivity extends SPassBaseActivity {

    private static final String TAG = "EntryActivity";

    private EntryReceiver receiver = null;
    /**
     * Rebuilt on each initialized resume and kept so that the asynchronous server answer or the
     * unlock result can launch it later.
     */
    private Intent launchIntent = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.info(TAG, "onCreate : " + savedInstanceState);

        if (UpdateChecker.isUpdating()) { //if updating =>  finish samsung pass
            Logger.warn(TAG, "UpdateService is running, finish SamsungPass.");
            Toast.makeText(this, getString(R.string.app_updating_ing), Toast.LENGTH_LONG).show();
            finish();
        }

        receiver = new EntryReceiver();
        receiver.register();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.info(TAG, "onNewIntent");
        // Replaces the stored intent so that the next onResume forwards the newest intent, not the
        // one that created the activity.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.info(TAG, "onResume");

        // Until initialization completes, a resume launches nothing.
        if (!AppInitializer.isInitialized()) {
            Logger.info(TAG, "Pass framework is not initialized");
        } else {
            //pass incoming intent to MainActivity
            Logger.debug(TAG, "pass intent to MainActivity");

            AuthSession.setVerificationRequired(false);
            DialogHelper.dismissDialogs(getFragmentManager());
            // The intent is built before the lock branch because both the direct path and the
            // delayed paths launch it.
            launchIntent = makeLaunchIntent(getIntent());
            if (shouldUnlockFmm()) {
                checkLockStatusWithServer();
            } else {
                // The launch-blocked flag is cleared before every start of MainActivity on all
                // three launch paths.
                AppInitializer.setLaunchBlocked(false);
                startActivity(launchIntent);
            }
        }
    }

    /**
     * Checks whether the framework is locked by FMM and the unlock can be started with the server.
     *
     * @return true if the FMM unlock flow should be started
     */
    private boolean shouldUnlockFmm() {
        if (AppInitializer.isFmmLocked()) {
            Logger.debug(TAG, "FMM is locked in Framework side. Can we start unlocking with server?");
            // If the account is not ready, this returns false and MainActivity launches directly
            // despite the framework lock.
            if (AppInfo.isAccountReady()) {
                return true;
            } else {
                Logger.info(TAG, "FMM is locked in Framework, but We are not ready to unlock.");
            }
        }
        return false;
    }

    private void checkLockStatusWithServer() {
        Logger.info(TAG, "Samsung Pass Service is locked by FMM. Check this out with server again.");
        final ApiCallback<LockStatusRequest.Response> callback = new ApiCallback<LockStatusRequest.Response>() {
            @Override
            public void onSuccess(LockStatusRequest.Response response) {
                Logger.info(TAG, "Lock Status from Server " + response.isLocked());
                // The server's locked flag becomes isActivated; true routes to the unlock screen.
                launchOrUnlock(response.isLocked());
            }

            @Override
            public void onError(ApiError error) {
                // On error only a dialog with no listener appears, and nothing is launched.
                showCriticalError(error.toString());
            }
        };

        //ask server if Samsung Pass should be locked.
        final LockStatusRequest request = new LockStatusRequest(this, callback);
        RequestManager.getInstance().execute(request);
    }

    private void launchOrUnlock(boolean isActivated) {
        if (isActivated) {
            // Request code 200 is matched in onActivityResult.
            startActivityForResult(new Intent(this, FMMUnlockActivity.class), 200);
        } else {
            AppInitializer.setLaunchBlocked(false);
            startActivity(launchIntent);
        }
    }

    private void showCriticalError(String errorMessage) {
        Logger.info(TAG, "Process Critical Error: " + errorMessage);
        DialogHelper.showErrorDialog(this, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.info(TAG, "onDestroy");

        if (receiver != null) {
            receiver.unregister();
            receiver = null;
        }
        AppInitializer.release();
    }

    private Intent makeLaunchIntent(Intent intent) {
        // Action, extras and data are copied only when present, so absent parts stay unset on the
        // new intent.
        Intent launchIntent = new Intent(this, MainActivity.class);

        String entryAction = intent.getAction();
        if (entryAction != null) {
            Logger.debug(TAG, "makeLaunchIntent : entryAction = " + entryAction);
            launchIntent.setAction(entryAction);
        }

        Bundle extras = intent.getExtras();
        if (extras != null) {
            launchIntent.putExtras(extras);
        }

        Uri data = intent.getData();
        if (data != null) {
            launchIntent.setData(data);
        }
        // CLEAR_TOP reuses an existing MainActivity and finishes the activities above it, and
        // FORWARD_RESULT passes this activity's result target on to it.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        return launchIntent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.info(TAG, "onActivityResult - requestCode : " + requestCode + " resultCode : " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 200:
                // Any result other than RESULT_OK, including a cancel, finishes the entry screen
                // without launching.
                if (resultCode == Activity.RESULT_OK) {
                    Logger.info(TAG, "FMM Unlock Success. Launching stored intent");
                    AppInitializer.setLaunchBlocked(false);
                    startActivity(launchIntent); //Launch the required intent
                } else {
                    Logger.info(TAG, "FMM Unlock Fail. Closing Application");
                    finish();                 //Finish
                }
                break;
            default:
                Logger.info(TAG, "onActivityResult has the unhandled case : " + requestCode);
                break;
        }
    }
}
