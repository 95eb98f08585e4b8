/*
 * Wraps an algorithm identifier and private key bytes into a three-child ASN.1 sequence, with the
 * version fixed at the integer zero and the key bytes stored as an octet string.
 */
package ur;

import java.math.BigInteger;

import wr.AlgorithmIdentifier;
import zenvetia.core.crypto.asn1.Asn1Integer;
import zenvetia.core.crypto.asn1.Asn1OctetString;
import zenvetia.core.crypto.asn1.Asn1Sequence;

/** PKCS#8 PrivateKeyInfo: SEQUENCE { version 0, AlgorithmIdentifier, OCTET STRING key }. */
public class PrivateKeyInfo extends Asn1Sequence {

    public PrivateKeyInfo(AlgorithmIdentifier algorithm, byte[] key) {
        addChild(new Asn1Integer(BigInteger.ZERO));
        addChild(algorithm);
        addChild(new Asn1OctetString(key));
    }
}
