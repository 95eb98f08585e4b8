/*
 * Registry of key protection bit flags from 0x01 to 0x10, with a static map from each bit to its
 * constant's name. Membership is a bounds check over the whole flag range, and name rendering
 * hands the map and the raw value to BitFields.
 */
package com.sec.android.fido.uaf.message.registry;

import com.sec.android.fido.uaf.message.util.BitFields;

import java.util.HashMap;
import java.util.Map;

public final class KeyProtection {
  public static final short KEY_PROTECTION_SOFTWARE = 0x01;
  public static final short KEY_PROTECTION_HARDWARE = 0x02;
  public static final short KEY_PROTECTION_TEE = 0x04;
  public static final short KEY_PROTECTION_SECURE_ELEMENT = 0x08;
  public static final short KEY_PROTECTION_REMOTE_HANDLE = 0x10;

  private static Map<Short, String> sKeyProtection = new HashMap<Short, String>();
  private static final short sLowerBound = KEY_PROTECTION_SOFTWARE;
  private static final short sUpperBound = KEY_PROTECTION_REMOTE_HANDLE;

  static {
    sKeyProtection.put(KEY_PROTECTION_SOFTWARE, "KEY_PROTECTION_SOFTWARE");
    sKeyProtection.put(KEY_PROTECTION_HARDWARE, "KEY_PROTECTION_HARDWARE");
    sKeyProtection.put(KEY_PROTECTION_TEE, "KEY_PROTECTION_TEE");
    sKeyProtection.put(KEY_PROTECTION_SECURE_ELEMENT, "KEY_PROTECTION_SECURE_ELEMENT");
    sKeyProtection.put(KEY_PROTECTION_REMOTE_HANDLE, "KEY_PROTECTION_REMOTE_HANDLE");
  }

  private KeyProtection() {
    throw new AssertionError();
  }

  public static boolean contains(Short key) {
    // sUpperBound << 1 is 0x20, so any value from 1 to 0x1F passes, including combined flags like
    // 0x06. Null, 0 and negatives return false.
    return key != null && sLowerBound <= key && key < (sUpperBound << 1);
  }

  public static String stringValueOf(Short value) {
    return value != null ? BitFields.stringValueOf(sKeyProtection, value.shortValue()) : "";
  }
}
