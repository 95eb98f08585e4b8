/*
 * Holds the four KCDSA domain values p, q, g and J unchanged for JCA code, either given one by one
 * or read from a KCDSAParameters object; no value is checked here.
 */
package com.zenbevex.fido.jce.spec;

import java.math.BigInteger;
import java.security.spec.AlgorithmParameterSpec;

import com.zenbevex.fido.crypto.params.KCDSAParameters;

/**
 * KCDSA domain parameters (p, q, g, J) as a JCA parameter spec.
 */
public class KCDSAParameterSpec implements AlgorithmParameterSpec {
	private final BigInteger p;
	private final BigInteger q;
	private final BigInteger g;
	private final BigInteger j;

	public KCDSAParameterSpec(BigInteger p, BigInteger q, BigInteger g, BigInteger j) {
		this.p = p;
		this.q = q;
		this.g = g;
		this.j = j;
	}

	/**
	 * Reads the four values through the getters of params, so a null params fails with a
	 * NullPointerException.
	 */
	public KCDSAParameterSpec(KCDSAParameters params) {
		this(params.getP(), params.getQ(), params.getG(), params.getJ());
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
}
