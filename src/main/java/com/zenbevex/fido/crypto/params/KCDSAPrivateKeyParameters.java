package com.zenbevex.fido.crypto.params;

import java.math.BigInteger;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

/**
 * A KCDSA private key x with its domain parameters.
 */
public class KCDSAPrivateKeyParameters extends AsymmetricKeyParameter {
	private final BigInteger x;
	private final KCDSAParameters params;

	public KCDSAPrivateKeyParameters(BigInteger x, KCDSAParameters params) {
		super(true);
		this.x = x;
		this.params = params;
	}
}
