/*
 * Registry of attachment hint bit flags, where each constant is a single bit from 0x01 to 0x100
 * and a static map gives each bit its constant's name. contains does a range check rather than a
 * map lookup, and stringValueOf hands the map and the raw value to BitFields. Because neither
 * method looks up the exact value in the map, both take combined flag values as well as single
 * bits.
 */
package com.sec.android.fido.uaf.message.registry;

import com.sec.android.fido.uaf.message.util.BitFields;

import java.util.HashMap;
import java.util.Map;

public final class AttachmentHint {
  public static final int ATTACHMENT_HINT_INTERNAL = 0x01;
  public static final int ATTACHMENT_HINT_EXTERNAL = 0x02;
  public static final int ATTACHMENT_HINT_WIRED = 0x04;
  public static final int ATTACHMENT_HINT_WIRELESS = 0x08;
  public static final int ATTACHMENT_HINT_NFC = 0x10;
  public static final int ATTACHMENT_HINT_BLUETOOTH = 0x20;
  public static final int ATTACHMENT_HINT_NETWORK = 0x40;
  public static final int ATTACHMENT_HINT_READY = 0x80;
  public static final int ATTACHMENT_HINT_WIFI_DIRECT = 0x100;

  private static Map<Integer, String> sAttachmentHint = new HashMap<Integer, String>();
  private static final int sLowerBound = ATTACHMENT_HINT_INTERNAL;
  private static final int sUpperBound = ATTACHMENT_HINT_WIFI_DIRECT;

  static {
    sAttachmentHint.put(ATTACHMENT_HINT_INTERNAL, "ATTACHMENT_HINT_INTERNAL");
    sAttachmentHint.put(ATTACHMENT_HINT_EXTERNAL, "ATTACHMENT_HINT_EXTERNAL");
    sAttachmentHint.put(ATTACHMENT_HINT_WIRED, "ATTACHMENT_HINT_WIRED");
    sAttachmentHint.put(ATTACHMENT_HINT_WIRELESS, "ATTACHMENT_HINT_WIRELESS");
    sAttachmentHint.put(ATTACHMENT_HINT_NFC, "ATTACHMENT_HINT_NFC");
    sAttachmentHint.put(ATTACHMENT_HINT_BLUETOOTH, "ATTACHMENT_HINT_BLUETOOTH");
    sAttachmentHint.put(ATTACHMENT_HINT_NETWORK, "ATTACHMENT_HINT_NETWORK");
    sAttachmentHint.put(ATTACHMENT_HINT_READY, "ATTACHMENT_HINT_READY");
    sAttachmentHint.put(ATTACHMENT_HINT_WIFI_DIRECT, "ATTACHMENT_HINT_WIFI_DIRECT");
  }

  private AttachmentHint() {
    throw new AssertionError();
  }

  /**
   * The limit is 0x100 shifted left once, so any value from 0x01 up to 0x1FF passes, including
   * combinations such as 0x03. Null, 0 and negatives return false.
   */
  public static boolean contains(Integer key) {
    return key != null && sLowerBound <= key && key < (sUpperBound << 1);
  }

  /**
   * Null yields an empty string; any other value is unboxed to int and the lookup is delegated.
   */
  public static String stringValueOf(Integer value) {
    return value != null ? BitFields.stringValueOf(sAttachmentHint, value.intValue()) : "";
  }
}
