package com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common;

import java.util.Locale;

/**
 * Keys of a region's address metadata, each read from the JSON field of its lower-case name.
 */
public enum AddressDataKey {
    FMT,
    SUB_KEYS,
    SUB_NAMES,
    STATE_NAME_TYPE,
    LOCALITY_NAME_TYPE,
    SUBLOCALITY_NAME_TYPE,
    ZIP_NAME_TYPE,
    WIDTH_OVERRIDES;

    String jsonName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
