/*
 * Registry of the three matcher protection bit flags 0x01, 0x02 and 0x04, named in a static map
 * that stringValueOf passes to BitFields. The bounds are held as int for the range check in
 * contains.
 */
package com.sec.android.fido.uaf.message.registry;

import com.sec.android.fido.uaf.message.util.BitFields;

import java.util.HashMap;
import java.util.Map;

public class MatcherProtection {
  public static final short MATCHER_PROTECTION_SOFTWARE = 0x01;
  public static final short MATCHER_PROTECTION_TEE = 0x02;
  public static final short MATCHER_PROTECTION_ON_CHIP = 0x04;

  private static Map<Short, String> sMatcherProtection = new HashMap<Short, String>();
  private static final int sLowerBound = MATCHER_PROTECTION_SOFTWARE;
  private static final int sUpperBound = MATCHER_PROTECTION_ON_CHIP;

  static {
    sMatcherProtection.put(MATCHER_PROTECTION_SOFTWARE, "MATCHER_PROTECTION_SOFTWARE");
    sMatcherProtection.put(MATCHER_PROTECTION_TEE, "MATCHER_PROTECTION_TEE");
    sMatcherProtection.put(MATCHER_PROTECTION_ON_CHIP, "MATCHER_PROTECTION_ON_CHIP");
  }

  private MatcherProtection() {
    throw new AssertionError();
  }

  public static boolean contains(Short key) {
    // Accepts 1 through 7, the range covering every combination of the three bits. Null, 0 and
    // negatives return false.
    return key != null && sLowerBound <= key && key < (sUpperBound << 1);
  }

  public static String stringValueOf(Short value) {
    return value != null ? BitFields.stringValueOf(sMatcherProtection, value.shortValue()) : "";
  }
}
