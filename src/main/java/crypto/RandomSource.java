/*
 * Holds a SecureRandom created for a named algorithm, SHA1PRNG by default.
 */
package crypto;

import exception.CryptoRuntimeException;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class RandomSource {

	public SecureRandom random;
	public int offset = 0;
	public int length = 0;

	public RandomSource() {
		this("SHA1PRNG");
	}

	/**
	 * An unavailable algorithm surfaces as the unchecked CryptoRuntimeException, so callers need
	 * no throws clause.
	 */
	public RandomSource(String algorithm) {
		try {
			this.random = SecureRandom.getInstance(algorithm);
		} catch (NoSuchAlgorithmException ex) {
			Object args[] = { "SHA1PRNG" };
			throw new CryptoRuntimeException("sg.cipher.invalidAlgorithm",
					args);
		}
	}
}
