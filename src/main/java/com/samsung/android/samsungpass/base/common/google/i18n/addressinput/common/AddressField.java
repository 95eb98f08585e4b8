/*
 * Lists the address fields, each tied to a one-letter code. A static map built from those codes
 * turns a letter back into its field through of(char). The width of a field for a region comes
 * from a region override when one exists, and otherwise from a default in which postal and sorting
 * codes are short and all other fields are long.
 */
package com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public enum AddressField {
    COUNTRY('R'),
    @Deprecated
    ADDRESS_LINE_1('1'),
    @Deprecated
    ADDRESS_LINE_2('2'),
    FULL_ADDRESS('F'),
    STREET_ADDRESS('A'),
    ADMIN_AREA('S'),
    LOCALITY('C'),
    DEPENDENT_LOCALITY('D'),
    POSTAL_CODE('Z'),
    SORTING_CODE('X'),
    RECIPIENT('N'),
    ORGANIZATION('O');
    
    private static final Map<Character, AddressField> FIELD_MAPPING;
    /**
     * Each constant has a distinct code letter, which keeps the reverse map one-to-one.
     */
    private final char idChar;

    public enum WidthType {
        LONG,
        SHORT;

        public static WidthType of(char c) {
            // 'L' maps to LONG and both 'N' and 'S' map to SHORT; any other character throws.
            if (c == 'L') {
                return LONG;
            }
            if (c == 'N' || c == 'S') {
                return SHORT;
            }
            throw new IllegalArgumentException("invalid width character: " + c);
        }
    }

    AddressField(char c) {
        this.idChar = c;
    }

    static {
        // The enum constants are already built when this static block runs, so values() returns
        // every field. If two codes were the same, the later field would replace the earlier one
        // in the map.
        HashMap hashMap = new HashMap();
        for (AddressField addressField : values()) {
            hashMap.put(Character.valueOf(addressField.getChar()), addressField);
        }
        FIELD_MAPPING = Collections.unmodifiableMap(hashMap);
    }

    private WidthType getDefaultWidthType() {
        return (equals(POSTAL_CODE) || equals(SORTING_CODE)) ? WidthType.SHORT : WidthType.LONG;
    }

    /**
     * For example, of('Z') returns POSTAL_CODE, while of('Q') throws IllegalArgumentException.
     */
    public static AddressField of(char c) {
        AddressField addressField = FIELD_MAPPING.get(Character.valueOf(c));
        if (addressField != null) {
            return addressField;
        }
        throw new IllegalArgumentException("invalid field character: " + c);
    }

    public char getChar() {
        return this.idChar;
    }

    public WidthType getWidthTypeForRegion(String regionCode) {
        Util.checkNotNull(regionCode);
        // A null override means the region sets no width for this field, so the default type is
        // used.
        WidthType widthOverride = FormatInterpreter.getWidthOverride(this, regionCode);
        return widthOverride != null ? widthOverride : getDefaultWidthType();
    }
}
