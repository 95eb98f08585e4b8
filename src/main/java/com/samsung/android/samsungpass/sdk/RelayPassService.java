package com.samsung.android.samsungpass.sdk;

import android.content.Intent;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.authfw.pass.service.IPassAuthenticateCallback;
import com.samsung.android.pass.IPassListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Thin forwarding layer with no state of its own beyond the connection, so instances can be
 * created freely around one shared connection.
 */
public class RelayPassService {
    private static final String TAG = "RelayPassService";
    /**
     * Set once in the constructor and read on every call. The remote interface is never cached
     * here, so each call sees whatever service the connection currently holds.
     */
    private final SamsungPassServiceConnection mConnection;

    public RelayPassService(@NonNull SamsungPassServiceConnection connection) {
        this.mConnection = connection;
    }

    /**
     * Looks up the relay interface through the connection on every call, in two remote steps. A
     * RemoteException from either step reaches the calling method, whose catch block turns it into
     * that method's fallback value.
     */
    private IRelayPassService getService() throws RemoteException {
        return this.mConnection.getISamsungPassService().getRelayPassService();
    }

    /**
     * Pattern for every void method below: the result is expected to arrive through the listener.
     * If the call fails, this class only logs it and never invokes the listener, so a caller
     * waiting on it gets no callback from here.
     */
    public void activateLicense(int objectId, int requestId, IPassListener listener) {
        PSdkLog.i(TAG, "activateLicense");
        try {
            getService().activateLicense(objectId, requestId, listener);
        } catch (Exception e) {
            PSdkLog.e(TAG, "Exception : " + e.getMessage());
        }
    }

    public void authenticateOperation(int objectId, int operationId, IPassListener listener, String packageName, byte[] algorithmParams) {
        PSdkLog.i(TAG, "authenticateOperation");
        try {
            getService().authenticateOperation(objectId, operationId, listener, packageName, algorithmParams);
        } catch (Exception e) {
            PSdkLog.e(TAG, "Exception : " + e.getMessage());
        }
    }

    /**
     * On failure it returns a zero-length array, not null. Callers should check the length to tell
     * a failed call from a real signature.
     */
    public byte[] continuousSign(int objectId, String relyingPartyId,
                                 byte[] data, byte[] algorithmParams, String uuid) {
        PSdkLog.i(TAG, "continuousSign");
        try {
            return getService().continuousSign(objectId, relyingPartyId, data, algorithmParams, uuid);
        } catch (Exception e) {
            PSdkLog.e(TAG, "Exception : " + e.getMessage());
            return new byte[0];
        }
    }

    /**
     * Unlike the other methods, this one catches only RemoteException, NullPointerException and
     * IllegalStateException, and returns null for each of them. Any other runtime exception from
     * the lookup or the remote call propagates to the caller.
     */
    public byte[] decrypt(int objectId, @NonNull byte[] encryptedData, @NonNull byte[] iv, @NonNull String keyId, @Nullable byte[] serverChallenge) {
        PSdkLog.i(TAG, "d");
        try {
            return getService().decrypt(objectId, encryptedData, iv, keyId, serverChallenge);
        } catch (RemoteException e) {
            // These warnings pass the throwable along, so the stack trace is logged, while the
            // other methods log only the message text.
            PSdkLog.w(TAG, "d RemoteException : " + e.getMessage(), e);
            return null;
        } catch (NullPointerException e) {
            PSdkLog.w(TAG, "d NullPointerException : " + e.getMessage(), e);
            return null;
        } catch (IllegalStateException e) {
            PSdkLog.w(TAG, "d IllegalStateException : " + e.getMessage(), e);
            return null;
        }
    }

    public boolean deleteCertificate(byte[] data, byte[] stringAux) {
        PSdkLog.i(TAG, "deleteCertificate");
        try {
            return getService().deleteCertificate(data, stringAux);
        } catch (Exception e) {
            PSdkLog.e(TAG, "Exception : " + e.getMessage());
            return false;
        }
    }

    public boolean discardSignPermission(int challenge) {
        PSdkLog.i(TAG, "discardSignPermission");
        try {
            return getService().discardSignPermission(challenge);
        } catch (Exception e) {
            PSdkLog.e(TAG, "Exception : " + e.getMessage());
            return false;
        }
    }

    public boolean discardSignPermissionEx(int requestId, String packageName) {
        PSdkLog.i(TAG, "discardSignPermissionEx");
        try {
            return getService().discardSignPermissionEx(requestId, packageName);
        } catch (Exception e) {
            PSdkLog.e(TAG, "Exception : " + e.getMessage());
            return false;
        }
    }

    /**
     * Logs two info lines before the call. Failure is silent to the caller because there is no
     * return value or listener.
     */
    public void enableSamsungAccount(boolean isEnable) {
        PSdkLog.i(TAG, "enableSamsungAccount");
        PSdkLog.i(TAG, "request");
        try {
            getService().enableSamsungAccount(isEnable);
        } catch (Exception e) {
            PSdkLog.e(TAG, "Exception : " + e.getMessage());
        }
    }

