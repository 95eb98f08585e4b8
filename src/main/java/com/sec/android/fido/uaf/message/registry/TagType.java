/*
 * Registry of TLV tag codes. A static map names each tag constant, and a separate set marks the
 * tags treated as attestation types. contains and stringValueOf consult the full map, while
 * containAttestationType consults only the set. All lookups are exact matches on boxed Short keys,
 * so a value must equal one of the listed codes to be recognised.
 */
package com.sec.android.fido.uaf.message.registry;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class TagType {
  public static final short TAG_UAFV1_REG_ASSERTION  = (short)0x3E01;
  public static final short TAG_UAFV1_AUTH_ASSERTION = (short)0x3E02;
  public static final short TAG_UAFV1_KRD            = (short)0x3E03;
  public static final short TAG_UAFV1_SIGNED_DATA    = (short)0x3E04;
  public static final short TAG_ATTESTATION_CERT     = (short)0x2E05;
  public static final short TAG_SIGNATURE            = (short)0x2E06;
  public static final short TAG_ATTESTATION_BASIC_FULL = (short)0x3E07;
  public static final short TAG_ATTESTATION_BASIC_SURROGATE = (short)0x3E08;
  public static final short TAG_KEYID                 = (short)0x2E09;
  public static final short TAG_FINAL_CHALLENGE      = (short)0x2E0A;
  public static final short TAG_AAID                 = (short)0x2E0B;
  public static final short TAG_PUB_KEY              = (short)0x2E0C;
  public static final short TAG_COUNTERS             = (short)0x2E0D;
  public static final short TAG_ASSERTION_INFO       = (short)0x2E0E;
  public static final short TAG_AUTHENTICATOR_NONCE  = (short)0x2E0F;
  public static final short TAG_TRANSACTION_CONTENT_HASH = (short)0x2E10;
  public static final short TAG_EXTENSION_1  = (short)0x3E11;
  public static final short TAG_EXTENSION_2  = (short)0x3E12;
  public static final short TAG_EXTENSION_ID = (short)0x2E13;
  public static final short TAG_EXTENSION_DATA = (short)0x2E14;

  /**
   * Filled only in the static initializer and not changed anywhere in this class, so every lookup
   * sees the same contents.
   */
  private static Map<Short, String> sTagType = new HashMap<Short, String>();
  private static Set<Short> sAttestationType = new HashSet<Short> ();

  static {
    sTagType.put(TAG_UAFV1_REG_ASSERTION, "TAG_UAFV1_REG_ASSERTION");
    sTagType.put(TAG_UAFV1_AUTH_ASSERTION, "TAG_UAFV1_AUTH_ASSERTION");
    sTagType.put(TAG_UAFV1_KRD, "TAG_UAFV1_KRD");
    sTagType.put(TAG_UAFV1_SIGNED_DATA, "TAG_UAFV1_SIGNED_DATA");
    sTagType.put(TAG_ATTESTATION_CERT, "TAG_ATTESTATION_CERT");
    sTagType.put(TAG_SIGNATURE, "TAG_SIGNATURE");
    sTagType.put(TAG_ATTESTATION_BASIC_FULL, "TAG_ATTESTATION_BASIC_FULL");
    sTagType.put(TAG_ATTESTATION_BASIC_SURROGATE, "TAG_ATTESTATION_BASIC_SURROGATE");
    sTagType.put(TAG_KEYID, "TAG_KEYID");
    sTagType.put(TAG_FINAL_CHALLENGE, "TAG_FINAL_CHALLENGE");
    sTagType.put(TAG_AAID, "TAG_AAID");
    sTagType.put(TAG_FINAL_CHALLENGE, "TAG_FINAL_CHALLENGE");
    sTagType.put(TAG_PUB_KEY, "TAG_PUB_KEY");
    sTagType.put(TAG_COUNTERS, "TAG_COUNTERS");
    sTagType.put(TAG_ASSERTION_INFO, "TAG_ASSERTION_INFO");
    sTagType.put(TAG_AUTHENTICATOR_NONCE, "TAG_AUTHENTICATOR_NONCE");
    sTagType.put(TAG_TRANSACTION_CONTENT_HASH, "TAG_TRANSACTION_CONTENT_HASH");
    sTagType.put(TAG_EXTENSION_1, "TAG_EXTENSION_1");
    sTagType.put(TAG_EXTENSION_2, "TAG_EXTENSION_2");
    sTagType.put(TAG_EXTENSION_ID, "TAG_EXTENSION_ID");
    sTagType.put(TAG_EXTENSION_DATA, "TAG_EXTENSION_DATA");

    // Only these three tags count as attestation types. Every other tag, such as TAG_SIGNATURE,
    // makes containAttestationType return false.
    sAttestationType.add(TAG_ATTESTATION_CERT);
    sAttestationType.add(TAG_ATTESTATION_BASIC_FULL);
    sAttestationType.add(TAG_ATTESTATION_BASIC_SURROGATE);
  }

  private TagType() {
    throw new AssertionError();
  }

  /**
   * There is no explicit null check here. A null key reaches HashMap.containsKey, which returns
   * false because no null key was stored.
   */
  public static boolean contains(Short key) {
    return sTagType.containsKey(key);
  }

  /**
   * For example 0x3E03 returns TAG_UAFV1_KRD, while null or an unlisted code such as 0x3E15
   * returns an empty string.
   */
  public static String stringValueOf(Short value) {
    return (value != null && contains(value) ? sTagType.get(value) : "");
  }

  /**
   * Null returns false before the set is consulted. 0x2E05 returns true, while 0x2E06 returns
   * false.
   */
  public static boolean containAttestationType(Short key) {
    return key != null && sAttestationType.contains(key);
  }
}
