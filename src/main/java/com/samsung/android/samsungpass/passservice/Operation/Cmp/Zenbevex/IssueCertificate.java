/*
 * Runs one certificate-issue request from start to end inside run. It first checks the inputs in
 * order: a zero uid, a blank or unparsable token JSON, then blank algorithm, reference number,
 * auth code and CA address. It then builds a handler from the algorithm, a hash of the two event
 * ids and the token's verify value, and registers the handler on the CMP manager before any
 * message is built. Each early return is preceded by exactly one finishFlow call, and success ends
 * with one as well. Once the connector is open, each path closes it before returning.
 */
package com.samsung.android.samsungpass.passservice.Operation.Cmp.Zenbevex;

import android.text.TextUtils;

import com.samsung.android.authfw.pass.common.utils.Encoding;
import com.samsung.android.samsungpass.passservice.Operation.Cmp.BaseUtil;
import com.samsung.android.samsungpass.passservice.Operation.Cmp.Crypto;
import com.samsung.android.samsungpass.passservice.Operation.Cmp.ICertificateListener;
import com.samsung.android.samsungpass.passservice.Operation.Cmp.Operation;
import com.samsung.android.samsungpass.passservice.Operation.Cmp.RValueCache;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.storage.CertificationToken;
import com.zenbevex.fido.api.ApiException;
import com.zenbevex.fido.cmp.CmpException;
import com.zenbevex.fido.cmp.CmpManager;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.cert.CertificateEncodingException;
import java.util.Arrays;

/**
 * Issues a certificate through the zenbevex CMP exchange over one connection: GenM/GenP, then
 * IR/IP, then Confirm. It then stores the certificate, wrapped private key and wrapped random, and
 * caches the verification value under the subject DN.
 */
public class IssueCertificate extends Operation {

    private static final String TAG = "IssueCertificate";
    /**
     * getOpCode always returns 48; the opCode passed to the constructor goes only to the
     * superclass.
     */
    private static final int mOpCode = 48;
    private final byte[] mMagicCode;
    private final String mCaAddress;
    private final String mRefNumber;
    private final String mAuthCode;
    private final String mAlgorithm;
    private final int mUid;
    private final String mCertTokenJson;
    /**
     * Encoded certificate, set only once the exchange has succeeded; it stays null on any earlier
     * failure.
     */
    private byte[] mCertificate = null;

    public IssueCertificate(int opCode, ICertificateListener listener, String algorithm,
                            String refNum, String authCode, String caAddress,
                            byte[] magicCode, int uid, String certTokenJson) {
        super(opCode, listener);
        mAlgorithm = algorithm;
        mRefNumber = refNum;
        mAuthCode = authCode;
        mCaAddress = caAddress;
        mMagicCode = magicCode;
        mUid = uid;
        mCertTokenJson = certTokenJson;
    }

    /**
     * Shorthand for the three-argument form, with no extra result text.
     */
    private void finishFlow(@Nullable String logMsg, int errCode) {
        finishFlow(logMsg, errCode, null);
    }

