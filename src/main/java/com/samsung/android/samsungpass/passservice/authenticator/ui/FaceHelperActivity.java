/*
 * Runs face authentication or face enrollment for a caller that supplies a Messenger, and replies
 * through it. onCreate checks the Messenger and the deadline, sends 6, creates the face manager
 * and dispatches on OPCODE: 9 opens face enrollment in settings, 10 draws the dialog and starts
 * authentication, and 11 cancels. The nested AuthenticationCallback holds the activity weakly and
 * turns face manager outcomes into reply codes through the static bridge methods.
 * sendMessageToParent clears mMessenger and finishes, and callers check mMessenger first so only
 * one reply goes out.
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

import com.samsung.android.bio.face.SemBioFaceManager;
import com.samsung.android.samsungpass.base.common.activity.AuthFwPortraitBaseActivity;
import com.samsung.android.samsungpass.base.common.utils.WalletUtil;
import com.samsung.android.samsungpass.passservice.R;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

import java.lang.ref.WeakReference;

public class FaceHelperActivity extends AuthFwPortraitBaseActivity {

    private static final String TAG = FaceHelperActivity.class.getSimpleName();

    /**
     * Reply channel; it is null until onCreate reads it and again after the first reply.
     */
    private Messenger mMessenger = null;
    private SemBioFaceManager mSemBioFaceManager;
    /**
     * Built in the field initializer, so its weak reference always points at this instance.
     */
    private SemBioFaceManager.AuthenticationCallback mAuthenticationCallback = new AuthenticationCallback(this);
    /**
     * Non-null only while an identify call is in progress. processCancelFace uses it both to
     * cancel and as the sign that something is running.
     */
    private CancellationSignal mAuthCancellationSignal = null;
    /**
     * True while the settings enrollment screen is in front, so that onPause does not cancel and
     * reply.
     */
    private boolean mIsEnrollCmd = false;

    private void sendMessageToParent(int result) {
        sendMessageToParent(result, null);
    }

    /**
     * Expects mMessenger to be non-null; each caller checks it before getting here. After the
     * send, clearing the field makes later callbacks and onPause return early.
     */
    private void sendMessageToParent(int result, Bundle response) {
        Message msg = Message.obtain();
        msg.what = result;
        if (response != null)
            msg.setData(response);

        try {
            mMessenger.send(msg);
        } catch (RemoteException e) {
            PSLog.e(TAG, "remote exception." + e.getMessage());
        }

        mMessenger = null;
        finish();
    }

    /**
     * Static, and holds the activity only weakly, so that a callback still held by the face
     * manager does not keep a finished activity in memory.
     */
    public static final class AuthenticationCallback extends SemBioFaceManager.AuthenticationCallback {

        private final WeakReference<FaceHelperActivity> mOperation;

        public AuthenticationCallback(FaceHelperActivity operation) {
            super();

            mOperation = new WeakReference<>(operation);
        }

        public void onAuthenticationSucceeded(SemBioFaceManager.AuthenticationResult result) {
            PSLog.v(TAG, "onAuthenticationSucceeded");
            FaceHelperActivity facehelperActivity = (FaceHelperActivity) this.mOperation.get();
            if (facehelperActivity == null) {
                PSLog.e(TAG, "onFinished : operation is null");
                return;
            }
            if (FaceHelperActivity.getMessenger(facehelperActivity) == null) {
                PSLog.e(TAG, "onFinished : handler is null");
                return;
            }
            // A match that lacks non-empty FIDO result data counts as failure and replies 37.
            if (result.getCryptoObject() == null || result.getCryptoObject().getFidoResultData() == null || result.getCryptoObject().getFidoResultData().length == 0) {
                PSLog.e(TAG,"result.getCryptoObject().getFidoResultData() is null or 0");
                FaceHelperActivity.sendParentMessage(facehelperActivity, 37);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putByteArray("WrappedData", result.getCryptoObject().getFidoResultData());
            FaceHelperActivity.sendParentMessageWithBundle(facehelperActivity, 32, bundle);
        }

        public void onAuthenticationError(int errorCode, CharSequence s) {
            PSLog.e(TAG, "onAuthenticationError : " + errorCode + ", msg:" + s);
            FaceHelperActivity facehelperActivity = (FaceHelperActivity) this.mOperation.get();
            if (facehelperActivity == null) {
                PSLog.e(TAG, "onAuthenticationError : operation is null");
                return;
            }
            if (FaceHelperActivity.getMessenger(facehelperActivity) == null) {
                PSLog.e(TAG, "onAuthenticationError : handler is null");
                return;
            }

            // For example, 10003 replies 34 and 3 replies 33; any code not listed falls through to
            // 37 below.
            switch (errorCode) {
                case 2:
                case 4:
                case 10001:
                    FaceHelperActivity.sendParentMessage(facehelperActivity, 41);
                    return;
                case 10003:
                case 10005:
                    sendParentMessage(facehelperActivity, 34);
                    return;
                case 3:
                    FaceHelperActivity.sendParentMessage(facehelperActivity, 33);
                    return;
            }
            FaceHelperActivity.sendParentMessage(facehelperActivity, 37);
        }

        /**
         * A face that does not match ends the session at once with 37, because sendMessageToParent
         * finishes the activity.
         */
        public void onAuthenticationFailed() {
            PSLog.e(TAG, "onAuthenticationFailed");
            FaceHelperActivity facehelperActivity = (FaceHelperActivity) this.mOperation.get();
            if (facehelperActivity == null) {
                PSLog.e(TAG, "onAuthenticationError : operation is null");
                return;
            }
            if (FaceHelperActivity.getMessenger(facehelperActivity) == null) {
                PSLog.e(TAG, "onAuthenticationError : handler is null");
                return;
            }

            FaceHelperActivity.sendParentMessage(facehelperActivity, 37);
        }

        /**
         * Help hints are ignored, and authentication keeps running.
         */
        public void onAuthenticationHelp(int helpCode, CharSequence s) {
        }
    }

    /**
     * Bridge methods the static AuthenticationCallback uses to read the reply channel and to reply
     * through the activity.
     */
    public static Messenger getMessenger(FaceHelperActivity facehelperActivity) {
        return facehelperActivity.mMessenger;
    }

    public static void sendParentMessage(FaceHelperActivity facehelperActivity, int result) {
        facehelperActivity.sendMessageToParent(result);
    }

    public static void sendParentMessageWithBundle(FaceHelperActivity facehelperActivity, int result, Bundle response) {
        facehelperActivity.sendMessageToParent(result, response);
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Always shows the app's own logo. A partner logo and its divider appear only when PARTNER_BI
     * is supplied.
     */
    private void drawDefaultUi() {
        setContentView(R.layout.activity_face_identify);
        boolean bRTL = false;
        ImageView imageSamsungpassBi = (ImageView) findViewById(R.id.face_dialog_pass_bi_image);

        WalletUtil.updateLogoImage(this, imageSamsungpassBi, bRTL);

        Bitmap biImage = (Bitmap) getIntent().getParcelableExtra("PARTNER_BI");
        if (biImage != null) {
            ImageView imageDivider = (ImageView) findViewById(R.id.face_dialog_parter_bi_divider);
            imageDivider.setVisibility(View.VISIBLE);

            ImageView imageBi = (ImageView) findViewById(R.id.face_dialog_parter_bi_image);
            imageBi.setImageBitmap(biImage);
            imageBi.setVisibility(View.VISIBLE);

            // Scales the partner logo to the pass logo height while keeping its aspect ratio. For
            // a height of 48px and a 200x100 bitmap, 48*200/100 gives a width of 96. Multiplying
            // before dividing avoids truncating the ratio to an integer first.
            int width = this.getResources().getDimensionPixelSize(R.dimen.face_dialog_logo_samsung_pass_height) * biImage.getWidth() / biImage.getHeight();
            imageBi.setLayoutParams(new RelativeLayout.LayoutParams(width, this.getResources().getDimensionPixelSize(R.dimen.face_dialog_logo_samsung_pass_height)));
        }
    }

    /**
     * Replies 35 only when an identify call is in progress. Clearing the signal and then
     * mMessenger makes a second call, such as onPause after a cancel click, return quietly.
     */
    private void processCancelFace() {
        PSLog.v(TAG, "processCancelFace");
        if (this.mMessenger == null) {
            PSLog.d(TAG, "Handler is null");
            return;
        } else if (this.mAuthCancellationSignal == null) {
            PSLog.d(TAG, "sicancelIdentifygnal handler is null");
            return;
        }

        this.mAuthCancellationSignal.cancel();
        this.mAuthCancellationSignal = null;

        this.sendMessageToParent(35);
    }

    /**
     * The flag is set before launching so that onPause, which fires as settings opens, does not
     * cancel. The outcome returns to onActivityResult as request code 9.
     */
    private void processEnrollFace() {
        PSLog.v(TAG, "processEnrollFace");

        if (this.mMessenger == null) {
            PSLog.e(TAG, "Handler is null");
            return;
        }

        this.mIsEnrollCmd = true;

        Intent intent = new Intent("com.samsung.settings.REGISTER_FACE");
        startActivityForResult(intent, 9);
    }

    /**
     * An empty REQUEST returns without replying or finishing. Otherwise the request bytes go into
     * the CryptoObject, and the result arrives asynchronously through mAuthenticationCallback.
     */
    private void processIdentifyFace() {
        PSLog.v(TAG, "processIdentifyFace");

        if (this.mMessenger == null) {
            PSLog.e(TAG, "Handler is null");
            return;
        }

        byte[] request = getIntent().getByteArrayExtra("REQUEST");
        if (request == null || request.length == 0) {
            PSLog.d(TAG, "request is null");
            return;
        }

        this.mAuthCancellationSignal = new CancellationSignal();
        SemBioFaceManager.CryptoObject cryptoObject = new SemBioFaceManager.CryptoObject(null, request);
        this.mSemBioFaceManager.authenticate(cryptoObject, this.mAuthCancellationSignal, 0, this.mAuthenticationCallback, null, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PSLog.v(TAG, "onActivityResult");

        // After enrollment, the reply depends only on whether faces are now enrolled (16 if so, 19
        // if not), not on resultCode. Other request codes finish without a reply.
        switch (requestCode) {
            case 9:
                this.mIsEnrollCmd = false;

                if (this.mMessenger == null) {
                    PSLog.e(TAG, "Handler is null");
                    return;
                }
                if (this.mSemBioFaceManager.hasEnrolledFaces()) {
                    sendMessageToParent(16);
                } else {
                    sendMessageToParent(19);
                }
                break;

            default:
                PSLog.e(TAG, "Not supported requestCode" + requestCode);
                finish();
        }
    }

    public void onCancelClick(View view) {
        PSLog.v(TAG, "onCancelClick");
        this.processCancelFace();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        PSLog.v(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        this.mMessenger = intent.getParcelableExtra("MESSENGER");
        if (this.mMessenger == null) {
            PSLog.e(TAG, "mssenger is null");
            return;
        }

        // Same deadline rule as AuthenticationHelperActivity: a missing TIMEOUT reads as 0, and
        // the activity finishes without sending anything.
        long timeout = intent.getLongExtra("TIMEOUT", 0);
        if (timeout < SystemClock.elapsedRealtime()) {
            PSLog.w(TAG, "too late to start activity");
            finish();
            return;
        }

        // Unlike AuthenticationHelperActivity, a failed send of message 6 is only logged, and the
        // requested operation still runs.
        try {
            Message msg = Message.obtain();
            msg.what = 6;
            mMessenger.send(msg);
        } catch (RemoteException e) {
            PSLog.e(TAG, "RemoteException: " + e.toString());
        }

        this.mSemBioFaceManager = SemBioFaceManager.createInstance(this);
        short opCode = intent.getShortExtra("OPCODE", (short) 0);
        PSLog.v(TAG, "opcode is " + opCode);

        switch (opCode) {
            case 9:
                this.processEnrollFace();
                break;
            case 10:
                this.drawDefaultUi();
                this.processIdentifyFace();
                break;
            case 11:
                this.processCancelFace();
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
        // Losing the foreground during face authentication cancels it and replies 35. The enroll
        // flag stops this while the settings screen covers the activity.
        if (!mIsEnrollCmd) {
            this.processCancelFace();
        }
    }
}
