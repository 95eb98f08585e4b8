/*
 * Registry of user verification method bit flags: eleven single bits from 0x01 to 0x400, with
 * USER_VERIFY_NONE and USER_VERIFY_ALL as bits of their own. A static map names every bit.
 * contains checks the numeric range, and stringValueOf hands the map and the raw value to
 * BitFields.
 */
package com.sec.android.fido.uaf.message.registry;

import com.sec.android.fido.uaf.message.util.BitFields;

import java.util.HashMap;
import java.util.Map;

public final class UserVerification {
  public static final int USER_VERIFY_PRESENCE = 0x01;
  public static final int USER_VERIFY_FINGERPRINT = 0x02;
  public static final int USER_VERIFY_PASSCODE = 0x04;
  public static final int USER_VERIFY_VOICEPRINT = 0x08;
  public static final int USER_VERIFY_FACEPRINT = 0x10;
  public static final int USER_VERIFY_LOCATION = 0x20;
  public static final int USER_VERIFY_EYEPRINT = 0x40;
  public static final int USER_VERIFY_PATTERN = 0x80;
  public static final int USER_VERIFY_HANDPRINT = 0x100;
  public static final int USER_VERIFY_NONE = 0x200;
  public static final int USER_VERIFY_ALL = 0x400;

  private static Map<Integer, String> sAuthenticationFactor = new HashMap<Integer, String>();
  private static final int sLowerBound = USER_VERIFY_PRESENCE;
  private static final int sUpperBound = USER_VERIFY_ALL;

  static {
    sAuthenticationFactor.put(USER_VERIFY_PRESENCE, "USER_VERIFY_PRESENCE");
    sAuthenticationFactor.put(USER_VERIFY_FINGERPRINT, "USER_VERIFY_FINGERPRINT");
    sAuthenticationFactor.put(USER_VERIFY_PASSCODE, "USER_VERIFY_PASSCODE");
    sAuthenticationFactor.put(USER_VERIFY_VOICEPRINT, "USER_VERIFY_VOICEPRINT");
    sAuthenticationFactor.put(USER_VERIFY_FACEPRINT, "USER_VERIFY_FACEPRINT");
    sAuthenticationFactor.put(USER_VERIFY_LOCATION, "USER_VERIFY_LOCATION");
    sAuthenticationFactor.put(USER_VERIFY_EYEPRINT, "USER_VERIFY_EYEPRINT");
    sAuthenticationFactor.put(USER_VERIFY_PATTERN, "USER_VERIFY_PATTERN");
    sAuthenticationFactor.put(USER_VERIFY_HANDPRINT, "USER_VERIFY_HANDPRINT");
    sAuthenticationFactor.put(USER_VERIFY_NONE, "USER_VERIFY_NONE");
    sAuthenticationFactor.put(USER_VERIFY_ALL, "USER_VERIFY_ALL");
  }

  private UserVerification() {
    throw new AssertionError();
  }

  public static boolean contains(Integer key) {
    // sUpperBound << 1 is 0x800, so any value from 1 to 0x7FF passes, such as 0x06 for fingerprint
    // plus passcode. Null, 0 and negatives return false.
    return key != null && sLowerBound <= key && key < (sUpperBound << 1);
  }

  public static String stringValueOf(Integer value) {
    String stringValue = "";
    // Null returns an empty string here, so the BitFields call below always receives a non-null
    // value.
    if (value == null) {
      return "";
    }

    return value != null ? BitFields.stringValueOf(sAuthenticationFactor, value.intValue())
        : stringValue;
  }
}
