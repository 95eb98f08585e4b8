/*
 * Combines face and iris into one authenticator that needs both to initialize and both to be
 * enrolled, while feature support rests on a single device flag. enroll(), cancelIdentify() and
 * identifyWithFallback() each start the intelligent-scan helper activity with a different opcode
 * (14, 16 and 15). identify() stores the caller's context, handler, challenge and package in
 * fields and then calls identifyWithFallback() directly. Replies from that activity go straight to
 * the caller's handler through a Messenger.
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
import com.samsung.android.samsungpass.base.common.utils.Feature;
import com.samsung.android.samsungpass.passservice.bi.BiHelper;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.utils.PSClassAccessHelper;

public final class IntelligentScanDeviceOperation implements AuthenticatorDeviceOperation {
    private static final String TAG = "IntelligentScanDeviceOperation";
    private Context mContext;
    private String mCallerPackageName;
    private byte[] mChallenge;
    private FaceDeviceOperation mFaceDeviceOperation;
    private Handler mHandler;
    private IrisDeviceOperation mIrisDeviceOperation;
    /**
     * Becomes true only after both face and iris initialize; a failure leaves it false so the next
     * call retries both.
     */
    private boolean mIsInitialized;

    public class InternalHandler extends Handler {
        public InternalHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PSLog.d(IntelligentScanDeviceOperation.TAG, "handleMessage. what:" + msg.what);
            int what = msg.what;
            if (what == 7) {
                IntelligentScanDeviceOperation.this.identifyWithFallback();
                return;
            }
            Message m = IntelligentScanDeviceOperation.this.mHandler.obtainMessage(what);
            m.setData(msg.getData());
            m.sendToTarget();
        }
    }

    public IntelligentScanDeviceOperation(Context context) {
        this.mContext = context;
    }

    /**
     * Unlike the fingerprint/iris variant, this is public. Face is set up before iris, so a face
     * failure skips iris creation.
     */
    public boolean initialize() {
        PSLog.d(TAG, "init");
        if (!this.mIsInitialized) {
            this.mFaceDeviceOperation = new FaceDeviceOperation(SamsungPassApplicationContext.getApplicationContext());
            if (!this.mFaceDeviceOperation.initialize()) {
                PSLog.e(TAG, "face init fail");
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
        return Feature.isSupportIntelligentScan(context);
    }

    @Override
    public int enroll(Context context, Handler handler, int userVerification) {
        if (!initialize()) {
            return 1;
        }
        if (!isFeatureEnabled(context, userVerification)) {
            PSLog.e(TAG, "feature is not enabled");
            return 1;
        }
        Intent intent = new Intent(context, PSClassAccessHelper.getIntelligentScanHelperActivityClass());
        intent.putExtra("OPCODE", (short) 14);
        intent.putExtra("MESSENGER", new Messenger(handler));
        intent.putExtra("TIMEOUT", SystemClock.elapsedRealtime() + 2800);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        handler.obtainMessage(5).sendToTarget();
        return 0;
    }

    @Override
    public int cancelIdentify(Context context, int userVerification) {
        PSLog.d(TAG, "cancel identify");
        Intent intent = new Intent(context, PSClassAccessHelper.getIntelligentScanHelperActivityClass());
        intent.putExtra("OPCODE", (short) 16);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return 0;
    }

    @Override
    public boolean isEnrolled(Context context, int userVerification) {
        if (!initialize()) {
            return false;
        }
        if (!this.mFaceDeviceOperation.isEnrolled(context, userVerification)) {
            PSLog.i(TAG, "face is not enrolled");
            return false;
        } else if (this.mIrisDeviceOperation.isEnrolled(context, userVerification)) {
            return true;
        } else {
            PSLog.i(TAG, "iris is not enrolled");
            return false;
        }
    }

    @Override
    public int identify(Context context, Handler handler, byte[] challenge, String callerPackageName, int userVerification) {
        PSLog.d(TAG, "iris identify");
        if (!initialize()) {
            return 1;
        }
        if (!isFeatureEnabled(context, userVerification)) {
            PSLog.e(TAG, "Face or Iris Service is not supported in the device");
            return 1;
        } else if (isEnrolled(context, userVerification)) {
            PSLog.i(TAG, "[6][1]");
            this.mContext = context;
            this.mHandler = handler;
            this.mChallenge = challenge;
            this.mCallerPackageName = callerPackageName;
            return identifyWithFallback();
        } else {
            PSLog.e(TAG, "Face or Iris is not enrolled");
            return 1;
        }
    }

    /**
     * Opcode 15 starts identification; the timeout is an absolute elapsed-realtime deadline 2800
     * ms ahead. The partner bitmap is added only for a non-null caller package and a non-null
     * result from BiHelper. Message 5 is sent right after launch.
     */
    private int identifyWithFallback() {
        PSLog.d(TAG, "identifyWithFallback start");
        Intent intent = new Intent(this.mContext, PSClassAccessHelper.getIntelligentScanHelperActivityClass());
        intent.putExtra("OPCODE", (short) 15);
        intent.putExtra("MESSENGER", new Messenger(this.mHandler));
        intent.putExtra("REQUEST", Util.getRequest(this.mChallenge));
        intent.putExtra("TIMEOUT", SystemClock.elapsedRealtime() + 2800);
        if (this.mCallerPackageName != null) {
            PSLog.d(TAG, "need partner bi");
            Bitmap partnerBi = BiHelper.getInstance().getPartnerBi(this.mContext, this.mCallerPackageName);
            if (partnerBi != null) {
                intent.putExtra("PARTNER_BI", partnerBi);
            }
        }
        // CLEAR_TASK clears any task the helper activity already has; NEW_TASK allows starting
        // from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.mContext.startActivity(intent);
        this.mHandler.obtainMessage(5).sendToTarget();
        return 0;
    }
}
