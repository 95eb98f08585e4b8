package com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

/**
 * The key of a region node in the address metadata, e.g. "data/US" or "data/US/CA": the key type,
 * then the values of the address down its region levels, as far as they are set.
 */
public final class LookupKey {
    public enum KeyType {
        DATA
    }

    public enum ScriptType {
        LOCAL
    }

    private static final AddressField[] HIERARCHY = {AddressField.COUNTRY, AddressField.ADMIN_AREA,
            AddressField.LOCALITY, AddressField.DEPENDENT_LOCALITY};

    private final KeyType keyType;
    private final Map<AddressField, String> nodes;

    private LookupKey(KeyType keyType, Map<AddressField, String> nodes) {
        this.keyType = keyType;
        this.nodes = nodes;
    }

    /**
     * The key of the node that lists the values of the field below the given one, or null when the
     * address has no value at that level.
     */
    public LookupKey getKeyForUpperLevelField(AddressField field) {
        Map<AddressField, String> upper = new EnumMap<>(AddressField.class);
        for (AddressField level : HIERARCHY) {
            String value = nodes.get(level);
            if (value == null) {
                return null;
            }
            upper.put(level, value);
            if (level == field) {
                return new LookupKey(keyType, upper);
            }
        }
        throw new IllegalArgumentException("field has no region level: " + field);
    }

    @Override
    public String toString() {
        StringBuilder key = new StringBuilder(keyType.name().toLowerCase(Locale.ROOT));
        for (AddressField level : HIERARCHY) {
            String value = nodes.get(level);
            if (value == null) {
                break;
            }
            key.append('/').append(value);
        }
        return key.toString();
    }

    public static class Builder {
        private final KeyType keyType;
        private final Map<AddressField, String> nodes = new EnumMap<>(AddressField.class);

        public Builder(KeyType keyType) {
            this.keyType = keyType;
        }

        public Builder setAddressData(AddressData address) {
            for (AddressField level : HIERARCHY) {
                String value = address.getFieldValue(level);
                if (value == null) {
                    break;
                }
                nodes.put(level, value);
            }
            return this;
        }

        public LookupKey build() {
            return new LookupKey(keyType, new EnumMap<>(nodes));
        }
    }
}
