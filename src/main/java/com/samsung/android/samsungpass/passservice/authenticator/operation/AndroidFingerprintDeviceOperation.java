/*
 * Connects Android's FingerprintManager to the authenticator device-operation interface by
 * checking the hardware feature and enrollment state, then starting a helper activity to enroll,
 * identify or cancel. identify stores the caller's context, handler and package name in fields. It
 * then starts the authentication helper activity with a Messenger that wraps an InternalHandler on
 * the main looper. That handler relays each status to the stored handler, except
 * STATUS_UI_NOT_SUPPORT, which makes identifyWithFallback start the fingerprint helper activity
 * using the same stored fields. identify must therefore run before InternalHandler receives any
 * message. Each successful launch posts STATUS_ACTIVITY_START to the caller's handler and returns
 * 0, and a failed check returns 1.
 */
package com.samsung.android.samsungpass.passservice.authenticator.operation;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.SystemClock;

import com.samsung.android.samsungpass.base.common.utils.Feature;
import com.samsung.android.samsungpass.passservice.bi.BiHelper;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.permission.PartnerManager;
import com.samsung.android.samsungpass.passservice.common.utils.PSClassAccessHelper;

final class AndroidFingerprintDeviceOperation implements AuthenticatorDeviceOperationInternal {
    private static final String TAG = AndroidFingerprintDeviceOperation.class.getSimpleName();

    /**
     * Null until initialize runs, and stays null when the system has no fingerprint service.
     */
    private FingerprintManager mFingerprintManager;

    /**
     * Set after the first lookup whether or not it found a manager, so a failed lookup is not
     * retried and initialize keeps returning false.
     */
    private boolean mIsInitialized;

    private Context mContext;
    private String mCallerPackageName;
    /**
     * Written by identify and read by InternalHandler and identifyWithFallback, so a relayed
     * message needs a prior identify call.
     */
    private Handler mHandler; // Default progress event receiver.

    public AndroidFingerprintDeviceOperation(Context context) {
        mContext = context;
    }

    @Override
    public boolean initialize() {
        // Only the first call queries the system service, and later calls just report whether that
        // lookup produced a manager.
        if (!mIsInitialized) {
            mFingerprintManager = mContext.getSystemService(FingerprintManager.class);
            mIsInitialized = true;
        }
        return mFingerprintManager != null;
    }

    @Override
    public boolean isEnrolled(Context context, int usage) {
        if (!initialize()) {
            return false;
        }
        return mFingerprintManager.hasEnrolledFingerprints();
    }

    @Override
    public boolean isFeatureEnabled(Context context, int usage) {
        // Does not call initialize and ignores usage; the answer comes only from the package
        // manager's declared system features.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT);
    }

    @Override
    public int enroll(Context context, Handler handler, int usage) {
        if (!initialize()) {
            return 1;
        }
        if (!isFeatureEnabled(context, usage)) {
            PSLog.e(TAG, "FingerprintHelper Service is not supported in the device");
            return 1;
        }
        // Enrollment is refused when at least one fingerprint already exists.
        if (mFingerprintManager.hasEnrolledFingerprints()) {
            PSLog.e(TAG, "FingerprintHelper was already enrolled");
            return 1;
        }

        // Start UI dialog activity.
        PSLog.i(TAG, "[7][1]");
        // The Messenger wraps the caller's handler directly, so the enroll activity replies to it
        // with no relay in between.
        Messenger messenger = new Messenger(handler);

        Intent intent = new Intent(context, PSClassAccessHelper.getFingerprintHelperActivityClass());
        intent.putExtra("OPCODE", AuthenticatorOperationCode.OPCODE_ENROLL_FINGERPRINT);
        intent.putExtra("MESSENGER", messenger);
        // An absolute deadline on the elapsed-realtime clock, 2800 ms after launch: if
        // elapsedRealtime is 100000, TIMEOUT is 102800. Wall-clock changes do not affect it.
        intent.putExtra("TIMEOUT",
                        SystemClock.elapsedRealtime() + 2800L);
        // NEW_TASK is required because the context may not be an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        // Send status code to notify ui launch.
        handler.obtainMessage(AuthenticatorStatusCode.STATUS_ACTIVITY_START).sendToTarget();

        // 0 only means the activity was asked to start, and the actual outcome arrives later as
        // handler messages.
        return 0;
    }

