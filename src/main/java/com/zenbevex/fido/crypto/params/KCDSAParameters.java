package com.zenbevex.fido.crypto.params;

import java.math.BigInteger;

import org.bouncycastle.crypto.CipherParameters;

/**
 * KCDSA domain parameters: p = 2Jq + 1, q, the generator g and J, with the hash input Z of the
 * key they are used with and how they were generated, when known.
 */
public class KCDSAParameters implements CipherParameters {
	private final BigInteger p;
	private final BigInteger q;
	private final BigInteger g;
	private final BigInteger j;
	private final KCDSAValidationParameters validation;
	private byte[] z;

	public KCDSAParameters(BigInteger p, BigInteger q, BigInteger g, BigInteger j) {
		this(p, q, g, j, null);
	}

	public KCDSAParameters(BigInteger p, BigInteger q, BigInteger g, BigInteger j, KCDSAValidationParameters validation) {
		this.p = p;
		this.q = q;
		this.g = g;
		this.j = j;
		this.validation = validation;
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

	public void setZ(byte[] z) {
		this.z = z;
	}
}
