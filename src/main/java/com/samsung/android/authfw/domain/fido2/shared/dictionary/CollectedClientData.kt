/*
 * Holds the client data fields as a parcelable value and supplies a Gson serializer that writes
 * them as a JSON object. The serializer delegates each field to the Gson context and omits fields
 * that are absent or excluded.
 */
package com.samsung.android.authfw.domain.fido2.shared.dictionary

import android.os.Parcelable

import com.google.gson.JsonObject
import com.google.gson.JsonSerializer
import com.samsung.android.authfw.domain.common.shared.message.MessageWithSerializer

import kotlinx.parcelize.Parcelize

/**
 * CollectedClientData
 */
@Parcelize
data class CollectedClientData(
    val type: String,
    val challenge: String,
    val origin: String,
    val topOrigin: String? = null,
    val crossOrigin: Boolean = false,
    val tokenBinding: TokenBinding? = null
) : Parcelable, MessageWithSerializer {
    // topOrigin is written only when set; tokenBinding is not serialized.
    override fun getSerializer(): JsonSerializer<CollectedClientData> =
        JsonSerializer<CollectedClientData> { src, _, context ->
            JsonObject().also {
                // Keys are written in insertion order: type, challenge, origin, optional
                // topOrigin, then crossOrigin.
                it.add("type", context.serialize(src.type))
                it.add("challenge", context.serialize(src.challenge))
                it.add("origin", context.serialize(src.origin))
                // When topOrigin is null the key is left out entirely rather than written as JSON
                // null.
                src.topOrigin?.let { topOrigin ->
                    it.add("topOrigin", context.serialize(topOrigin))
                }
                // crossOrigin is always present, so a default instance writes "crossOrigin":
                // false.
                it.add("crossOrigin", context.serialize(src.crossOrigin))
            }
        }

    override fun validate() {
        TODO("Not yet implemented")
    }
}
