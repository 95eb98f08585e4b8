/*
 * A Message that supplies its own Gson serializer for toOrderedJson.
 */
package com.samsung.android.authfw.domain.common.shared.message

import com.google.gson.JsonSerializer

interface MessageWithSerializer : Message {
    fun getSerializer(): JsonSerializer<*>
}
