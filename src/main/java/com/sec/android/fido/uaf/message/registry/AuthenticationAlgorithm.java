/*
 * Maps the signature algorithm codes 0x01 to 0x06 to their constant names and answers membership
 * and name lookups. These codes are distinct values rather than bits, so both methods do exact map
 * lookups and combined values are not recognised.
 */
package com.sec.android.fido.uaf.message.registry;

import java.util.HashMap;
import java.util.Map;

public final class AuthenticationAlgorithm {
  public static final short UAF_ALG_SIGN_SECP256R1_ECDSA_SHA256_RAW = 0x01;
  public static final short UAF_ALG_SIGN_SECP256R1_ECDSA_SHA256_DER = 0x02;
  public static final short UAF_ALG_SIGN_RSASSA_PSS_SHA256_RAW = 0x03;
  public static final short UAF_ALG_SIGN_RSASSA_PSS_SHA256_DER = 0x04;
  public static final short UAF_ALG_SIGN_SECP256K1_ECDSA_SHA256_RAW = 0x05;
  public static final short UAF_ALG_SIGN_SECP256K1_ECDSA_SHA256_DER = 0x06;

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

  private AuthenticationAlgorithm() {
    throw new AssertionError();
  }

  /**
   * Null is rejected first, and after that only an exact key match counts. So 0x07, or 0x03
   * combined with 0x04, returns false.
   */
  public static boolean contains(Short key) {
    return key != null && sAuthenticationAlgorithm.containsKey(key);
  }

  /**
   * Returns the constant's name for a known code, for example 0x02 gives
   * UAF_ALG_SIGN_SECP256R1_ECDSA_SHA256_DER, and an empty string for null or unknown codes.
   */
  public static String stringValueOf(Short value) {
    return (value != null && contains(value) ? sAuthenticationAlgorithm.get(value) : "");
  }
}
