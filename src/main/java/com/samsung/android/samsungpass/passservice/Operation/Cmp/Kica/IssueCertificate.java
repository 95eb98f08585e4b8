/*
 * Issues a new certificate over CMP. run checks the inputs and the parsed certification token,
 * then derives a nonce from the token's two event ids. It has a TEE key pair generated with that
 * nonce and the token's auth verify token, and drives Util.doInitialize over a TCP connection to
 * the CA address. On success it unwraps the random value carried in the certificate, caches it
 * under the certificate's subject DN, records that DN as the latest one, and reports 0 with the
 * DN. Each failure reports a nonzero code and stops the flow.
 */
package com.samsung.android.samsungpass.passservice.Operation.Cmp.Kica;

import androidx.annotation.Nullable;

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

import credential.SecureKeyPair;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;

import tee.TeeLoader;

import pki.cmp.PkiException;
import pki.cmp.PkiMessageInfo;
import pki.cmp.TcpTransport;

public class IssueCertificate extends Operation {

    private static final String TAG = IssueCertificate.class.getSimpleName();
    private final int mOpCode = 48;
    private String mAlgorithm;
    private String mRefNumber;
    private String mAuthCode;
    private String mCaAddress;
    private byte[] mMagicCode;
    private int mUid;
    /**
     * Kept as JSON until run parses it with CertificationToken.fromJson; a value that cannot be
     * parsed ends the flow with 255.
     */
    private final String mCertTokenJson;
    private PkiMessageInfo mUserInfo;
    /**
     * Filled from util.getCertificate after a successful exchange; no failure path reads it.
     */
    private byte[] mCertificate = null;

