/*
 * Maps privacy levels to the integers 0 to 4 and back, lazily caching values() for lookups.
 */
package com.samsung.android.sdk.enhancedfeatures.contact.apis;

public enum PrivacyConstants {
  PRIVACY_PUBLIC(0), PRIVACY_PRIVATE(1), PRIVACY_LIMITED_PUBLIC(2), PRIVACY_SELECTED(3), PRIVACY_FAVORITES(
      4);
  private static PrivacyConstants[] values = null;

  private int value;

  private PrivacyConstants(int value) {
    this.value = value;
  }

  public int getValue() {
    return this.value;
  }

  public static PrivacyConstants fromInt(int ordinal) {
    if (values == null) {
      values = PrivacyConstants.values();
    }
    // Indexes by position, which matches getValue because the values 0 to 4 follow declaration
    // order; ordinal must be within 0 to 4.
    return values[ordinal];
  }

  public static PrivacyConstants fromString(String stringValue) {
    int intValue;
    if (values == null) {
      values = PrivacyConstants.values();
    }
    // Null, non-numeric or out-of-range text all fall back to PRIVACY_LIMITED_PUBLIC, e.g. "7" and
    // "abc" both give it, while "3" gives PRIVACY_SELECTED.
    if (stringValue == null) {
      return fromInt(PrivacyConstants.PRIVACY_LIMITED_PUBLIC.getValue());
    }
    try {
      intValue = Integer.valueOf(stringValue);
      if (intValue < 0 || intValue > 4) {
        intValue = PrivacyConstants.PRIVACY_LIMITED_PUBLIC.getValue();
      }
    } catch (NumberFormatException nfe) {
      return fromInt(PrivacyConstants.PRIVACY_LIMITED_PUBLIC.getValue());
    }
    return values[intValue];
  }
}
