/*
 * Produces a continuous-type signature over the given data, using key information already stored
 * for the caller. getSignature validates the JSON additional data and loads the stored key info
 * for the app group, app hash, service user and auth type. It derives a nonce from those
 * identifiers and the wrapped private key. It then drives a BaseTeeSigner with the certificate's
 * public key, that nonce and the stored auth-verify token. Every checked failure is logged and
 * reported as an empty array.
 */
package com.samsung.android.samsungpass.passservice.Operation.Cmp;

import android.util.Base64;

import com.samsung.android.authfw.pass.common.KeyScheme;
import com.samsung.android.authfw.pass.common.PolicyScheme;
import com.samsung.android.authfw.pass.common.args.AdditionalData;
import com.samsung.android.authfw.pass.common.utils.Encoding;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.storage.KeyInfoStorage;
import com.samsung.android.samsungpass.passservice.common.storage.db.KeyInfo;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.nio.charset.Charset;

public class ContinuousSign
{
    private static final String TAG;
    /**
     * The additional data is JSON text that must carry a certificate scheme of 2 and a key scheme
     * of 2 for signing to go ahead.
     */
    private final String mAdditionalData;
    private final String mAppGroupId;
    private final String mAppHash;
    private final String mAuthType;
    private final byte[] mCertificate;
    private final byte[] mPlainData;
    private final String mSvcUserId;
    
    static {
        TAG = ContinuousSign.class.getSimpleName();
    }
    
    public ContinuousSign(@NonNull final byte[] mPlainData, @NonNull final byte[] mCertificate, @NonNull final String mAppGroupId, @NonNull final String mAppHash, @NonNull final String mSvcUserId, @NonNull final String mAuthType, final String mAdditionalData) {
        this.mPlainData = mPlainData;
        this.mCertificate = mCertificate;
        this.mAppGroupId = mAppGroupId;
        this.mAppHash = mAppHash;
        this.mSvcUserId = mSvcUserId;
        this.mAuthType = mAuthType;
        this.mAdditionalData = mAdditionalData;
    }
    
