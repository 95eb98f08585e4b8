/*
 * Holds the one Gson instance that the message classes share for both writing and reading JSON,
 * with a Message-typed wrapper that refuses null parse results.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public class GsonHelper {

    /**
     * HTML escaping is off, so characters such as < > & are written as-is rather than as unicode
     * escapes.
     */
    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    public static Gson getGson() {
        return gson;
    }

    public static String toJson(Message message) {
        return gson.toJson(message);
    }

    public static <T> T fromJson(String jsonString, Type type) {
        return gson.fromJson(jsonString, type);
    }

    public static <T extends Message> T fromJson(String jsonString, Class<T> classOfT) {
        T message = gson.fromJson(jsonString, classOfT);
        // An empty or "null" JSON string parses to no message and is refused like invalid JSON.
        if (message == null) {
            throw new IllegalArgumentException("json is empty");
        }
        return message;
    }
}
