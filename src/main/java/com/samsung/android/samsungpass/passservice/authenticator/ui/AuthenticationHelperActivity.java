/*
 * Relays an authentication request from a caller that supplies a Messenger to an external
 * authentication screen, then reports the outcome back through that Messenger. onCreate checks the
 * Messenger and the deadline and sends message 6. startActivity then maps the authenticator type
 * to a request code and launches the screen for a result. onActivityResult turns the returned
 * codes into one reply code, using per-authenticator tables for local failures. sendMessage clears
 * mMessenger after its first send, so later replies, including the one from onStop, are dropped.
 */
package com.samsung.android.samsungpass.passservice.authenticator.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.SystemClock;

import com.samsung.android.samsungpass.base.common.activity.AuthFwUnspecifiedBaseActivity;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

import androidx.annotation.Nullable;

public class AuthenticationHelperActivity extends AuthFwUnspecifiedBaseActivity {

    private static final String TAG = AuthenticationHelperActivity.class.getSimpleName();

    /**
     * Action of the intent that reaches the authentication screen; startActivity pairs it with a
     * "package:" data URI naming this app.
     */
    private static final String PASS_AUTHENTICATION_ACTION =
            "com.samsung.android.authfw.samsungpass.EXTERNAL_AUTHENTICATION";

    /**
     * Reply channel from the caller. It is read in onCreate and set to null by sendMessage after
     * the first reply, which turns every later sendMessage call into a no-op.
     */
    private Messenger mMessenger;

    /**
     * Set as soon as any activity result arrives, so that onStop does not also report cancellation
     * (35) for a screen that already answered.
     */
    private boolean isResultReturned;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        PSLog.v(TAG, "onCreate");

        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        mMessenger = intent.getParcelableExtra("MESSENGER");
        if (mMessenger == null) {
            PSLog.e(TAG, "mssenger is null");
            finish();
            return;
        }

        // TIMEOUT is an absolute elapsedRealtime deadline. A missing extra reads as 0, which is
        // below the clock once the device has been up, so the activity finishes without sending
        // any message.
        long timeout = intent.getLongExtra("TIMEOUT", 0);
        if (timeout < SystemClock.elapsedRealtime()) {
            PSLog.w(TAG, "too late to start activity");
            finish();
            return;
        }

        try {
            // Message 6 is sent before the screen is launched; if this send throws, the activity
            // finishes and nothing is launched.
            Message msg = Message.obtain();
            msg.what = 6;
            mMessenger.send(msg);
        }  catch (RemoteException e) {
            PSLog.e(TAG, "RemoteException: " + e.toString());
            finish();
            return;
        }