    /**
     * A zero-length result means the lookup or remote call threw; the caller gets no exception to
     * inspect.
     */
    public byte[] generateChallenge(int requestId) {
        PSdkLog.i(TAG, "generateChallenge");
        try {
            return getService().generateChallenge(requestId);
        } catch (Exception e) {
            PSdkLog.e(TAG, "Exception : " + e.getMessage());
            return new byte[0];
        }
    }

    /**
     * Each failure returns a new, empty, mutable ArrayList. An empty list therefore means either
     * no certificates or a failed call.
     */
    public List<String> getCertificates() {
        PSdkLog.i(TAG, "getCertificates");
        try {
            return getService().getCertificates();
        } catch (Exception e) {
            PSdkLog.e(TAG, "Exception : " + e.getMessage());
            return new ArrayList<>();
        }
    }

    public byte[] getRValue(byte[] data) {
        PSdkLog.i(TAG, "getRValue");
        try {
            return getService().getRValue(data);
        } catch (Exception e) {
            PSdkLog.e(TAG, "Exception : " + e.getMessage());
            return new byte[0];
        }
    }

    /**
     * The fallback is the fixed value 2. A caller cannot tell a failed call from a genuine remote
     * state of 2 by the return value alone.
     */
    public long getState(int categoryType, int requestId) {
        PSdkLog.i(TAG, "getState");
        try {
            return getService().getState(categoryType, requestId);
        } catch (Exception e) {
            PSdkLog.e(TAG, "getState - Exception : " + e.getMessage());
            return 2;
        }
    }

    /**
     * Returns an empty string on failure, so the result is non-null unless the remote side itself
     * returns null.
     */
    public String getStringAux(String key) {
        PSdkLog.i(TAG, "getStringAux");
        try {
            return getService().getStringAux(key);
        } catch (Exception e) {
            PSdkLog.e(TAG, "Exception : " + e.getMessage());
            return "";
        }
    }

    /**
     * Falls back to 0 when the service cannot be reached. Callers comparing versions will treat a
     * failure as the lowest version.
     */
    public int getVersion() {
        PSdkLog.i(TAG, "getVersion");
        try {
            return getService().getVersion();
        } catch (Exception e) {
            PSdkLog.e(TAG, "getVersion - Exception : " + e.getMessage());
            return 0;
        }
    }

    /**
     * False covers both "no license" and "call failed"; only the error log tells them apart.
     */
    public boolean hasPassLicense(int objectId) {
        PSdkLog.i(TAG, "hasPassLicense");
        try {
            return getService().hasPassLicense(objectId);
        } catch (Exception e) {
            PSdkLog.e(TAG, "Exception : " + e.getMessage());
            return false;
        }
    }

    /**
     * All eight arguments are forwarded in the same order. Outcome delivery depends entirely on
     * the listener, since failures here are only logged.
     */
    public void issueCertificate(int objectId, IPassListener listener, String relyingPartyId, String quoteName, String quoteValue, int certificateStorageType, String token, byte[] data) {
        PSdkLog.i(TAG, "issueCertificate");
        try {
            getService().issueCertificate(objectId, listener, relyingPartyId, quoteName, quoteValue, certificateStorageType, token, data);
        } catch (Exception e) {
            PSdkLog.e(TAG, "Exception : " + e.getMessage());
        }
    }

    public void ocspVerify(int requestId, IPassListener listener, byte[] data, int scopeId, String quoteName, String quoteValue) {
        PSdkLog.i(TAG, "ocspVerify");
        try {
            getService().ocspVerify(requestId, listener, data, scopeId, quoteName, quoteValue);
        } catch (Exception e) {
            PSdkLog.e(TAG, "Exception : " + e.getMessage());
        }
    }

    /**
     * The file descriptor is passed straight to the remote call and is not closed here, so the
     * caller keeps responsibility for closing it.
     */
    public byte[] p7Sign(int requestId, String relyingPartyId, byte[] challengeParts,
                         byte[] protocolData, String uuid, boolean isLengthRemaining,
                         ParcelFileDescriptor fileDescriptor) {
        PSdkLog.i(TAG, "p7Sign");
        try {
            return getService().p7Sign(requestId, relyingPartyId, challengeParts, protocolData, uuid, isLengthRemaining, fileDescriptor);
        } catch (Exception e) {
            PSdkLog.e(TAG, "Exception : " + e.getMessage());
            return new byte[0];
        }
    }

    /**
     * Like p7Sign, it leaves the descriptor open and returns a zero-length array when the call
     * throws.
     */
    public byte[] p7Verify(byte[] data, ParcelFileDescriptor p7signFileDescriptor, byte[] additionalData) {
        PSdkLog.i(TAG, "p7Verify");
        try {
            return getService().p7Verify(data, p7signFileDescriptor, additionalData);
        } catch (Exception e) {
            PSdkLog.e(TAG, "Exception : " + e.getMessage());
            return new byte[0];
        }
    }

