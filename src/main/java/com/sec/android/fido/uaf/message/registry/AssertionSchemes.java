/*
 * Keeps a fixed set of known assertion scheme names and answers, through a static lookup, whether
 * a given string is one of them.
 */
package com.sec.android.fido.uaf.message.registry;

import java.util.HashSet;
import java.util.Set;

public final class AssertionSchemes {
  public static final String UAFV1_TLV = "UAFV1TLV";
  private static Set<String> sAssertionSchemes = new HashSet<String>();

  static {
    sAssertionSchemes.add(UAFV1_TLV);
  }

  private AssertionSchemes() {
    throw new AssertionError();
  }

  public static boolean contains(String key) {
    return sAssertionSchemes.contains(key);
  }
}
