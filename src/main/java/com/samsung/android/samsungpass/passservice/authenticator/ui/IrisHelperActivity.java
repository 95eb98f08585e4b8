/*
 * Runs one iris operation for a caller that puts a Messenger, an OPCODE, a TIMEOUT deadline and an
 * OVER_ANDROID_P flag in the launching intent, and reports the outcome as Message codes. onCreate
 * checks the deadline, tells the caller it started with code 6, picks SemIrisManager or
 * SIrisManager by the flag, and then runs enrollment, identification or cancellation.
 * Identification results come back through one of two nested callbacks, which turn platform
 * results into reply codes. Each final reply goes through sendMessageToParent, which sends once,
 * drops the messenger and finishes the activity. Enrollment hands off to the settings screen and
 * replies from onActivityResult.
 */
package com.samsung.android.samsungpass.passservice.authenticator.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.samsung.android.bio.iris.SemIrisManager;
import com.samsung.android.camera.sdk.iris.SIrisManager;
import com.samsung.android.samsungpass.base.common.activity.AuthFwPortraitBaseActivity;
import com.samsung.android.samsungpass.base.common.utils.WalletUtil;
import com.samsung.android.samsungpass.passservice.R;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

import java.lang.ref.WeakReference;
import java.security.Signature;

public class IrisHelperActivity extends AuthFwPortraitBaseActivity {

    private static final String TAG = IrisHelperActivity.class.getSimpleName();

    /**
     * Reply channel read from the MESSENGER extra. It is set to null after the first final reply,
     * so any later reply attempt is only logged.
     */
    private Messenger mMessenger;
    /**
     * Set when an identification starts and cleared only by processCancelIris, not on success or
     * error. onPause and processCancelIris test it to decide whether there is anything to cancel.
     */
    private CancellationSignal mAuthCancellationSignal;
    /**
     * onCreate sets exactly one of the two managers, chosen by mIsOverAndroidP, and leaves the
     * other null. Every use must branch on that same flag.
     */
    private SIrisManager mSIrisManager;
    private SemIrisManager mSemIrisManager;
    private boolean mIsOverAndroidP;
    /**
     * True from starting the enrollment screen until its result arrives. This stops onPause from
     * cancelling while that screen covers this activity.
     */
    private boolean mIsEnrollCmd;

    private void sendMessageToParent(int msgCode) {
        this.sendMessageToParent(msgCode, null);
    }

    /**
     * Sends the code with the optional bundle, then drops the messenger and finishes even if send
     * threw. This makes the reply one-shot.
     */
    private void sendMessageToParent(int msgCode, Bundle bundle) {
        if (mMessenger == null) {
            PSLog.i(TAG, "sendMessageToParent : mMessenger is null!!");
            return;
        }
        Message msg = Message.obtain();
        msg.what = msgCode;
        if (bundle != null) {
            msg.setData(bundle);
        }
        try {
            mMessenger.send(msg);
        } catch (RemoteException e) {
            PSLog.e(TAG, "remote exception." + e.getMessage());
        }
        mMessenger = null;
        finish();
    }

    /**
     * Static entry points that let the nested callbacks reply through the activity they hold.
     */
    public static void sendMessage(IrisHelperActivity activity, int code) {
        activity.sendMessageToParent(code);
    }

