package com.samsung.android.authfw.pass.common.utils;

import com.google.b.f;
import com.google.b.g;
import com.samsung.android.authfw.pass.common.message.Message;

import java.lang.reflect.Type;

public class JsonHelper {
    /**
     * Built once when the class loads and shared by every method here, so all callers use the same
     * configuration.
     */
    private static final f gson = new g().a().b();

    public static f getGson() {
        return gson;
    }

    public static <T extends Message> T fromJson(String str, Class<T> cls) {
        return (T) gson.a(str, cls);
    }

    public static <T> T fromJson(String str, Type type) {
        return gson.a(str, type);
    }

    public static String toJson(Message data) {
        return gson.a(data);
    }
}
