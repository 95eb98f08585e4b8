package crypto.signature;

import app.util.ReflectionUtil;
import crypto.SignatureVerifier;
import exception.VerificationException;
import pki.SecureCertificate;

/**
 * Verifies with the government PKI vendor's verifier, loaded by name (SignerHandler picks this
 * only when that class is present).
 */
public class GpkiVerifier extends SignatureVerifier {
    public final SignatureVerifier verifier;

    public GpkiVerifier(String algorithm) {
        verifier = (SignatureVerifier) ReflectionUtil.newInstanceByName("com.sg.openews.api.crypto.impl.GPKISignVerifier", algorithm);
    }

    @Override
    public void init(SecureCertificate certificate) throws VerificationException {
        verifier.init(certificate);
    }

    @Override
    public void update(byte[] data) throws VerificationException {
        verifier.update(data);
    }

    @Override
    public boolean verify(byte[] signature) throws VerificationException {
        return verifier.verify(signature);
    }
}
