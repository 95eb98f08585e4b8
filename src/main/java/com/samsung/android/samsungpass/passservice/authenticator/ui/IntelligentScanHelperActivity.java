/*
 * Runs a short-lived activity that does iris enrollment or iris authentication for a caller that
 * passes in a Messenger, and reports each outcome back as an integer message code. onCreate reads
 * the messenger, a deadline and an opcode from the launching intent and sends code 6. It then
 * dispatches to enrollment (a settings activity started for result), identification with a dialog
 * layout, or cancellation. Identification hands the request bytes to SemBiometricsManager, and the
 * static callback turns errors, failures and success into codes. sendMessageToParent clears the
 * messenger and finishes the activity, and each later path checks mMessenger first, so no second
 * report follows.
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
import android.os.UserHandle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.samsung.android.biometrics.SemBiometricsManager;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.activity.AuthFwPortraitBaseActivity;
import com.samsung.android.samsungpass.base.common.utils.WalletUtil;
import com.samsung.android.samsungpass.passservice.R;
import com.samsung.android.samsungpass.passservice.authenticator.operation.IntelligentScanDeviceOperation;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

import java.lang.ref.WeakReference;

public class IntelligentScanHelperActivity extends AuthFwPortraitBaseActivity {
    private static final String TAG = "IntelligentScanHelperActivity";
    /**
     * Built at field initialisation, so it exists before any authentication starts; it refers to
     * the activity only weakly.
     */
    private SemBiometricsManager.AuthenticationCallback mBioAuthenticationCallback = new BioAuthenticationCallback(this);
    private SemBiometricsManager mBiometricsManager;
    /**
     * Non-null only while an identification is in flight; cancellation and onPause use it to tell
     * whether there is anything to cancel.
     */
    private CancellationSignal mAuthCancellationSignal;
    private Messenger mMessenger;
    /**
     * Set while the settings enrollment screen is in front, so that onPause, which fires as that
     * screen covers this one, does not cancel.
     */
    private boolean mIsEnrollCmd;

    /**
     * Values passed as the first argument of authenticate; only IrisAndNoSpoofing is used in this
     * class.
     */
    public static class SecurityLevel {
        public static int IrisAndNoSpoofing = 17;
        public static int IrisAndNormalFace = 15;
        public static int IrisOrNormalFace = 5;
    }

    private void sendMessageToParent(int what) {
        sendMessageToParent(what, null);
    }

    /**
     * A RemoteException is only logged; either way the messenger is dropped and the activity
     * finishes, so this is the final step of every reporting path.
     */
    private void sendMessageToParent(int what, Bundle data) {
        Message message = Message.obtain();
        message.what = what;

        if (data != null) {
            message.setData(data);
        }

        try {
            mMessenger.send(message);
        } catch (RemoteException e) {
            PSLog.e(TAG, "remote exception." + e.getMessage());
        }
        mMessenger = null;
        finish();
    }

    /**
     * Tells the biometric service where to draw the preview. A view at window position (40, 300)
     * sized 200x150 yields x=40, y=300, width=200, height=150. The values are only meaningful
     * after layout, which is why the caller posts this.
     */
    private Bundle getPreviewBundle(View view) {
        Bundle bundle = new Bundle();

        int[] location = new int[2];
        view.getLocationInWindow(location);

        bundle.putBoolean("preview", true);

        bundle.putInt("x", location[0]);
        bundle.putInt("y", location[1]);
        bundle.putInt("width", view.getWidth());
        bundle.putInt("height", view.getHeight());
        bundle.putBinder("windowToken", view.getWindowToken());
        return bundle;
    }


    /**
     * Requires both a messenger and an active signal. The signal is cleared before reporting code
     * 35, which is also the code the callback sends for error 5.
     */
    private void processCancelIntelligentScan() {
        if (mMessenger == null) {
            PSLog.d(TAG, "Handler is null");
            return;
        }

        if (mAuthCancellationSignal == null) {
            PSLog.d(TAG, "signal handler is null");
            return;
        }

        mAuthCancellationSignal.cancel();
        mAuthCancellationSignal = null;
        sendMessageToParent(35);
    }


    /**
     * The flag is set before launching so that the pause caused by the new activity is ignored;
     * the result arrives in onActivityResult.
     */
    private void processEnrollIntelligentScan() {
        PSLog.v(TAG, "processEnrollIntelligentscan");

        if (mMessenger == null) {
            PSLog.e(TAG, "Handler is null");
            return;
        }
        mIsEnrollCmd = true;

        Intent intent = new Intent("com.samsung.settings.REGISTER_INTELLIGENT_SCAN");
        // result is handled in onActivityResult with request code 14
        startActivityForResult(intent, 14);
    }


    /**
     * Looks up R.id.iris_preview, which exists only after processIdentifyIntelligentScanWithUi has
     * set the layout.
     */
    private void processIdentifyIntelligentScan() {
        if (mMessenger == null) {
            PSLog.d(TAG, "Handler is null");
            return;
        }

        final byte[] request = getIntent().getByteArrayExtra("REQUEST");
        if (request == null || request.length == 0) {
            PSLog.d(TAG, "request is null");
            return;
        }
        final ImageView preview = (ImageView) findViewById(R.id.iris_preview);
        // authenticate once the preview view is laid out, so its window position is known
        preview.post(new Runnable() {
            @Override
            public void run() {

                mAuthCancellationSignal = new CancellationSignal();
                // The request bytes travel inside the crypto object; the service's answer comes
                // back through getFidoResultData in the callback.
                SemBiometricsManager.CryptoObject cryptoObject = new SemBiometricsManager.CryptoObject(null, request);
                mBiometricsManager.authenticate(SecurityLevel.IrisAndNoSpoofing, cryptoObject
                        , mAuthCancellationSignal, mBioAuthenticationCallback, null, UserHandle.myUserId()
                        , getPreviewBundle(preview));


            }
        });
    }


    /**
     * Prepares the dialog layout, the logo and an optional partner image, then starts
     * identification.
     */
    private void processIdentifyIntelligentScanWithUi() {
        if (mMessenger == null) {
            PSLog.d(TAG, "Handler is null");
            return;
        }
        setContentView(R.layout.activity_iris_identify);
        WalletUtil.updateLogoImage(this, (ImageView) findViewById(R.id.iris_dialog_bi_image), false);
        final Bitmap biBitmap = getIntent().getParcelableExtra("PARTNER_BI");
        if (biBitmap != null) {
            PSLog.d(TAG, "draw iris bi");
            ImageView divider = (ImageView) findViewById(R.id.iris_dialog_parter_bi_divider);
            divider.setVisibility(View.VISIBLE);
            final ImageView partnerBi = (ImageView) findViewById(R.id.iris_dialog_parter_bi_image);
            partnerBi.setImageBitmap(biBitmap);
            partnerBi.setVisibility(View.VISIBLE);
            partnerBi.post(new Runnable() {
                @Override
                public void run() {
                    // Keeps the bitmap's aspect ratio at the view's measured height: a 300x100
                    // bitmap in a 50-pixel-high view gets width 300*50/100 = 150. It runs posted
                    // so that the height has been measured.
                    int width = (biBitmap.getWidth() * partnerBi.getHeight()) / biBitmap.getHeight();
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, partnerBi.getHeight());
                    partnerBi.setLayoutParams(params);
                }
            });
        }
        processIdentifyIntelligentScan();
    }


    /**
     * resultCode is ignored; enrollment is judged by asking IntelligentScanDeviceOperation
     * directly. Enrolled reports 16, otherwise 19.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PSLog.v(TAG, "onActivityResult");
        switch (requestCode) {
            case 14: {
                mIsEnrollCmd = false;
                if (mMessenger == null) {
                    PSLog.e(TAG, "Handler is null");
                    return;
                }
                IntelligentScanDeviceOperation intelligentScanDeviceOperation = new IntelligentScanDeviceOperation(this);
                if ( intelligentScanDeviceOperation.isEnrolled(this, 0)) {
                    sendMessageToParent(16);
                } else {
                    sendMessageToParent(19);
                }
                break;
            }
            default: {
                PSLog.e(TAG, "Not supported requestCode" + requestCode);
                finish();
            }
        }
    }

    /**
     * Public with a View parameter so it can act as a click handler; it cancels an identification
     * in progress.
     */
    public void onCancelClick(View view) {
        PSLog.v(TAG, "onClick");
        processCancelIntelligentScan();
    }


    /**
     * Nothing is shown or reported until the messenger, the deadline and the opcode have been read
     * from the intent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        PSLog.v(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mMessenger = intent.getParcelableExtra("MESSENGER");

        if ( mMessenger == null) {
            PSLog.e(TAG, "mssenger is null");
            return;
        }
        // TIMEOUT is an absolute elapsedRealtime deadline. With a deadline of 10000 and a current
        // time of 10500, the activity finishes at once. A missing extra defaults to 0, which is
        // earlier than any later clock reading.
        long timeOutTime = intent.getLongExtra("TIMEOUT", 0);
        long currentTime = SystemClock.elapsedRealtime();
        if (timeOutTime < currentTime) {
            PSLog.w(TAG, "too late to start activity");
            finish();
            return;
        }

        // Sent directly rather than through sendMessageToParent, so the activity stays open after
        // this notice.
        try {
            Message msg = Message.obtain();
            msg.what = 6;
            mMessenger.send(msg);
        } catch (RemoteException e) {
            PSLog.e(TAG, "RemoteException: " + e.toString());
        }

        // Created before dispatch because the identification path calls authenticate on it.
        mBiometricsManager = SemBiometricsManager.createInstance(SamsungPassApplicationContext.getApplicationContext());

        short opCode = intent.getShortExtra("OPCODE", (short) 0);

        PSLog.v(TAG, "opcode is " + opCode);

        // Opcode 14 enrolls, 15 identifies with UI, and 16 cancels; any other value is only
        // logged.
        switch (opCode) {
            case 14: {
                processEnrollIntelligentScan();
                break;
            }
            case 15: {
                processIdentifyIntelligentScanWithUi();
                break;
            }
            case 16: {
                processCancelIntelligentScan();
                break;
            }
            default: {
                PSLog.e(TAG, "OP Code is null");
            }
        }
    }


    /**
     * Leaving the screen during identification cancels the scan and reports 35; during enrollment
     * the flag suppresses this.
     */
    @Override
    public void onPause() {
        PSLog.v(TAG, "onPause");
        super.onPause();

        if (mAuthCancellationSignal != null && !mIsEnrollCmd) {
            processCancelIntelligentScan();
        }
    }


    /**
     * Static and holding only a weak reference, so the callback, which the biometric service may
     * keep, does not keep the activity strongly reachable.
     */
    public static final class BioAuthenticationCallback extends SemBiometricsManager.AuthenticationCallback {
        private final WeakReference<IntelligentScanHelperActivity> mOperation;

        public BioAuthenticationCallback(IntelligentScanHelperActivity operation) {
            mOperation = new WeakReference<>(operation);
        }

        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            PSLog.e(TAG, "onAuthenticationError : " + errMsgId + ", msg:" + errString);
            IntelligentScanHelperActivity operation = mOperation.get();
            if (operation == null) {
                PSLog.e(TAG, "onAuthenticationError : operation is null");
                return;
            }

            if (operation.mMessenger == null) {
                PSLog.e(TAG, "onAuthenticationError : handler is null");
                return;
            }

            // Error codes map as follows: 1, 6 and 8 report 34; 3 reports 33; 5 reports 35, the
            // same code as a cancellation; 2, 4, 7, 9, 10 and any unlisted code report 37.
            switch (errMsgId) {
                case 1:
                case 6:
                case 8: {
                    operation.sendMessageToParent(34);
                    break;
                }
                case 2:
                case 4:
                case 7:
                case 9:
                case 10: {
                    operation.sendMessageToParent(37);
                    break;
                }
                case 3: {
                    operation.sendMessageToParent(33);
                    break;
                }
                case 5: {
                    operation.sendMessageToParent(35);
                    break;
                }
                default: {
                    operation.sendMessageToParent(37);
                }
            }

        }

        /**
         * A single failed match reports 37 and, through sendMessageToParent, ends the session
         * rather than letting the user retry.
         */
        @Override
        public void onAuthenticationFailed() {
            PSLog.e(TAG, "onAuthenticationFailed");
            IntelligentScanHelperActivity operation = mOperation.get();
            if (operation == null) {
                PSLog.e(TAG, "onAuthenticationError : operation is null");
                return;
            }

            if (operation.mMessenger == null) {
                PSLog.e(TAG, "onAuthenticationError : handler is null");
                return;
            }

            operation.sendMessageToParent(37);
        }

        /**
         * Help messages are deliberately ignored; no report or UI change follows.
         */
        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {

        }

        @Override
        public void onAuthenticationSucceeded(SemBiometricsManager.AuthenticationResult result) {
            PSLog.v(TAG, "onAuthenticationSucceeded");
            IntelligentScanHelperActivity operation = mOperation.get();
            if (operation == null) {
                PSLog.e(TAG, "onFinished : operation is null");
                return;
            }

            if (operation.mMessenger == null) {
                PSLog.e(TAG, "onFinished : handler is null");
                return;
            }

            // Without a crypto object nothing is reported and the activity is not finished.
            if (result.getCryptoObject() == null) {
                PSLog.e(TAG, "crypto object is null");
                return;
            }

            byte[] cryptoObj = result.getCryptoObject().getFidoResultData();

            // Substitutes an empty array so that the parent still receives a WrappedData entry
            // along with code 32.
            if (cryptoObj == null) {
                PSLog.e(TAG, "result.getCryptoObject().getFidoResultData() is null");
                cryptoObj = new byte[0];
            }

            PSLog.showByteArray(TAG, "cryptoObj", cryptoObj);
            Bundle data = new Bundle();
            data.putByteArray("WrappedData", cryptoObj);
            operation.sendMessageToParent(32, data);
        }
    }
}
