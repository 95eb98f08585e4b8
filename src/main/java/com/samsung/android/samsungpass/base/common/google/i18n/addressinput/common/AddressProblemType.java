package com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common;

/**
 * Kinds of problem that a check can find in one address field.
 */
public enum AddressProblemType {
    UNEXPECTED_FIELD,
    MISSING_REQUIRED_FIELD,
    UNKNOWN_VALUE,
    INVALID_FORMAT,
    MISMATCHING_VALUE
}
