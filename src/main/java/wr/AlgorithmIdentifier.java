package wr;

import zenvetia.core.crypto.asn1.Asn1Null;
import zenvetia.core.crypto.asn1.Asn1Object;
import zenvetia.core.crypto.asn1.Asn1ObjectIdentifier;
import zenvetia.core.crypto.asn1.Asn1Sequence;

/** AlgorithmIdentifier: SEQUENCE { OBJECT IDENTIFIER, parameters (NULL when none are given) }. */
public class AlgorithmIdentifier extends Asn1Sequence {

    public AlgorithmIdentifier(String oid, Asn1Object parameters) {
        addChild(new Asn1ObjectIdentifier(oid));
        addChild(parameters != null ? parameters : new Asn1Null());
    }
}
