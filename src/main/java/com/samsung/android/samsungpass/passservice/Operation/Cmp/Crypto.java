/*
 * Passes network data through the TEE, either wrapping it into encrypted data (wrapNwData) or
 * unwrapping it back to plain data (unwrapNwData), bound to a certification token. Each call
 * hashes the Samsung event id and the service event id, joined as text, into a nonce. It takes the
 * FIDO auth-verify token from the same certification token and hands data, key, nonce and token to
 * PassOperation. Both methods are static synchronized on the class, so any two wrap or unwrap
 * calls run one at a time.
 */
package com.samsung.android.samsungpass.passservice.Operation.Cmp;

import com.samsung.android.authfw.pass.common.utils.Encoding;
import com.samsung.android.authfw.sdk.pass.PassOperation;
import com.samsung.android.authfw.sdk.pass.message.UnwrapNwDataResponse;
import com.samsung.android.authfw.sdk.pass.message.WrapNwDataResponse;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.storage.CertificationToken;

import java.nio.charset.Charset;

public class Crypto
{
    public static final byte[] CERT_RANDOM_KEY = "certRandom".getBytes(Charset.defaultCharset());
    private static final String TAG;
    
    static {
        TAG = Crypto.class.getSimpleName();
    }
    
    /**
     * Logs the reason and returns an empty array; unwrapNwData reports each of its failures this
     * way.
     */
    private static byte[] taOperationFail(final String reason) {
        PSLog.e(Crypto.TAG, reason);
        PSLog.e(Crypto.TAG, "TA operation fail");
        return new byte[0];
    }
    
    public static synchronized byte[] unwrapNwData(final byte[] data, final byte[] key, final int type, final CertificationToken certificationToken) {
        if (data == null || data.length == 0) {
            return taOperationFail("planData error");
        }
        PSLog.i(Crypto.TAG, "und");
        if (certificationToken == null) {
            return taOperationFail("certificationToken is null");
        }
        // The nonce is the hash of the two event ids concatenated as strings, so ids "A1" and "B2"
        // hash the text "A1B2"; wrapNwData derives it the same way.
        final byte[] hash = Encoding.hash((certificationToken.getSamsungEventId() + certificationToken.getSvcEventId()).getBytes(Charset.defaultCharset()));
        if (hash == null) {
            return taOperationFail("nonce is null");
        }
        final byte[] fidoAuthVerifyToken = certificationToken.getFidoAuthVerifyToken();
        if (fidoAuthVerifyToken == null || fidoAuthVerifyToken.length == 0) {
            return taOperationFail("avt is null");
        }
        byte[] plainData = new byte[0];
        try {
            // Any exception from the TEE call becomes an empty array; a null response leaves
            // plainData empty, which then fails the check below.
            final UnwrapNwDataResponse unwrapNwDataResponse = PassOperation.getInstance().unwrapNwDataResponse(data, key, hash, fidoAuthVerifyToken);
            if (unwrapNwDataResponse != null) {
                plainData = unwrapNwDataResponse.getPlainData();
            }
        }
        catch (Exception ex) {
            return taOperationFail("getR value failed : " + ex.getMessage());
        }
        if (plainData == null || plainData.length == 0) {
            return taOperationFail("plain value error");
        }
        return plainData;
    }
    
    public static synchronized byte[] wrapNwData(final byte[] data, final byte[] key, final int type, final CertificationToken certificationToken) {
        if (data == null || data.length == 0) {
            PSLog.e(Crypto.TAG, "planData error");
            return new byte[0];
        }
        PSLog.i(Crypto.TAG, "wnd");
        if (certificationToken == null) {
            PSLog.e(Crypto.TAG, "certificationToken is null");
            return new byte[0];
        }
        final byte[] hash = Encoding.hash((certificationToken.getSamsungEventId() + certificationToken.getSvcEventId()).getBytes(Charset.defaultCharset()));
        if (hash == null) {
            PSLog.e(Crypto.TAG, "nonce is null");
            return new byte[0];
        }
        final byte[] fidoAuthVerifyToken = certificationToken.getFidoAuthVerifyToken();
        // Unlike unwrapNwData, the result is not checked after the call: a null response returns
        // an empty array, and whatever getEncryptedData yields is returned as is.
        if (fidoAuthVerifyToken != null && fidoAuthVerifyToken.length != 0) {
            byte[] encryptedData = new byte[0];
            try {
                final WrapNwDataResponse wrapNwDataResponse = PassOperation.getInstance().wrapNwDataResponse(data, key, hash, fidoAuthVerifyToken);
                if (wrapNwDataResponse != null) {
                    encryptedData = wrapNwDataResponse.getEncryptedData();
                }
            }
            catch (Exception ex) {
                return taOperationFail("getR value failed : " + ex.getMessage());
            }
            return encryptedData;
        }
        PSLog.e(Crypto.TAG, "avt is null");
        return new byte[0];
    }
}
