/*
 * Registry of transaction confirmation display bit flags 0x01 to 0x10, plus a zero value meaning
 * none. The static map names only the non-zero bits. stringValueOf therefore handles zero itself
 * before handing other values to BitFields, while contains accepts zero through its lower bound.
 */
package com.sec.android.fido.uaf.message.registry;

import com.sec.android.fido.uaf.message.util.BitFields;

import java.util.HashMap;
import java.util.Map;

public class TcDisplay {
  public static final short TRANSACTION_CONFIRMATION_DISPLAY_ANY = 0x01;
  public static final short TRANSACTION_CONFIRMATION_DISPLAY_PRIVILEGED_SOFTWARE = 0x02;
  public static final short TRANSACTION_CONFIRMATION_DISPLAY_TEE = 0x04;
  public static final short TRANSACTION_CONFIRMATION_DISPLAY_HARDWARE = 0x08;
  public static final short TRANSACTION_CONFIRMATION_DISPLAY_REMOTE = 0x10;
  public static final short TRANSACTION_CONFIRMATION_DISPLAY_NONE = 0x00;

  private static Map<Short, String> sTcDisplay = new HashMap<Short, String>();
  private static final int sLowerBound = TRANSACTION_CONFIRMATION_DISPLAY_NONE;
  private static final int sUpperBound = TRANSACTION_CONFIRMATION_DISPLAY_REMOTE;

  static {
    sTcDisplay.put(TRANSACTION_CONFIRMATION_DISPLAY_ANY, "TRANSACTION_CONFIRMATION_DISPLAY_ANY");
    sTcDisplay.put(TRANSACTION_CONFIRMATION_DISPLAY_PRIVILEGED_SOFTWARE,
        "TRANSACTION_CONFIRMATION_DISPLAY_PRIVILEGED_SOFTWARE");
    sTcDisplay.put(TRANSACTION_CONFIRMATION_DISPLAY_TEE, "TRANSACTION_CONFIRMATION_DISPLAY_TEE");
    sTcDisplay.put(TRANSACTION_CONFIRMATION_DISPLAY_HARDWARE,
        "TRANSACTION_CONFIRMATION_DISPLAY_HARDWARE");
    sTcDisplay.put(TRANSACTION_CONFIRMATION_DISPLAY_REMOTE,
        "TRANSACTION_CONFIRMATION_DISPLAY_REMOTE");
  }

  private TcDisplay() {
    throw new AssertionError();
  }

  public static boolean contains(Short key) {
    // The upper bound 0x10 shifted left gives an exclusive limit of 0x20, so the accepted range is
    // 0 through 0x1F. Null and negatives return false.
    return key != null && sLowerBound <= key && key < (sUpperBound << 1);
  }

  public static String stringValueOf(Short value) {
    // Zero is checked first because TRANSACTION_CONFIRMATION_DISPLAY_NONE has no map entry, so its
    // name could not come from the map.
    if (value != null && value.shortValue() == TRANSACTION_CONFIRMATION_DISPLAY_NONE)
      return "TRANSACTION_CONFIRMATION_DISPLAY_NONE";

    return value != null ? BitFields.stringValueOf(sTcDisplay, value.shortValue()) : "";
  }
}
