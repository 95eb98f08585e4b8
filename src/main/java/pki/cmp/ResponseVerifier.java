/*
 * Checks a received CMP response against the request that produced it. parse decodes the bytes
 * into response. verify then picks MAC or signature checking from the header's protection
 * algorithm, compares nonces with the request set through setRequest, and finally throws if the
 * body is an error message. Mismatches surface as IllegalStateException. parse, and
 * setRecipientKey for signed responses, must therefore come before verify.
 */
package pki.cmp;

import algorithm.AlgorithmSelector;
import asn1.AsnInputStream;
import codec.ByteCodec;
import pki.SecureCertificate;
import crypto.SignerHandler;
import errors.CryptoException;
import errors.SigningException;
import message.ErrorContent;
import org.bouncycastle.asn1.cmp.PKIBody;
import org.bouncycastle.asn1.cmp.PKIHeader;
import org.bouncycastle.asn1.cmp.PKIMessage;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import protection.ProtectionOids;

public class ResponseVerifier extends ProtectionBase {
    public PKIMessage response;

    public ResponseVerifier(String senderName, String recipientName) {
        // The recipient name's bytes become passwordBuf, the MAC password computeMac uses, and the
        // sender name fills the password string.
        this(senderName, recipientName == null ? null : recipientName.getBytes());
    }

    public PKIMessage request = null;
    public SecureCertificate recipientKey = null;

    public ResponseVerifier(PkiMessageInfo info) {
        this(info.getSenderName(), info.getRecipientName());
    }

    public ResponseVerifier(String password, byte[] pwdBuf) {
        super(password, pwdBuf);
    }

    /**
     * Returns the message body, while getBody below returns the header; verifySignature relies on
     * that pairing.
     */
    public PKIBody getHeader() {
        return response.getBody();
    }

    public PKIHeader getBody() {
        return response.getHeader();
    }

    public void parse(byte[] data) {
        response = PKIMessage.getInstance(new AsnInputStream(data).readObject());
    }

    public void setRecipientKey(SecureCertificate ck) {
        recipientKey = ck;
    }

    public void setRequest(PKIMessage req) {
        request = req;
    }

    public void verify() throws CryptoException {
        // per protection method, verify the response message
        AlgorithmIdentifier ptype = response.getHeader().getProtectionAlg();
        // With no algorithm in the header, a response without protection goes straight to the
        // nonce and status checks. A response that does carry protection is checked as a MAC.
        if (ptype == null) {
            if (response.getProtection() == null) // empty protection
            {
                verifyNonce();
                checkStatus();
                return;
            } else
                verifyMac();
        } else {
            // Only the two OIDs from ProtectionOids are accepted; any other is rejected before the
            // nonce or status is examined.
            if (ptype.getAlgorithm().equals(ProtectionOids.passwordBasedMacOid))
                verifyMac();
            else if (ptype.getAlgorithm().equals(ProtectionOids.signatureOid))
                verifySignature();
            else
                throw new IllegalArgumentException(
                        "cannot supported protection algorithm. oid="
                                + ptype.getAlgorithm().getId());
        }
        // Protection is checked before status, so an error message whose protection fails is
        // reported as a protection failure rather than by its status text.
        verifyNonce();
        checkStatus();
    }

    public final void verifyMac() throws SigningException {
        // The MAC is recomputed over header then body with this verifier's passwordBuf, then
        // compared bytewise with the received protection bits.
        byte[] mac = computeMac(response.getHeader(), response.getBody());
        if (!ByteCodec.isEqual(mac, response.getProtection().getBytes()))
            throw new IllegalStateException("protection verify failure!");
    }

    public final void verifySignature() throws CryptoException {

        SignerHandler sig = new SignerHandler(
                AlgorithmSelector.forOid(ProtectionOids.signatureOid.getId()));
        sig.initSign(recipientKey);
        // getBody returns the header and getHeader the body, so this encodes header then body, the
        // same order verifyMac uses.
        byte[] protectedContent = encodeProtectedPart(getBody(), getHeader());
        sig.update(protectedContent);
        if (!sig.verify(response.getProtection().getBytes()))
            throw new IllegalStateException("protection verify failure!");
    }

    public final void verifyNonce() {
        // The check applies only when a request with a sender nonce was set; the response must
        // then echo that nonce, byte for byte, as its recipient nonce.
        if (request == null || request.getHeader().getSenderNonce() == null)
            return;
        if (response.getHeader().getRecipNonce() == null)
            throw new IllegalStateException("Nonce Verify Failure!");
        byte[] nonce = response.getHeader().getRecipNonce().getOctets();
        byte[] rnonce = request.getHeader().getSenderNonce().getOctets();

        if (!ByteCodec.isEqual(rnonce, nonce))
            throw new IllegalStateException("Nonce Verify Failure!");

    }

    public final void checkStatus() {

        // Any other body type is accepted without reading a status.
        if (response.getBody().getType() != 23) // not an error message
            return;

        ErrorContent ierr = ErrorContent.getInstance(response.getBody().getContent());
        // The error content's status goes through PkiStatusInfo. Its checkStatus throws for any
        // status other than 0, with the status label, failure label and free text.
        PkiStatusInfo errInfo = new PkiStatusInfo(ierr.getStatusInfo());
        errInfo.checkStatus();

    }

}
