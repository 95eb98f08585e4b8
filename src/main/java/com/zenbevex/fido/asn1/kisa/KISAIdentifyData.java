/*
 * Wraps a parsed sequence without copying or checking its fields. getUserInfo reads the second
 * element only when called, so a malformed sequence fails at that call.
 */
package com.zenbevex.fido.asn1.kisa;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;

/**
 * IdentifyData ::= SEQUENCE { realName UTF8String, userInfo SET OF AttributeTypeAndValue }, the
 * identification data in a certificate's subjectAltName.
 */
public class KISAIdentifyData extends ASN1Object {
	private final ASN1Sequence seq;

	private KISAIdentifyData(ASN1Sequence seq) {
		this.seq = seq;
	}

	public static KISAIdentifyData getInstance(Object obj) {
		// An existing instance is returned as it is, so repeated calls do not wrap it again.
		if (obj instanceof KISAIdentifyData)
			return (KISAIdentifyData) obj;
		return new KISAIdentifyData(ASN1Sequence.getInstance(obj));
	}

	public ASN1Set getUserInfo() {
		// Index 1 holds userInfo; the realName at index 0 has no getter.
		return ASN1Set.getInstance(seq.getObjectAt(1));
	}

	@Override
	public ASN1Primitive toASN1Primitive() {
		return seq;
	}
}
