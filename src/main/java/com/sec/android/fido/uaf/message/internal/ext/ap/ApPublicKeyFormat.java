/*
 * Maps the six public key format codes, 0x0100 to 0x0103 and 0x0110 to 0x0111, to their names,
 * with membership and name lookups.
 */
package com.sec.android.fido.uaf.message.internal.ext.ap;

import java.util.HashMap;
import java.util.Map;

public final class ApPublicKeyFormat {

	public static final short UAF_ALG_KEY_ECC_X962_RAW = 0x0100;
	public static final short UAF_ALG_KEY_ECC_X962_DER = 0x0101;
	public static final short UAF_ALG_KEY_RSA_2048_PSS_RAW = 0x0102;
	public static final short UAF_ALG_KEY_RSA_2048_PSS_DER = 0x0103;
	public static final short UAF_ALG_KEY_RSA_2048_PSS_RAW_TWO_TAGS = 0x0110;
	public static final short UAF_ALG_KEY_RSA_2048_PSS_DER_TWO_TAGS = 0x0111;

	private static Map<Short, String> sPublicKeyAlgorithm = new HashMap<Short, String>();
	static {
		sPublicKeyAlgorithm
				.put(UAF_ALG_KEY_ECC_X962_RAW, "UAF_ALG_KEY_ECC_X962_RAW");
		sPublicKeyAlgorithm
				.put(UAF_ALG_KEY_ECC_X962_DER, "UAF_ALG_KEY_ECC_X962_DER");
		sPublicKeyAlgorithm.put(UAF_ALG_KEY_RSA_2048_PSS_RAW,
				"UAF_ALG_KEY_RSA_2048_PSS_RAW");
		sPublicKeyAlgorithm.put(UAF_ALG_KEY_RSA_2048_PSS_DER,
				"UAF_ALG_KEY_RSA_2048_PSS_DER");
		sPublicKeyAlgorithm.put(UAF_ALG_KEY_RSA_2048_PSS_RAW_TWO_TAGS,
				"UAF_ALG_KEY_RSA_2048_PSS_RAW_TWO_TAGS");
		sPublicKeyAlgorithm.put(UAF_ALG_KEY_RSA_2048_PSS_DER_TWO_TAGS,
				"UAF_ALG_KEY_RSA_2048_PSS_DER_TWO_TAGS");
	}

	private ApPublicKeyFormat() {
		throw new AssertionError();
	}

	/**
	 * Takes a primitive short, so null cannot arrive; the value is autoboxed to Short to match the
	 * table's keys.
	 */
	public static boolean contains(short publicKeyAlgorithm) {
		return sPublicKeyAlgorithm.containsKey(publicKeyAlgorithm);
	}

	/**
	 * The codes have a gap: 0x0104 through 0x010F are not registered, so 0x0104 returns the empty
	 * string while 0x0110 returns its TWO_TAGS name.
	 */
	public static String stringValueOf(short publicKeyAlgorithm) {
		if (contains(publicKeyAlgorithm)) {
			return sPublicKeyAlgorithm.get(publicKeyAlgorithm);
		} else {
			return "";
		}
	}
}
