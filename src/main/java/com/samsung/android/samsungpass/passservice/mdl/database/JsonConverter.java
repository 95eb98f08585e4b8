/*
 * Lets Room store Gson JsonElement values as their compact JSON text and parse them back, with
 * null kept as null both ways.
 */
package com.samsung.android.samsungpass.passservice.mdl.database;

import androidx.room.TypeConverter;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class JsonConverter {

    private JsonConverter() {

    }

    @TypeConverter
    public static String fromStringContent(JsonElement content) {
        return content == null ? null : content.toString();
    }

    @TypeConverter
    public static JsonElement toJsonElement(String json) {
        return json == null ? null : new JsonParser().parse(json);
    }
}
