/*
 * Owns the single Gson instance that every args class uses to read and write JSON; HTML escaping
 * is off, so characters such as <, > and & are written literally.
 */
package com.samsung.android.authfw.pass.common.args;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public class JsonHelper {
    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    public static <T extends Arguments> T fromJson(String src, Class<T> clazz) {
        return (T) gson.fromJson(src, clazz);
    }

    public static <T> T fromJson(String src, Type typeOfT) {
        return gson.fromJson(src, typeOfT);
    }

    public static Gson getGson() {
        return gson;
    }

    public static String toJson(Arguments arg) {
        return gson.toJson(arg);
    }
}
