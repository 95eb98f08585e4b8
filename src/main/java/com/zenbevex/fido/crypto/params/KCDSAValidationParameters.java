package com.zenbevex.fido.crypto.params;

/**
 * The seed and counter from which KCDSA domain parameters were generated.
 */
public class KCDSAValidationParameters {
	private final byte[] seed;
	private final int counter;

	public KCDSAValidationParameters(byte[] seed, int counter) {
		this.seed = seed;
		this.counter = counter;
	}
}
