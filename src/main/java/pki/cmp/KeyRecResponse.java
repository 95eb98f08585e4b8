/*
 * Parses a key-recovery reply into the inherited certificates list. It makes one status check for
 * the whole reply, then adds the signing certificate's encoding, then one decryptCert result per
 * recovered key pair, in that order.
 */
package pki.cmp;

import asn1.AsnEncodable;
import pki.SecurePrivateKey;
import errors.SigningException;
import message.CertifiedKeyPair;
import message.KeyRecoveryContent;
import message.StatusInfo;

public class KeyRecResponse extends CertResponse2 {

    public KeyRecResponse(SecurePrivateKey encryptionKey, SecurePrivateKey decryptionKey) {
        super(encryptionKey, decryptionKey);
    }

    @Override
    public void parse(AsnEncodable encoded) throws SigningException {
        KeyRecoveryContent rep = KeyRecoveryContent.getInstance(encoded);

        StatusInfo status = rep.getStatus();
        // Throws before anything is added, so a failed reply leaves certificates unchanged.
        checkResponse(status);

        payload = rep.getPayload();
        if (rep.getSigningCertificate() != null)
            certificates.add(rep.getSigningCertificate().getEncoded());

        if (rep.getKeyPairHistory() != null) {
            CertifiedKeyPair[] keys = rep.getKeyPairHistory();
            for (int i = 0; i < keys.length; i++)
                certificates.add(decryptCert(keys[i]));
        }


    }
}
