/*
 * Defines key scheme bit flags, maps each public SCHEME_ constant's value to its name by
 * reflection at class load, and reads that map to validate codes and to render a code as names.
 * Validation treats the codes as a range from the smallest key to the OR of all keys rather than
 * checking single bits.
 */
package com.samsung.android.authfw.pass.common;

import android.util.Log;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.google.common.base.Joiner;

public final class KeyScheme {
    public static final int SCHEME_DEFAULT = 0;
    public static final int SCHEME_FULL =          1;
    public static final int SCHEME_CONTINUOUS = 1 << 1;

    private static final String TAG = "AuthFW_" + KeyScheme.class.getSimpleName();
    private static Map<Integer, String> sKeySchemeCodes = new HashMap<>();
    static {
        generateNameMap(sKeySchemeCodes, "SCHEME_");
    }

    /**
     * With keys 0, 1 and 2, MIN is 0 and MAX is 0|1|2 = 3, so 0 to 3 pass and 4 fails; only the
     * bounds are tested, so every value in between passes.
     */
    public static boolean contains(int code) {
        if (code < 0) {
            return false;
        }
        if (code == SCHEME_DEFAULT) {
            return true;
        }
        int MIN = Integer.MAX_VALUE;
        int MAX = 0;
        for (Integer each: sKeySchemeCodes.keySet()) {
            if (MIN>each) {
                MIN = each;
            }
            MAX |= each;
        }
        // MAX turns negative only if some key has the sign bit set.
        if (MAX < 0) {
            throw new IllegalArgumentException("invalid value");
        }
        if (MIN<=code && code<=MAX) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Parses a decimal string, then applies the same rules as the int overload: "3" gives true,
     * while "4", "-1" and "x" give false.
     */
    public static boolean contains(String code) {
        // TODO: refactor, duplicate of above method
        if (code == null) {
            return false;
        }
        int value;
        try {
            value = Integer.valueOf(code);
        } catch (NumberFormatException e) {
            return false;
        }
        if (value < 0) {
            return false;
        }
        if (value == SCHEME_DEFAULT) {
            return true;
        }
        int MIN = Integer.MAX_VALUE;
        int MAX = 0;
        for (Integer each: sKeySchemeCodes.keySet()) {
            if (MIN>each) {
                MIN = each;
            }
            MAX |= each;
        }
        if (MAX < 0) {
            throw new IllegalArgumentException("invalid value");
        }
        if (MIN<=value && value<=MAX) {
            return true;
        } else {
            return false;
        }
    }

    private KeyScheme(){
        throw new AssertionError();
    }

    private static void generateNameMap(Map<Integer, String> nameMap, String prefix) {
        if (prefix == null) {
            return;
        }
        Class clazz = KeyScheme.class;
        Field[] fields = clazz.getFields();

        for (Field field: fields){
            if (field.getName().startsWith(prefix)) {
                try {
                    nameMap.put(field.getInt(null), field.getName());
                } catch (Exception e){
                    Log.e(TAG, "generateNameMap: failed ");
                }
            }
        }
    }

    /**
     * Renders the set bits as names joined by "|": 0 gives "SCHEME_DEFAULT", 3 gives SCHEME_FULL
     * and SCHEME_CONTINUOUS in HashSet order, and 4 gives an empty string.
     */
    public static String stringValueOf(int codeValue) {
        if (codeValue==SCHEME_DEFAULT) {
            return sKeySchemeCodes.get(codeValue);
        }
        Set<String> result = new HashSet<>();
        for (Map.Entry<Integer, String> e : sKeySchemeCodes.entrySet()) {
            Integer key = e.getKey();
            // Key 0 is skipped because codeValue & 0 == 0 holds for every input, which would add
            // the default name to every result.
            if (key != SCHEME_DEFAULT && (codeValue & key)==key) {
                String value = e.getValue();
                if (value != null)
                result.add(value);
            }
        }
        return Joiner.on("|").join(result);
    }
}