    @Override
    public int identify(Context context, Handler handler, byte[] challenge, String callerPackageName, int usage) {
        if (!initialize()) {
            return 1;
        }
        if (!isFeatureEnabled(context, usage)) {
            PSLog.e(TAG, "FingerprintHelper Service is not supported in the device");
            return 1;
        }
        // Identification needs at least one enrolled fingerprint, the reverse of the enroll check.
        if (!mFingerprintManager.hasEnrolledFingerprints()) {
            PSLog.e(TAG, "No FingerprintHelper enrolled");
            return 1;
        }

        // Start UI dialog activity.
        PSLog.i(TAG, "[6][1]");
        // Kept for identifyWithFallback; a second identify overwrites them, so a later fallback
        // uses the newest request's values.
        mContext = context;
        mHandler = handler;
        mCallerPackageName = callerPackageName;

        // Relay messages are handled on the main thread, whatever thread called identify.
        Handler internalHandler = new InternalHandler(Looper.getMainLooper());
        Messenger messenger = new Messenger(internalHandler);

        Intent intent = new Intent(mContext, PSClassAccessHelper.getAuthenticationHelperActivityClass());
        // CLEAR_TASK together with NEW_TASK clears any existing task before the activity starts,
        // so a new identify replaces an old dialog.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("MESSENGER", messenger);
        intent.putExtra("TIMEOUT",
                        SystemClock.elapsedRealtime() + 2800L);
        intent.putExtra("AUTHENTICATOR_TYPE", "Fingerprint");

        // The lock-out extra is added only when the device feature reports support, and is absent
        // otherwise.
        if (Feature.isSupportLockOut()) {
            intent.putExtra("NEED_LOCK_OUT_ERROR", true);
        }

        // The partner id is attached only when the caller's package maps to one.
        String strPartnerAppId = PartnerManager.getAppIdByPkgName(callerPackageName);
        if (strPartnerAppId != null) {
            intent.putExtra("PARTNER_APP_ID", strPartnerAppId);
        }

        mContext.startActivity(intent);

        // Send status code to notify ui launch.
        handler.obtainMessage(AuthenticatorStatusCode.STATUS_ACTIVITY_START).sendToTarget();

        return 0;
    }

    @Override
    public int cancelIdentify(Context context, int usage) {
        PSLog.d(TAG, "cancel identify");
        // Cancellation goes to the fingerprint helper activity rather than the authentication
        // helper activity, and passes no Messenger.
        Intent intent = new Intent(context, PSClassAccessHelper.getFingerprintHelperActivityClass());
        intent.putExtra("OPCODE",
                        AuthenticatorOperationCode.OPCODE_CANCEL_FINGERPRINT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return 0;
    }

    public class InternalHandler extends Handler {
        public InternalHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PSLog.d(TAG, "handleMessage. what:" + msg.what);

            if (msg.what == AuthenticatorStatusCode.STATUS_UI_NOT_SUPPORT) { // fall back to the fingerprint helper UI
                identifyWithFallback();
                return;
            }

            // A dispatched Message cannot be sent again, so a fresh message on the caller's
            // handler carries the same what code and data bundle.
            Message message = mHandler.obtainMessage(msg.what);
            message.setData(msg.getData());
            message.sendToTarget();
        }
    }

    /**
     * The Messenger wraps the stored caller handler directly, so the fallback activity reports
     * straight to the caller, and its deadline is measured again from now.
     */
    private int identifyWithFallback() {
        Intent intent = new Intent(mContext, PSClassAccessHelper.getFingerprintHelperActivityClass());

        intent.putExtra("OPCODE",
                        AuthenticatorOperationCode.OPCODE_IDENTIFY_FINGERPRINT);

        intent.putExtra("MESSENGER", new Messenger(mHandler));
        intent.putExtra("TIMEOUT",
                        SystemClock.elapsedRealtime() + 2800L);

        PSLog.d(TAG, "callerPackageName:" + mCallerPackageName);

        // The partner bitmap is looked up only when a caller package was given, and is attached
        // only if one is found.
        if (mCallerPackageName != null) {
            PSLog.d(TAG, "need partner bi");
            Bitmap bitmap = BiHelper.getInstance().getPartnerBi(mContext, mCallerPackageName);
            if (bitmap != null) {
                intent.putExtra("PARTNER_BI", bitmap);
            }
        }

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(intent);

        // Send status code to notify ui launch.
        mHandler.obtainMessage(AuthenticatorStatusCode.STATUS_ACTIVITY_START).sendToTarget();

        return 0;
    }
}
