/*
 * Names the operations as singleton objects of a sealed class, each carrying a string value. The
 * companion lazily builds, by reflection, a map from each value to its object. Both contains and
 * valueOf read that map, so a null or unknown string gives false or null.
 */
package com.samsung.android.authfw.domain.fido2.shared.dictionary.intent

import com.samsung.android.authfw.domain.common.shared.sealedobject.SealedObjectable

/**
 * operation codes
 */
internal sealed class OpCode(override val value: String) : SealedObjectable<String> {

    companion object {
        // Collects every nested object's INSTANCE, keyed by its value
        private val values: Map<String, SealedObjectable<*>> by lazy {
            // Every nested class except Companion must expose a static INSTANCE field or getField
            // throws. With duplicate values, toMap keeps the last.
            OpCode::class.java.declaredClasses
                .filter { it.simpleName != "Companion" }
                .map { it.getField("INSTANCE") }
                .map { field ->
                    val objectable = field.get(null) as SealedObjectable<*>
                    (objectable.value as String) to objectable
                }
                .toMap()
        }

        @JvmStatic
        fun contains(value: String?): Boolean {
            return values.containsKey(value)
        }

        @JvmStatic
        fun valueOf(value: String?): OpCode? {
            // A missing key or a non-OpCode entry yields null; for example "create_credential"
            // returns CreateCredential.
            return when (val v = values[value]) {
                is OpCode -> v
                else -> null
            }
        }
    }

    object CreateCredential : OpCode("create_credential")
    object RequestCredential : OpCode("request_credential")
    object IsUserVerifyingPlatformAuthenticatorAvailable :
        OpCode("is_user_verifying_platform_authenticator_available")
}
