/*
 * Shares one Gson instance across the message and argument classes for both parsing and
 * serializing. HTML escaping is turned off, so characters such as < and & are written as they are.
 */
package com.samsung.android.authfw.pass.common.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.samsung.android.authfw.pass.common.message.Message;

import java.lang.reflect.Type;

public class JsonHelper {
    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    public static Gson getGson() {
        return gson;
    }

    public static <T extends Message> T fromJson(String str, Class<T> cls) {
        return (T) gson.fromJson(str, cls);
    }

    public static <T> T fromJson(String str, Type type) {
        return gson.fromJson(str, type);
    }

    public static String toJson(Message data) {
        return gson.toJson(data);
    }
}
