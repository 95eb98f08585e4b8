package com.zenbevex.fido.util;

import java.security.SecureRandom;

/**
 * The library's random sources.
 */
public class zenbevexSecureRandom {

	/**
	 * A SecureRandom that can also fill a buffer with exactly a given number of random low-order
	 * bits, the bits above them left zero.
	 */
	public static class KCDSARandom extends SecureRandom {
		private static final long serialVersionUID = 1L;

		public void nextBytes(byte[] bytes, int bitLength) {
			nextBytes(bytes);
			int excess = bytes.length * 8 - bitLength;
			for (int i = 0; i < bytes.length && excess > 0; i++, excess -= 8)
				bytes[i] &= (byte) (excess >= 8 ? 0 : 0xff >>> excess);
		}
	}
}
