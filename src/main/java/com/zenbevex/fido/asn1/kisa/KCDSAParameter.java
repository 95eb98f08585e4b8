/*
 * Encodes and decodes the four KCDSA domain integers as a DER sequence in the fixed order p, q, g,
 * j. A value built from a sequence and then re-encoded keeps that order.
 */
package com.zenbevex.fido.asn1.kisa;

import java.math.BigInteger;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;

/**
 * KCDSAParameters ::= SEQUENCE { p INTEGER, q INTEGER, g INTEGER, j INTEGER }
 */
public class KCDSAParameter extends ASN1Object {
	private final BigInteger p;
	private final BigInteger q;
	private final BigInteger g;
	private final BigInteger j;

	public KCDSAParameter(BigInteger p, BigInteger q, BigInteger g, BigInteger j) {
		this.p = p;
		this.q = q;
		this.g = g;
		this.j = j;
	}

	public KCDSAParameter(ASN1Sequence seq) {
		// Reads by position only: element 0 is p and element 3 is j. Elements beyond the fourth
		// are ignored, and a non-integer element fails in ASN1Integer.getInstance.
		this(ASN1Integer.getInstance(seq.getObjectAt(0)).getValue(), ASN1Integer.getInstance(seq.getObjectAt(1)).getValue(),
				ASN1Integer.getInstance(seq.getObjectAt(2)).getValue(), ASN1Integer.getInstance(seq.getObjectAt(3)).getValue());
	}

	public BigInteger getP() {
		return p;
	}

	public BigInteger getQ() {
		return q;
	}

	public BigInteger getG() {
		return g;
	}

	public BigInteger getJ() {
		return j;
	}

	@Override
	public ASN1Primitive toASN1Primitive() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(new ASN1Integer(p));
		v.add(new ASN1Integer(q));
		v.add(new ASN1Integer(g));
		v.add(new ASN1Integer(j));
		return new DERSequence(v);
	}
}
