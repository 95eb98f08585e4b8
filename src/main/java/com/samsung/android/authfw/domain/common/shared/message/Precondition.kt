/*
 * Argument guards that throw IllegalArgumentException when a check fails, the same exception type
 * MessageUtil.fromJson catches to reject a parsed message. A null input fails every check. Nested
 * messages are checked by calling their own validate, so a failure anywhere in a message tree
 * surfaces as one exception.
 */
package com.samsung.android.authfw.domain.common.shared.message

class Precondition private constructor() {
    companion object {
        private fun validateListElement(element: Message?, nullElementMessage: String) {
            // Since validate returns Unit, the elvis branch runs only when element is null; an
            // exception thrown by validate itself propagates unchanged.
            element?.validate() ?: throw IllegalArgumentException(nullElementMessage)
        }

        @JvmStatic
        fun checkArgBoolean(expression: Boolean, errorMessage: String) {
            if (!expression) {
                throw IllegalArgumentException(errorMessage)
            }
        }

        @JvmStatic
        fun checkArgByteArrayMaxSize(message: ByteArray?, max: Int, field: String) {
            // Bounds are inclusive: with max 4, a 4-byte array passes, while 5 bytes throws "At
            // most 4 byte(s) ... but : 5".
            if (message == null || message.size > max) {
                throw IllegalArgumentException("At most $max byte(s) $field is required, but : ${message?.size ?: "null"}")
            }
        }

        @JvmStatic
        fun checkArgByteArrayMinSize(message: ByteArray?, min: Int, field: String) {
            if (message == null || message.size < min) {
                throw IllegalArgumentException("At least $min byte(s) $field is required, but : ${message?.size ?: "null"}")
            }
        }

        @JvmStatic
        fun checkArgEmptyableValidateMessageList(message: List<Message?>?, nullListMessage: String, nullElementMessage: String) {
            // forEach yields Unit, so only a null list throws; an empty list passes with nothing
            // to check.
            message?.forEach { validateListElement(it, nullElementMessage) } ?: throw IllegalArgumentException(nullListMessage)
        }

        @JvmStatic
        fun checkArgNotEmptyValidateMessageList(message: List<Message?>?, nullOrEmptyListMessage: String, nullElementMessage: String) {
            // Unlike the emptyable variant, an empty list is rejected here too.
            if (message == null || message.isEmpty()) {
                throw IllegalArgumentException(nullOrEmptyListMessage)
            }

            message.forEach { validateListElement(it, nullElementMessage) }
        }

        @JvmStatic
        fun checkArgStringMaxSize(message: String?, max: Int, field: String) {
            if (message == null || message.length > max) {
                throw IllegalArgumentException("At most $max length $field is required, but : ${message?.length ?: "null"}")
            }
        }

        @JvmStatic
        fun checkArgStringMinSize(message: String?, min: Int, field: String) {
            // A null string is reported as "null" in the message instead of failing with a
            // NullPointerException.
            if (message == null || message.length < min) {
                throw IllegalArgumentException("At least $min length $field is required, but : ${message?.length ?: "null"}")
            }
        }

        @JvmStatic
        fun checkArgValidateMessage(message: Message?, nullCaseMessage: String) {
            message?.validate() ?: throw IllegalArgumentException(nullCaseMessage)
        }
    }
}
