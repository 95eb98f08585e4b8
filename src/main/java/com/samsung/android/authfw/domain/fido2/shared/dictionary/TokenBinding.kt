package com.samsung.android.authfw.domain.fido2.shared.dictionary

import android.os.Parcelable
import com.samsung.android.authfw.domain.common.shared.message.Message
import kotlinx.parcelize.Parcelize

/**
 * The TokenBinding parameter contains information about the state of the Token Binding protocol
 * used when communicating with the Relying Party.
 *
 * @property status Indicates the status of the Token Binding protocol
 * @property id The Token Binding identifier
 *
 */
@Parcelize
data class TokenBinding(
        val status: String,
        val id: String
) : Parcelable, Message {

    /**
     * Not implemented; always throws [NotImplementedError].
     */
    override fun validate() {
        TODO("Not yet implemented")
    }
}