    /**
     * The callback is handed to the remote side. On failure, false is returned and the callback is
     * not invoked by this class.
     */
    public boolean process(int requestId, Intent intent, IPassAuthenticateCallback callback) {
        PSdkLog.i(TAG, "process");
        try {
            return getService().process(requestId, intent, callback);
        } catch (Exception e) {
            PSdkLog.e(TAG, "Exception : " + e.getMessage());
            return false;
        }
    }

    public void reissueCertificate(int objectId, IPassListener listener, String relyingPartyId, String quoteName, String quoteValue, int certificateStorageType, String token, byte[] data) {
        PSdkLog.i(TAG, "reissueCertificate");
        try {
            getService().reissueCertificate(objectId, listener, relyingPartyId, quoteName, quoteValue, certificateStorageType, token, data);
        } catch (Exception e) {
            PSdkLog.e(TAG, "Exception : " + e.getMessage());
        }
    }

    /**
     * On failure it returns a new Intent with no action or extras, so callers get a non-null
     * Intent and must check its contents to detect failure.
     */
    public Intent request(int requestId, Intent intent) {
        PSdkLog.i(TAG, "request");
        try {
            return getService().request(requestId, intent);
        } catch (Exception e) {
            PSdkLog.e(TAG, "Exception : " + e.getMessage());
            return new Intent();
        }
    }

    /**
     * Failure is only logged; the listener receives nothing from this class.
     */
    public void revokeCertificate(int requestId, IPassListener listener, byte[] data, int scopeType, String reason, byte[] stringAux) {
        PSdkLog.i(TAG, "revokeCertificate");
        try {
            getService().revokeCertificate(requestId, listener, data, scopeType, reason, stringAux);
        } catch (Exception e) {
            PSdkLog.e(TAG, "Exception : " + e.getMessage());
        }
    }

    /**
     * Uses the same per-call lookup as the other methods, written with an explicit this.
     */
    public boolean setAuthTypeInAuthenticate(int categoryType, String authType) {
        PSdkLog.i(TAG, "setAuthTypeInAuthenticate");
        try {
            return this.getService().setAuthTypeInAuthenticate(categoryType, authType);
        } catch (Exception e) {
            PSdkLog.e(TAG, "Exception : " + e.getMessage());
            return false;
        }
    }

    /**
     * False is returned both when the remote side refuses and when the call throws.
     */
    public boolean setPreferredAuthenticator(String preferredAuthenticator) {
        PSdkLog.i(TAG, "setPreferredAuthenticator");
        try {
            return getService().setPreferredAuthenticator(preferredAuthenticator);
        } catch (Exception e) {
            PSdkLog.e(TAG, "Exception : " + e.getMessage());
            return false;
        }
    }

    /**
     * A zero-length array signals a failed call; a real signature is whatever the remote side
     * returns.
     */
    public byte[] sign(int requestId, byte[] data) {
        PSdkLog.i(TAG, "sign");
        try {
            return getService().sign(requestId, data);
        } catch (Exception e) {
            PSdkLog.e(TAG, "Exception : " + e.getMessage());
            return new byte[0];
        }
    }

    public byte[] signEx(int objectId, byte[] algorithmParams, String uuid) {
        PSdkLog.i(TAG, "signEx");
        try {
            return getService().signEx(objectId, algorithmParams, uuid);
        } catch (Exception e) {
            PSdkLog.e(TAG, "Exception : " + e.getMessage());
            return new byte[0];
        }
    }

    /**
     * Forwards the command and action values unchanged. No checking of them happens on this side.
     */
    public void startPassActivity(int requestId, int command, String action,
                                  IPassListener callBack, byte[] stringAux) {
        PSdkLog.i(TAG, "startPassActivity");
        try {
            getService().startPassActivity(requestId, command, action, callBack, stringAux);
        } catch (Exception e) {
            PSdkLog.e(TAG, "Exception : " + e.getMessage());
        }
    }

    /**
     * Only registers the listener remotely. A failed call leaves it unregistered without telling
     * the caller.
     */
    public void update(IPassListener listener) {
        PSdkLog.i(TAG, "update");
        try {
            getService().update(listener);
        } catch (Exception e) {
            PSdkLog.e(TAG, "Exception : " + e.getMessage());
        }
    }

    /**
     * The argument order differs from revokeCertificate: reason comes before data here. Callers
     * must match this exact order.
     */
    public void updateCertificate(int requestId, IPassListener listener, String reason, byte[] data, String token, byte[] stringAux) {
        PSdkLog.i(TAG, "updateCertificate");
        try {
            getService().updateCertificate(requestId, listener, reason, data, token, stringAux);
        } catch (Exception e) {
            PSdkLog.e(TAG, "Exception : " + e.getMessage());
        }
    }
}
