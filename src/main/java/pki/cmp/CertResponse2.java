/*
 * Reads a certificate response. parse decodes the reply, checks each response's status through
 * checkResponse and collects one byte array per response from decryptCert into certificates.
 * decryptCert returns a plain certificate's encoding directly; otherwise it unwraps encrypted
 * values with the two stored keys. The last session key and any recovered private key are left in
 * fields. KeyRecResponse reuses decryptCert and these fields with its own parse.
 */
package pki.cmp;

import java.util.ArrayList;
import java.util.List;

import asn1.AsnEncodable;
import pki.SecurePrivateKey;
import crmf.EncryptedValue;
import errors.SigningException;
import message.CertRepMessage;
import message.CertResponse;
import message.CertifiedKeyPair;

public class CertResponse2 extends PkiResponseBase {

    /**
     * Accumulates across parse calls, since nothing here clears it.
     */
    public List certificates = new ArrayList();
    public byte[] payload = null;


    public SecurePrivateKey decryptionKey;
    public SecurePrivateKey encryptionKey;
    public byte[] sessionKey;
    public byte[] privateKeyBytes;

    public CertResponse2(SecurePrivateKey encryptionKey, SecurePrivateKey decryptionKey) {
        this.encryptionKey = encryptionKey;
        this.decryptionKey = decryptionKey;
    }

    public byte[] getPayload() {
        return payload;
    }

    public byte[] decryptCert(CertifiedKeyPair response) throws SigningException {

        // direct certificate
        if (response.getCertOrEncCert().getCertificate() != null) {
            return response.getCertOrEncCert().getCertificate().getStructure().getEncoded();
        } else {
            // decrypt the accompanying private key, if present
            EncryptedValue ek = response.getPrivateKey();
            // A private key is recovered only when its encrypted value carries a wrapped symmetric
            // key. encryptionKey runs that wrapped key through rsaEncrypt to give the session key,
            // which then DES-decrypts encValue into privateKeyBytes.
            if (ek != null && ek.getEncSymmKey() != null) {
                sessionKey = CryptoUtil2.rsaEncrypt(encryptionKey, ek.getEncSymmKey().getBytes());
                privateKeyBytes = CryptoUtil2.desDecrypt(sessionKey, ek.getEncValue().getBytes());
            }

            // try to return the key certificate
            EncryptedValue certOrEnc = response.getCertOrEncCert().getEncryptedCert();
            if (certOrEnc == null)
                throw new IllegalStateException("Invalid CertOrEncCert data.");
            if (certOrEnc.getEncSymmKey() == null) {
                throw new IllegalStateException("cannot get Km Certificate!");
            }


            // The certificate's wrapped key goes through decryptionKey, not encryptionKey. It
            // overwrites sessionKey, so afterwards getSessionKey returns the certificate's session
            // key.
            sessionKey = CryptoUtil2.rsaEncrypt(decryptionKey, certOrEnc.getEncSymmKey().getBytes());
            byte[] keyBytes = CryptoUtil2.desDecrypt(sessionKey, certOrEnc.getEncValue().getBytes());
            return keyBytes;
        }
    }

    public List getCertificates() {
        return certificates;
    }

    public byte[] getSessionKey() {
        return sessionKey;
    }

    public void parse(AsnEncodable encoded) throws SigningException {
        CertRepMessage rep = CertRepMessage.getInstance(encoded);
        payload = rep.getPayload();
        CertResponse[] body = rep.getResponses();

        for (int i = 0; i < body.length; i++) {
            // checkResponse throws on any non-zero status. That stops the loop and leaves the
            // entries of earlier responses in certificates.
            checkResponse(body[i].getStatus());
            certificates.add(decryptCert(body[i].getCertifiedKeyPair()));
        }

    }

}
