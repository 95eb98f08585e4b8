/*
 * Exposes face authentication as an IAuthenticator binder service. startIdentify checks that face
 * is supported and enabled, then starts one biometric authentication with the caller's challenge
 * bytes. An AuthenticateListener turns each biometric callback into a result Intent for the
 * caller's IIdentifyListener. One process-wide instance is shared, and the AtomicBoolean busy flag
 * allows only one session at a time. The session's signal and face manager live in fields so
 * cancelIdentify can reach them; completeIdentify clears them and the flag on a final callback.
 * Results carry an OPERATION code matching the sOp constants: 0 success, 1 error, 2 help, 3 fail.
 */
package com.samsung.android.samsungpass.passservice.authenticator;

import android.content.Intent;
import android.os.CancellationSignal;
import android.os.RemoteException;
import android.text.TextUtils;

import com.samsung.android.authfw.pass.authenticator.IAuthenticator;
import com.samsung.android.authfw.pass.authenticator.IIdentifyListener;
import com.samsung.android.bio.face.SemBioFaceManager;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.utils.Feature;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicBoolean;

public class FaceprintManager extends IAuthenticator.Stub
{
    private static final String ERROR_CODE = "ERROR_CODE";
    private static final String ERROR_STRING = "ERROR_STRING";
    private static final String HELP_CODE = "HELP_CODE";
    private static final String HELP_STRING = "HELP_STRING";
    private static FaceprintManager INSTANCE = null;
    private static final String KEY_CHALLENGE_DATA = "challenge_data";
    private static final String OPERATION = "OPERATION";
    private static final String TAG = "FaceprintManager";
    private static final String WRAPPED_DATA = "WRAPPED_DATA";
    private static final int sOp_Error = 1;
    private static final int sOp_Fail = 3;
    private static final int sOp_Help = 2;
    private static final int sOp_Success = 0;
    /**
     * Volatile so that a cancelIdentify call on another thread sees the latest signal or null.
     */
    private volatile CancellationSignal mAuthCancellationSignal;
    private AtomicBoolean mOnIdentify = new AtomicBoolean(false);
    private SemBioFaceManager mSemBioFaceManager;

    private FaceprintManager()
    {
    }

    private void completeIdentify()
    {
        // Called only after a final callback. It clears the session fields and then releases the
        // busy flag, so the next startIdentify can pass its compareAndSet.
        mAuthCancellationSignal = null;
        mSemBioFaceManager = null;
        mOnIdentify.set(false);
    }

    public static String getTag()
    {
        return TAG;
    }

    public static synchronized FaceprintManager getInstance()
    {
        FaceprintManager faceprintManager;
        synchronized (FaceprintManager.class)
        {
            if (INSTANCE == null)
            {
                INSTANCE = new FaceprintManager();
            }
            faceprintManager = INSTANCE;
        }
        return faceprintManager;
    }

    private boolean isOnIdentify()
    {
        return mOnIdentify.get();
    }

    private void sendFail(IIdentifyListener identifyListener)
    {
        // A fail result carries only the OPERATION extra with value 3, with no codes or strings.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("OPERATION", 3);
        sendResult(resultIntent, identifyListener);
    }

    private void sendResult(@NonNull Intent result, @NonNull IIdentifyListener intentListener)
    {
        PSLog.v(TAG, "sendResult");
        // A RemoteException, such as when the caller's process is gone, is logged and dropped, so
        // the callbacks still go on to complete the session.
        try
        {
            intentListener.onIdentifyResult(result);
        }
        catch (RemoteException e)
        {
            PSLog.e(TAG, "RemoteException : " + e.getMessage());
        }
    }

    @Override
    public boolean cancelIdentify()
    {
        PSLog.v(TAG, "cancelIdentify");
        // Copies the volatile field once so the null check and the cancel use the same object.
        // Returns false when no session is running, without notifying the listener.
        CancellationSignal signal = mAuthCancellationSignal;
        if (!isOnIdentify() || signal == null)
        {
            return false;
        }
        PSLog.v(TAG, "cancel");
        signal.cancel();
        return true;
    }

    @Override
    public Intent getCharacteristics()
    {
        return null;
    }

    @Override
    public boolean isEnabled()
    {
        PSLog.v(TAG, "isEnabled");
        // Enabled implies supported: both the face feature check and the supported list must pass
        // before the enabled list is consulted.
        if (isSupported() && PassAuthenticatorManager.getInstance().getEnabledAuthenticatorList().contains("Faceprint"))
        {
            return true;
        }
        return false;
    }

    @Override
    public boolean isSupported()
    {
        PSLog.v(TAG, "isSupported");
        if (Feature.isSupportFace(SamsungPassApplicationContext.getApplicationContext()) && PassAuthenticatorManager.getInstance().getSupportedAuthenticatorList().contains("Faceprint"))
        {
            return true;
        }
        return false;
    }