    /**
     * Synchronized on this object, so concurrent calls on one instance run one at a time.
     */
    public synchronized byte[] getSignature() {
        PSLog.i(ContinuousSign.TAG, "csi");
        if (this.mAdditionalData == null || this.mAdditionalData.length() == 0) {
            PSLog.e(ContinuousSign.TAG, "additionalData is invalid");
            return new byte[0];
        }
        final AdditionalData additionalData;
        try {
            additionalData = AdditionalData.fromJson(this.mAdditionalData);
        }
        catch (IllegalArgumentException | NullPointerException ex) {
            PSLog.e(ContinuousSign.TAG, "additionalData is invalid 2");
            return new byte[0];
        }
        if (!KeyScheme.contains(additionalData.getKeyScheme())) {
            PSLog.e(ContinuousSign.TAG, "not supported key scheme");
            return new byte[0];
        }
        // A certificate scheme that is not a number counts as 0 and is rejected, as is any value
        // other than 2.
        int certificateScheme = 0;
        try {
            certificateScheme = Integer.valueOf(additionalData.getCertificateScheme());
        }
        catch (NumberFormatException e) {
            certificateScheme = 0;
        }
        if (certificateScheme != 2) {
            PSLog.e(ContinuousSign.TAG, "not supported certificate scheme");
            return new byte[0];
        }
        int keyScheme = 0;
        try {
            keyScheme = Integer.valueOf(additionalData.getKeyScheme());
        }
        catch (NumberFormatException e) {
            keyScheme = 0;
        }
        // Rejects schemes with both the 2 bit and the 1 bit set, such as 3. The next check then
        // leaves only the exact value 2, so 1 or 6 also fail.
        if ((keyScheme & 0x2) == 0x2 && (keyScheme & 0x1) == 0x1) {
            PSLog.e(ContinuousSign.TAG, "keyScheme is invalid 2");
            return new byte[0];
        }
        if (keyScheme != 2) {
            PSLog.e(ContinuousSign.TAG, "sign continuous 1");
            return new byte[0];
        }
        final KeyInfo keyInfo = KeyInfoStorage.get(this.mAppGroupId, this.mAppHash, this.mSvcUserId, this.mAuthType);
        if (keyInfo == null) {
            PSLog.e(ContinuousSign.TAG, "mkif is null");
            return new byte[0];
        }
        // Without a stored auth token, which the log text ties to a missing full sign, continuous
        // signing is refused.
        if (keyInfo.getAuthToken() == null) {
            PSLog.e(ContinuousSign.TAG, "can not use continuous sign without full sign");
            return new byte[0];
        }
        // The stored token is Base64 text; its decoded bytes become the auth-verify token passed
        // to the TEE.
        final byte[] authVerifyToken = Encoding.Base64.decode(keyInfo.getAuthToken());
        if (authVerifyToken != null && authVerifyToken.length != 0) {
            // The access token is a hash of the app hash, app group id and service user id joined
            // as UTF-8 text, which ties the nonce to this caller.
            final byte[] accessToken = Encoding.hash((this.mAppHash + this.mAppGroupId + this.mSvcUserId).getBytes(Charset.forName("UTF-8")));
            if (accessToken != null && accessToken.length != 0) {
                // This first copy of the wrapped key is used only to hash its bytes into the
                // nonce; engineInit later gets its own copy from the same certificate.
                final BaseTeePrivateKey wrappedPrivateKey = BaseUtil.getWrappedPrivateKey(this.mCertificate);
                if (wrappedPrivateKey == null) {
                    PSLog.e(ContinuousSign.TAG, "btpKey is null");
                    return new byte[0];
                }
                final byte[] keyHash = Encoding.hash(wrappedPrivateKey.getWrappedPrivateKey());
                if (keyHash != null && keyHash.length != 0) {
                    // The nonce input is 64 bytes: the access-token hash followed by the key hash,
                    // each copied at the length Encoding.hash returned; any bytes left over stay
                    // zero.
                    final byte[] nonceInput = new byte[64];
                    System.arraycopy(accessToken, 0, nonceInput, 0, accessToken.length);
                    System.arraycopy(keyHash, 0, nonceInput, accessToken.length, keyHash.length);
                    final byte[] nonce = Encoding.hash(nonceInput);
                    // Only a 32-byte nonce is accepted; any other length falls through to the
                    // nonce error below.
                    if (nonce != null && 32 == nonce.length) {
                        try {
                            // Public key, nonce and token are kept by this signer. engineDoFinal in
                            // the finally block clears them, whether or not signing succeeds.
                            final BaseTeeSigner baseTeeSigner = new BaseTeeSigner("SHA256withRSA", BaseUtil.getRawPublicKey(this.mCertificate), nonce, authVerifyToken);
                            try {
                                baseTeeSigner.engineInit(BaseUtil.getWrappedPrivateKey(this.mCertificate));
                                baseTeeSigner.engineUpdate(this.mPlainData);
                                // The continuous key type policy replaces the signer's default
                                // policy before signing.
                                baseTeeSigner.setKeyPolicy(PolicyScheme.newBuilder().setKeyTypeContinuous().build().getPolicy());
                                final byte[] signature = baseTeeSigner.engineSign();
                                if (signature == null || signature.length == 0) {
                                    PSLog.e(ContinuousSign.TAG, "signature is null");
                                    return new byte[0];
                                }
                                PSLog.d(ContinuousSign.TAG, "signature:" + Base64.encodeToString(signature, Base64.NO_WRAP));
                                return signature;
                            } finally {
                                baseTeeSigner.engineDoFinal();
                            }
                        }
                        catch (IllegalArgumentException | IOException | UnsupportedOperationException | NullPointerException e) {
                            PSLog.e(ContinuousSign.TAG, "sign fail." + e.getMessage());
                            return new byte[0];
                        }
                    }
                    PSLog.e(ContinuousSign.TAG, "nonce is null");
                    return new byte[0];
                }
                PSLog.e(ContinuousSign.TAG, "hakkh is null");
                return new byte[0];
            }
            PSLog.e(ContinuousSign.TAG, "accessToken is null");
            return new byte[0];
        }
        PSLog.e(ContinuousSign.TAG, "avt is invalid");
        return new byte[0];
    }
}
