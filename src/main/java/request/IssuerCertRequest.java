/*
 * Requests the authority's certificate with a general message carrying the it_caProtEncCert info
 * type and no value, sent unprotected, then decodes the certificate from the general answer. The
 * decoded certificate goes to the callback and is also kept for getIssuerCert, which gives null
 * until an answer has been read.
 */
package request;

import org.bouncycastle.asn1.cmp.CMPCertificate;
import org.bouncycastle.asn1.cmp.CMPObjectIdentifiers;
import org.bouncycastle.asn1.cmp.GenMsgContent;
import org.bouncycastle.asn1.cmp.GenRepContent;
import org.bouncycastle.asn1.cmp.InfoTypeAndValue;
import org.bouncycastle.asn1.cmp.PKIBody;
import org.bouncycastle.asn1.cmp.PKIMessage;

import pki.SecureCertificate;
import pki.cmp.PkiMessageInfo;
import security.SecureCertificateFactory;

/**
 * Asks the authority for its certificate (general message), unprotected.
 */
public class IssuerCertRequest extends CmpRequest {
    private SecureCertificate issuer;

    public IssuerCertRequest(PkiMessageInfo info) {
        super(info);
        // With protection off, exchange adds neither a protection algorithm nor protection bits.
        protect = false;
    }

    @Override
    PKIBody body() {
        return new PKIBody(PKIBody.TYPE_GEN_MSG, new GenMsgContent(new InfoTypeAndValue(CMPObjectIdentifiers.it_caProtEncCert)));
    }

    @Override
    Object result(PKIMessage response) throws Exception {
        if (response.getBody().getType() != PKIBody.TYPE_GEN_REP)
            throw new IllegalStateException("unexpected answer " + response.getBody().getType());
        for (InfoTypeAndValue itv : GenRepContent.getInstance(response.getBody().getContent()).toInfoTypeAndValueArray()) {
            // Only the first entry of that type with a value is used; finding none throws.
            if (CMPObjectIdentifiers.it_caProtEncCert.equals(itv.getInfoType()) && itv.getInfoValue() != null) {
                issuer = SecureCertificateFactory.getInstance().decode(CMPCertificate.getInstance(itv.getInfoValue()).getEncoded());
                return issuer;
            }
        }
        throw new IllegalStateException("get CA certificate failed");
    }

    public SecureCertificate getIssuerCert() {
        return issuer;
    }
}
