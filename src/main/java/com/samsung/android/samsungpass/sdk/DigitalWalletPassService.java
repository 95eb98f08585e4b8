/*
 * Forwards wallet calls to the remote IDigitalWalletPassService, which getService fetches anew
 * from mConnection on each call. The boolean queries log any exception and return false. The
 * callback-based methods wrap the caller's listener in a callback object. If the remote call
 * throws, they report failure to that listener themselves, so the listener still receives a
 * result.
 */
package com.samsung.android.samsungpass.sdk;

import android.os.Bundle;
import android.os.RemoteException;

import com.samsung.android.authfw.pass.sdk.callback.AuthenticationCallback;
import com.samsung.android.authfw.pass.sdk.callback.PreAuthenticationCallback;
import com.samsung.android.pass.ICertificateListener;
import com.samsung.android.pass.IPassAuthListener;
import com.samsung.android.pass.IPassPrepareAuthListener;

import androidx.annotation.NonNull;

public class DigitalWalletPassService {
    private static final String TAG = DigitalWalletPassService.class.getSimpleName();
    private final SamsungPassServiceConnection mConnection;

    public DigitalWalletPassService(@NonNull SamsungPassServiceConnection connection) {
        this.mConnection = connection;
    }

    /**
     * The service is not cached. Each public method calls this inside its own try block, so a
     * failed lookup is handled the same way as a failed remote call.
     */
    private IDigitalWalletPassService getService() throws RemoteException {
        return this.mConnection.getISamsungPassService().getDigitalWalletPassService();
    }

    /**
     * If the remote call fails, the error is logged and authListener gets 255 (unknown error).
     */
    public void authenticate(int screenType, int timeoutMs, String title, byte[] challenge, IPassAuthListener authListener) {
        PSdkLog.i(TAG, "authenticate");
        // Created before the try block so that the catch branch can call onFinished on the same
        // wrapper the service would have used.
        AuthenticationCallback authenticationCallback = new AuthenticationCallback(authListener);
        try {
            getService().authenticate(screenType, timeoutMs, title, challenge, authenticationCallback);
        } catch (Exception e) {
            PSdkLog.e(TAG, "getState - Exception : " + e.getMessage());
            try {
                authenticationCallback.onFinished(255, null, null);
            } catch (RemoteException ex) {
                PSdkLog.e(TAG, "authenticate - Exception : " + ex.getMessage());
            }
        }
    }

    public boolean contactUs() {
        PSdkLog.i(TAG, "contactUs");
        try {
            return getService().contactUs();
        } catch (Exception e) {
            PSdkLog.e(TAG, "contactUs - Exception : " + e.getMessage());
            return false;
        }
    }

    public void getCertificateName(final int requestCode, final CertificateNameListener listener) {
        // Unpacks the reply bundle. A missing REQUEST_CODE or RESULT_CODE becomes -1, and a
        // missing or null CERTIFICATE_NAME becomes an empty string.
        ICertificateListener.Stub callback = new ICertificateListener.Stub() {
            @Override
            public void onComplete(Bundle bundle) throws RemoteException {
                listener.onComplete(
                        bundle.getInt("REQUEST_CODE", -1),
                        bundle.getInt("RESULT_CODE", -1),
                        bundle.getString("CERTIFICATE_NAME", ""));
            }
        };
        try {
            getService().requestCertificateName(requestCode, callback);
        } catch (Exception e) {
            PSdkLog.e(TAG, "getCertificateName - Exception : " + e.getMessage());
            // On failure, the original requestCode comes back with result -1 and a null name. The
            // remote path instead falls back to an empty name.
            listener.onComplete(requestCode, -1, null);
        }
    }

    public boolean getState() {
        PSdkLog.i(TAG, "getState");
        try {
            return getService().getState();
        } catch (Exception e) {
            PSdkLog.e(TAG, "getState - Exception : " + e.getMessage());
            return false;
        }
    }

    /**
     * As with authenticate, a failed remote call is logged and authListener gets 255.
     */
    public void prepareForAuthenticate(int screenType, int timeoutMs, IPassPrepareAuthListener authListener) {
        PSdkLog.i(TAG, "prepareForAuthenticate");
        // Built outside the try for the same reason as in authenticate: the catch branch reuses it
        // to deliver code 255.
        PreAuthenticationCallback preAuthenticationCallback = new PreAuthenticationCallback(authListener);
        try {
            getService().prepareForAuthenticate(screenType, timeoutMs, preAuthenticationCallback);
        } catch (Exception e) {
            PSdkLog.e(TAG, "getState - Exception : " + e.getMessage());
            try {
                preAuthenticationCallback.onFinished(255, null, null);
            } catch (RemoteException ex) {
                PSdkLog.e(TAG, "prepareForAuthenticate - Exception : " + ex.getMessage());
            }
        }
    }
}
