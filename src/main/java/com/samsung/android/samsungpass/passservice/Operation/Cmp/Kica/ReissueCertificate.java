/*
 * Reissues a certificate over CMP using a newly generated TEE key pair. run checks the uid, the
 * cert token and the string arguments, derives the nonce from the token's event ids, and builds
 * the signing key pair and the PKI message info. It then calls Util.doRecovery against the CA at
 * the host:port address. On success the random value unwrapped from the new certificate is cached
 * by subject DN, that DN becomes the latest one, and 0 is sent with it. Any failure sends a
 * nonzero code and stops the flow.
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

public class ReissueCertificate extends Operation {

    private static final String TAG = ReissueCertificate.class.getSimpleName();
    private final int mOpCode = 49;
    private String mAlgorithm;
    private String mRefNumber;
    private String mAuthCode;
    private String mCaAddress;
    private byte[] mMagicCode;
    private int mUid;
    private final String mCertTokenJson;
    private PkiMessageInfo mUserInfo;
    /**
     * Set from util.getCertificate after doRecovery; the local certificate variable in run refers
     * to the same array.
     */
    private byte[] mNewCertificate = null;

    public ReissueCertificate(int operationId, ICertificateListener listener, String algorithm,
            String refNumber, String authCode, String caAddress, byte[] magicCode, int uid, String certToken) {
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
        PSLog.i(TAG, "kric");

        // Zero counts as a missing uid. Each check through the avt test reports 255 and returns
        // before the TEE loader is initialized.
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

        // For example, event ids "A1" and "B2" give the hash of the bytes of "A1B2" in the default
        // charset. A null hash ends the flow.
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

        TeeLoader.initialize();
        BaseTeeKeyPair teeKeyPair = new BaseTeeKeyPair();

        SecureKeyPair secureKeyPair = null;
        try {
            // Generation is tied to the nonce and avt. A false result, or a key spec or algorithm
            // exception, reports 255 through finishFlow.
            boolean result = teeKeyPair.generate(mAlgorithm, nonce, avt);
            if (!result) {
                finishFlow(255, "generate error");
                return;
            }
            PublicKey publicKey = teeKeyPair.getPublicKey();

            // Only the wrapped private key is taken from the TEE key pair. It is paired with the
            // public key, and that pair becomes the signing certificate of the message info.
            TeePrivateKey teePrivateKey = new TeePrivateKey(0, teeKeyPair.getRawWrappedPrivateKey());

            secureKeyPair = new SecureKeyPair(publicKey, teePrivateKey);
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            finishFlow(255,"public key error");
            return;
        }

        // Built with the same public key, nonce and avt. Every return after this point calls
        // engineReset first.
        TeeSigner teeSignature = new TeeSigner(teeKeyPair.getRawPublicKey(), nonce, avt);

        mUserInfo = new PkiMessageInfo();
        // The reference number goes in as the sender name and the auth code as the recipient name,
        // with an empty transaction id.
        mUserInfo.setSenderName(mRefNumber);
        mUserInfo.setRecipientName(mAuthCode);
        mUserInfo.setTransactionId("");
        mUserInfo.setSigningCert(secureKeyPair);

        // the CA address has the form "host:port"
        String[] adrs = mCaAddress.split(":");
        String host = adrs[0];
        // For example, "host:8080" splits into host "host" and port 8080.
        int port = Integer.parseInt(adrs[1]);

        TcpTransport kcaTransport = new TcpTransport(host, port);
        Util util = new Util(SamsungPassApplicationContext.getApplicationContext(), kcaTransport, this.mUid, this.mMagicCode, certToken);
        byte[] certificate;
        try {
            // doRecovery must complete before getCertificate is read.
            util.doRecovery(mUserInfo);
            mNewCertificate = util.getCertificate();
            certificate = mNewCertificate;
        } catch (PkiException | IOException | IllegalStateException e) {
            teeSignature.engineReset();
            // The exception message goes in the subject DN slot, so a non-empty message is sent
            // along with 64.
            finishFlow(64, "cmp error. " + e.getMessage(),e.getMessage());
            return;
        }

        // save RValue
        byte[] rValue = Crypto.unwrapNwData(BaseUtil.getWrappedRValue(certificate), Crypto.CERT_RANDOM_KEY, mUid, certToken);
        if (rValue == null || rValue.length == 0) {
            teeSignature.engineReset();
            finishFlow(255, "get rvalue fail");
            return;
        }
        String subjectDN = BaseUtil.getCertificateSubjectDN(mNewCertificate);
        // Cached under the subject DN, which is also recorded as the latest DN before success is
        // reported.
        RValueCache.setRValue(subjectDN, rValue);

        BaseUtil.setLatestSubjectDN(subjectDN);

        teeSignature.engineReset();

        finishFlow(0, null, subjectDN);
    }

    private void finishFlow(int result, @Nullable String errorMessage) {
        finishFlow(result, errorMessage, null);
    }

    /**
     * Writes no log line when there is no error message. The DN is sent only when it is non-empty.
     */
    private void finishFlow(int result, @Nullable String errorMessage, @Nullable String subjectDN) {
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
