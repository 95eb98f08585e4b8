/*
 * Wraps one shared Gson, built once in the static initializer with HTML escaping disabled, so
 * characters such as '<', '>' and '&' are written as they are. It is used for all message JSON
 * conversions and is handed out through getGson.
 */
package com.sec.android.fido.uaf.message.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sec.android.fido.uaf.message.Message;

import java.lang.reflect.Type;

public class GsonHelper
{
    private static final Gson gson;

    static
    {
        gson = new GsonBuilder().disableHtmlEscaping().create();
    }

    public static <T extends Message> T fromJson(final String json, final Class<T> msgClass)
    {
        return gson.fromJson(json, msgClass);
    }

    public static <T> T fromJson(final String json, final Type msgClass)
    {
        return gson.fromJson(json, msgClass);
    }

    public static Gson getGson()
    {
        return gson;
    }

    public static String toJson(final Message message)
    {
        return gson.toJson(message);
    }
}
