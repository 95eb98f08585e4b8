/*
 * Builds a revocation request naming the current certificate by serial number and issuer, with a
 * non-critical reason-code extension, and reads the status from the revocation answer. The message
 * is signed with the key that getCertChain gives; setReason must be called before execute for any
 * reason other than unspecified.
 */
package request;

import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.cmp.PKIBody;
import org.bouncycastle.asn1.cmp.PKIMessage;
import org.bouncycastle.asn1.cmp.RevDetails;
import org.bouncycastle.asn1.cmp.RevRepContent;
import org.bouncycastle.asn1.cmp.RevReqContent;
import org.bouncycastle.asn1.crmf.CertTemplateBuilder;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.CRLReason;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.Extensions;

import pki.SecurePrivateKey;
import pki.cmp.PkiMessageInfo;

/**
 * Asks the authority to revoke the current certificate, signed with its key (revocation
 * request); the reason is a CRL reason code.
 */
public class RevocationRequest extends CmpRequest {
    /**
     * A CRL reason code, handed to CRLReason.lookup when the body is built.
     */
    private int reason = CRLReason.unspecified;

    public RevocationRequest(PkiMessageInfo info) {
        super(info);
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    @Override
    SecurePrivateKey signingKey() {
        // Returning a key makes exchange sign with SHA256withRSA instead of the MAC.
        return info.getCertChain();
    }

    @Override
    PKIBody body() throws Exception {
        // getPrivateKey gives the current certificate here and must not be null.
        X509Certificate current = info.getPrivateKey().getX509Certificate();
        CertTemplateBuilder template = new CertTemplateBuilder()
                .setSerialNumber(new ASN1Integer(current.getSerialNumber()))
                .setIssuer(X500Name.getInstance(current.getIssuerX500Principal().getEncoded()));
        Extensions reasonCode = new Extensions(new Extension(Extension.reasonCode, false,
                CRLReason.lookup(reason).getEncoded()));
        return new PKIBody(PKIBody.TYPE_REVOCATION_REQ, new RevReqContent(new RevDetails(template.build(), reasonCode)));
    }

    @Override
    Object result(PKIMessage response) throws Exception {
        if (response.getBody().getType() != PKIBody.TYPE_REVOCATION_REP)
            throw new IllegalStateException("unexpected answer " + response.getBody().getType());
        RevRepContent rep = RevRepContent.getInstance(response.getBody().getContent());
        // Only the first status is checked and reported; an answer with no status entries throws
        // on the index.
        checkStatus(rep.getStatus()[0]);
        Map<String, Object> result = new HashMap<>();
        // The callback gets the PKI status as an int under "status", 0 for granted.
        result.put("status", rep.getStatus()[0].getStatus().intValue());
        return result;
    }
}
