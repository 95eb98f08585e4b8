/*
 * Plain holder for the values one CMP exchange needs: names, password, nonce, transaction and
 * reference identifiers, certificates and keys. All fields are public, but accessors exist for
 * only some of them. refNumber and protectionPassword have setters only, while publicKey and
 * extraCert have getters only. ResponseVerifier reads the sender and recipient names from it.
 */
package pki.cmp;

import pki.SecureCertificate;
import security.SecureCertificateFactory;
import credential.SecureKeyPair;
import pki.SecurePrivateKey;
import errors.SigningException;

public class PkiMessageInfo {
    /**
     * ResponseVerifier(PkiMessageInfo) turns this into its binary MAC password via getBytes.
     */
    public String recipientName;
    /**
     * ResponseVerifier(PkiMessageInfo) passes this as the verifier's password string.
     */
    public String senderName;
    public String protectionPassword;
    public SecureCertificate publicKey;
    /**
     * Holds a SecureCertificate; decodePrivateKey fills it by decoding bytes.
     */
    public SecureCertificate privateKey;
    public SecureKeyPair signingCert;
    public SecurePrivateKey certChain;
    public String refNumber;
    public String transactionId;
    public SecureKeyPair extraCert;
    public byte[] nonce;

    public String getRecipientName() {
        return recipientName;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public SecureCertificate getPublicKey() {
        return publicKey;
    }

    public SecureKeyPair getExtraCert() {
        return extraCert;
    }

    public byte[] getNonce() {
        return nonce;
    }

    public String getSenderName() {
        return senderName;
    }

    public SecureCertificate getPrivateKey() {
        return privateKey;
    }

    public SecureKeyPair getSigningCert() {
        return signingCert;
    }

    public SecurePrivateKey getCertChain() {
        return certChain;
    }

    public PkiMessageInfo() {

    }

    public void setRecipientName(String name) {
        recipientName = name;
    }

    /**
     * The argument is stored as refNumber.
     */
    public void setRefNumber(String nonce) {
        refNumber = nonce;
    }

    public void setTransactionId(String id) {
        transactionId = id;
    }

    public void setProtectionPassword(String pass) {
        protectionPassword = pass;
    }

    public void setNonce(byte[] nonce) {
        this.nonce = nonce;
    }

    public void setSenderName(String name) {
        senderName = name;
    }

    public void setPrivateKey(SecureCertificate privateKey) {
        this.privateKey = privateKey;
    }

    public void decodePrivateKey(byte[] bin) throws SigningException {
        // Decoding is delegated to the shared SecureCertificateFactory instance. If it throws
        // SigningException, setPrivateKey is never reached and the field keeps its old value.
        setPrivateKey(SecureCertificateFactory.getInstance().decode(bin));
    }

    public void setSigningCert(SecureKeyPair cert) {
        signingCert = cert;
    }

    public void setCertChain(SecurePrivateKey certChain) {
        this.certChain = certChain;
    }

}
