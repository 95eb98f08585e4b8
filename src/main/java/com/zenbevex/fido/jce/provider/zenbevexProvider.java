package com.zenbevex.fido.jce.provider;

import java.security.Provider;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * The JCA provider that the library's ciphers, digests, MACs and key factories come from: Bouncy
 * Castle's, with the library's name for the DES CBC-MAC with zero padding (one full block).
 */
public class zenbevexProvider {
	public static final Provider PROVIDER = create();

	private static Provider create() {
		BouncyCastleProvider provider = new BouncyCastleProvider();
		provider.addAlgorithm("Alg.Alias.Mac.DESMAC/Zero", "DESMAC64");
		return provider;
	}
}
