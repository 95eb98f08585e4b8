/*
 * List entries for a sign-in screen, as a closed set of header, item and add rows, each with a
 * Long id. Items carry their own id, while header and add rows derive it from a hash of the title.
 */
package com.samsung.android.samsungpass.otp

sealed class SignInInfo {

    abstract val id: Long

    data class Header(
        val title: String
    ) : SignInInfo() {

        /**
         * Text from the first "(" onward is ignored, so "Apps (3)" and "Apps (12)" get the same
         * id.
         */
        override val id: Long = title.substringBefore('(').hashCode().toLong()
    }

    data class Item(
        override val id: Long,
        val title: String,
        val packageName: String,
        val userName: String,
        val favicon: ByteArray? = null
    ) : SignInInfo()

    data class Add(
        val title: String
    ) : SignInInfo() {

        override val id: Long = title.hashCode().toLong()
    }
}
