package com.samsung.android.samsungpass.sdk;

import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * @class SamsungPassCryptoService
 * @brief This class defines encrypt/decrypt service for Iris Authentication.
 *
 */
public class SamsungPassCryptoService {
    /**
     * Every public method logs a short label, calls the remote service, and returns null on
     * RemoteException, NullPointerException or IllegalStateException. Other exceptions reach the
     * caller. A null return therefore cannot be told apart from a service that itself replied
     * null.
     */
    private static final String TAG = SamsungPassCryptoService.class.getSimpleName();
    private final SamsungPassServiceConnection mConnection;

    /**
     * The connection is only held here. If it yields a null service, the resulting
     * NullPointerException is caught and the call returns null.
     */
    public SamsungPassCryptoService(@NonNull SamsungPassServiceConnection connection) {
        this.mConnection = connection;
    }

    /**
     * Looked up on every call, not cached, so each operation uses whatever service the connection
     * holds at that moment.
     */
    private ICryptoService getService() throws RemoteException {
        return this.mConnection.getISamsungPassService().getCryptoService();
    }

    /**
     * Decrypt data through the crypto service
     *
     * @param publicKey
     *            Public key for decryption.
     * @param alias
     *            An alias name to know which key is selected.
     * @param text
     *            Data to be decrypted.
     *
     * @return Decrypted text, or null on failure
     */
    public byte[] decrypt(@NonNull byte[] publicKey, @NonNull byte[] text, String alias, @Nullable byte[] privateKey) {
        // Arguments are passed through unchanged. privateKey may be null and alias is not checked
        // here.
        PSdkLog.i(TAG, "d");
        try {
            return getService().decrypt(publicKey, text, alias, privateKey);
        } catch (RemoteException e) {
            PSdkLog.w(TAG, "d RemoteException : " + e.getMessage(), e);
        } catch (NullPointerException e) {
            PSdkLog.w(TAG, "d NullPointerException : " + e.getMessage(), e);
        } catch (IllegalStateException e) {
            PSdkLog.w(TAG, "d IllegalStateException : " + e.getMessage(), e);
        }
        return null;
    }

    /**
     * Decrypt a list of data through the crypto service
     *
     * @param encryptedArray
     *            Encrypted data array.
     * @param alias
     *            An alias name to know which key is selected.
     *
     * @return Decrypted data array, or null on failure
     */
    public List<String> decryptBulk(List<String> encryptedArray, byte[] alias) {
        PSdkLog.i(TAG, "dcb");
        try {
            // alias is a byte array here, unlike the String alias taken by decrypt.
            return getService().decryptBulk(encryptedArray, alias);
        } catch (RemoteException e) {
            PSdkLog.w(TAG, "dcb RemoteException : " + e.getMessage(), e);
        } catch (NullPointerException e) {
            PSdkLog.w(TAG, "dcb NullPointerException : " + e.getMessage(), e);
        } catch (IllegalStateException e) {
            PSdkLog.w(TAG, "dcb IllegalStateException : " + e.getMessage(), e);
        }
        return null;
    }

    public byte[] decryptPasskey(@NonNull byte[] encryptedData) {
        PSdkLog.i(TAG, "dP");
        try {
            return getService().decryptPasskey(encryptedData);
        } catch (RemoteException e) {
            PSdkLog.w(TAG, "dP RemoteException : " + e.getMessage(), e);
        } catch (NullPointerException e) {
            PSdkLog.w(TAG, "dP NullPointerException : " + e.getMessage(), e);
        } catch (IllegalStateException e) {
            PSdkLog.w(TAG, "dP IllegalStateException : " + e.getMessage(), e);
        }
        return null;
    }

    /**
     * Decrypt data with the given certificates through the crypto service
     *
     * @param text
     *            Data to be decrypted.
     * @param alias
     *            An alias name to know which key is selected.
     *
     * @return Decrypted text, or null on failure
     */
    public byte[] decryptWithCertificates(@NonNull byte[] publicKey, @NonNull byte[] text, String alias, @Nullable byte[] privateKey, @NonNull List<IBinder> certificateList) {
        PSdkLog.i(TAG, "d");
        try {
            // Same as decrypt, but the certificate binders in the given list are passed along as
            // well.
            return getService().decryptWithCertificates(publicKey, text, alias, privateKey, certificateList);
        } catch (RemoteException e) {
            PSdkLog.w(TAG, "d RemoteException : " + e.getMessage(), e);
        } catch (NullPointerException e) {
            PSdkLog.w(TAG, "d NullPointerException : " + e.getMessage(), e);
        } catch (IllegalStateException e) {
            PSdkLog.w(TAG, "d IllegalStateException : " + e.getMessage(), e);
        }

        return null;
    }

