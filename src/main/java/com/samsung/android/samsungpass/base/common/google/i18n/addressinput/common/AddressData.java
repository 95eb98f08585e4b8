/*
 * AddressData is immutable after build() because the constructor copies the builder's map, so
 * later builder calls do not change an AddressData already built. The builder sets only the
 * country and the language code, so getFieldValue returns null for any other field.
 */
package com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common;

import java.util.EnumMap;
import java.util.Map;

/**
 * An address as field values; the builder sets the country and the language it is written in.
 */
public final class AddressData {
    private final Map<AddressField, String> values;
    private final String languageCode;

    private AddressData(Builder builder) {
        values = new EnumMap<>(builder.values);
        languageCode = builder.languageCode;
    }

    public String getFieldValue(AddressField field) {
        return values.get(field);
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public static class Builder {
        private final Map<AddressField, String> values = new EnumMap<>(AddressField.class);
        /**
         * Stays null unless setLanguageCode is called.
         */
        private String languageCode;

        public Builder setCountry(String country) {
            values.put(AddressField.COUNTRY, Util.trimToNull(country));
            return this;
        }

        public Builder setLanguageCode(String languageCode) {
            this.languageCode = languageCode;
            return this;
        }

        public AddressData build() {
            return new AddressData(this);
        }
    }
}
