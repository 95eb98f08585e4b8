/*
 * Connects the iris sensor to the authenticator device-operation interface through the SIris SDK,
 * and follows the same check-then-launch-helper-activity flow as the fingerprint operation. SDK
 * setup must run on a thread that has a Looper. When the calling thread has none, setup is posted
 * to the main looper and the caller polls a shared lock for up to 2 seconds. identify stores the
 * context, handler, challenge and package name, and its main-looper InternalHandler relays
 * statuses to the stored handler. On STATUS_UI_NOT_SUPPORT, identifyWithFallback rebuilds the
 * request from the stored challenge and starts the iris helper activity. Methods return 0 after a
 * launch, 1 when setup fails or the enrollment state is wrong, and 4 when the SDK feature is
 * disabled.
 */
package com.samsung.android.samsungpass.passservice.authenticator.operation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.SystemClock;

import com.samsung.android.camera.sdk.iris.SIris;
import com.samsung.android.camera.sdk.iris.SIrisManager;
import com.samsung.android.samsungpass.passservice.bi.BiHelper;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.permission.PartnerManager;
import com.samsung.android.samsungpass.passservice.common.utils.PSClassAccessHelper;
import com.samsung.android.sdk.SsdkUnsupportedException;

public class AndroidIrisDeviceOperation implements AuthenticatorDeviceOperationInternal {
    private static final String TAG = AndroidIrisDeviceOperation.class.getSimpleName();

    private SIris mSIris;
    private SIrisManager mSIrisManager;
    /**
     * Becomes true only after SIris.initialize succeeds; any failure leaves it false, so the next
     * initialize call tries again.
     */
    private boolean mIsInitialized;
    /**
     * Static, so it is shared by every instance; it guards the initialized flag that
     * waitForIrisManager polls.
     */
    private static final Object sWaitLock = new Object();
    private Context mContext;
    private String mCallerPackageName;

    /**
     * Kept so identifyWithFallback can rebuild the same request that identify sent.
     */
    private byte[] mChallenge;
    private Handler mHandler; // Default progress event receiver.

    public AndroidIrisDeviceOperation(Context context) {
        mContext = context;
    }

