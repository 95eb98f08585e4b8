/*
 * Carries an authenticator error, made of an error code, an optional message and the client data
 * bytes, across Android IPC as a Parcelable, and checks it through validate. writeToParcel and
 * createFromParcel must keep the same field order: code, message, then the bytes.
 */
package com.samsung.android.authfw.domain.fido2.shared.dictionary

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.samsung.android.authfw.domain.common.shared.message.Message
import com.samsung.android.authfw.domain.common.shared.message.Precondition

import annotations.Keep2

@Keep
@Keep2
data class AuthenticatorErrorResponse(
    val errorCode: String,
    val errorMessage: String? = null,
    val clientDataJSON: ByteArray,
) : Parcelable, Message, AuthenticatorResponse() {
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AuthenticatorErrorResponse> {
        override fun createFromParcel(parcel: Parcel) =
            AuthenticatorErrorResponse(
                errorCode = parcel.readString()!!,
                errorMessage = parcel.readString(),
                clientDataJSON = parcel.createByteArray()!!
            )

        override fun newArray(size: Int): Array<AuthenticatorErrorResponse?> = arrayOfNulls(size)
    }

    /**
     * Written by hand because the generated equals would compare the ByteArray by reference, while
     * contentEquals compares its bytes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AuthenticatorErrorResponse

        if (errorCode != other.errorCode) return false
        if (errorMessage != other.errorMessage) return false
        if (!clientDataJSON.contentEquals(other.clientDataJSON)) return false

        return true
    }

    /**
     * Matches equals: a null message counts as 0 and the array is hashed by content.
     */
    override fun hashCode(): Int {
        var result = errorCode.hashCode()
        result = 31 * result + (errorMessage?.hashCode() ?: 0)
        result = 31 * result + clientDataJSON.contentHashCode()
        return result
    }

    override fun validate() {
        Precondition.checkArgBoolean(
            ErrorCode.contains(errorCode),
            "invalid errorCode : $errorCode"
        )
        // An empty clientDataJSON is rejected because the minimum size is 1 byte.
        Precondition.checkArgByteArrayMinSize(clientDataJSON, 1, "clientDataJSON")
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(errorCode)
        parcel.writeString(errorMessage)
        parcel.writeByteArray(clientDataJSON)
    }
}
