package wr;

import zenvetia.core.crypto.asn1.Asn1Exception;
import zenvetia.core.crypto.asn1.Asn1Sequence;
import zenvetia.core.crypto.asn1.BitString;

/** SubjectPublicKeyInfo: SEQUENCE { AlgorithmIdentifier, BIT STRING holding the encoded key }. */
public class SubjectPublicKeyInfo extends Asn1Sequence {

    public SubjectPublicKeyInfo(AlgorithmIdentifier algorithm, byte[] key) {
        addChild(algorithm);
        addChild(new BitString(key));
    }

    public SubjectPublicKeyInfo(byte[] encoded) throws Asn1Exception {
        decode(encoded);
    }

    /** The bytes inside the BIT STRING: the encoded key. */
    public byte[] getContent() {
        return ((BitString) children.elementAt(1)).getContent();
    }
}