    public IssueCertificate(int operationId, ICertificateListener listener, String algorithm, String refNumber, String authCode,
            String caAddress, byte[] magicCode, int uid, String certToken) {
        super(operationId, listener);
        this.mAlgorithm = algorithm;
        this.mRefNumber = refNumber;
        this.mAuthCode = authCode;
        this.mCaAddress = caAddress;
        this.mMagicCode = magicCode;
        this.mUid = uid;
        this.mCertTokenJson = certToken;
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
        PSLog.i(TAG, "kic");

        // A uid of zero counts as missing. This check and every check after it, through the avt
        // test, report 255 and return before the TEE loader is initialized.
        if (mUid == 0) {
            finishFlow(255, "uid is null");
            return;
        }

        if (TextUtils.isEmpty(mCertTokenJson)) {
            finishFlow(255, "cert token is null");
            return;
        }

        CertificationToken certToken;
        try {
            certToken = CertificationToken.fromJson(mCertTokenJson);
        } catch (IllegalArgumentException e) {
            finishFlow(255, "CertToken is invalid");
            return;
        }

        if (mAlgorithm == null || mAlgorithm.length() == 0) {
            finishFlow(255, "algorithm is null");
            return;
        }
        if (mRefNumber == null || mRefNumber.length() == 0) {
            finishFlow(255, "refNumber is null");
            return;
        }
        if (mAuthCode == null || mAuthCode.length() == 0) {
            finishFlow(255, "authCode is null");
            return;
        }
        if (mCaAddress == null || mCaAddress.length() == 0) {
            finishFlow(255, "ca address is null");
            return;
        }

        // The nonce is the hash of the two event ids joined as text in the platform default
        // charset; for example, ids "A1" and "B2" hash the bytes of "A1B2". The same nonce and avt
        // go to both the key pair generator and TeeSigner.
        byte[] nonce = Encoding.hash((certToken.getSamsungEventId() + certToken.getSvcEventId())
                .getBytes(Charset.defaultCharset()));
        if (nonce == null) {
            finishFlow(255, "nonce is null");
            return;
        }

        byte[] avt = certToken.getFidoAuthVerifyToken();
        if (avt == null || avt.length == 0) {
            finishFlow(255, "avt is null");
            return;
        }

        // Only the wrapped private key is taken from the TEE key pair. It is paired with the
        // public key, and the message info later uses that pair as its signing certificate.
        TeeLoader.initialize();
        BaseTeeKeyPair teeKeyPair = new BaseTeeKeyPair();

        SecureKeyPair secureKeyPair = null;
        try {
            boolean result = teeKeyPair.generate(mAlgorithm, nonce, avt);
            PSLog.i(TAG, "IssueCertificate " + result);
            if (!result) {
                finishFlow(255, "keypair generate error");
                return;
            }
            PublicKey publicKey = teeKeyPair.getPublicKey();

            TeePrivateKey teePrivateKey = new TeePrivateKey(0, teeKeyPair.getRawWrappedPrivateKey());

            secureKeyPair = new SecureKeyPair(publicKey, teePrivateKey);
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            PSLog.e(TAG, "public key error. " + e.getMessage());
            sendResult(255);
            return;
        }

        // Every return after this point calls teeSignature.engineReset before reporting, on the
        // failure paths as well as on success.
        TeeSigner teeSignature = new TeeSigner(teeKeyPair.getRawPublicKey(), nonce, avt);


        // The reference number goes in as the sender name and the auth code as the recipient name;
        // the transaction id is left empty.
        mUserInfo = new PkiMessageInfo();
        mUserInfo.setSenderName(mRefNumber);
        mUserInfo.setRecipientName(mAuthCode);
        mUserInfo.setTransactionId("");
        mUserInfo.setSigningCert(secureKeyPair);

        PSLog.i(TAG, "IssueCertificate mUserInfo " + mUserInfo);

        // the CA address has the form "host:port"
        String[] adrs = mCaAddress.split(":");
        // For example, "host:8080" gives host "host" and port 8080. Any parts after a second colon
        // are ignored.
        String host = adrs[0];
        int port = Integer.parseInt(adrs[1]);

        TcpTransport kcaTransport = new TcpTransport(host, port);
        Util util = new Util(SamsungPassApplicationContext.getApplicationContext(), kcaTransport, this.mUid, this.mMagicCode, certToken);
        try {
            PSLog.i(TAG, "IssueCertificate before doInitialize " + kcaTransport);
            util.doInitialize(mUserInfo);
            mCertificate = util.getCertificate();
            PSLog.i(TAG, "IssueCertificate after doInitialize " + mCertificate);
        } catch (PkiException | IOException | IllegalStateException e) {
            teeSignature.engineReset();
            // The exception message is passed in the subject DN slot, so a non-empty message is
            // sent along with 64, and a null or empty one sends 64 alone.
            finishFlow(64, "cmp error. " + e.getMessage(),e.getMessage());
            return;
        }

        // save RValue
        byte[] rValue = Crypto.unwrapNwData(BaseUtil.getWrappedRValue(mCertificate), Crypto.CERT_RANDOM_KEY, mUid, certToken);
        if (rValue == null || rValue.length == 0) {
            teeSignature.engineReset();
            finishFlow(255, "get rvalue fail");
            return;
        }
        String subjectDN = BaseUtil.getCertificateSubjectDN(mCertificate);
        RValueCache.setRValue(subjectDN, rValue);

        BaseUtil.setLatestSubjectDN(subjectDN);

        teeSignature.engineReset();

        finishFlow(0, null, subjectDN);
    }

    private void finishFlow(int result, @Nullable String errorMessage) {
        finishFlow(result, errorMessage, null);
    }

    /**
     * Logs the error only when it is non-empty. It then sends the result with the subject DN when
     * one is given, or the bare result otherwise, so only paths that pass a DN send two values.
     */
    private void finishFlow(int result, @Nullable String errorMessage, @Nullable String subjectDN) {
        PSLog.i(TAG, "finishFlow " + result + " / " + errorMessage);
        if (!TextUtils.isEmpty(errorMessage)) {
            PSLog.e(TAG, errorMessage);
        }
        if (TextUtils.isEmpty(subjectDN)) {
            sendResult(result);
            return;
        }
        sendResult(result, subjectDN);
    }
}
