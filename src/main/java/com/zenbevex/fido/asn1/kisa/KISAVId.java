/*
 * Converts between a hash algorithm plus virtual-ID bytes and a DER sequence with explicit tags
 * [1] and [2]. getInstance parses, toASN1Primitive encodes, and getVitualID returns the stored
 * array itself.
 */
package com.zenbevex.fido.asn1.kisa;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

/**
 * VID ::= SEQUENCE { hashAlg [1] EXPLICIT AlgorithmIdentifier, virtualID [2] EXPLICIT OCTET STRING }
 */
public class KISAVId extends ASN1Object {
	private final AlgorithmIdentifier hashAlgorithm;
	private final byte[] virtualID;

	public KISAVId(AlgorithmIdentifier hashAlgorithm, byte[] virtualID) {
		this.hashAlgorithm = hashAlgorithm;
		this.virtualID = virtualID;
	}

	public static KISAVId getInstance(Object obj) {
		if (obj instanceof KISAVId)
			return (KISAVId) obj;
		ASN1Sequence seq = ASN1Sequence.getInstance(obj);
		// Elements are taken by position: the first tagged object's content becomes the algorithm
		// and the second's becomes the octets.
		return new KISAVId(
				AlgorithmIdentifier.getInstance(ASN1TaggedObject.getInstance(seq.getObjectAt(0)).getExplicitBaseObject()),
				ASN1OctetString.getInstance(ASN1TaggedObject.getInstance(seq.getObjectAt(1)).getExplicitBaseObject()).getOctets());
	}

	public AlgorithmIdentifier getHashAlgorithm() {
		return hashAlgorithm;
	}

	public byte[] getVitualID() {
		return virtualID;
	}

	@Override
	public ASN1Primitive toASN1Primitive() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		// Explicit tagging wraps each value in its own tag, matching the getExplicitBaseObject
		// calls in getInstance, so an encoded value parses back.
		v.add(new DERTaggedObject(true, 1, hashAlgorithm));
		v.add(new DERTaggedObject(true, 2, new DEROctetString(virtualID)));
		return new DERSequence(v);
	}
}