    /**
     * Encrypt data through the crypto service
     *
     * @param text
     *            Data to be encrypted.
     *
     * @return Encrypted text, or null on failure
     */
    public byte[] encrypt(@NonNull byte[] text) {
        PSdkLog.i(TAG, "e");
        try {
            return getService().encrypt(text);
        } catch (RemoteException e) {
            PSdkLog.w(TAG, "e RemoteException : " + e.getMessage(), e);
        } catch (NullPointerException e) {
            PSdkLog.w(TAG, "e NullPointerException : " + e.getMessage(), e);
        } catch (IllegalStateException e) {
            PSdkLog.w(TAG, "e IllegalStateException : " + e.getMessage(), e);
        }
        return null;
    }

    /**
     * Encrypt a list of data through the crypto service
     *
     * @param dataArray
     *            Data to be encrypted.
     *
     * @return Encrypted data array, or null on failure
     */
    public List<String> encryptBulk(List<String> dataArray) {
        PSdkLog.i(TAG, "ecb");
        try {
            return getService().encryptBulk(dataArray);
        } catch (RemoteException e) {
            PSdkLog.w(TAG, "ecb RemoteException : " + e.getMessage(), e);
        } catch (NullPointerException e) {
            PSdkLog.w(TAG, "ecb NullPointerException : " + e.getMessage(), e);
        } catch (IllegalStateException e) {
            PSdkLog.w(TAG, "ecb IllegalStateException : " + e.getMessage(), e);
        }
        return null;
    }

    public byte[] encryptPasskey(@NonNull byte[] decryptedData) {
        PSdkLog.i(TAG, "eP");
        try {
            return getService().encryptPasskey(decryptedData);
        } catch (RemoteException e) {
            PSdkLog.w(TAG, "eP RemoteException : " + e.getMessage(), e);
        } catch (NullPointerException e) {
            PSdkLog.w(TAG, "eP NullPointerException : " + e.getMessage(), e);
        } catch (IllegalStateException e) {
            PSdkLog.w(TAG, "eP IllegalStateException : " + e.getMessage(), e);
        }
        return null;
    }

    /**
     * @brief get nonce value from the crypto service
     *
     * @param alias
     *            An alias name to know which key is selected.
     * @param nonceLength
     *            Length of nonce to be generated
     *
     * @return nonce value, or null on failure
     */
    public byte[] getNonce(@NonNull byte[] alias, String nonceLength) {
        PSdkLog.i(TAG, "gn");
        try {
            // nonceLength is passed on as the given String, with no parsing or range check here.
            return getService().getNonce(alias, nonceLength);
        } catch (RemoteException e) {
            PSdkLog.w(TAG, "gn RemoteException : " + e.getMessage(), e);
        } catch (NullPointerException e) {
            PSdkLog.w(TAG, "gn NullPointerException : " + e.getMessage(), e);
        } catch (IllegalStateException e) {
            PSdkLog.w(TAG, "gn IllegalStateException : " + e.getMessage(), e);
        }
        return null;
    }

    /**
     * Simple decrypt of a string through the crypto service
     *
     * @param text
     *            Data to be decrypted.
     *
     * @return Decrypted text, or null on failure
     */
    public String simpleDecrypt(@NonNull String text) {
        PSdkLog.i(TAG, "sd");
        try {
            return getService().simpleDecrypt(text);
        } catch (RemoteException e) {
            PSdkLog.w(TAG, "sd RemoteException : " + e.getMessage(), e);
        } catch (NullPointerException e) {
            PSdkLog.w(TAG, "sd NullPointerException : " + e.getMessage(), e);
        } catch (IllegalStateException e) {
            PSdkLog.w(TAG, "sd IllegalStateException : " + e.getMessage(), e);
        }
        return null;
    }

    /**
     * Simple encrypt of a string through the crypto service
     *
     * @param text
     *            Data to be encrypted.
     *
     * @return Encrypted text, or null on failure
     */
    public String simpleEncrypt(@NonNull String text) {
        PSdkLog.i(TAG, "se");
        try {
            return getService().simpleEncrypt(text);
        } catch (RemoteException e) {
            PSdkLog.w(TAG, "se RemoteException : " + e.getMessage(), e);
        } catch (NullPointerException e) {
            PSdkLog.w(TAG, "se NullPointerException : " + e.getMessage(), e);
        } catch (IllegalStateException e) {
            PSdkLog.w(TAG, "se IllegalStateException : " + e.getMessage(), e);
        }
        return null;
    }
}