    /**
     * Routes the outcome, treating null and empty the same. With a log message and no extra text,
     * showError reports the message. With both, the message is only logged as an error and the
     * extra text is sent with the code. With no message, the code is sent alone or with the extra
     * text. For example, the success path passes null, 0 and the subject DN, so sendResult(0, dn)
     * runs.
     */
    private void finishFlow(@Nullable String logMsg, int errCode, @Nullable String icLog) {
        if (!TextUtils.isEmpty(logMsg)) {
            if (TextUtils.isEmpty(icLog)) {
                showError(logMsg, errCode);
            } else {
                PSLog.e(TAG, logMsg);
                sendResult(errCode, icLog);
            }
        } else {
            if (TextUtils.isEmpty(icLog)) {
                sendResult(errCode);
            } else {
                sendResult(errCode, icLog);
            }
        }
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
        PSLog.i(TAG, "yic");
        // A zero uid is rejected first; the uid is later used to wrap and unwrap the random value.
        if (mUid == 0) {
            finishFlow("uid is null", 255);
            return;
        }

        if (TextUtils.isEmpty(mCertTokenJson)) {
            finishFlow("cert token is null", 255);
            return;
        }

        CertificationToken certToken;
        // fromJson failures are caught only as IllegalArgumentException; any other exception
        // propagates out of run.
        try {
            certToken = CertificationToken.fromJson(mCertTokenJson);
        } catch (IllegalArgumentException e) {
            finishFlow("CertToken is invalid", 255);
            return;
        }

        // Only the first failing check in this chain is reported, and all of them use code 255.
        if (mAlgorithm == null || mAlgorithm.length() == 0) {
            finishFlow("algorithm is null", 255);
            return;
        } else if (mRefNumber == null || mRefNumber.length() == 0) {
            finishFlow("refNumber is null", 255);
            return;
        } else if (mAuthCode == null || mAuthCode.length() == 0) {
            finishFlow("authCode is null", 255);
            return;
        } else if (mCaAddress == null || mCaAddress.length() == 0) {
            finishFlow("ca address is null", 255);
            return;
        }
        // The nonce hashes the two event id strings joined with no separator, encoded in the
        // platform default charset. The handler reuses the same nonce for key generation and for
        // every signature.
        byte[] nonce = Encoding.hash((certToken.getSamsungEventId() + certToken.getSvcEventId()).getBytes(Charset.defaultCharset()));
        if (nonce == null) {
            finishFlow("nonce is null", 255);
            return;
        }
        byte[] authVerifyToken = certToken.getFidoAuthVerifyToken();
        if (authVerifyToken == null || authVerifyToken.length == 0) {
            finishFlow("avt is null", 255);
            return;
        }

        SpassAuthFwHandler handler = new SpassAuthFwHandler(mAlgorithm, nonce, authVerifyToken);
        CmpManager cmpManager = new CmpManager();
        cmpManager.setSpassHandler(handler);

        //1. Create GenM
        byte[] genMBytes;
        // init and initCertIssue share one catch, and either failure reports code 64 with the
        // exception message as extra text. No connection exists yet, so nothing needs closing.
        try {
            cmpManager.init();
            genMBytes = cmpManager.initCertIssue(mRefNumber, mAuthCode);
        } catch (ApiException e) {
            finishFlow("zenbevex init() fails. " + e.getMessage(),
                    64, e.getMessage());
            return;
        }

        // The address is split on colons and only the first two parts are used: "a:4000" gives ip
        // "a" and port 4000.
        String[] caServerAddr = mCaAddress.split(":");
        String ip = caServerAddr[0];
        int port = Integer.parseInt(caServerAddr[1]);
        //2. Send GenM
        ZenbevexConnector zenbevexConnector;
        // A failure to build the connector reports code 16. From here on, every failure path
        // closes the connector before it returns.
        try {
            zenbevexConnector = new ZenbevexConnector(ip, port);
        } catch (IOException e) {
            finishFlow("connection error. " + e.getMessage(), 16);
            return;
        }
        try {
            zenbevexConnector.send(genMBytes);
        } catch (IOException e) {
            finishFlow("sending 'GenM' fails. " + e.getMessage(), 16);
            zenbevexConnector.close();
            return;
        }
        //3. Receive GenP
        byte[] genPBytes = zenbevexConnector.receive();
        // receive signals failure by returning null rather than by throwing.
        if (genPBytes == null) {
            finishFlow("receiving 'GenP' fails.", 16);
            zenbevexConnector.close();
            return;
        }
        //4. Create IR
        byte[] irBytes;
        try {
            irBytes = cmpManager.requestCertIssue(genPBytes);
        } catch (ApiException e) {
            // When the manager's exception wraps a CmpException, the cause message is appended, so
            // both the log and the extra text carry it.
            String err = e.getMessage();
            if (e.getCause() instanceof CmpException) {
                err += " " + e.getCause().getMessage();
            }
            finishFlow("requestCertIssue() fails. " + err,
                    64, err);
            zenbevexConnector.close();
            return;
        }
        //5. Send IR
        try {
            zenbevexConnector.send(irBytes);
        } catch (IOException e) {
            finishFlow("sending 'IR' fails. " + e.getMessage(), 16);
            zenbevexConnector.close();
            return;
        }
        //6. Receive IP
        byte[] ipBytes = zenbevexConnector.receive();
        if (ipBytes == null) {
            finishFlow("receiving 'IP' fails.", 16);
            zenbevexConnector.close();
            return;
        }
        //7. Create Confirm
        byte[] confirmBytes;
        try {
            confirmBytes = cmpManager.finishCertIssue(ipBytes);
        } catch (ApiException e) {
            String err = e.getMessage();
            if (e.getCause() instanceof CmpException) {
                err += " " + e.getCause().getMessage();
            }
            finishFlow("finishCertIssue() fails. " + err,
                    64, err);
            zenbevexConnector.close();
            return;
        }
        //8. Send Confirm
        try {
            zenbevexConnector.send(confirmBytes);
        } catch (IOException e) {
            finishFlow("sending 'Confirm' fails. " + e.getMessage(), 16);
            zenbevexConnector.close();
            return;
        }
        // The connection is closed once Confirm is sent; nothing more is read from the server.
        zenbevexConnector.close();

        /* PHASE 2 - Save Certificate and private key */
        byte[] rRandom = cmpManager.getVidRandom();
        // Takes a full-length copy of the manager's random before wrapping it.
        byte[] rData = Arrays.copyOfRange(rRandom, 0, rRandom.length);
        final byte[] CERT_KEY = Crypto.CERT_RANDOM_KEY;
        // Wrapping is keyed by the fixed random key, the uid and the token. The unwrap below uses
        // the same three values.
        byte[] wrappedRRandom = Crypto.wrapNwData(rData, CERT_KEY, mUid, certToken);
        if (wrappedRRandom == null || wrappedRRandom.length == 0) {
            finishFlow("random wrap fail", 255);
            return;
        }
        try {
            // mCertificate is set here and is reused for storage, for the wrapped-value lookup and
            // for the subject DN.
            mCertificate = cmpManager.getCert().getEncoded();
        } catch (CertificateEncodingException e) {
            finishFlow("handling certificate fails", 255);
            return;
        }

        // Read from the handler's key pair; this wrapped key is what saveCertificate stores next
        // to the certificate.
        byte[] rawPrivateKey = handler.getRawWrappedPrivateKey();
        /* Store the certificate and wrapped private key to application storage */
        boolean saveFlag = BaseUtil.saveCertificate(
                mCertificate, rawPrivateKey, wrappedRRandom,
                cmpManager.getCaPubs(), certToken.getVerificationType(), mMagicCode);

        // A save failure reports code 65, the only path that uses this code.
        if (!saveFlag) {
            finishFlow("save cert fail", 65);
            return;
        }

        /* PHASE 3 - Save verification value */
        byte[] rWrapped = BaseUtil.getWrappedRValue(mCertificate);

        // The value is read back from storage by certificate rather than taken from
        // wrappedRRandom, then unwrapped with the same key, uid and token.
        byte[] rValue = Crypto.unwrapNwData(rWrapped, CERT_KEY, mUid, certToken);
        if (rValue == null || rValue.length == 0) {
            finishFlow("get rvalue fail", 255);
            return;
        }

        // The subject DN is the cache key, is recorded as the latest DN, and becomes the success
        // result text.
        String certificateSubjectDN = BaseUtil.getCertificateSubjectDN(mCertificate);
        RValueCache.setRValue(certificateSubjectDN, rValue);
        BaseUtil.setLatestSubjectDN(certificateSubjectDN);

        //Clean up key from cmp manager
        cmpManager.cleanKey();
        // Success reports code 0 with the subject DN; cleanKey runs only on this path.
        finishFlow(null, 0, certificateSubjectDN);
    }
}
