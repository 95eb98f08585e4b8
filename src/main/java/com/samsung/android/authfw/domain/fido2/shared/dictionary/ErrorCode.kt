/*
 * Defines a closed set of parcelable error codes, each a singleton carrying its string value, and
 * turns a raw string back into the matching singleton. The companion builds one lookup map, on
 * first use, by reflecting over the nested classes. Both contains and valueOf read that map.
 */
package com.samsung.android.authfw.domain.fido2.shared.dictionary

import android.os.Parcelable
import com.samsung.android.authfw.domain.common.shared.sealedobject.SealedObjectable
import kotlinx.parcelize.Parcelize

sealed class ErrorCode(override val value: String) : Parcelable, SealedObjectable<String> {

    companion object {

        // Maps each subclass's value to its object instance, found by reflection.
        private val values: Map<String, SealedObjectable<*>>
                by lazy {
                    // Every nested class except Companion must be an object with a static INSTANCE
                    // field, or getField throws on the first lookup.
                    ErrorCode::class.java.declaredClasses
                        .filter { it.simpleName != "Companion" }
                        .map { it.getField("INSTANCE") }
                        .map { it.get(null) as SealedObjectable<*> }
                        .map { it.value as String to it }
                        .toMap()
                }

        @JvmStatic
        fun contains(value: String?): Boolean {
            // A null value returns false without building the map.
            return value != null && values.containsKey(value)
        }

        @JvmStatic
        fun valueOf(value: String?): ErrorCode? {
            // The lookup is case-sensitive, so "abortError" misses and yields null, as does any
            // unknown string.
            return value?.let { values[value] as? ErrorCode }
        }
    }

    @Parcelize
    object NotSupportedError : ErrorCode("NotSupportedError")

    @Parcelize
    object SecurityError : ErrorCode("SecurityError")

    @Parcelize
    object InvalidStateError : ErrorCode("InvalidStateError")

    @Parcelize
    object ConstraintError : ErrorCode("ConstraintError")

    @Parcelize
    object AbortError : ErrorCode("AbortError")

    @Parcelize
    object UnknownError : ErrorCode("UnknownError")

    @Parcelize
    object NotAllowedError : ErrorCode("NotAllowedError")

    @Parcelize
    object UserCancel : ErrorCode("UserCancel")
}