    public static void sendMessageWithData(IrisHelperActivity activity, int code, Bundle bundle) {
        activity.sendMessageToParent(code, bundle);
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Callback for SIrisManager. It holds the activity weakly, so a pending callback does not keep
     * it alive, and a callback that arrives after the activity is collected only logs.
     */
    public static final class SIrisAuthenticationCallback extends SIrisManager.AuthenticationCallback {
        private final WeakReference<IrisHelperActivity> mOperation;

        public SIrisAuthenticationCallback(IrisHelperActivity irisOperation) {
            mOperation = new WeakReference<>(irisOperation);
        }

        @Override
        public void onAuthenticationError(int errorCode, CharSequence errMsg) {
            PSLog.e(getTag(), "onAuthenticationError : " + errorCode + ", msg:" + errMsg);
            IrisHelperActivity operation = mOperation.get();
            if (operation == null) {
                PSLog.e(getTag(), "onAuthenticationError : operation is null");
                return;
            }
            // Map the iris error code to the code reported to the parent
            switch (errorCode) {
                // Error 0 replies 34, error 1 replies 36, errors 9 and 12 reply 33, and any other
                // value replies 37. Each reply finishes the activity.
                case 0:
                    sendMessage(operation, 34);
                    break;
                case 1:
                    sendMessage(operation, 36);
                    break;
                case 9:
                case 12:
                    sendMessage(operation, 33);
                    break;
                default:
                    sendMessage(operation, 37);
                    break;
            }
        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        }

        @Override
        public void onAuthenticationSucceeded(SIrisManager.AuthenticationResult result) {
            PSLog.v(getTag(), "onAuthenticationSucceeded");
            IrisHelperActivity operation = mOperation.get();
            if (operation == null) {
                PSLog.e(getTag(), "onFinished : operation is null");
                return;
            }
            // A missing payload is only logged. Code 32 is still sent, with a null WrappedData
            // entry.
            if (result.getCryptoObject().getFidoResultData() == null) {
                PSLog.e(getTag(), "result.getCryptoObject().getFidoResultData() is null");
            }
            Bundle bundle = new Bundle();
            bundle.putByteArray("WrappedData", result.getCryptoObject().getFidoResultData());
            sendMessageWithData(operation, 32, bundle);
        }

        @Override
        public void onIRImage(byte[] bytes, int width, int height) {
        }

        @Override
        public void onAuthenticationFailed() {
            PSLog.e(getTag(), "onAuthenticationFailed");
            IrisHelperActivity operation = mOperation.get();
            if (operation == null) {
                PSLog.e(getTag(), "onAuthenticationError : operation is null");
                return;
            }
            // A failed match ends the operation with code 37. No second attempt happens in this
            // activity.
            sendMessage(operation, 37);
        }
    }

    /**
     * Same code mapping as SIrisAuthenticationCallback, but for SemIrisManager. The success
     * payload comes from getToken instead of the crypto object.
     */
    public static final class SemAuthenticationCallback extends SemIrisManager.AuthenticationCallback {
        private final WeakReference<IrisHelperActivity> mOperation;

        public SemAuthenticationCallback(IrisHelperActivity irisOperation) {
            mOperation = new WeakReference<>(irisOperation);
        }

        public void onAuthenticationError(int errorCode, CharSequence errMsg) {
            PSLog.e(getTag(), "onAuthenticationError : " + errorCode + ", msg:" + errMsg);
            IrisHelperActivity operation = mOperation.get();
            if (operation == null) {
                PSLog.e(getTag(), "onAuthenticationError : operation is null");
                return;
            }
            // Map the iris error code to the code reported to the parent
            switch (errorCode) {
                case 0:
                    sendMessage(operation, 34);
                    break;
                case 1:
                    sendMessage(operation, 36);
                    break;
                case 9:
                case 12:
                    sendMessage(operation, 33);
                    break;
                default:
                    sendMessage(operation, 37);
                    break;
            }
        }

        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        }

        public void onAuthenticationSucceeded(SemIrisManager.AuthenticationResult result) {
            PSLog.v(getTag(), "onAuthenticationSucceeded");
            IrisHelperActivity operation = mOperation.get();
            if (operation == null) {
                PSLog.e(getTag(), "onFinished : operation is null");
                return;
            }
            // As on the other path, a null token is only logged and still forwarded under
            // WrappedData with code 32.
            if (result.getToken() == null) {
                PSLog.e(getTag(), "result.getToken() is null");
            }
            Bundle bundle = new Bundle();
            bundle.putByteArray("WrappedData", result.getToken());
            sendMessageWithData(operation, 32, bundle);
        }

        public void onAuthenticationFailed() {
            PSLog.e(getTag(), "onAuthenticationFailed");
            IrisHelperActivity operation = mOperation.get();
            if (operation == null) {
                PSLog.e(getTag(), "onAuthenticationError : operation is null");
                return;
            }
            sendMessage(operation, 37);
        }
    }

