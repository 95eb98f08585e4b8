/*
 * Checks that a target certificate chains up to a given self-signed root, using the PKIX path
 * builder from the provider registered as "BC". verifySelfSigned gates validateCertPath: the root
 * must verify under its own key before any path is built. Checked exceptions from either step are
 * printed and reported as false rather than thrown.
 */
package iccc;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.CertPathBuilder;
import java.security.cert.CertPathBuilderException;
import java.security.cert.CertStore;
import java.security.cert.CertificateException;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class CertChainValidator {
    /**
     * Verifies the certificate's signature with its own public key. A bad signature or an unusable
     * key gives false, while encoding errors and a missing algorithm or provider propagate to the
     * caller.
     */
    public boolean verifySelfSigned(X509Certificate certificate) throws CertificateException, NoSuchAlgorithmException, NoSuchProviderException {
        boolean verify;
        try {
            certificate.verify(certificate.getPublicKey());
            verify = true;
        } catch (SignatureException e) {
            e.printStackTrace();
            verify = false;
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            verify = false;
        }
        return verify;
    }

    public boolean validateCertPath(X509Certificate target, List intermediates, X509Certificate root) {
        boolean valid;
        try {
            // A null root, or one that does not verify under its own key, fails at once without
            // building a path.
            if (root == null || !verifySelfSigned(root)) {
                valid = false;
            } else {
                X509CertSelector selector = new X509CertSelector();
                // The selector matches only this exact certificate, so any path the builder
                // returns must end at target.
                selector.setCertificate(target);
                HashSet trustAnchors = new HashSet();
                // The null second argument gives the anchor no name constraints.
                trustAnchors.add(new TrustAnchor(root, null));
                PKIXBuilderParameters parameters = new PKIXBuilderParameters(trustAnchors, selector);
                // Revocation checking is off, so no CRL or OCSP lookup is made and a revoked
                // certificate still passes.
                parameters.setRevocationEnabled(false);
                ArrayList certs = new ArrayList();
                Iterator it = intermediates.iterator();
                while (it.hasNext()) {
                    certs.add((X509Certificate) it.next());
                }
                // Target goes into the store as well, because the builder finds the end
                // certificate by running the selector over the stores.
                certs.add(target);
                parameters.addCertStore(CertStore.getInstance("Collection", new CollectionCertStoreParameters(certs), "BC"));
                // build throws CertPathBuilderException when no path to the anchor exists. The
                // built path is discarded; only success matters.
                CertPathBuilder.getInstance("PKIX", "BC").build(parameters);
                valid = true;
            }
        } catch (CertPathBuilderException e) {
            e.printStackTrace();
            valid = false;
        } catch (CertificateException e) {
            e.printStackTrace();
            valid = false;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            valid = false;
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
            valid = false;
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
            valid = false;
        }
        return valid;
    }
}
