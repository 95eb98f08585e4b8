package request;

import java.security.SecureRandom;

import org.bouncycastle.asn1.cmp.PKIBody;
import org.bouncycastle.asn1.cmp.PKIMessage;

import pki.cmp.PkiMessageInfo;

/**
 * Asks for the first certificate of the new signing key pair (initialization request). The
 * identity-check random of the new certificate is made here and kept in the message info.
 */
public class InitializeRequest extends CmpRequest {

    public InitializeRequest(PkiMessageInfo info) {
        super(info);
    }

    @Override
    PKIBody body() throws Exception {
        byte[] random = new byte[20];
        new SecureRandom().nextBytes(random);
        info.setNonce(random);
        return new PKIBody(PKIBody.TYPE_INIT_REQ, certRequest(null));
    }

    @Override
    Object result(PKIMessage response) throws Exception {
        if (response.getBody().getType() != PKIBody.TYPE_INIT_REP)
            throw new IllegalStateException("unexpected answer " + response.getBody().getType());
        return certificates(response);
    }
}
