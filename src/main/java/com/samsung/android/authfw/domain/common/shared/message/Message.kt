package com.samsung.android.authfw.domain.common.shared.message

/**
 * Interface to mark message classes.
 */
interface Message {
    /**
     * Builder for a [Message].
     */
    interface Builder {
        /**
         * Builds the message class.
         *
         * @return built Message class.
         */
        fun build(): Message
    }

    /**
     * Checks if the status of this message is proper to use.
     *
     * @throws IllegalArgumentException if current Message is not proper to use.
     */
    fun validate()
}
