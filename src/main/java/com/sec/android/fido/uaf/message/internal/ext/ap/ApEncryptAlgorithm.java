/*
 * Registers the single encryption algorithm code, 0x01, with its name, and answers membership and
 * name lookups for it.
 */
package com.sec.android.fido.uaf.message.internal.ext.ap;

import java.util.HashMap;
import java.util.Map;

public final class ApEncryptAlgorithm {

	public static final short ENCRYPT_ALOGORITHM_RSA = 0x01;

	private static Map<Short, String> sApEncryptAlgorithm = new HashMap<Short, String>();
	static {
		sApEncryptAlgorithm.put(ENCRYPT_ALOGORITHM_RSA,
				"ENCRYPT_ALOGORITHM_RSA");
	}

	private ApEncryptAlgorithm() {
		throw new AssertionError();
	}

	public static boolean contains(Short encryptAlgCode) {
		if (encryptAlgCode == null) {
			return false;
		} else {
			return sApEncryptAlgorithm.containsKey(encryptAlgCode);
		}
	}

	/**
	 * Null or any code other than 0x01 gives the empty string; 0x01 gives
	 * "ENCRYPT_ALOGORITHM_RSA".
	 */
	public static String stringValueOf(Short encryptAlgCode) {
		String result = "";
		if (encryptAlgCode != null && contains(encryptAlgCode)) {
			result = sApEncryptAlgorithm.get(encryptAlgCode);
		}

		return result;
	}
}
