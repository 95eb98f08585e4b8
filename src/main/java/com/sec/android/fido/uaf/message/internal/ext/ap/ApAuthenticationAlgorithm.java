/*
 * Maps the six signature algorithm codes, 0x01 to 0x06, to their constant names in a table filled
 * once at class load. contains checks a boxed code against the table. stringValueOf turns a known
 * code into its name and gives the empty string otherwise.
 */
package com.sec.android.fido.uaf.message.internal.ext.ap;

import java.util.HashMap;
import java.util.Map;

public final class ApAuthenticationAlgorithm {

	public static final short UAF_ALG_SIGN_SECP256R1_ECDSA_SHA256_RAW = 0x01;
	public static final short UAF_ALG_SIGN_SECP256R1_ECDSA_SHA256_DER = 0x02;
	public static final short UAF_ALG_SIGN_RSASSA_PSS_SHA256_RAW = 0x03;
	public static final short UAF_ALG_SIGN_RSASSA_PSS_SHA256_DER = 0x04;
	public static final short UAF_ALG_SIGN_SECP256K1_ECDSA_SHA256_RAW = 0x05;
	public static final short UAF_ALG_SIGN_SECP256K1_ECDSA_SHA256_DER = 0x06;

	/**
	 * Keys are Short boxes of the constants, so only a Short matches; an Integer of equal value
	 * would not be found.
	 */
	private static Map<Short, String> sAuthenticationAlgorithm = new HashMap<Short, String>();
	static {
		sAuthenticationAlgorithm.put(UAF_ALG_SIGN_SECP256R1_ECDSA_SHA256_RAW,
				"UAF_ALG_SIGN_SECP256R1_ECDSA_SHA256_RAW");
		sAuthenticationAlgorithm.put(UAF_ALG_SIGN_SECP256R1_ECDSA_SHA256_DER,
				"UAF_ALG_SIGN_SECP256R1_ECDSA_SHA256_DER");
		sAuthenticationAlgorithm.put(UAF_ALG_SIGN_RSASSA_PSS_SHA256_RAW,
				"UAF_ALG_SIGN_RSASSA_PSS_SHA256_RAW");
		sAuthenticationAlgorithm.put(UAF_ALG_SIGN_RSASSA_PSS_SHA256_DER,
				"UAF_ALG_SIGN_RSASSA_PSS_SHA256_DER");
		sAuthenticationAlgorithm.put(UAF_ALG_SIGN_SECP256K1_ECDSA_SHA256_RAW,
				"UAF_ALG_SIGN_SECP256K1_ECDSA_SHA256_RAW");
		sAuthenticationAlgorithm.put(UAF_ALG_SIGN_SECP256K1_ECDSA_SHA256_DER,
				"UAF_ALG_SIGN_SECP256K1_ECDSA_SHA256_DER");
	}

	private ApAuthenticationAlgorithm() {
		throw new AssertionError();
	}

	/**
	 * Null yields false instead of reaching the map.
	 */
	public static boolean contains(Short authSchemeCode) {
		if (authSchemeCode == null) {
			return false;
		} else {
			return sAuthenticationAlgorithm.containsKey(authSchemeCode);
		}
	}

	/**
	 * Checks membership before get, so an unknown code such as 0x07 gives "" rather than null,
	 * while 0x02 gives "UAF_ALG_SIGN_SECP256R1_ECDSA_SHA256_DER".
	 */
	public static String stringValueOf(Short authSchemeCode) {
		String result = "";
		if (authSchemeCode != null && contains(authSchemeCode)) {
			result = sAuthenticationAlgorithm.get(authSchemeCode);
		}

		return result;
	}
}
