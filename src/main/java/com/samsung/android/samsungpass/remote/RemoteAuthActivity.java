/*
 * Handles a remote authentication request that arrives as a push message. onCreate reads the push
 * id from the intent and loads the matching inbox message from local data. It drops the request
 * when the device is not signed up or the push is abnormal. When handlePreconditionCheckResultOk
 * is called, an expired push shows a dialog; otherwise the verifier starts. A verifier result with
 * request code 5000 maps the reported biometric type to a numeric code, which is posted to the
 * server with the message's seId. InboxDataLoader records a status for each outcome by push id,
 * and onDestroy clears the pending Rx subscription.
 */
package com.samsung.android.samsungpass.remote;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.common.activity.PreconditionCheckLauncher;
import com.samsung.android.samsungpass.common.activity.strategy.CheckFidoStrategy;
import com.samsung.android.samsungpass.common.activity.strategy.EnableFingerprintFido;
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager;
import com.samsung.android.samsungpass.common.deviceinfo.DeviceInfoUtils;
import com.samsung.android.samsungpass.common.dialog.DialogFactory;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.inbox.InboxMsgFactory;
import com.samsung.android.samsungpass.common.inbox.RemoteAuthInboxMsg;
import com.samsung.android.samsungpass.common.notification.SPassNotificationManager;
import com.samsung.android.samsungpass.common.util.RxUtils;
import com.samsung.android.samsungpass.common.util.UiUtils;
import com.samsung.android.samsungpass.common.verifier.VerifierLauncher;
import com.samsung.android.samsungpass.passservice.common.utils.DeviceUtil;
import com.samsung.android.samsungpass.remote.server.InboxDataLoader;
import com.samsung.android.samsungpass.remote.server.api.EtcNetworkDataSource;
import com.samsung.android.samsungpass.remote.server.api.model.SPassDefaultResponse;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

@AndroidEntryPoint
public class RemoteAuthActivity extends Hilt_RemoteAuthActivity {

    /**
     * These codes are posted to the server for each biometric type; onActivityResult chooses one
     * from the AuthType extra.
     */
    public static final int FACE_REMOTE_AUTH_TYPE = 16;
    public static final int FINGERPRINT_REMOTE_AUTH_TYPE = 2;
    public static final int IRIS_REMOTE_AUTH_TYPE = 64;

    private static final String TAG = "RemoteAuthActivity";

    @Inject
    EtcNetworkDataSource mEtcNetworkDataSource;
    /**
     * Stays -1 when the launch type is not 0 or the extra is absent, and that value is then what
     * the status updates receive.
     */
    private long mPushMsgId = -1;
    /**
     * 0 is the only launch type that loads a push message; it also gates the notification clear in
     * onCreate and the forceLockedScreen call in onStart.
     */
    private int mLaunchType;
    private RemoteAuthInboxMsg mInboxMsg = null;
    private final io.reactivex.rxjava3.disposables.CompositeDisposable mCompositeDisposable = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    private String mSeId;

    /**
     * getCheckFidoStrategy returns this strategy; its callback forwards the enrolment result to
     * handleFidoResult and returns null to satisfy the function type.
     */
    private final CheckFidoStrategy enableFingerprintFido = new EnableFingerprintFido(
            fidoEnrolled -> {
                handleFidoResult(fidoEnrolled);
                return null;
            },
            true);

    private void assignData() {
        if (mLaunchType == 0) {
            mPushMsgId = getIntent().getLongExtra("pushMsgId", -1);
            mInboxMsg = (RemoteAuthInboxMsg) InboxMsgFactory.getMsgInLocalData(mPushMsgId);

            // Status 1 is written before the null check, so a missing message moves from 1 to 3.
            InboxDataLoader.updateRemoteAuthStatus(mPushMsgId, 1);

            if (mInboxMsg == null) {
                AppLog.e(TAG, "assignData mInboxMsg is null error");
                InboxDataLoader.updateRemoteAuthStatus(mPushMsgId, 3);
                finish();
                return;
            }

            mSeId = mInboxMsg.getSeId();

        } else {
            // Any other launch type leaves mInboxMsg null, so catchExceptionCases then treats the
            // push as abnormal unless the device check matches first.
            AppLog.e(TAG, "Improper launch type");
            InboxDataLoader.updateRemoteAuthStatus(mPushMsgId, 3);
            finish();
        }
    }

