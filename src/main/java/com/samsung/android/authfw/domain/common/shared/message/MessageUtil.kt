@file:JvmName("MessageUtil")

package com.samsung.android.authfw.domain.common.shared.message

import com.samsung.android.authfw.domain.common.shared.json.JsonUtil
import com.samsung.android.authfw.sdk.fido2.api.logging.Logger
import java.util.Optional

// Util functions for parsing JSON strings to Message classes.

private const val TAG = "MessageUtil"

/**
 * Creates Message class from the JSON string<br></br>
 * And validate the input message object for success convert:<br></br>
 *
 *
 * Do every [Message]'s validate check if the conversion was success.
 *
 * @param json the JSON string of Message class.
 * @param classOfT the class of Message.
 * @return the Optional object for the converted Message.
 */
fun <T : Message> fromJson(json: String?, classOfT: Class<T>): Optional<T> {
    // validate() runs only when parsing succeeded; a failed parse is already empty.
    val message: Optional<T> = JsonUtil.fromJson(json, classOfT)
    return message.flatMap { message ->
        try {
            message.validate()
            Optional.of(message)
        } catch (e: IllegalArgumentException) {
            Logger.e(TAG, "json parsing error. ${e.message}")
            Optional.empty()
        }
    }
}

/**
 * Converts this Message to its JSON string.
 *
 * @return converted Optional object for JSON string
 */
fun <T: Message> T.toJson(): Optional<String> {
    // Output has sorted top-level keys and is not validated first.
    return JsonUtil.toJson(this)
}

/**
 * Converts this Message to its JSON string using the message's own serializer.
 */
inline fun <reified T : MessageWithSerializer> T.toOrderedJson(): Optional<String> {
    // Key order comes from the message's own serializer, not from sorting.
    return JsonUtil.toOrderedJson(this)
}