    @Override
    public void startIdentify(Intent identifyArgs, IIdentifyListener intentListener)
    {
        PSLog.v(TAG, "startIdentify");
        // Each rejection sends a fail result to the listener and leaves the busy flag as it was,
        // so a running session is not disturbed.
        if (!Feature.isSupportFace(SamsungPassApplicationContext.getApplicationContext()) || !PassAuthenticatorManager.getInstance().getSupportedAuthenticatorList().contains("Faceprint"))
        {
            PSLog.w(TAG, "Not support face authenticator");
            sendFail(intentListener);
        }
        else if (!PassAuthenticatorManager.getInstance().getEnabledAuthenticatorList().contains("Faceprint"))
        {
            PSLog.w(TAG, "Not enabled face authenticator");
            sendFail(intentListener);
        }
        else if (!mOnIdentify.compareAndSet(false, true))
        {
            PSLog.w(TAG, "Operation is already started");
            sendFail(intentListener);
        }
        else
        {
            // The challenge bytes become the crypto object's second argument; a missing extra
            // yields null.
            byte[] data = identifyArgs.getByteArrayExtra(KEY_CHALLENGE_DATA);
            // The busy flag was set by the check above, before authenticate, so a second
            // startIdentify arriving meanwhile is answered with a fail.
            mSemBioFaceManager = SemBioFaceManager.createInstance(SamsungPassApplicationContext.getApplicationContext());
            // A new signal for each session, stored so cancelIdentify can stop this
            // authentication.
            mAuthCancellationSignal = new CancellationSignal();
            // Results reach the caller only through this listener, which holds the caller's
            // IIdentifyListener for the session.
            mSemBioFaceManager.authenticate(new SemBioFaceManager.CryptoObject(null, data), mAuthCancellationSignal, 0, new AuthenticateListener(this, intentListener), null, null);
        }
    }

    /**
     * Static forwarders that AuthenticateListener uses to reach this instance's send and
     * completion methods.
     */
    public static void relayFail(FaceprintManager faceprintManager, IIdentifyListener identifyListener)
    {
        faceprintManager.sendFail(identifyListener);
    }

    public static void relayResult(FaceprintManager faceprintManager, Intent resultIntent, IIdentifyListener intentListener)
    {
        faceprintManager.sendResult(resultIntent, intentListener);
    }

    public static void completeIdentifyFor(FaceprintManager faceprintManager)
    {
        faceprintManager.completeIdentify();
    }

    public static class AuthenticateListener extends SemBioFaceManager.AuthenticationCallback
    {
        private final FaceprintManager mFaceprintManager;
        private final IIdentifyListener mFacePrintAuthenticateListener;

        public AuthenticateListener(@NonNull FaceprintManager faceprintManager, @NonNull IIdentifyListener identifyListener)
        {
            mFaceprintManager = faceprintManager;
            mFacePrintAuthenticateListener = identifyListener;

        }

        @Override
        public void onAuthenticationError(int error, CharSequence errString)
        {
            // Error is final: the result with its code and text is sent first, then the session is
            // cleared. A null or empty error text is sent as an empty string.
            PSLog.w(TAG, "oAE(" + error + ")");
            Intent result = new Intent();
            result.putExtra(OPERATION, 1);
            result.putExtra(ERROR_CODE, error);
            result.putExtra(ERROR_STRING, TextUtils.isEmpty(errString) ? "" : errString.toString());
            relayResult(mFaceprintManager, result, mFacePrintAuthenticateListener);
            FaceprintManager.completeIdentifyFor(mFaceprintManager);
        }

        @Override
        public void onAuthenticationSucceeded(SemBioFaceManager.AuthenticationResult result)
        {
            if (result == null) {
                PSLog.e(TAG, "oAS(null)");
                // A null result or a null crypto object is reported as an error with code 2 and
                // empty text, which also ends the session.
                onAuthenticationError(2, "");
                return;
            }
            if (result.getCryptoObject() == null) {
                PSLog.e(TAG, "getCryptoObject() is null");
                onAuthenticationError(2, "");
                return;
            }
            byte[] wrappedData = result.getCryptoObject().getFidoResultData();
            // Missing FIDO data becomes an empty array, so the caller always gets a WRAPPED_DATA
            // extra on success. The log records only its length.
            if (wrappedData == null) {
                wrappedData = new byte[0];
            }
            PSLog.i(TAG, "oAS(" + wrappedData.length + ")");
            Intent resultInfo = new Intent();
            resultInfo.putExtra(OPERATION, 0);
            resultInfo.putExtra(WRAPPED_DATA, wrappedData);
            relayResult(mFaceprintManager, resultInfo, mFacePrintAuthenticateListener);
            FaceprintManager.completeIdentifyFor(mFaceprintManager);
        }

        @Override
        public void onAuthenticationFailed()
        {
            PSLog.w(TAG, "oAF()");
            // A failed match also ends the session here, so a new startIdentify is needed to
            // retry.
            relayFail(mFaceprintManager, mFacePrintAuthenticateListener);
            FaceprintManager.completeIdentifyFor(mFaceprintManager);
        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString)
        {
            PSLog.w(TAG, "oAH(" + helpMsgId + ")");
            Intent result = new Intent();
            result.putExtra(OPERATION, 2);
            result.putExtra(HELP_CODE, helpMsgId);
            result.putExtra(HELP_STRING, TextUtils.isEmpty(helpString) ? "" : helpString.toString());
            // Help is not final: the session stays open and the busy flag stays set, so more
            // callbacks can follow.
            relayResult(mFaceprintManager, result, mFacePrintAuthenticateListener);
        }
    }
}
