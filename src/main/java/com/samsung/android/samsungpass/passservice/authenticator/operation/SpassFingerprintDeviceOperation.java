/*
 * Runs fingerprint enrollment and identification through the Spass SDK, which is initialized
 * lazily, and starts helper activities whose replies reach a caller's Handler. Each public check
 * calls initialize first, so the SDK is set up on first use and every later call reuses it. Enroll
 * and identify return 1 on any failed check, and return 0 after starting an activity and posting
 * message 5 to the caller. Identify saves the caller's context, handler and package. It gives the
 * authentication activity a Messenger for an InternalHandler, which forwards replies to the caller
 * or, on message 7, starts the fingerprint helper activity from those saved fields.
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

import com.samsung.android.samsungpass.base.common.utils.Feature;
import com.samsung.android.samsungpass.passservice.bi.BiHelper;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.permission.PartnerManager;
import com.samsung.android.samsungpass.passservice.common.utils.PSClassAccessHelper;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.pass.Spass;
import com.samsung.android.sdk.pass.SpassFingerprint;

final class SpassFingerprintDeviceOperation implements AuthenticatorDeviceOperationInternal {
    private static final String TAG = "SpassFingerprintDeviceOperation";
    /**
     * Set only after Spass.initialize succeeds; a failure leaves it false, so the next call builds
     * fresh SDK objects and tries again.
     */
    private boolean mIsInitialized = false;
    private Spass mSpass;
    private SpassFingerprint mSpassFingerprint;
    private Context mContext;
    private String mCallerPackageName;
    /**
     * Caller's handler from the latest identify, used by InternalHandler for relaying and by
     * identifyWithFallback for the helper's Messenger.
     */
    private Handler mHandler;

    public class InternalHandler extends Handler {
        public InternalHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PSLog.d(TAG, "handleMessage. what:" + msg.what);
            // 7: retry through the fingerprint helper activity
            if (msg.what == 7) {
                identifyWithFallback();
            } else {
                // Only what and the data Bundle are carried over to the caller's handler; obj and
                // arg fields of the reply are dropped.
                Message clientMsg = mHandler.obtainMessage(msg.what);
                clientMsg.setData(msg.getData());
                clientMsg.sendToTarget();
            }
        }
    }

    public SpassFingerprintDeviceOperation(Context context) {
        mContext = context;
    }

    private int identifyWithFallback() {
        // Built from fields saved by identify; unlike identify's intent, it carries no lock-out
        // flag or partner app id, only an optional partner image.
        Intent spassHelper = new Intent(mContext, PSClassAccessHelper.getFingerprintHelperActivityClass());
        spassHelper.putExtra("OPCODE", (short) 4);
        // The caller's own handler, so helper-activity replies go directly to the caller and no
        // further fallback can happen.
        spassHelper.putExtra("MESSENGER", new Messenger(mHandler));
        // Deadline on the elapsedRealtime clock, 2800 ms from now, e.g. 50000 ms now gives 52000 +
        // 800 = 52800.
        spassHelper.putExtra("TIMEOUT", SystemClock.elapsedRealtime() + 2800L);

        PSLog.d(TAG, "callerPackageName:" + mCallerPackageName);
        if (mCallerPackageName != null) {
            PSLog.d(TAG, "need partner bi");
            Bitmap bi = BiHelper.getInstance().getPartnerBi(mContext, mCallerPackageName);
            if (bi != null) {
                spassHelper.putExtra("PARTNER_BI", bi);
            }
        }
        spassHelper.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(spassHelper);
        mHandler.obtainMessage(5).sendToTarget();
        return 0;
    }

    @Override
    public int cancelIdentify(Context context, int callerType) {
        PSLog.d(TAG, "cancel identify");
        Intent spassHelper = new Intent(context, PSClassAccessHelper.getFingerprintHelperActivityClass());
        spassHelper.putExtra("OPCODE", (short) 5);
        spassHelper.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(spassHelper);
        return 0;
    }

    @Override
    public int enroll(Context context, Handler handler, int callerType) {
        if (!initialize()) {
            return 1;
        }

        // Feature 0 is checked directly on mSpass here; initialize has already succeeded, so
        // mSpass is not null.
        if (!mSpass.isFeatureEnabled(0)) {
            PSLog.e(TAG, "FingerprintHelper Service is not supported in the device");
            return 1;
        }

        if (mSpassFingerprint.hasRegisteredFinger()) {
            PSLog.e(TAG, "FingerprintHelper was already enrolled");
            return 1;
        }

        PSLog.i(TAG, "[7][1]");
        Intent spassHelper = new Intent(context, PSClassAccessHelper.getFingerprintHelperActivityClass());
        spassHelper.putExtra("OPCODE", (short) 3);
        spassHelper.putExtra("MESSENGER", new Messenger(handler));
        spassHelper.putExtra("TIMEOUT", SystemClock.elapsedRealtime() + 2800L);

        // Only NEW_TASK, so unlike identify and the fallback, an existing task is not cleared
        // before the helper starts.
        spassHelper.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(spassHelper);
        handler.obtainMessage(5).sendToTarget();
        return 0;
    }

    @Override
    public int identify(Context context, Handler handler, byte[] challenge, String callerPackageName, int callerType) {
        if (!initialize()) {
            return 1;
        }

        if (!mSpass.isFeatureEnabled(0)) {
            PSLog.e(TAG, "FingerprintHelper Service is not supported in the device");
            return 1;
        }

        if (!mSpassFingerprint.hasRegisteredFinger()) {
            PSLog.e(TAG, "No FingerprintHelper enrolled");
            return 1;
        }

        PSLog.i(TAG, "[6][1]");
        // Assigned only after initialize succeeded, so SDK setup always uses the context passed to
        // the constructor.
        mContext = context;
        mHandler = handler;
        mCallerPackageName = callerPackageName;
        InternalHandler internalHandler = new InternalHandler(Looper.getMainLooper());
        Intent authIntent = new Intent(mContext, PSClassAccessHelper.getAuthenticationHelperActivityClass());

        authIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        authIntent.putExtra("MESSENGER", new Messenger(internalHandler));
        authIntent.putExtra("TIMEOUT", SystemClock.elapsedRealtime() + 2800L);
        authIntent.putExtra("AUTHENTICATOR_TYPE", "Fingerprint");

        // The authentication activity is asked for lock-out errors only on builds where
        // Feature.isSupportLockOut is true.
        if (Feature.isSupportLockOut()) {
            authIntent.putExtra("NEED_LOCK_OUT_ERROR", true);
        }

        // Added only when PartnerManager maps the caller package to an app id; null means no
        // extra.
        String partnerAppId = PartnerManager.getAppIdByPkgName(callerPackageName);
        if (partnerAppId != null) {
            authIntent.putExtra("PARTNER_APP_ID", partnerAppId);
        }

        mContext.startActivity(authIntent);
        handler.obtainMessage(5).sendToTarget();
        return 0;
    }

    @Override
    public boolean initialize() {
        if (!mIsInitialized) {
            mSpass = new Spass();
            // Both SDK objects are created before initialize is attempted, and they are replaced
            // on each retry while mIsInitialized stays false.
            mSpassFingerprint = new SpassFingerprint(mContext);
            try {
                // Only these two exception types become a false result; any other exception
                // reaches the caller.
                mSpass.initialize(mContext);
            } catch (SsdkUnsupportedException e) {
                PSLog.e(TAG, "initialize SsdkUnsupportedException: " + e.toString());
                return false;
            } catch (UnsupportedOperationException e) {
                PSLog.e(TAG, "initialize UnsupportedOperationException: " + e.toString());
                return false;
            }
            mIsInitialized = true;
        }

        return true;
    }

    @Override
    public boolean isEnrolled(Context context, int callerType) {
        // Calls initialize first, so checking enrollment can be the call that sets up the SDK, and
        // a setup failure reads as not enrolled.
        if (!initialize()) {
            return false;
        }

        return mSpassFingerprint.hasRegisteredFinger();
    }

    @Override
    public boolean isFeatureEnabled(Context context, int callerType) {
        if (!initialize()) {
            return false;
        }

        return mSpass.isFeatureEnabled(0);
    }
}
