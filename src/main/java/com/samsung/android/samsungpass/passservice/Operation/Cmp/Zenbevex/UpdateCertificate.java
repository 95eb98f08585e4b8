/*
 * Updates a stored certificate by running a CMP key update against a CA over a socket, then saves
 * the result. run first checks its inputs and the certification token, derives a nonce from the
 * token's event IDs, and builds a SpassAuthFwHandler for CmpManager to use. It then trades
 * messages with the CA through ZenbevexConnector in a fixed order: GenM, GenP, KUR, KUP, Confirm.
 * The new certificate is saved with the handler's wrapped private key and a wrapped random value,
 * and the R value is then read back, unwrapped and cached by subject DN. Every outcome goes
 * through finishFlow, which picks between sending a result and reporting an error.
 */
package com.samsung.android.samsungpass.passservice.Operation.Cmp.Zenbevex;

import android.text.TextUtils;

import com.samsung.android.authfw.pass.common.utils.Encoding;
import com.samsung.android.samsungpass.base.common.utils.HashUtil;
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

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import org.bouncycastle.asn1.x509.SubjectKeyIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

/**
 * Runs the zenbevex CMP key update as one blocking pass. It exchanges GenM/GenP, then KUR/KUP,
 * sends Confirm, and then stores the new certificate with its wrapped key and random value. Every
 * failure reports once through finishFlow and returns, so no later step runs after an error.
 */
public class UpdateCertificate extends Operation {
    /**
     * Operation code returned by getOpCode.
     */
    private final int mOpCode = 50; // UpdateCertificate
    private static final String TAG = UpdateCertificate.class.getSimpleName();
    private final String mAlgorithm;
    private final byte[] mCertificate;
    private final String mCaAddress;
    private final byte[] mMagicCode;
    /**
     * Encoded new certificate, set only after the whole exchange with the CA has finished.
     */
    private byte[] mNewCertificate = null;
    /**
     * Holds the constructor's verificationType argument, not its uid argument, and is passed as
     * the identifier to the wrap and unwrap calls.
     */
    private final int mUid;
    private String mCertTokenJson;

    /**
     * UpdateCertificate updates a certificate through the zenbevex CA.
     * The wrapped private key of the old certificate is replaced by the new one.
     *
     * @param listener    callback object which is notified of the outcome of
     *                    the operation
     * @param mAlgorithm  which algorithm will be used to generate keys
     * @param Certificate certificate that will be updated
     * @param CaAddress   host:port of the CA server that will publish the new certificate
     */
    public UpdateCertificate(int uid, ICertificateListener listener, String mAlgorithm,
                             byte[] Certificate, String CaAddress, byte[] magicCode,
                             int verificationType, String certTokenJson) {
        super(uid, listener);
        this.mAlgorithm = mAlgorithm;
        this.mCertificate = Certificate;
        this.mCaAddress = CaAddress;
        this.mMagicCode = magicCode;
        this.mUid = verificationType;
        this.mCertTokenJson = certTokenJson;
    }

