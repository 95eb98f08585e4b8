/*
 * Maps the four public key format codes 0x0100 to 0x0103 to their constant names, with exact-match
 * membership and name lookups.
 */
package com.sec.android.fido.uaf.message.registry;

import java.util.HashMap;
import java.util.Map;

public class PublicKeyFormat {
  public static final short UAF_ALG_KEY_ECC_X962_RAW = 0x0100;
  public static final short UAF_ALG_KEY_ECC_X962_DER = 0x0101;
  public static final short UAF_ALG_KEY_RSA_2048_PSS_RAW = 0x0102;
  public static final short UAF_ALG_KEY_RSA_2048_PSS_DER = 0x0103;

  private static Map<Short, String> sPublicKeyAlgorithm = new HashMap<Short, String>();

  static {
    sPublicKeyAlgorithm.put(UAF_ALG_KEY_ECC_X962_RAW, "UAF_ALG_KEY_ECC_X962_RAW");
    sPublicKeyAlgorithm.put(UAF_ALG_KEY_ECC_X962_DER, "UAF_ALG_KEY_ECC_X962_DER");
    sPublicKeyAlgorithm.put(UAF_ALG_KEY_RSA_2048_PSS_RAW, "UAF_ALG_KEY_RSA_2048_PSS_RAW");
    sPublicKeyAlgorithm.put(UAF_ALG_KEY_RSA_2048_PSS_DER, "UAF_ALG_KEY_RSA_2048_PSS_DER");
  }

  private PublicKeyFormat() {
    throw new AssertionError();
  }

  /**
   * Takes a primitive short, so null cannot reach here; the value is boxed to Short for the map
   * lookup.
   */
  public static boolean contains(short key) {
    return sPublicKeyAlgorithm.containsKey(key);
  }

  /**
   * Returns the name for a known code and an empty string otherwise; for example 0x0104 yields an
   * empty string.
   */
  public static String stringValueOf(short value) {
    return (contains(value) ? sPublicKeyAlgorithm.get(value) : "");
  }
}
