package algorithm;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.operator.DefaultAlgorithmNameFinder;

/**
 * Gives the signature algorithm name that the toolkit's signers take for an algorithm OID.
 */
public final class AlgorithmSelector {

    private AlgorithmSelector() {
    }

    public static String forOid(String oid) {
        return new DefaultAlgorithmNameFinder().getAlgorithmName(new ASN1ObjectIdentifier(oid));
    }
}
