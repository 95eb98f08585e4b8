/*
 * Renews a certificate with a CA over TCP. run() validates the inputs and the certification token,
 * checks the magic code, hashes the token's event ids into a nonce, and generates a new key pair
 * in the TEE with mAlgorithm. The message info receives the new pair through setSigningCert and
 * the current certificate's wrapped key as its chain key. A TeeSigner holds both the current and
 * the new raw public and wrapped private keys, so it can match whichever key is used. Once
 * Util.doUpdate yields the new certificate, its r-value is cached by subject DN, that DN becomes
 * the latest, and it is returned with result 0.
 */
package com.samsung.android.samsungpass.passservice.Operation.Cmp.Kica;

import androidx.annotation.Nullable;

import android.content.Context;
import android.text.TextUtils;

import com.samsung.android.authfw.pass.common.utils.Encoding;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.passservice.Operation.Cmp.BaseTeeKeyPair;
import com.samsung.android.samsungpass.passservice.Operation.Cmp.BaseUtil;
import com.samsung.android.samsungpass.passservice.Operation.Cmp.Crypto;
import com.samsung.android.samsungpass.passservice.Operation.Cmp.ICertificateListener;
import com.samsung.android.samsungpass.passservice.Operation.Cmp.Operation;
import com.samsung.android.samsungpass.passservice.Operation.Cmp.RValueCache;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.storage.CertificationToken;

import errors.SigningException;

import credential.SecureKeyPair;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import tee.TeeLoader;

import pki.cmp.PkiException;
import pki.cmp.PkiMessageInfo;
import pki.cmp.TcpTransport;

public class UpdateCertificate extends Operation {
    private static final String TAG = UpdateCertificate.class.getSimpleName();
    /**
     * Value returned by getOpCode; it is fixed for this operation.
     */
    private final int mOpCode = 50;
    private int mUid;
    private String mCaAddress;
    private String mCertTokenJson;
    private String mAlgorithm;
    private byte[] mCertificate;
    /**
     * Stays null until util.getCertificate() runs after a successful doUpdate.
     */
    private byte[] mNewCertificate = null;
    private byte[] mMagicCode;
    private PkiMessageInfo mUserInfo;

    private void finishFlow(int result, @Nullable String failMessage) {
        finishFlow(result, failMessage, null);
    }

    /**
     * Logs a non-empty failMessage as an error. The result is sent with successMessage only when
     * that is non-empty, which is how the new subject DN and the CMP error texts reach the
     * listener.
     */
    private void finishFlow(int result, @Nullable String failMessage, @Nullable String successMessage) {
        if (!TextUtils.isEmpty(failMessage)) PSLog.e(TAG, failMessage);
        if (TextUtils.isEmpty(successMessage)) {
            sendResult(result);
        } else {
            sendResult(result, successMessage);
        }
    }

    public UpdateCertificate(int taskId, ICertificateListener listener, String algorithm,
            byte[] certificate, String caAddress, byte[] magicCode, int uid, String certToken) {
        super(taskId, listener);
        mAlgorithm = algorithm;
        mCertificate = certificate;
        mCaAddress = caAddress;
        mMagicCode = magicCode;
        mUid = uid;
        mCertTokenJson = certToken;
    }

