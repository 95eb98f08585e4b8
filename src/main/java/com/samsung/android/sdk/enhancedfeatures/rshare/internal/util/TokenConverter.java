/*
 * Turns int constants of a given class back into their field names for logging. The constructor
 * scans the class once with reflection. It maps each int field that is static or final and whose
 * name contains "TOKEN" to that name, and token2string looks values up in this map.
 */
package com.samsung.android.sdk.enhancedfeatures.rshare.internal.util;

import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class TokenConverter {
    private static final String TAG = "TokenConverter";
    private Map<Integer, String> mTokenMap;
    private final Class mClass;

    public TokenConverter(Class clazz) {
        mClass = clazz;
        createTokenMap();
    }

    public String token2string(int token) {
        String name = mTokenMap.get(token);

        // A value with no such field gives "unknown token value : " followed by the number.
        return TextUtils.isEmpty(name) ? "unknown token value : " + token : name;
    }

    private void createTokenMap() {
        mTokenMap = new HashMap<>();
        for (Field field : mClass.getDeclaredFields()) {
            if ((field.getModifiers() & (Modifier.STATIC | Modifier.FINAL)) != 0
                && int.class == field.getType()) {

                try {
                    String name = field.getName();
                    if (name.contains("TOKEN")) {
                        field.setAccessible(true);
                        // When two fields share a value, the one put last wins.
                        mTokenMap.put(field.getInt(null), name);
                    }
                } catch (IllegalAccessException e) {
                    RLog.e(Log.getStackTraceString(e), TAG);
                }
            }
        }
    }
}
