/*
 * Runs one certificate revocation against a CA over TCP. run() checks the inputs and the
 * certification token, compares the caller's magic code with the one stored in the certificate,
 * and hashes the token's two event ids into a nonce. The certificate's wrapped private key goes
 * into the message info as a TeePrivateKey, and a TeeSigner is armed with the raw public key, the
 * nonce and the token's verify token before Util.doRevocation contacts the CA. On success the
 * certificate's r-value is unwrapped and cached by subject DN, and each return path after the
 * signer is built calls engineReset to clear the signer's shared static state.
 */
package com.samsung.android.samsungpass.passservice.Operation.Cmp.Kica;

import androidx.annotation.Nullable;

import android.content.Context;
import android.text.TextUtils;

import com.samsung.android.authfw.pass.common.utils.Encoding;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.passservice.Operation.Cmp.BaseUtil;
import com.samsung.android.samsungpass.passservice.Operation.Cmp.Crypto;
import com.samsung.android.samsungpass.passservice.Operation.Cmp.ICertificateListener;
import com.samsung.android.samsungpass.passservice.Operation.Cmp.Operation;
import com.samsung.android.samsungpass.passservice.Operation.Cmp.RValueCache;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.storage.CertificationToken;

import errors.SigningException;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Arrays;

import tee.TeeLoader;

import pki.cmp.PkiException;
import pki.cmp.PkiMessageInfo;
import pki.cmp.TcpTransport;

public class RevokeCertificate extends Operation {
    private static final String TAG = RevokeCertificate.class.getSimpleName();
    /**
     * Value returned by getOpCode; it is fixed for this operation.
     */
    private final int mOpCode = 51;
    /**
     * Built inside run() from the certificate and handed to Util.doRevocation.
     */
    private PkiMessageInfo mUserInfo;
    private int mUid;
    private String mCaAddress;
    private String mCertTokenJson;
    private byte[] mCertificate;
    /**
     * Passed unchanged to doRevocation; run() refuses -1.
     */
    private int mRevokeReason;
    private byte[] mMagicCode;

    private void finishFlow(int result) {
        finishFlow(result, null, null);
    }

    private void finishFlow(int result, @Nullable String failMessage) {
        finishFlow(result, failMessage, null);
    }

    /**
     * Logs a non-empty failMessage as an error, then sends the result alone, or with
     * successMessage when that is non-empty. The CMP error paths pass the exception message as
     * successMessage, so the listener receives that text together with result 64.
     */
    private void finishFlow(int result, @Nullable String failMessage, @Nullable String successMessage) {
        if (!TextUtils.isEmpty(failMessage)) PSLog.e(TAG, failMessage);
        if (TextUtils.isEmpty(successMessage)) {
            sendResult(result);
        } else {
            sendResult(result, successMessage);
        }
    }

    public RevokeCertificate(int taskId, ICertificateListener listener, byte[] certificate, int reason, String caAddress
            , byte[] magicCode, int uid, String certToken) {
        super(taskId, listener);
        mCertificate = certificate;
        mRevokeReason = reason;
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
        PSLog.i(TAG, "krvc");

        // The checks run in order, and the first failure ends the flow with 255; a uid of 0 counts
        // as missing.
        if (mUid == 0)
            finishFlow(255, "uid is null");
        else if (TextUtils.isEmpty(mCertTokenJson))
            finishFlow(255, "cert token is null");
        else {
            CertificationToken certificationToken;
            try {
                // A token that fromJson rejects with IllegalArgumentException ends the flow with
                // 255 before the certificate, reason and address are looked at.
                certificationToken = CertificationToken.fromJson(mCertTokenJson);
            } catch (IllegalArgumentException e) {
                finishFlow(255, "CertToken is invalid");
                return;
            }

            // 0xffffffff is the int -1, so only a reason of -1 is refused here; any other value,
            // including 0, goes on to doRevocation.
            if (mCertificate == null || mCertificate.length == 0)
                finishFlow(255, "certificate is null");
            else if (0xffffffff == mRevokeReason)
                finishFlow(255, "revoke reason fail");
            else if (mCaAddress == null || mCaAddress.length() == 0)
                finishFlow(255, "ca address is null");
            else {
                // The check applies only when the certificate carries a magic code. If none is
                // stored, any caller code passes; if one is stored, a null or different caller
                // code ends with 73.
                byte[] savedMagicCode = BaseUtil.getMagicCode(mCertificate);
                if (savedMagicCode!= null && savedMagicCode.length > 0
                        && !Arrays.equals(savedMagicCode, mMagicCode)) {
                    finishFlow(73, "magic code is not matched");
                    return;
                }

                // The nonce is the hash of the Samsung and service event ids
                byte[] nonce = Encoding.hash((certificationToken.getSamsungEventId() + certificationToken.getSvcEventId()).getBytes(Charset.defaultCharset()));
                // The ids are joined as strings before hashing, e.g. ids "12" and "34" hash the
                // bytes of "1234". A null hash ends the flow with 255.
                if (nonce == null)
                    finishFlow(255, "nonce is null");
                else {
                    // The verify token is required because TeeSigner receives it along with the
                    // nonce.
                    byte[] avt = certificationToken.getFidoAuthVerifyToken();
                    if (avt == null || avt.length == 0)
                        finishFlow(255, "avt is null");
                    else {
                        // Loads TEE support before any TeePrivateKey or TeeSigner is created.
                        TeeLoader.load();
                        // The key uses the certificate's own wrapped private key with use type 0,
                        // and it is set as the chain key of the message info.
                        TeePrivateKey authKey =
                                new TeePrivateKey(0, BaseUtil.getWrappedPrivateKey(mCertificate).getWrappedPrivateKey());

                        try {
                            mUserInfo = new PkiMessageInfo();
                            // A SigningException from either step ends the flow with 64. The
                            // signer does not exist yet, so there is nothing to reset.
                            mUserInfo.decodePrivateKey(mCertificate);
                            mUserInfo.setCertChain(authKey);

                        } catch (SigningException e) {
                            finishFlow(64, "cmp error. " + e.getMessage(), e.getMessage());
                            return;
                        }

                        // This constructor replaces TeeSigner's shared base signer, so any
                        // TeeSigner built later with only an algorithm reuses this one until
                        // engineReset. setKeys is not called here, so the raw public key given now
                        // stays in effect.
                        TeeSigner signer = new TeeSigner(BaseUtil.getRawPublicKey(mCertificate), nonce, avt);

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
                            // A PkiException, IOException or IllegalStateException resets the
                            // signer and ends the flow with 64, carrying the exception message.
                            util.doRevocation(mUserInfo, mRevokeReason);

                        } catch (PkiException | IOException | IllegalStateException e) {
                            signer.engineReset();
                            finishFlow(64, "cmp error." + e.getMessage(), e.getMessage());
                            return;
                        }

                        // The r-value is read only after doRevocation has returned normally. It is
                        // unwrapped with the certificate random key, the uid and the token.
                        byte[] rvalue =
                                Crypto.unwrapNwData(BaseUtil.getWrappedRValue(mCertificate), Crypto.CERT_RANDOM_KEY, mUid, certificationToken);
                        if (rvalue == null || rvalue.length == 0) {
                            signer.engineReset();
                            finishFlow(255, "get rvalue fail");
                        } else {
                            // The r-value is cached under the revoked certificate's subject DN,
                            // and result 0 is sent without a message.
                            RValueCache.setRValue(BaseUtil.getCertificateSubjectDN(mCertificate), rvalue);

                            signer.engineReset();
                            finishFlow(0);
                        }
                    }
                }
            }
        }
    }
}
