/*
 * Runs iris enrollment and identification by starting helper activities and passing their results
 * to a caller's Handler. Both enroll and identify first check that the iris manager exists, that
 * iris hardware is detected, and the enrollment state. They return 1 or 4 on failure, and 0 once
 * an activity is started and message 5 is posted to the caller. Identify stores the caller's
 * context, handler, challenge and package in fields. It gives the authentication activity a
 * Messenger for an InternalHandler, which either forwards replies or, on message 7, calls
 * identifyWithFallback. That fallback reads the stored fields, so identify must have run first.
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

import com.samsung.android.bio.iris.SemIrisManager;
import com.samsung.android.samsungpass.passservice.bi.BiHelper;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.permission.PartnerManager;
import com.samsung.android.samsungpass.passservice.common.utils.PSClassAccessHelper;

public class SemIrisDeviceOperation implements AuthenticatorDeviceOperationInternal {
    private static final String TAG = "SemIrisDeviceOperation";
    /**
     * Set by identify and read again by identifyWithFallback to rebuild the same request for the
     * iris helper activity.
     */
    private byte[] mChallenge;
    private String mCallerPackageName;
    private Context mContext;
    private SemIrisManager mSemIrisManager;
    /**
     * Caller's handler from the latest identify call; InternalHandler relays to it, and the
     * fallback hands it straight to the iris helper activity.
     */
    private Handler mHandler;

    /**
     * Receives the authentication helper activity's replies through the Messenger built in
     * identify, and runs on the main looper.
     */
    public class InternalHandler extends Handler {
        public InternalHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PSLog.d(TAG, "handleMessage. what:" + msg.what);
            // 7: retry through the iris helper activity
            if (msg.what == 7) {
                identifyWithFallback();
            } else {
                // Only the what code and the data Bundle are copied onto the caller's handler, so
                // obj and arg fields of the reply do not reach the caller.
                Message clientMsg = mHandler.obtainMessage(msg.what);
                clientMsg.setData(msg.getData());
                clientMsg.sendToTarget();
            }
        }
    }

    public SemIrisDeviceOperation(Context context) {
        mContext = context;
        // The manager may be null; initialize, isEnrolled and isFeatureEnabled all treat that case
        // as failure.
        mSemIrisManager = SemIrisManager.getInstance(context);
    }

    private int identifyWithFallback() {
        Intent activityIntent = new Intent(mContext, PSClassAccessHelper.getIrisHelperActivityClass());
        activityIntent.putExtra("OPCODE", (short) 7);
        // The caller's handler is wrapped directly, so replies from the iris helper activity skip
        // InternalHandler and cannot trigger a second fallback.
        activityIntent.putExtra("MESSENGER", new Messenger(mHandler));
        activityIntent.putExtra("REQUEST", Util.getRequest(mChallenge));
        // Absolute deadline on the elapsedRealtime clock, e.g. 100000 ms now gives 102800; this
        // clock is not moved by wall-clock changes.
        activityIntent.putExtra("TIMEOUT", SystemClock.elapsedRealtime() + 2800L);
        if (mCallerPackageName != null) {
            PSLog.d(TAG, "need partner bi");
            Bitmap bi = BiHelper.getInstance().getPartnerBi(mContext, mCallerPackageName);
            if (bi != null) {
                activityIntent.putExtra("PARTNER_BI", bi);
            }
        }
        // CLEAR_TASK only takes effect together with NEW_TASK, and NEW_TASK is needed because
        // mContext is not necessarily an activity.
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(activityIntent);
        mHandler.obtainMessage(5).sendToTarget();
        return 0;
    }

    @Override
    public int cancelIdentify(Context context, int callerType) {
        PSLog.d(TAG, "cancel identify");
        Intent iris = new Intent(context, PSClassAccessHelper.getIrisHelperActivityClass());
        iris.putExtra("OPCODE", (short) 8);
        iris.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(iris);

        return 0;
    }

    @Override
    public int enroll(Context context, Handler handler, int callerType) {
        if (!initialize()) {
            return 1;
        }

        if (!isFeatureEnabled(context, callerType)) {
            PSLog.v(TAG, "enroll - SIris SDK Feature is not enabled.");
            return 4;
        }

        if (isEnrolled(context, callerType)) {
            PSLog.v(TAG, "enroll - Iris was already enrolled");
            return 1;
        }

        Intent iris = new Intent(context, PSClassAccessHelper.getIrisHelperActivityClass());
        iris.putExtra("OPCODE", (short) 6);
        iris.putExtra("MESSENGER", new Messenger(handler));
        iris.putExtra("TIMEOUT", SystemClock.elapsedRealtime() + 2800L);
        iris.putExtra("OVER_ANDROID_P", true);
        iris.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(iris);
        handler.obtainMessage(5).sendToTarget();
        return 0;
    }

    @Override
    public int identify(Context context, Handler handler, byte[] challenge, String callerPackageName, int callerType) {
        PSLog.d(TAG, "identify");
        if (!initialize()) {
            return 1;
        }

        if (!isFeatureEnabled(context, callerType)) {
            PSLog.v(TAG, "identify - SIris SDK Feature is not enabled.");
            return 4;
        }

        if (!isEnrolled(context, callerType)) {
            PSLog.v(TAG, "identify - There are no enrolled irises.");
            return 1;
        }

        PSLog.i(TAG, "[6][1]");
        // These fields are overwritten on every successful pass of the checks, so a later identify
        // retargets any pending fallback to the new caller.
        mContext = context;
        mHandler = handler;
        mChallenge = challenge;
        mCallerPackageName = callerPackageName;

        PSLog.showByteArray(TAG, "challenge", challenge);

        // A fresh handler per call on the main looper, so handleMessage runs on the main thread
        // whatever thread called identify.
        InternalHandler internalHandler = new InternalHandler(Looper.getMainLooper());

        Intent authIntent = new Intent(mContext, PSClassAccessHelper.getAuthenticationHelperActivityClass());
        authIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        authIntent.putExtra("MESSENGER", new Messenger(internalHandler));
        authIntent.putExtra("TIMEOUT", SystemClock.elapsedRealtime() + 2800L);
        // Util.getRequest packs the challenge into a fixed 108-byte buffer; a challenge over 32
        // bytes makes it throw here, before any activity starts.
        authIntent.putExtra("REQUEST", Util.getRequest(challenge));
        authIntent.putExtra("AUTHENTICATOR_TYPE", "Iris");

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
        PSLog.d(TAG, "initialize");
        return mSemIrisManager != null;
    }

    @Override
    public boolean isEnrolled(Context context, int callerType) {
        PSLog.d(TAG, "isEnrolled");
        if (mSemIrisManager == null) {
            PSLog.e(TAG, "isEnrolled - mSemIrisManager is null");
            return false;
        }

        return mSemIrisManager.hasEnrolledIris();
    }

    @Override
    public boolean isFeatureEnabled(Context context, int callerType) {
        PSLog.d(TAG, "isFeatureEnabled");
        if (mSemIrisManager == null) {
            PSLog.e(TAG, "isFeatureEnabled - mSemIrisManager is null");
            return false;
        }

        return mSemIrisManager.isHardwareDetected();
    }
}