    /**
     * Cancels a running identification and replies 35. If no signal exists, as when opcode 8
     * starts a fresh activity, it only logs and no reply is sent.
     */
    private void processCancelIris() {
        if (mAuthCancellationSignal == null) {
            PSLog.d(TAG, "signal handler is null");
            return;
        }
        mAuthCancellationSignal.cancel();
        mAuthCancellationSignal = null;

        // If a reply was already sent, for example success followed by onPause, the messenger is
        // null and this call only logs.
        sendMessageToParent(35);
    }

    /**
     * Opens the settings enrollment screen with request code 6. The reply to the caller is sent
     * from onActivityResult, not here.
     */
    private void processEnrollIris() {
        if (mMessenger == null) {
            PSLog.d(TAG, "Handler is null");
            return;
        }
        mIsEnrollCmd = true;
        Intent intent = new Intent("com.samsung.settings.REGISTER_IRIS");
        this.startActivityForResult(intent, 6);
    }

    private void processIdentifyIris() {
        if (mMessenger == null) {
            PSLog.d(TAG, "Handler is null");
            return;
        }

        // The caller's request bytes are required. If they are null or empty, no authentication
        // starts and no reply is sent.
        byte[] request = getIntent().getByteArrayExtra("REQUEST");
        if (request == null || request.length == 0) {
            PSLog.d(TAG, "request is null");
            return;
        }

        // The preview comes from the identify layout, which processIdentifyIrisWithUi sets before
        // calling this method.
        ImageView preview = this.findViewById(R.id.iris_preview);

        mAuthCancellationSignal = new CancellationSignal();
        // The newer API takes the request bytes as a separate argument. The older one wraps them
        // in the CryptoObject with a null Signature and passes flags 0.
        if (mIsOverAndroidP) {
            SemAuthenticationCallback AuthCallback = new SemAuthenticationCallback(this);
            mSemIrisManager.authenticate(new SemIrisManager.CryptoObject((Signature)null),
                    mAuthCancellationSignal, AuthCallback, null, preview, request);
        } else {
            SIrisAuthenticationCallback AuthCallback = new SIrisAuthenticationCallback(this);
            mSIrisManager.authenticate(new SIrisManager.CryptoObject((Signature)null, request),
                    mAuthCancellationSignal, 0, AuthCallback, null, preview);
        }
    }

    private void processIdentifyIrisWithUi() {
        if (mMessenger == null) {
            PSLog.d(TAG, "Handler is null");
            return;
        }

        // The layout must be set before the view lookups below and before processIdentifyIris
        // looks up the preview.
        setContentView(R.layout.activity_iris_identify);

        ImageView ivLogo = findViewById(R.id.iris_dialog_bi_image);
        WalletUtil.updateLogoImage(this, ivLogo, false);

        final Bitmap biBitmap = getIntent().getParcelableExtra("PARTNER_BI");
        if (biBitmap != null) {
            PSLog.d(TAG, "draw iris bi");
            View ivPartnerBiDivider = this.findViewById(R.id.iris_dialog_parter_bi_divider);
            ivPartnerBiDivider.setVisibility(View.VISIBLE);

            final ImageView ivPartnerBi = this.findViewById(R.id.iris_dialog_parter_bi_image);
            ivPartnerBi.setImageBitmap(biBitmap);
            ivPartnerBi.setVisibility(View.VISIBLE);
            // Posted so it runs after layout, when the view has a measured height. The width keeps
            // the bitmap's aspect ratio: a 300x100 bitmap in a view 40 high gets width 300*40/100
            // = 120.
            ivPartnerBi.post(new Runnable() {
                @Override
                public void run() {
                    int height = ivPartnerBi.getHeight();
                    int width = (biBitmap.getWidth() * height) / biBitmap.getHeight();
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                    ivPartnerBi.setLayoutParams(params);
                }
            });
        }

        processIdentifyIris();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PSLog.v(TAG, "onActivityResult");
        // Only request code 6 is handled. The result code is ignored, and the reply depends only
        // on whether any iris is enrolled afterwards: 16 if so, 19 if not.
        switch (requestCode) {
            case 6:
                mIsEnrollCmd = false;
                if (mIsOverAndroidP) {
                    if (mSemIrisManager.hasEnrolledIris()) {
                        sendMessageToParent(16);
                    } else {
                        sendMessageToParent(19);
                    }
                } else {
                    if (mSIrisManager.hasEnrolledIrises()) {
                        sendMessageToParent(16);
                    } else {
                        sendMessageToParent(19);
                    }
                }
                break;
            default:
                PSLog.e(TAG, "Not supported requestCode" + requestCode);
                // An unexpected request code finishes the activity without replying.
                finish();
                break;
        }
    }