        startActivity();
    }

    @Override
    public void onStop() {
        super.onStop();
        PSLog.v(TAG, "onStop");

        // Leaving the foreground before a result arrives is reported as 35. If startActivity
        // already replied (4 or 7), mMessenger is null and this send is dropped.
        if (!isResultReturned) {
            sendMessage(35);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PSLog.d(TAG, "onActivityResult. requestCode:" + requestCode + ", resultCode:" + resultCode);

        isResultReturned = true;

        // Any result other than RESULT_OK, such as a cancelled screen, is reported as 1 without
        // reading data.
        if (resultCode != RESULT_OK) {
            PSLog.i(TAG, "rc." + resultCode);
            sendMessage(1);
            return;
        }

        // Translate the authentication screen's result code into a reply message
        int ppResultCode = data.getIntExtra("AUTHENTICATION_RESULT_CODE", -1);
        // A missing extra reads as -1, and codes such as 4 also fall to the default reply, 37.
        switch (ppResultCode) {
            case 0:
                processResultSuccess(requestCode, data);
                break;
            case 1:
                sendMessage(35);
                break;
            case 2:
                sendMessage(41);
                break;
            case 3:
                sendMessage(4);
                break;
            case 5:
                processResultLocalAuthenticationFail(data);
                break;
            default:
                sendMessage(37);
                break;
        }
    }

    private void sendMessage(int result) {
        sendMessage(result, null);
    }

    /**
     * Sends at most one reply per activity. After the first send, even a failed one, mMessenger is
     * cleared and the activity finishes, so competing results from onStop and onActivityResult
     * collapse to whichever comes first.
     */
    private void sendMessage(int result, Bundle response) {
        Message msg = Message.obtain();
        msg.what = result;
        if (response != null) {
            msg.setData(response);
        }

        if (mMessenger == null) {
            PSLog.w(TAG, "already send");
            return;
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
     * Picks the error table that matches AUTHENTICATOR_TYPE. For example, Fingerprint with error 7
     * gives 34, while an unrecognised type gives 1.
     */
    private void processResultLocalAuthenticationFail(Intent intent) {
        int errorCode = intent.getIntExtra("AUTHENTICATION_LOCAL_RESULT_CODE", -1);
        String authenticator = intent.getStringExtra("AUTHENTICATOR_TYPE");

        int ssmResultCode;
        switch (authenticator) {
            case "Fingerprint":
                ssmResultCode = classifyFingerprintError(errorCode);
                break;
            case "Iris":
                ssmResultCode = classifyIrisError(errorCode);
                break;
            case "Faceprint":
                ssmResultCode = classifyFaceError(errorCode);
                break;
            default:
                ssmResultCode = 1;
                PSLog.e(TAG, "unknown request code. " + authenticator);
        }
        sendMessage(ssmResultCode);
    }

    /**
     * Errors 13, 100 and 8 all become 35. Unlisted codes, including the -1 used when the extra is
     * missing, become 1, whereas the iris and face tables fall back to 37.
     */
    private int classifyFingerprintError(int errorCode) {
        switch (errorCode) {
            case 13:
                return 35;
            case 4:
                return 33;
            case 100:
                return 35;
            case 7:
                return 34;
            case 51:
                return 41;
            case 8:
                return 35;
            default:
                return 1;
        }
    }

    private int classifyIrisError(int errorCode) {
        switch(errorCode) {
            case 0:
                return 34;
            case 1:
                return 36;
            case 12:
            case 9:
                return 33;
            default:
                return 37;
        }
    }

    /**
     * Same mapping as FaceHelperActivity's onAuthenticationError, so face errors give the same
     * reply codes through either path.
     */
    private int classifyFaceError(int errorCode) {
        switch (errorCode) {
            case 2:
            case 4:
            case 10001:
                return 41;
            case 3:
                return 33;
            case 10003:
            case 10005:
                return 34;
            default:
                return 37;
        }
    }

    /**
     * Every recognised success replies 32. The type is echoed only for the combined
     * fingerprint-or-iris request, which tells the caller which of the two ran. Fingerprint
     * success carries no payload, while iris and face success pass FIDO_RESULT on as WrappedData.
     */
    public void processResultSuccess(int requestCode, Intent data) {
        String authenticator = data.getStringExtra("AUTHENTICATOR_TYPE");

        Bundle bundle = new Bundle();
        if (requestCode == RequestCode.FINGERPRINT_OR_IRIS_AUTHENTICATION) {
            bundle.putString("AUTHENTICATOR_TYPE", authenticator);
        }

        switch (authenticator) {
            case "Fingerprint":
                sendMessage(32, bundle);
                break;
            case "Iris":
            case "Faceprint":
                byte[] wrapped = data.getByteArrayExtra("FIDO_RESULT");
                bundle.putByteArray("WrappedData", wrapped);
                sendMessage(32, bundle);
                break;
            default:
                PSLog.e(TAG, "unknown request code. " + authenticator);
                sendMessage(1);
        }
    }

    /**
     * Forwards the caller's extras to the authentication screen; REQUEST and PARTNER_APP_ID are
     * copied only when they are non-empty. An unsupported type replies 4. Any failure to launch,
     * whether no matching activity or another exception, replies 7.
     */
    public void startActivity() {
        byte[] request = getIntent().getByteArrayExtra("REQUEST");
        String partnerIdentifySchemeId = getIntent().getStringExtra("PARTNER_APP_ID");
        String authenticator = getIntent().getStringExtra("AUTHENTICATOR_TYPE");
        boolean needLockOutError = getIntent().getBooleanExtra("NEED_LOCK_OUT_ERROR", false);
        boolean bi = getIntent().getBooleanExtra("HIDE_SAMSUNGPASS_BI", false);

        PSLog.v(TAG, "partner appId:" + partnerIdentifySchemeId);
        PSLog.v(TAG, "bi hide type:" + bi);

        // For example, "Fingerprint|Iris" gives request code 4, and that value later makes
        // processResultSuccess include the authenticator type in its reply.
        int request_code;
        switch (authenticator) {
            case "Fingerprint":
                request_code = RequestCode.FINGERPRINT_AUTHENTICATION;
                break;
            case "Iris":
                request_code = RequestCode.IRIS_AUTHENTICATION;
                break;
            case "Fingerprint|Iris":
                request_code = RequestCode.FINGERPRINT_OR_IRIS_AUTHENTICATION;
                break;
            case "Faceprint":
                request_code = RequestCode.FACE_AUTHENTICATION;
                break;
            default:
                request_code = -1;
        }

        if (request_code == -1) {
            PSLog.e(TAG, "not supported ui. " + authenticator);
            sendMessage(4);
            return;
        }

        Intent authIntent = new Intent();
        if (request != null && request.length > 0) {
            authIntent.putExtra("REQUEST", request);
        }
        if (partnerIdentifySchemeId != null && partnerIdentifySchemeId.length() > 0) {
            authIntent.putExtra("PARTNER_APP_ID", partnerIdentifySchemeId);
        }

        authIntent.putExtra("AUTHENTICATOR_TYPE", authenticator);
        authIntent.putExtra("HIDE_SAMSUNGPASS_BI", bi);
        authIntent.putExtra("NEED_LOCK_OUT_ERROR", needLockOutError);
        authIntent.setAction(PASS_AUTHENTICATION_ACTION);
        authIntent.setData(Uri.parse("package:" + getPackageName()));

        try {
            startActivityForResult(authIntent, request_code);
        } catch (ActivityNotFoundException e) {
            PSLog.i(TAG, "app ui is not supported");
            sendMessage(7);
        } catch (Exception e) {
            PSLog.e(TAG, "startActivity exception. " + e.getMessage());
            sendMessage(7);
        }
    }

    /**
     * Request codes are passed to startActivityForResult and come back in onActivityResult. Only
     * FINGERPRINT_OR_IRIS_AUTHENTICATION is tested there.
     */
    public static class RequestCode {
        public static final int FINGERPRINT_AUTHENTICATION = 1;
        public static final int IRIS_AUTHENTICATION = 2;
        public static final int FACE_AUTHENTICATION = 3;
        public static final int FINGERPRINT_OR_IRIS_AUTHENTICATION = 4;

        private RequestCode() {}
    }
}