    /**
     * Returns true when the request must be dropped, and the caller then finishes. Only the
     * deactivated-device case records status 3; an abnormal push clears all local inbox data
     * instead.
     */
    private boolean catchExceptionCases() {

        if (isDeviceDeactivated()) {
            AppLog.i(TAG, "catchExceptionCases - device is not activated");
            InboxDataLoader.updateRemoteAuthStatus(mPushMsgId, 3);
            return true;
        }

        if (isAbnormalPush()) {
            InboxDataLoader.clearAllLocalData();
            return true;
        }

        return false;
    }

    // A push is abnormal when it is missing, or its op type is neither 0 nor 2 and it targets another device
    private boolean isAbnormalPush() {
        // Op types 0 and 2 skip the device id comparison, so once a message exists they are never
        // abnormal.
        boolean isAbnormalPush = mInboxMsg == null ||
                (mInboxMsg.getOpType() != 0 && mInboxMsg.getOpType() != 2
                        && !mInboxMsg.getRecieverDeviceId().equalsIgnoreCase(DeviceUtil.getDeviceId()));
        AppLog.i(TAG, "is abnormal push ? " + isAbnormalPush);
        return isAbnormalPush;
    }

    private boolean isDeviceDeactivated() {
        // Either condition alone marks the device deactivated: not signed up in the framework, or
        // no stored unique id.
        return !FrameworkUtils.isSignedUp() || !DeviceInfoUtils.uniqueIdExist();
    }

    /**
     * A FIDO enrolment leads to the account-info update; otherwise the activity closes without a
     * status update.
     */
    private Void handleFidoResult(boolean fidoEnrolled) {
        if (fidoEnrolled) {
            startSAConfirmPWToUpdateAccountInfo();
        } else {
            finish();
        }

        return null;
    }

    /**
     * Both server callbacks only log and finish, so the activity closes whether or not posting the
     * result succeeds.
     */
    private void onRemoteAuthSuccess(SPassDefaultResponse commonResult) throws Exception {
        AppLog.i(TAG, "Server Response" + commonResult);
        finish();
    }

    private void onRemoteAuthError(Throwable throwable) throws Exception {
        AppLog.e(TAG, "Server Response" + throwable);
        finish();
    }

    private void launch() {
        // Expiry is checked here, after the precondition callback, rather than in onCreate.
        if (mInboxMsg.isPushExpired()) {
            showExpiredDialog();
            return;
        }

        startVerifier();
    }

    @Override
    public void handlePreconditionCheckResultNotOk() {
        // Both precondition outcomes set the verification flag to true;
        // startSAConfirmPWToUpdateAccountInfo is the path that sets it to false.
        updateNeedVerificationValue(true);
        InboxDataLoader.updateRemoteAuthStatus(mPushMsgId, 3);
        finish();
    }

    @Override
    public void handlePreconditionCheckResultOk() {
        updateNeedVerificationValue(true);
        launch();
    }

    @Override
    @NonNull
    public CheckFidoStrategy getCheckFidoStrategy() {
        return enableFingerprintFido;
    }

