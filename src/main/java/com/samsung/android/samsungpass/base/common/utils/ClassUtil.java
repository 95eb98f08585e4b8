/*
 * Builds reverse lookup maps from constant values to field names by reflecting over the public
 * fields of a class whose names start with a given prefix.
 */
package com.samsung.android.samsungpass.base.common.utils;

import com.google.common.collect.ImmutableMap;
import com.samsung.android.samsungpass.base.common.logging.CommonLog;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class ClassUtil {
    private static final String TAG = "ClassUtil";

    private ClassUtil() {
        throw new AssertionError();
    }

    @NonNull
    public static <K> Map<K, String> generateNameMap(@NonNull Class clazz, @NonNull String prefix) {
        HashMap hashMap = new HashMap();
        // getFields sees public fields only, inherited ones included.
        for (Field field : clazz.getFields()) {
            if (field.getName().startsWith(prefix)) {
                try {
                    // get(null) only works for static fields, so an instance field that matches
                    // the prefix throws here and ends as the RuntimeException below. Two fields
                    // sharing one value keep whichever comes later in getFields order.
                    hashMap.put(field.get(null), field.getName());
                } catch (Exception e) {
                    CommonLog.e(TAG, "generateNameMap: failed ");
                    throw new RuntimeException("generateNameMap failed", e);
                }
            }
        }
        // ImmutableMap.copyOf rejects null keys, so a matching field that holds null makes this
        // throw.
        return ImmutableMap.copyOf(hashMap);
    }
}
