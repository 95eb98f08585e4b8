/*
 * Wraps the fingerprint and iris operations so that a request succeeds only when both sensors
 * initialize, are enabled and are enrolled. identify() starts an authentication helper activity
 * and hands it a Messenger for an InternalHandler on the main looper. That handler forwards each
 * reply to the caller's handler, except message 7, which starts identifyWithFallback(). The
 * fallback reads the context, handler, challenge and caller package that identify() stored in
 * fields, so identify() must succeed before message 7 arrives. enroll() enrolls fingerprint first
 * and iris second.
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

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.passservice.bi.BiHelper;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.permission.PartnerManager;
import com.samsung.android.samsungpass.passservice.common.utils.PSClassAccessHelper;

public final class FingerprintIrisDeviceOperation implements AuthenticatorDeviceOperation {
    private static final String TAG = "FingerprintIrisDeviceOperation";
    /**
     * Starts as the constructor's context and is replaced by the context passed to identify(),
     * which identifyWithFallback() then uses to start its activity.
     */
    private Context mContext;
    private String mCallerPackageName;
    private byte[] mChallenge;
    private FingerprintDeviceOperation mFingerprintDeviceOperation;
    private Handler mHandler;
    private IrisDeviceOperation mIrisDeviceOperation;
    /**
     * Set only after both sub-operations initialize, so a failed attempt is retried in full on the
     * next call.
     */
    private boolean mIsInitialized;

    /**
     * Relays replies from the authentication helper activity back to the caller's handler on the
     * main thread.
     */
    public class InternalHandler extends Handler {
        public InternalHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PSLog.d(FingerprintIrisDeviceOperation.TAG, "handleMessage. what:" + msg.what);
            int what = msg.what;
            // Message 7 is consumed here and not forwarded, so the caller's handler never sees it.
            if (what == 7) {
                FingerprintIrisDeviceOperation.this.identifyWithFallback();
                return;
            }
            // A new message is obtained because the looper recycles the incoming one after
            // handleMessage returns; only what and the data Bundle are carried over.
            Message m = FingerprintIrisDeviceOperation.this.mHandler.obtainMessage(what);
            m.setData(msg.getData());
            m.sendToTarget();
        }
    }

    public FingerprintIrisDeviceOperation(Context context) {
        this.mContext = context;
    }

    /**
     * Lazily builds both sub-operations from the application context rather than a caller context.
     * Fingerprint is set up first, so if it fails the iris operation is never created. Every
     * public check calls this first, so repeated calls are cheap once the flag is set.
     */
    private boolean initialize() {
        if (!this.mIsInitialized) {
            this.mFingerprintDeviceOperation = new FingerprintDeviceOperation(SamsungPassApplicationContext.getApplicationContext());
            if (!this.mFingerprintDeviceOperation.initialize()) {
                PSLog.e(TAG, "fingerprint init fail");
                return false;
            }
            this.mIrisDeviceOperation = new IrisDeviceOperation(SamsungPassApplicationContext.getApplicationContext());
            if (!this.mIrisDeviceOperation.initialize()) {
                PSLog.e(TAG, "iris init fail");
                return false;
            }
            this.mIsInitialized = true;
        }
        return true;
    }

    @Override
    public boolean isFeatureEnabled(Context context, int userVerification) {
        if (!initialize()) {
            return false;
        }
        if (!this.mFingerprintDeviceOperation.isFeatureEnabled(context, userVerification)) {
            PSLog.e(TAG, "fingerprint feature is not enabled");
            return false;
        } else if (this.mIrisDeviceOperation.isFeatureEnabled(context, userVerification)) {
            return true;
        } else {
            PSLog.e(TAG, "iris feature is not enabled");
            return false;
        }
    }

    @Override
    public int enroll(Context context, Handler handler, int userVerification) {
        if (!initialize()) {
            return 1;
        }
        if (!isFeatureEnabled(context, userVerification)) {
            PSLog.e(TAG, "feature is not enabled");
            return 1;
        } else if (!this.mFingerprintDeviceOperation.isEnrolled(context, userVerification)) {
            return this.mFingerprintDeviceOperation.enroll(context, handler, userVerification);
        } else {
            if (!this.mIrisDeviceOperation.isEnrolled(context, userVerification)) {
                return this.mIrisDeviceOperation.enroll(context, handler, userVerification);
            }
            handler.sendEmptyMessage(16);
            return 0;
        }
    }

    @Override
    public int cancelIdentify(Context context, int userVerification) {
        PSLog.d(TAG, "cancel identify");
        Intent intent = new Intent(context, PSClassAccessHelper.getFingerprintIrisHelperActivityClass());
        intent.putExtra("OPCODE", (short) 13);
        // A new task is needed because the context passed in may not be an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return 0;
    }

    @Override
    public boolean isEnrolled(Context context, int userVerification) {
        if (!initialize()) {
            return false;
        }
        if (!this.mFingerprintDeviceOperation.isEnrolled(context, userVerification)) {
            PSLog.e(TAG, "fingerprint is not enrolled");
            return false;
        } else if (this.mIrisDeviceOperation.isEnrolled(context, userVerification)) {
            return true;
        } else {
            PSLog.e(TAG, "iris is not enrolled");
            return false;
        }
    }

    @Override
    public int identify(Context context, Handler handler, byte[] challenge, String callerPackageName, int userVerification) {
        if (!initialize()) {
            return 1;
        }
        if (!isFeatureEnabled(context, userVerification)) {
            PSLog.e(TAG, "Fingerprint or Iris Service is not supported in the device");
            return 1;
        } else if (isEnrolled(context, userVerification)) {
            PSLog.i(TAG, "[6][1]");
            // These fields are stored for identifyWithFallback(), which runs later from
            // InternalHandler and has no parameters.
            this.mContext = context;
            this.mHandler = handler;
            this.mChallenge = challenge;
            this.mCallerPackageName = callerPackageName;
            PSLog.showByteArray(TAG, "challenge", challenge);
            // Tying the handler to the main looper means relayed replies are handled on the main
            // thread, whichever thread called identify().
            InternalHandler internalHandler = new InternalHandler(Looper.getMainLooper());
            Intent intent = new Intent(this.mContext, PSClassAccessHelper.getAuthenticationHelperActivityClass());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("MESSENGER", new Messenger(internalHandler));
            // An absolute deadline 2800 ms ahead on the elapsed-realtime clock, which keeps
            // counting while the device sleeps.
            intent.putExtra("TIMEOUT", SystemClock.elapsedRealtime() + 2800);
            intent.putExtra("REQUEST", Util.getRequest(challenge));
            intent.putExtra("AUTHENTICATOR_TYPE", "Fingerprint|Iris");
            String partnerAppId = PartnerManager.getAppIdByPkgName(callerPackageName);
            // The partner id is added only when PartnerManager knows the caller package.
            if (partnerAppId != null) {
                intent.putExtra("PARTNER_APP_ID", partnerAppId);
            }
            this.mContext.startActivity(intent);
            // Message 5 reaches the caller right after the activity is launched, before any
            // result.
            this.mHandler.obtainMessage(5).sendToTarget();
            return 0;
        } else {
            PSLog.e(TAG, "No Fingerprint or Iris enrolled");
            return 1;
        }
    }

    /**
     * Launches the fingerprint/iris helper with opcode 12. The Messenger wraps the caller's
     * handler directly, so replies from this activity skip InternalHandler. The partner image is
     * attached only when a caller package was stored and BiHelper returns a bitmap.
     */
    private int identifyWithFallback() {
        Intent intent = new Intent(this.mContext, PSClassAccessHelper.getFingerprintIrisHelperActivityClass());
        intent.putExtra("OPCODE", (short) 12);
        intent.putExtra("MESSENGER", new Messenger(this.mHandler));
        intent.putExtra("REQUEST", Util.getRequest(this.mChallenge));
        intent.putExtra("TIMEOUT", SystemClock.elapsedRealtime() + 2800);
        PSLog.d(TAG, "callerPackageName:" + this.mCallerPackageName);
        if (this.mCallerPackageName != null) {
            PSLog.d(TAG, "need partner bi");
            Bitmap partnerBi = BiHelper.getInstance().getPartnerBi(this.mContext, this.mCallerPackageName);
            if (partnerBi != null) {
                intent.putExtra("PARTNER_BI", partnerBi);
            }
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.mContext.startActivity(intent);
        this.mHandler.obtainMessage(5).sendToTarget();
        return 0;
    }
}
