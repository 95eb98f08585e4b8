/*
 * Lists certificate scheme codes and, when the class loads, builds a map by reflection from each
 * public SCHEME_ constant's value to its field name; both contains overloads and stringValueOf
 * read only that map.
 */
package com.samsung.android.authfw.pass.common;

import android.util.Log;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class CertificateScheme {
    public static final int SCHEME_DEFAULT = 0;
    public static final int SCHEME_DEVICE = 1;
    public static final int SCHEME_EXTERNAL = 2;
    public static final int SCHEME_DSV = 3;

    private static final String TAG = "AuthFW_" + CertificateScheme.class.getSimpleName();
    private static Map<Integer, String> sCertificateSchemeCodes =
            new HashMap<Integer, String>();
    static {
        // Static initialisers run in text order, so this must stay after the map and TAG are set;
        // placed above them it would put into a null map.
        generateNameMap(sCertificateSchemeCodes, "SCHEME_");
    }

    public static boolean contains(int code) {
        return sCertificateSchemeCodes.containsKey(code);
    }

    /**
     * Accepts only a decimal integer string naming a known code: "2" gives true, while "7", "abc"
     * or an empty string give false.
     */
    public static boolean contains(String code) {
        if (code == null) {
            return false;
        }
        Integer value;
        try {
            value = Integer.valueOf(code);
        } catch (NumberFormatException e) {
            return false;
        }
        return sCertificateSchemeCodes.containsKey(value);
    }

    private CertificateScheme(){
        throw new AssertionError();
    }

    private static void generateNameMap(Map<Integer, String> nameMap, String prefix) {
        if (prefix == null) {
            return;
        }
        Class<?> clazz = CertificateScheme.class;
        // getFields returns only public fields; a field whose value cannot be read as an int is
        // logged and left out of the map.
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

    public static String stringValueOf(int value) {
        // For example 3 gives "SCHEME_DSV" and 9 gives "".
        return sCertificateSchemeCodes.containsKey(value) ? sCertificateSchemeCodes.get(value) : "";
    }
}
