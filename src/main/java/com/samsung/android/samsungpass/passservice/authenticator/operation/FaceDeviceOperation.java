/*
 * Runs face authentication by launching helper activities and relaying their replies to a caller's
 * Handler. identify checks setup, feature support and enrolled faces, and stores the caller's
 * handler, challenge and package in fields. It then starts the authentication helper activity with
 * a Messenger wrapping an InternalHandler on the main looper. That handler copies each reply to
 * the stored caller handler, except what 7, which makes identifyWithFallback start the face helper
 * activity from the same stored fields. enroll and cancelIdentify start that face helper directly
 * with opcodes 9 and 11. initialize builds the SemBioFaceManager lazily, on the main thread when
 * the calling thread has no Looper.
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

import com.samsung.android.bio.face.SemBioFaceManager;
import com.samsung.android.samsungpass.base.common.utils.Feature;
import com.samsung.android.samsungpass.passservice.bi.BiHelper;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.permission.PartnerManager;
import com.samsung.android.samsungpass.passservice.common.utils.PSClassAccessHelper;

public final class FaceDeviceOperation implements AuthenticatorDeviceOperation {

    private static final String TAG = FaceDeviceOperation.class.getSimpleName();
    /**
     * Monitor used only by waitForFaceManager, which waits on it in 100 ms steps while polling.
     */
    private static final Object sWaitLock = new Object();

    /**
     * These four fields are written by identify and read later by InternalHandler and
     * identifyWithFallback, so a new identify call replaces the state of an earlier one.
     */
    private String mCallerPackageName;
    private Context mContext;
    private Handler mHandler;
    private SemBioFaceManager mSemBioFaceManager;
    private boolean mIsInitialized;
    /**
     * Kept so the fallback path can rebuild the same request without the caller passing the
     * challenge again.
     */
    private byte[] mChallenge;

    public FaceDeviceOperation(Context context) {
        mContext = context;
    }

    /**
     * Returns 1 when setup fails or no face is enrolled, 4 when the device lacks face support, and
     * 0 once the activity is requested. A null handler is only logged: no message 5 is sent and
     * InternalHandler then drops every reply.
     */
    @Override
    public int identify(Context context,
                        Handler handler,
                        byte[] challenge,
                        String callerPackageName,
                        int flag) {
        PSLog.d(TAG, "identify");

        if (handler == null) {
            PSLog.d(TAG, "handler is null");
        }

        if (!initialize()) {
            PSLog.e(TAG, "not initialized");
            return 1;
        }

        if (!isFeatureEnabled(context, 0)) {
            PSLog.v(TAG, "Face Feature is not enabled.");
            return 4;
        }

        if (!mSemBioFaceManager.hasEnrolledFaces()) {
            PSLog.v(TAG, "There are no enrolled faces.");
            return 1;
        }

        PSLog.i(TAG, "[6][1]");

        // Stored before the activity starts because its replies reach InternalHandler, which reads
        // these fields.
        mContext = context;
        mHandler = handler;
        mChallenge = challenge;
        mCallerPackageName = callerPackageName;

        PSLog.showByteArray(TAG, "challenge", challenge);

        // Bound to the main looper so replies are handled on the main thread whatever thread
        // called identify.
        InternalHandler ih = new InternalHandler(Looper.getMainLooper());

        Intent intent =
            new Intent(mContext, PSClassAccessHelper.getAuthenticationHelperActivityClass());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("MESSENGER", new Messenger(ih));
        // An absolute deadline on the elapsedRealtime clock, not a duration: at elapsedRealtime
        // 10000 ms the extra is 12800.
        intent.putExtra("TIMEOUT", SystemClock.elapsedRealtime() + 2800L);
        intent.putExtra("REQUEST", Util.getRequest(challenge));
        intent.putExtra("AUTHENTICATOR_TYPE", "Faceprint");
        // The value is a partner app id looked up from the caller's package; the extra is added
        // only when the lookup finds one.
        String packageName = PartnerManager.getAppIdByPkgName(callerPackageName);
        if (packageName != null) {
            intent.putExtra("PARTNER_APP_ID", packageName);
        }
        mContext.startActivity(intent);

        // Message 5 goes to the caller right after the launch request, before any reply from the
        // activity.
        if (handler != null) {
            Message message = handler.obtainMessage(5);
            message.sendToTarget();
        }
        return 0;
    }

    /**
     * Receives replies from the authentication helper activity; it needs identify to have stored
     * mHandler first, since that is where results go.
     */
    public class InternalHandler extends Handler {
        public InternalHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            PSLog.d(TAG, "handleMessage. what:" + msg.what);

            if (mHandler == null) {
                PSLog.d(TAG, "handler is null");
                return;
            }

            // What 7 is not forwarded: it switches to the face helper activity instead.
            if (msg.what == 7) {
                identifyWithFallback();
                return;
            }

            // Forward the result to the caller's handler
            Message message = mHandler.obtainMessage(msg.what);
            message.setData(msg.getData());
            message.sendToTarget();
        }
    }

    /**
     * The Messenger here wraps the caller's handler directly, so replies from the face helper skip
     * InternalHandler. The partner bitmap is attached only when a caller package was stored and
     * BiHelper returns one. The return value is not read by InternalHandler.
     */
    private int identifyWithFallback() {
        Intent intent = new Intent(mContext, PSClassAccessHelper.getFaceHelperActivityClass());
        intent.putExtra("OPCODE", (short) 10);

        //start Face Activity
        Messenger messenger = new Messenger(mHandler);
        intent.putExtra("MESSENGER", messenger);
        intent.putExtra("REQUEST", Util.getRequest(mChallenge));
        intent.putExtra("TIMEOUT",
                SystemClock.elapsedRealtime() + 2800L);

        if (mCallerPackageName != null) {
            PSLog.d(TAG, "need partner bi");
            Bitmap bitmap = BiHelper.getInstance().getPartnerBi(mContext, mCallerPackageName);
            if (bitmap != null) {
                intent.putExtra("PARTNER_BI", bitmap);
            }
        }

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(intent);
        Message message = mHandler.obtainMessage(5);
        message.sendToTarget();
        return 0;
    }

    @Override
    public boolean isFeatureEnabled(Context context, int flag) {
        // The flag is ignored; the answer comes only from the device feature check.
        return Feature.isSupportFace(context);
    }

    /**
     * Returns 1 when setup fails or a face is already enrolled, 4 without face support, else 0.
     * The handler is dereferenced after launch, so it must be non-null.
     */
    @Override
    public int enroll(Context context, Handler handler, int flag) {
        PSLog.d(TAG, "enroll");

        if (!initialize()) {
            return 1;
        }

        if (!isFeatureEnabled(context, 0)) {
            PSLog.v(TAG, "Face Feature is not enabled.");
            return 4;
        }

        if (mSemBioFaceManager == null) {
            PSLog.v(TAG, "SemBioFaceManager is null");
            return 1;
        }

        if (mSemBioFaceManager.hasEnrolledFaces()) {
            PSLog.v(TAG, "Face was already enrolled");
            return 1;
        }

        Intent intent = new Intent(context, PSClassAccessHelper.getFaceHelperActivityClass());
        intent.putExtra("OPCODE", (short) 9);

        Messenger messenger = new Messenger(handler);
        intent.putExtra("MESSENGER", messenger);
        intent.putExtra("TIMEOUT", SystemClock.elapsedRealtime() + 2800L);
        // Only NEW_TASK here, whereas identify also clears the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        Message message = handler.obtainMessage(5);
        message.sendToTarget();
        return 0;
    }

    /**
     * Does no setup or state check; it always sends opcode 11 to the face helper and returns 0.
     */
    @Override
    public int cancelIdentify(Context context, int flag) {
        PSLog.d(TAG, "cancel identify");
        Intent intent = new Intent(context, PSClassAccessHelper.getFaceHelperActivityClass());
        intent.putExtra("OPCODE", (short) 11);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return 0;
    }

    /**
     * After one success it returns true at once. A failed attempt leaves mIsInitialized false, so
     * the next call tries again.
     */
    public boolean initialize() {
        PSLog.d(TAG, "initialize");
        if (!mIsInitialized) {
            Looper looper = Looper.myLooper();
            // Without a Looper on this thread, creation is posted to the main thread and this
            // thread blocks until the manager appears or the wait times out.
            if (looper == null) {
                PSLog.v(TAG, "Looper is NOT available in the current thread");
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        doInitialize();
                    }
                });
                return waitForFaceManager();
            } else {
                PSLog.v(TAG, "Looper is available in the current thread");
                return doInitialize();
            }
        }
        return true;
    }

    /**
     * Either error path means face is unsupported; both return false and leave mIsInitialized
     * false.
     */
    private boolean doInitialize() {
        PSLog.d(TAG, "doInitialize");
        try {
            mSemBioFaceManager = SemBioFaceManager.createInstance(mContext);
        } catch (NoSuchMethodError e) {
            PSLog.w(TAG, "Not support face");
            return false;
        } catch (Exception e) {
            PSLog.w(TAG, "Not support face");
            return false;
        }
        mIsInitialized = true;
        return true;
    }

    /**
     * Polls every 100 ms up to a 2000 ms deadline: starting at 5000 ms, it returns false at the
     * first check at or after 7000 ms. An interrupt is swallowed and polling goes on.
     */
    private boolean waitForFaceManager() {
        long timeout = SystemClock.elapsedRealtime() + 2 * 1000L;
        while (true) {
            synchronized (sWaitLock) {
                if ((mSemBioFaceManager != null) && mIsInitialized) {
                    break;
                }
                if (SystemClock.elapsedRealtime() >= timeout) {
                    PSLog.e(TAG, "waitForFaceManager : timeout");
                    return false;
                }
                try {
                    PSLog.v(TAG, "try to timed wait");
                    sWaitLock.wait(100L);
                } catch (InterruptedException e) {
                }
            }
        }
        return true;
    }

    /**
     * Returns false when setup fails; otherwise it returns the manager's enrolled-face check.
     */
    @Override
    public boolean isEnrolled(Context context, int flag) {
        PSLog.d(TAG, "isEnrolled");

        if (!initialize()) {
            return false;
        } else if (mSemBioFaceManager == null) {
            PSLog.e(TAG, "isEnrolled - false. SemBioFaceManager is null");
            return false;
        }

        return mSemBioFaceManager.hasEnrolledFaces();
    }
}
