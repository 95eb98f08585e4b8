/*
 * Lists the allowed credential type strings as nested Parcelable singleton objects, each holding
 * its value. The companion builds a value-to-object map the first time it is used, by reflecting
 * over the nested classes. contains and valueOf look strings up in that map, and valueOf returns
 * null for an unknown or null string.
 */
package com.samsung.android.authfw.domain.fido2.shared.dictionary

import android.os.Parcelable
import com.samsung.android.authfw.domain.common.shared.sealedobject.SealedObjectable
import kotlinx.parcelize.Parcelize

abstract class PublicKeyCredentialType private constructor(override val value: String) :
    Parcelable, SealedObjectable<String> {

    @Parcelize
    object PublicKey : PublicKeyCredentialType("public-key")

    companion object {
        @JvmStatic
        fun contains(value: String?) = values.containsKey(value)

        @JvmStatic
        fun valueOf(value: String?) =
            values[value] as? PublicKeyCredentialType

        // Maps the value of every nested object to its INSTANCE, found by reflection
        private val values: Map<String, SealedObjectable<*>> by lazy {
            // Companion is skipped because only the nested objects have a static INSTANCE field
            // for getField to read.
            PublicKeyCredentialType::class.java.declaredClasses
                .filter { it.simpleName != "Companion" }
                .map { it.getField("INSTANCE") }
                .map {
                    val sealedObject = it.get(null) as SealedObjectable<*>
                    (sealedObject.value as String) to sealedObject
                }
                .toMap()
        }
    }

}