    /**
     * Takes a View so it can serve as a click handler. It cancels any running identification with
     * reply 35.
     */
    public void onCancelClick(View view) {
        PSLog.v(TAG, "onClick");
        processCancelIris();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        PSLog.v(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Without a messenger there is nowhere to reply, so onCreate stops before setting up a
        // manager or running any opcode.
        mMessenger = intent.getParcelableExtra("MESSENGER");
        if (mMessenger == null) {
            PSLog.e(TAG, "mssenger is null");
            return;
        }

        // TIMEOUT is a deadline on the elapsedRealtime clock. A missing extra defaults to 0, so it
        // is already past and the activity finishes without replying. A deadline equal to the
        // current reading still proceeds.
        long time = intent.getLongExtra("TIMEOUT", 0);
        long compareTime = SystemClock.elapsedRealtime();
        if (time < compareTime) {
            PSLog.w(TAG, "too late to start activity");
            finish();
            return;
        }
        mIsOverAndroidP = intent.getBooleanExtra("OVER_ANDROID_P", false);

        try {
            // Notify the parent before handling the opcode
            Message msg = Message.obtain();
            // Sent directly rather than through sendMessageToParent, so the messenger is kept and
            // the activity stays open for the operation.
            msg.what = 6;
            mMessenger.send(msg);
        } catch (RemoteException e) {
            PSLog.e(TAG, "RemoteException: " + e.toString());
        }
        if (mIsOverAndroidP) {
            mSemIrisManager = SemIrisManager.getInstance(this);
            mSIrisManager = null;
        } else {
            mSIrisManager = SIrisManager.getSIrisManager(this);
            mSemIrisManager = null;
        }

        // Opcode 6 enrolls, 7 identifies with the UI, and 8 cancels. Any other value, including
        // the default 0, only logs and leaves the activity open.
        short opCode = intent.getShortExtra("OPCODE", (short)0);
        PSLog.v(TAG, "opcode is " + opCode);
        switch (opCode) {
            case 6:
                processEnrollIris();
                break;
            case 7:
                processIdentifyIrisWithUi();
                break;
            case 8:
                processCancelIris();
                break;
            default:
                PSLog.e(TAG, "OP Code is null");
                break;
        }
    }

    @Override
    public void onPause() {
        PSLog.v(TAG, "onPause");
        super.onPause();
        // Leaving the foreground cancels an identification in progress with reply 35. Enrollment
        // is excluded because its settings screen pauses this activity. Both branches test the
        // same condition.
        if (mIsOverAndroidP) {
            if (mAuthCancellationSignal != null && !mIsEnrollCmd) {
                processCancelIris();
            }
        } else {
            if (mAuthCancellationSignal != null && !mIsEnrollCmd) {
                processCancelIris();
            }
        }
    }
}