    @Override
    public int getOpCode() {
        return mOpCode;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void run() {
        PSLog.i(TAG, "kuc");

        // The checks run in order, and the first failure ends the flow with 255; a uid of 0 counts
        // as missing.
        if (mUid == 0)
            finishFlow(255, "uid is null");
        else if (TextUtils.isEmpty(mCertTokenJson))
            finishFlow(255, "cert token is null");
        else {
            CertificationToken certificationToken;
            try {
                // A token that fromJson rejects ends the flow with 255 before the algorithm,
                // certificate and address are checked.
                certificationToken = CertificationToken.fromJson(mCertTokenJson);
            } catch (IllegalArgumentException e) {
                finishFlow(255, "CertToken is invalid");
                return;
            }

            // The algorithm is required because it drives the TEE key generation.
            if (mAlgorithm == null || mAlgorithm.length() == 0)
                finishFlow(255, "algorithm is null");
            else if (mCertificate == null || mCertificate.length == 0)
                finishFlow(255, "certificate is null");
            else if (mCaAddress == null || mCaAddress.length() == 0)
                finishFlow(255, "ca address is null");
            else {
                // If the certificate stores a magic code, a null or different caller code ends the
                // flow with 73. If it stores none, the check is skipped.
                byte[] savedMagicCode = BaseUtil.getMagicCode(mCertificate);
                if (savedMagicCode != null && savedMagicCode.length > 0
                        && !Arrays.equals(savedMagicCode, mMagicCode)) {
                    finishFlow(73, "magic code is not matched");
                    return;
                }

                // The nonce is the hash of the Samsung and service event ids
                byte[] nonce = Encoding.hash((certificationToken.getSamsungEventId() + certificationToken.getSvcEventId()).getBytes(Charset.defaultCharset()));
                // The ids are joined as strings before hashing, e.g. "12" and "34" hash the bytes
                // of "1234". The nonce and the verify token feed both the key generation and the
                // signer.
                if (nonce == null)
                    finishFlow(255, "nonce is null");
                else {
                    byte[] avt = certificationToken.getFidoAuthVerifyToken();
                    if (avt == null || avt.length == 0)
                        finishFlow(255, "avt is null");
                    else {
                        // Loads TEE support before any key generation or TEE key objects.
                        TeeLoader.load();

                        BaseTeeKeyPair baseTeeKeypair;
                        SecureKeyPair keyPair;

                        try {
                            baseTeeKeypair = new BaseTeeKeyPair();
                            // A false return ends the flow with 255. No signer exists yet, so the
                            // shared signer state is left untouched.
                            if (!baseTeeKeypair.generate(mAlgorithm, nonce, avt)) {
                                finishFlow(255, "keypair generate error");
                                return;
                            }

                            PublicKey publicKey = baseTeeKeypair.getPublicKey();
                            // The new wrapped private key is paired with the new PublicKey, so the
                            // message info carries the renewed key pair.
                            TeePrivateKey newPrivateKey = new TeePrivateKey(0, baseTeeKeypair.getRawWrappedPrivateKey());
                            keyPair = new SecureKeyPair(publicKey, newPrivateKey);
                        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
                            finishFlow(255, "public key error");
                            return;
                        }

                        // The signer needs both the current and the new key pair
                        TeeSigner signer = new TeeSigner(null, nonce, avt);
                        // The constructor received a null public key. engineInit later picks the
                        // current certificate's public key when the current wrapped key is used,
                        // and the new pair's when the new wrapped key is used.
                        signer.setKeys(BaseUtil.getRawPublicKey(mCertificate),
                                BaseUtil.getWrappedPrivateKey(mCertificate).getWrappedPrivateKey(),
                                baseTeeKeypair.getRawPublicKey(),
                                baseTeeKeypair.getRawWrappedPrivateKey());

                        // The current certificate's wrapped key, with use type 0, becomes the
                        // chain key of the message info.
                        TeePrivateKey authKey =
                                new TeePrivateKey(0, BaseUtil.getWrappedPrivateKey(mCertificate).getWrappedPrivateKey());

                        try {
                            mUserInfo = new PkiMessageInfo();
                            mUserInfo.setTransactionId("");
                            mUserInfo.setProtectionPassword("");
                            mUserInfo.setSigningCert(keyPair);
                            mUserInfo.decodePrivateKey(mCertificate);
                            mUserInfo.setCertChain(authKey);

                        } catch (SigningException e) {
                            // The signer already holds shared state here, so it is reset before
                            // the flow ends with 64.
                            signer.engineReset();
                            finishFlow(64, "cmp error. " + e.getMessage(), e.getMessage());
                            return;
                        }

                        TcpTransport tcpTransport;
                        // The address must be host:port, e.g. "ca:8829" gives host "ca" and port
                        // 8829.
                        String[] caAddr = mCaAddress.split(":");
                        String host = caAddr[0];
                        int port = Integer.parseInt(caAddr[1]);
                        tcpTransport = new TcpTransport(host, port);

                        Context context = SamsungPassApplicationContext.getApplicationContext();

                        Util util = new Util(context, tcpTransport, mUid, mMagicCode, certificationToken);
                        try {
                            // getCertificate is read only after doUpdate returns. Any of the three
                            // caught exceptions resets the signer and ends the flow with 64.
                            util.doUpdate(mUserInfo);
                            mNewCertificate = util.getCertificate();
                        } catch (PkiException | IOException | IllegalStateException e) {
                            signer.engineReset();
                            finishFlow(64, "cmp error." + e.getMessage(), e.getMessage());
                            return;
                        }

                        // The r-value comes from the new certificate, not the one being replaced.
                        byte[] rvalue =
                                Crypto.unwrapNwData(BaseUtil.getWrappedRValue(mNewCertificate), Crypto.CERT_RANDOM_KEY, mUid, certificationToken);
                        if (rvalue == null || rvalue.length == 0) {
                            signer.engineReset();
                            finishFlow(255, "get rvalue fail");
                        } else {
                            // The new DN keys the r-value cache, is recorded as the latest DN, and
                            // is sent as the success message with result 0.
                            String subjectDn = BaseUtil.getCertificateSubjectDN(mNewCertificate);
                            RValueCache.setRValue(subjectDn, rvalue);
                            BaseUtil.setLatestSubjectDN(subjectDn);

                            signer.engineReset();
                            finishFlow(0, null, subjectDn);
                        }
                    }
                }
            }
        }
    }
}
