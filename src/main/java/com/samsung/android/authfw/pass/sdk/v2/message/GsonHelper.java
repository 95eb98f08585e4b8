/*
 * Holds one Gson instance, with HTML escaping turned off, that the message classes use to read and
 * write JSON.
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public class GsonHelper {
    
    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    
    public static <T extends Message> T fromJson(String json, Class<T> tClass) {
        T message = gson.fromJson(json, tClass);
        // Gson returns null for null or empty input. That case becomes an IllegalArgumentException
        // naming the expected type.
        if (message == null) {
            throw new IllegalArgumentException("No " + tClass.getSimpleName() + " in json [" + json + "]");
        }
        return message;
    }
    /**
     * Unlike the Message overload, this one neither checks for null nor validates.
     */
    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
    public static Gson getGson() {
        return gson;
    }
    public static String toJson(Message data) {
        return gson.toJson(data);
    }

}