    @Override
    public boolean initialize() {
        PSLog.d(TAG, "initialize");
        if (!mIsInitialized) {
            // myLooper returns null on a thread that never prepared a Looper, such as a plain
            // worker thread.
            Looper looper = Looper.myLooper();
            if (looper == null) {
                PSLog.v(TAG, "initialize - Looper is NOT available in the current thread");
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        doInitialize();
                    }
                });
                // Blocks the calling thread until the main-thread setup finishes or 2 seconds
                // pass, and returns false on timeout.
                return waitForIrisManager();
            } else {
                PSLog.v(TAG, "initialize - Looper is available in the current thread");
                return doInitialize();
            }
        }
        return true;
    }

    private boolean doInitialize() {
        // Each call builds a new SIris and manager, so a retried initialize replaces the previous
        // objects.
        mSIris = new SIris();
        mSIrisManager = SIrisManager.getSIrisManager(mContext);
        try {
            // Both caught exceptions end setup with false and leave the flag unset.
            mSIris.initialize(mContext);
        } catch (IllegalArgumentException e) {
            PSLog.e(TAG, "doInitialize - context is null");
            return false;
        } catch (SsdkUnsupportedException e) {
            PSLog.v(TAG, "doInitialize - SIris Service is not supported in the device");
            return false;
        }
        // The flag is written under sWaitLock so the polling thread reads it under the same lock.
        synchronized (sWaitLock) {
            mIsInitialized = true;
        }
        return true;
    }

    @Override
    public boolean isEnrolled(Context context, int usage) {
        if (!initialize()) {
            return false;
        }
        return mSIrisManager.hasEnrolledIrises();
    }

    @Override
    public boolean isFeatureEnabled(Context context, int usage) {
        if (!initialize()) {
            return false;
        }
        // Unlike the fingerprint operation, this check needs the SDK initialized, so it returns
        // false when setup fails.
        return mSIris.isFeatureEnabled(0);
    }

    @Override
    public int enroll(Context context, Handler handler, int usage) {
        if (!initialize()) {
            return 1;
        }
        // A disabled feature gives 4, distinct from the 1 returned for a setup failure or an
        // existing enrollment.
        if (!mSIris.isFeatureEnabled(0)) {
            PSLog.v(TAG, "enroll - SIris SDK Feature is not enabled.");
            return 4;
        }
        // Enrollment is refused when an iris is already enrolled.
        if (mSIrisManager.hasEnrolledIrises()) {
            PSLog.v(TAG, "enroll - Iris was already enrolled");
            return 1;
        }
        Messenger messenger = new Messenger(handler);

        Intent intent = new Intent(context, PSClassAccessHelper.getIrisHelperActivityClass());
        intent.putExtra("OPCODE", AuthenticatorOperationCode.OPCODE_ENROLL_IRIS);
        intent.putExtra("MESSENGER", messenger);
        intent.putExtra("TIMEOUT", SystemClock.elapsedRealtime() + 2800L);
        intent.putExtra("OVER_ANDROID_P", false);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        // Send status code to notify ui launch.
        handler.obtainMessage(AuthenticatorStatusCode.STATUS_ACTIVITY_START).sendToTarget();

        return 0;
    }

    @Override
    public int identify(Context context, Handler handler, byte[] challenge, String callerPackageName, int usage) {
        PSLog.d(TAG, "identify");
        if (!initialize()) {
            return 1;
        }
        if (!mSIris.isFeatureEnabled(0)) {
            PSLog.v(TAG, "identify - SIris SDK Feature is not enabled.");
            return 4;
        }
        // Identification needs at least one enrolled iris.
        if (!mSIrisManager.hasEnrolledIrises()) {
            PSLog.v(TAG, "identify - There are no enrolled irises.");
            return 1;
        }

        // Start UI dialog activity.
        PSLog.i(TAG, "identify - [6][1]");
        // Stored for identifyWithFallback and overwritten by every identify call.
        mContext = context;
        mHandler = handler;
        mChallenge = challenge;
        mCallerPackageName = callerPackageName;
        PSLog.showByteArray(TAG, "identify - challenge", challenge);

        Handler internalHandler = new InternalHandler(Looper.getMainLooper());
        Messenger messenger = new Messenger(internalHandler);
        Intent intent = new Intent(mContext, PSClassAccessHelper.getAuthenticationHelperActivityClass());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("MESSENGER", messenger);
        intent.putExtra("TIMEOUT", SystemClock.elapsedRealtime() + 2800L);
        // The request extra is derived from the challenge by Util.getRequest, and the fallback
        // path derives it again from mChallenge.
        intent.putExtra("REQUEST", Util.getRequest(challenge));
        intent.putExtra("AUTHENTICATOR_TYPE", "Iris");

        String strPartnerAppId = PartnerManager.getAppIdByPkgName(callerPackageName);
        if (strPartnerAppId != null) {
            intent.putExtra("PARTNER_APP_ID", strPartnerAppId);
        }

        mContext.startActivity(intent);

        // Send status code to notify ui launch.
        handler.obtainMessage(AuthenticatorStatusCode.STATUS_ACTIVITY_START).sendToTarget();

        return 0;
    }

    /**
     * Polls instead of waiting for a signal. The deadline is the start time plus 2000 ms: started
     * at 5000, it gives up at the first check at or after 7000. Each wait lasts at most 100 ms, so
     * there are about 20 checks, and an interrupt just starts the next check.
     */
    private boolean waitForIrisManager() {
        long timeoutTimeMillis = SystemClock.elapsedRealtime();
        timeoutTimeMillis += 2000;
        while (true) {
            synchronized (sWaitLock) {
                // All three values must be present, because the SDK objects are assigned before
                // initialize runs and the flag is set only after it succeeds.
                if (mSIris == null || mSIrisManager == null || !mIsInitialized) {
                    if (SystemClock.elapsedRealtime() >= timeoutTimeMillis) {
                        PSLog.e(TAG, "waitForIrisManager - timeout");
                        return false;
                    }
                    try {
                        PSLog.v(TAG, "waitForIrisManager - try to timed wait");
                        sWaitLock.wait(100);
                    }
                    catch (InterruptedException e) {
                    }
                } else {
                    return true;
                }
            }
        }
    }

    @Override public int cancelIdentify(Context context, int usage) {
        PSLog.d(TAG, "cancelIdentify");
        // Cancellation goes to the iris helper activity with the cancel opcode and passes no
        // Messenger.
        Intent intent = new Intent(context, PSClassAccessHelper.getIrisHelperActivityClass());
        intent.putExtra("OPCODE", AuthenticatorOperationCode.OPCODE_CANCEL_IRIS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return 0;
    }

    public class InternalHandler extends Handler {
        public InternalHandler(Looper looper) { super(looper); }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PSLog.d(TAG, "handleMessage - what:" + msg.what);

            // Only this status starts the fallback; every other code is relayed unchanged.
            if(msg.what == AuthenticatorStatusCode.STATUS_UI_NOT_SUPPORT){  // fall back to the iris helper UI
                identifyWithFallback();
                return;
            }

            // A fresh message is needed because the dispatched one cannot be sent again; what and
            // data are copied into it.
            Message message = mHandler.obtainMessage(msg.what);
            message.setData(msg.getData());
            message.sendToTarget();
        }
    }

    /**
     * The caller's handler receives the fallback activity's messages directly, and the timeout is
     * measured again from the moment of fallback.
     */
    private int identifyWithFallback() {
        Intent intent = new Intent(mContext, PSClassAccessHelper.getIrisHelperActivityClass());

        intent.putExtra("OPCODE",
                AuthenticatorOperationCode.OPCODE_IDENTIFY_IRIS);

        intent.putExtra("MESSENGER", new Messenger(mHandler));
        intent.putExtra("REQUEST", Util.getRequest(mChallenge));
        intent.putExtra("TIMEOUT",
                SystemClock.elapsedRealtime() + 2800L);

        if (mCallerPackageName != null) {
            PSLog.d(TAG, "identifyWithFallback - need partner bi");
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
