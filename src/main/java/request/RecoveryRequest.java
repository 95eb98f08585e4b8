/*
 * Builds a key recovery request for the signing key pair, protected by the authorization-code MAC
 * because signingKey is not overridden, and reads the certificate from the key recovery answer.
 * Unlike initialization and update answers, this one is not followed by a confirmation exchange.
 */
package request;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import org.bouncycastle.asn1.cmp.KeyRecRepContent;
import org.bouncycastle.asn1.cmp.PKIBody;
import org.bouncycastle.asn1.cmp.PKIMessage;

import pki.cmp.PkiMessageInfo;
import security.SecureCertificateFactory;

/**
 * Asks again for the certificate of the signing key pair, with the authorization code (key
 * recovery request).
 */
public class RecoveryRequest extends CmpRequest {

    public RecoveryRequest(PkiMessageInfo info) {
        super(info);
    }

    @Override
    PKIBody body() throws Exception {
        byte[] random = new byte[20];
        new SecureRandom().nextBytes(random);
        // A new 20-byte random replaces the one in the message info each time the body is built.
        info.setNonce(random);
        return new PKIBody(PKIBody.TYPE_KEY_RECOVERY_REQ, certRequest(null));
    }

    @Override
    Object result(PKIMessage response) throws Exception {
        if (response.getBody().getType() != PKIBody.TYPE_KEY_RECOVERY_REP)
            throw new IllegalStateException("unexpected answer " + response.getBody().getType());
        KeyRecRepContent rep = KeyRecRepContent.getInstance(response.getBody().getContent());
        // Throws unless the status is granted, before any certificate is read.
        checkStatus(rep.getStatus());
        if (rep.getNewSigCert() == null)
            throw new IllegalStateException("sign certificate does not exist");
        Map<String, Object> result = new HashMap<>();
        result.put("signCert", SecureCertificateFactory.getInstance().decode(rep.getNewSigCert().getEncoded()));
        // This answer yields no key-management certificate, so kmCert is always null; caPubs is
        // null when the answer carries no CA certificates.
        result.put("kmCert", null);
        result.put("caPubs", caPubs(rep.getCaCerts()));
        return result;
    }
}
