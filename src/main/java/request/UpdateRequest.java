/*
 * Builds a key update request for the new signing key pair, plus the key-management pair when the
 * flag is set, naming the replaced certificate in an oldCertID control. The request is signed with
 * the current key from getCertChain, and the answer goes through certificates, which confirms the
 * issued certificates in a second exchange of the same transaction.
 */
package request;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.cmp.CMPObjectIdentifiers;
import org.bouncycastle.asn1.cmp.PKIBody;
import org.bouncycastle.asn1.cmp.PKIMessage;
import org.bouncycastle.asn1.crmf.AttributeTypeAndValue;
import org.bouncycastle.asn1.crmf.CertId;
import org.bouncycastle.asn1.crmf.Controls;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.GeneralName;

import pki.SecurePrivateKey;
import pki.cmp.PkiMessageInfo;

/**
 * Asks for a certificate of the new signing key pair in place of the current certificate (key
 * update request), signed with the current key.
 */
public class UpdateRequest extends CmpRequest {

    public UpdateRequest(PkiMessageInfo info) {
        super(info);
    }

    @Override
    SecurePrivateKey signingKey() {
        return info.getCertChain();
    }

    @Override
    PKIBody body() throws Exception {
        byte[] random = new byte[20];
        new SecureRandom().nextBytes(random);
        // A new 20-byte random replaces the one in the message info on each body build.
        info.setNonce(random);
        X509Certificate current = info.getPrivateKey().getX509Certificate();
        // The old certificate is named by its issuer as a directory name and by its serial number.
        CertId oldCert = new CertId(new GeneralName(X500Name.getInstance(current.getIssuerX500Principal().getEncoded())),
                new ASN1Integer(current.getSerialNumber()));
        // certRequest puts this same control into each certificate request, the key-management one
        // included.
        Controls controls = new Controls(new AttributeTypeAndValue(CMPObjectIdentifiers.regCtrl_oldCertID, oldCert));
        return new PKIBody(PKIBody.TYPE_KEY_UPDATE_REQ, certRequest(controls));
    }

    @Override
    Object result(PKIMessage response) throws Exception {
        if (response.getBody().getType() != PKIBody.TYPE_KEY_UPDATE_REP)
            throw new IllegalStateException("unexpected answer " + response.getBody().getType());
        // Gives signCert, kmCert and caPubs once the authority has answered the confirmation.
        return certificates(response);
    }
}
