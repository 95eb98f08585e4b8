package com.samsung.android.authfw.domain.common.shared.json

import com.fasterxml.jackson.databind.ObjectMapper
import com.google.gson.GsonBuilder
import com.samsung.android.authfw.domain.common.shared.message.MessageWithSerializer
import java.lang.reflect.Type
import java.util.Optional
import java.util.TreeMap

/**
 * Util class for JSON to java object, object to JSON
 */
class JsonUtil private constructor() {

    companion object {

        private val gson = GsonBuilder().disableHtmlEscaping().create()

        /**
         * Converts json string to given object due to given classOfT.
         *
         * @param json the json string for converting.
         * @param classOfT the class value for converting.
         * @param <T> the type for converting json string.
         * @return the Optional object for T. if fails, return Optional.empty().
         */
        @JvmStatic
        fun <T : Any> fromJson(json: String?, classOfT: Class<T>): Optional<T> {
            // Gson returns null for null or empty input, so Optional.of throws and this yields
            // empty.
            return try {
                Optional.of(gson.fromJson(json, classOfT))
            } catch (e: Exception) {
                Optional.empty()
            }
        }

        /**
         * Same contract as the Class overload, for generic types such as parameterized lists.
         */
        @JvmStatic
        fun <T: Any> fromJson(json: String?, typeOfT: Type): Optional<T> {
            return try {
                Optional.of(gson.fromJson(json, typeOfT))
            } catch (e: Exception) {
                Optional.empty()
            }
        }



        /**
         * Converts the given object to json string.
         *
         * @param src the object for converting.
         * @param <T> the type for converting instance.
         * @return the Optional object for json string. if fails, return Optional.empty().
         */
        @JvmStatic
        fun <T> toJson(src: T?): Optional<String> {
            if (src == null) return Optional.empty()
            // src must serialize to a JSON object; readValue into a map throws otherwise, and
            // nothing here catches it.
            val json = gson.toJson(src)
            // Round-trip through a sorted map so the keys come out in order
            val retMap: TreeMap<Any, Any> = ObjectMapper().readValue(json, TreeMap<Any, Any>().javaClass)
            return Optional.ofNullable(gson.toJson(retMap))
        }

        @JvmStatic
        inline fun <reified T> toOrderedJson(src: T?): Optional<String>
                where T: MessageWithSerializer {
            // T::class.java is the call site's static type, which needs reified T. A fresh builder
            // per call keeps this serializer off the shared gson.
            if (src == null) return Optional.empty()

            return Optional.ofNullable(
                    GsonBuilder()
                            .registerTypeAdapter(T::class.java, src.getSerializer())
                            .create()
                            .toJson(src))
        }
    }
}