    @Override
    public int getOpCode() {
        return this.mOpCode;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void run() {
        PSLog.i(TAG, "ysuc");

        // mUid holds the verificationType value, so a verificationType of 0 ends the flow here.
        if (this.mUid == 0) {
            finishFlow("uid is null", 255);
            return;
        }
        if (TextUtils.isEmpty(mCertTokenJson)) {
            finishFlow("cert token is null", 255);
            return;
        }
        final CertificationToken certToken;
        try {
            // An IllegalArgumentException from parsing ends the flow; the token supplies the event
            // IDs, the authentication token, the verification type and the wrapping context used
            // below.
            certToken = CertificationToken.fromJson(mCertTokenJson);
        } catch (IllegalArgumentException e) {
            finishFlow("CertToken is invalid", 255);
            return;
        }

        if ((this.mAlgorithm == null) || (this.mAlgorithm.length() == 0)) {
            finishFlow("algorithm is null", 255);
            return;

        } else if ((this.mCertificate == null) || (this.mCertificate.length == 0)) {
            finishFlow("Certificate is null", 255);
            return;

        } else if ((this.mCaAddress == null) || (this.mCaAddress.length() == 0)) {
            finishFlow("CaAddress is null", 255);
            return;
        }
        // The magic code is compared only when the stored certificate carries a non-empty one; a
        // certificate without it skips the comparison, whatever mMagicCode holds.
        final byte[] magicCode = BaseUtil.getMagicCode(mCertificate);
        if ((magicCode != null) && (magicCode.length > 0)) {
            if (!Arrays.equals(magicCode, this.mMagicCode)) {
                finishFlow("magic code is not matched", 73);
                return;
            }
        }
        // The nonce is the hash of the two event IDs joined with no separator, encoded in the
        // platform default charset; for IDs "A1" and "B2" the hashed text is "A1B2".
        String eventId = certToken.getSamsungEventId() + certToken.getSvcEventId();
        byte[] nonce = Encoding.hash(eventId.getBytes(Charset.defaultCharset()));
        if (nonce == null) {
            finishFlow("nonce is null", 255);
            return;
        }

        byte[] avt = certToken.getFidoAuthVerifyToken();
        if (avt == null || avt.length == 0) {
            finishFlow("avt is null", 255);
            return;
        }

        // The handler carries the algorithm, nonce and authentication token into CmpManager, and
        // later supplies the new wrapped private key that is saved.
        SpassAuthFwHandler handler = new SpassAuthFwHandler(mAlgorithm, nonce, avt);
        CmpManager cmpManager = new CmpManager();
        cmpManager.setSpassHandler(handler);
        try {
            // CmpManager is initialised before any certificate update call is made on it.
            cmpManager.init();
        } catch (ApiException e) {
            finishFlow("zenbevex init() fails. " + e.getMessage(),
                    64, e.getMessage());
            return;
        }

        X509Certificate oldCert;
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            oldCert = (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(mCertificate));
        } catch (CertificateException e) {
            finishFlow("obtaining X509Certificate fails. " + e.getMessage(),
                    64);
            return;
        }
        // The key identifier is the SHA-1 hash of the subjectPublicKey bit string of the old
        // certificate, without its algorithm identifier.
        byte[] digested = HashUtil.digest(SubjectPublicKeyInfo.getInstance(oldCert.getPublicKey().getEncoded()).getPublicKeyData().getBytes(), "SHA-1");
        if (digested.length == 0) {
            finishFlow("obtaining SKI fails", 64);
            return;
        }
        SubjectKeyIdentifier ski = new SubjectKeyIdentifier(digested);

        // The old certificate's key identifier, wrapped private key and raw public key are handed
        // to the handler before initCertUpdate, the first call that builds a CMP message.
        handler.setPrevCertInfo(ski.getKeyIdentifier(), BaseUtil.getWrappedPrivateKey(this.mCertificate), BaseUtil.getRawPublicKey(this.mCertificate));

        byte[] GenM;
        try {
            GenM = cmpManager.initCertUpdate(oldCert);
        } catch (ApiException e) {
            finishFlow("get X509Certificate initCertUpdate() fails. " + e.getMessage(),
                    64, e.getMessage());
            return;
        }

        // mCaAddress must have the form host:port; "ca-host:8080" splits into the host "ca-host"
        // and the port 8080.
        String[] ipAndPort = this.mCaAddress.split(":");
        String host = ipAndPort[0];
        int port = Integer.parseInt(ipAndPort[1]);
        ZenbevexConnector connector = null;
        byte[] GenP;
        byte[] kurMsg;
        byte[] confirmMsg;
        try {
            // From here on, every failure path closes the connector before returning.
            connector = new ZenbevexConnector(host, port);
        } catch (IOException e) {
            finishFlow("connection error. " + e.getMessage(), 16);
            return;
        }

        try {
            connector.send(GenM);
        } catch (IOException e) {
            finishFlow("sending 'GenM' fails. " + e.getMessage(), 16);
            connector.close();
            return;
        }

        // receive returns null for any read or framing failure, so a null reply ends the flow.
        GenP = connector.receive();
        if (GenP == null) {
            finishFlow("receiving 'GenP' fails.", 16);
            connector.close();
            return;
        }

        try {
            kurMsg = cmpManager.requestCertUpdate(GenP);
        } catch (ApiException e) {
            String errorMessage = e.getMessage();
            // When the ApiException wraps a CmpException, that cause's message is appended so the
            // details sent back also name the CMP cause.
            if (e.getCause() instanceof CmpException) {
                errorMessage = errorMessage + " " + e.getCause().getMessage();
            }
            finishFlow("requestCertUpdate() fails. " + errorMessage, 64, errorMessage);
            connector.close();
            return;
        }

        try {
            connector.send(kurMsg);
        } catch (IOException e) {
            finishFlow("sending 'KUR' fails. " + e.getMessage(), 16);
            connector.close();
            return;
        }

        // 'KUP'
        kurMsg = connector.receive();
        // The KUP reply reuses kurMsg, replacing the KUR bytes that were already sent.
        if (kurMsg == null) {
            finishFlow("receiving 'KUP' fails.", 16);
            connector.close();
            return;
        }

        try {
            confirmMsg = cmpManager.finishCertUpdate(kurMsg);
        } catch (ApiException e) {
            String errorMessage = e.getMessage();
            if (e.getCause() instanceof CmpException) {
                errorMessage = errorMessage + " " + e.getCause().getMessage();
            }
            finishFlow("finishCertUpdate() fails. " + errorMessage, 64, errorMessage);
            connector.close();
            return;
        }

        try {
            connector.send(confirmMsg);
        } catch (IOException e) {
            finishFlow("sending 'Confirm' fails. " + e.getMessage(), 16);
            connector.close();
            return;
        }
        // The socket is closed once Confirm is sent, since the remaining steps are local.
        connector.close();

        final byte[] vidRandomData = cmpManager.getVidRandom();
        // A full-length copy of the manager's random value is wrapped under CERT_RANDOM_KEY with
        // the same identifier and token used for unwrapping below.
        final byte[] randomData = Arrays.copyOfRange(vidRandomData, 0, vidRandomData.length);
        final byte[] randomWrappedBlob = Crypto.wrapNwData(randomData, Crypto.CERT_RANDOM_KEY,
                this.mUid, certToken);
        if (randomWrappedBlob == null || randomWrappedBlob.length == 0) {
            finishFlow("random wrap fail", 255);
            return;
        }

        try {
            // getEncoded gives the encoded form of the certificate the manager holds after
            // finishCertUpdate.
            mNewCertificate = cmpManager.getCert().getEncoded();
        } catch (CertificateEncodingException e) {
            finishFlow("handling certificate fails", 255);
            return;
        }
        // save cert
        if (!BaseUtil.saveCertificate(mNewCertificate,
                handler.getRawWrappedPrivateKey(), randomWrappedBlob, cmpManager.getCaPubs(),
                certToken.getVerificationType(), this.mMagicCode)) {
            // saveCertificate stores the new certificate with the handler's wrapped key, the
            // wrapped random blob, the CA certificates, the token's verification type and the
            // caller's magic code; a false return ends the flow.
            finishFlow("save cert fail", 65);
            return;
        }

        // The wrapped R value is read back for the new certificate and unwrapped with the same
        // key, identifier and token that wrapped it.
        final byte[] rValueBlob = BaseUtil.getWrappedRValue(mNewCertificate);
        final byte[] rValue = Crypto.unwrapNwData(rValueBlob, Crypto.CERT_RANDOM_KEY, this.mUid, certToken);
        if (rValue == null || rValue.length == 0) {
            finishFlow("get rvalue fail", 255);
            return;
        }

        String subjectDN = BaseUtil.getCertificateSubjectDN(mNewCertificate);
        // The R value is cached under the subject DN, and that DN becomes the latest one before
        // the manager's key material is cleaned.
        RValueCache.setRValue(subjectDN, rValue);
        BaseUtil.setLatestSubjectDN(subjectDN);
        cmpManager.cleanKey();

        // Success sends status 0 with the subject DN as details.
        finishFlow(null, 0, subjectDN);
    }

    /**
     * Reports an outcome that has no details.
     */
    private void finishFlow(@Nullable String errorMessage, int status) {
        finishFlow(errorMessage, status, null);
    }

    /**
     * An error message with details is logged and sent as a result with those details; an error
     * message alone goes to showError; with no message, the status is sent as a result, with the
     * details when present.
     */
    private void finishFlow(@Nullable String errorMessage, int status, @Nullable String details) {
        if (!TextUtils.isEmpty(errorMessage)) {
            if (!TextUtils.isEmpty(details)) {
                PSLog.e(TAG, errorMessage);
                sendResult(status, details);
            } else {
                showError(errorMessage, status);
            }
        } else if (!TextUtils.isEmpty(details)) {
            sendResult(status, details);
        } else {
            sendResult(status);
        }
    }
}
