/*
 * Encodes an identifier string and random bytes into the DER sequence that is hashed. Only
 * encoding is provided; nothing parses it back.
 */
package com.zenbevex.fido.asn1.kisa;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERPrintableString;
import org.bouncycastle.asn1.DERSequence;

/**
 * HashContent ::= SEQUENCE { idn PrintableString, randomNum BIT STRING }, the input of the VID hash.
 */
public class KISAHashContent extends ASN1Object {
	private final String idn;
	private final byte[] randomNum;

	public KISAHashContent(String idn, byte[] randomNum) {
		this.idn = idn;
		this.randomNum = randomNum;
	}

	@Override
	public ASN1Primitive toASN1Primitive() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(new DERPrintableString(idn));
		// The byte array goes in whole, with no unused bits in the last byte.
		v.add(new DERBitString(randomNum));
		return new DERSequence(v);
	}
}
