package pki.cmp;

import algorithm.AlgorithmSelector;
import asn1.AsnInputStream;
import codec.ByteCodec;
import pki.SecureCertificate;
import crypto.SignerHandler;
import errors.CryptoException;
import errors.SigningException;
import message.ErrorContent;
import message.PkiBody;
import message.PkiHeader;
import message.PkiMessage;
import protection.ProtectionOids;
import x509.AlgorithmId;

public class ResponseVerifier extends ProtectionBase {
    public PkiMessage response;

    public ResponseVerifier(String senderName, String recipientName) {
        this(senderName, recipientName == null ? null : recipientName.getBytes());
    }

    public PkiMessage request = null;
    public SecureCertificate recipientKey = null;

    public ResponseVerifier(PkiMessageInfo info) {
        this(info.getSenderName(), info.getRecipientName());
    }

    public ResponseVerifier(String password, byte[] pwdBuf) {
        super(password, pwdBuf);
    }

    public PkiBody getHeader() {
        return response.getBody();
    }

    public PkiHeader getBody() {
        return response.getHeader();
    }

    public void parse(byte[] data) {
        response = PkiMessage.getInstance(new AsnInputStream(data).readObject());
    }

    public void setRecipientKey(SecureCertificate ck) {
        recipientKey = ck;
    }

    public void setRequest(PkiMessage req) {
        request = req;
    }

    public void verify() throws CryptoException {
        // per protection method, verify the response message
        AlgorithmId ptype = response.getHeader().getProtectionAlg();
        if (ptype == null) {
            if (response.getProtection() == null) // empty protection
            {
                verifyNonce();
                checkStatus();
                return;
            } else
                verifyMac();
        } else {
            if (ptype.getAlgorithm().equals(ProtectionOids.passwordBasedMacOid))
                verifyMac();
            else if (ptype.getAlgorithm().equals(ProtectionOids.signatureOid))
                verifySignature();
            else
                throw new IllegalArgumentException(
                        "cannot supported protection algorithm. oid="
                                + ptype.getAlgorithm().getId());
        }
        verifyNonce();
        checkStatus();
    }

    public final void verifyMac() throws SigningException {
        byte[] mac = computeMac(response.getHeader(), response.getBody());
        if (!ByteCodec.isEqual(mac, response.getProtection().getBytes()))
            throw new IllegalStateException("protection verify failure!");
    }

    public final void verifySignature() throws CryptoException {

        SignerHandler sig = new SignerHandler(
                AlgorithmSelector.forOid(ProtectionOids.signatureOid.getId()));
        sig.initSign(recipientKey);
        byte[] protectedContent = encodeProtectedPart(getBody(), getHeader());
        sig.update(protectedContent);
        sig.verify(response.getProtection().getBytes());
    }

    public final void verifyNonce() {
        if (request == null || request.getHeader().getSenderNonce() == null)
            return;
        byte[] nonce = response.getHeader().getRecipNonce().getOctets();
        byte[] rnonce = request.getHeader().getSenderNonce().getOctets();

        if (!ByteCodec.isEqual(rnonce, nonce))
            throw new IllegalStateException("Nonce Verify Failure!");

    }

    public final void checkStatus() {

        if (response.getBody().getType() != 23) // not an error message
            return;

        ErrorContent ierr = ErrorContent.getInstance(response.getBody().getContent());
        PkiStatusInfo errInfo = new PkiStatusInfo(ierr.getStatusInfo());
        errInfo.checkStatus();

    }

}
