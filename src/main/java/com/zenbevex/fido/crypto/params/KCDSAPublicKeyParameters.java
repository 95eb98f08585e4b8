package com.zenbevex.fido.crypto.params;

import java.math.BigInteger;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

/**
 * A KCDSA public key y with its domain parameters.
 */
public class KCDSAPublicKeyParameters extends AsymmetricKeyParameter {
	private final BigInteger y;
	private final KCDSAParameters params;

	public KCDSAPublicKeyParameters(BigInteger y, KCDSAParameters params) {
		super(false);
		this.y = y;
		this.params = params;
	}
}