    private void remoteAuthCompleted(int result) {
        // The post runs through RxUtils.asyncObservable and is added to mCompositeDisposable so
        // onDestroy can drop it if it is still pending.
        mCompositeDisposable.add(
                mEtcNetworkDataSource.postRemoteAuthenticationResult(mSeId, result)
                        .compose(RxUtils.asyncObservable())
                        .subscribe(commonResult -> onRemoteAuthSuccess((SPassDefaultResponse) commonResult),
                                throwable -> onRemoteAuthError((Throwable) throwable)));

        // Status 2 is written immediately, before the server has answered the post.
        InboxDataLoader.updateRemoteAuthStatus(mPushMsgId, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        AppLog.i(TAG, "onActivityResult - requestCode : " + requestCode + " resultCode : " + resultCode);

        switch (requestCode) {
            case 5000:
                // A null intent or any result other than RESULT_OK records status 3 and closes. A
                // missing AuthResultCode defaults to 5, which is not 1.
                if (resultCode == RESULT_OK && data != null) {
                    int authResult = data.getIntExtra("AuthResultCode", 5);
                    AppLog.i(TAG, "ACTIVITY_REQUEST_PARTNER_AUTH : RESULT_OK with " + authResult);

                    // Only result code 1 sets RESULT_OK and posts. For example, AuthType
                    // "FACEPRINT" matches Faceprint and calls remoteAuthCompleted(16) with mSeId.
                    if (authResult == 1) {
                        setResult(RESULT_OK);

                        String payload = data.getStringExtra("AuthType");

                        // The match ignores case. Any AuthType other than Iris, Fingerprint or
                        // Faceprint posts no result.
                        if ("Iris".equalsIgnoreCase(payload)) {
                            remoteAuthCompleted(IRIS_REMOTE_AUTH_TYPE);
                        } else if ("Faceprint".equalsIgnoreCase(payload)) {
                            remoteAuthCompleted(FACE_REMOTE_AUTH_TYPE);
                        } else if ("Fingerprint".equalsIgnoreCase(payload)) {
                            remoteAuthCompleted(FINGERPRINT_REMOTE_AUTH_TYPE);
                        }
                    }
                } else {
                    InboxDataLoader.updateRemoteAuthStatus(mPushMsgId, 3);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        AppLog.d(TAG, "onBackPressed");
        // Pops the platform fragment back stack, records status 4 for this push, then defers to
        // the base back handling.
        getFragmentManager().popBackStack();

        InboxDataLoader.updateRemoteAuthStatus(mPushMsgId, 4);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarAndNavigationBarColor();
        // launchType defaults to 0 when the extra is absent, so a plain push launch takes the load
        // path.
        mLaunchType = getIntent().getIntExtra("launchType", 0);
        if (mLaunchType == 0) {
            SPassNotificationManager.clear(2);
        }
        assignData();

        if (catchExceptionCases()) {
            AppLog.i(TAG, "Drop requested message for partner auth via deep link or push");
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mLaunchType == 0) {
            SPassActivityManager.forceLockedScreen(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing disposes a pending result post, so its callbacks do not run after the activity
        // is destroyed.
        mCompositeDisposable.clear();
    }

    private void setStatusBarAndNavigationBarColor() {
        UiUtils.applyTransparentOnStatusBarAndNavigationBar(this);
    }

    private void startSAConfirmPWToUpdateAccountInfo() {
        AppLog.i(TAG, "startSAConfirmPWToUpdateAccountInfo");
        updateNeedVerificationValue(false);
        PreconditionCheckLauncher.startAccountInfoUpdateForResult(this);
    }

    private void showExpiredDialog() {
        Bundle args = new Bundle();
        // The requester model name fills the format placeholder in the expired-popup message.
        String modelName = mInboxMsg.getRequesterModelName();
        args.putInt("title_id", R.string.authentication_expired_header);
        args.putString("message_string", String.format(getString(R.string.notification_expired_popup), modelName));
        args.putInt("positive_btn_id", R.string.ok);
        // The dialog is not cancelable; its result callback records status 3 and finishes.
        args.putBoolean("cancelable", false);

        DialogFactory.show(getSupportFragmentManager(), "GeneralDialog", args, (dialog, result) -> {
            InboxDataLoader.updateRemoteAuthStatus(mPushMsgId, 3);
            finish();
        });
    }

    private void startVerifier() {
        UiUtils.applyTransparentOnStatusBarAndNavigationBar(this);
        // The verifier receives the push id and the fixed string "None".
        VerifierLauncher.startRemoteAuth(this, mPushMsgId, "None");
    }

}
