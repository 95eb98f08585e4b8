/*
 * Holds an authenticator assertion result as raw byte arrays plus a signature counter, passed
 * between components as a Parcelable. Equality and hashing are written by hand because the
 * data-class defaults would compare arrays by reference. The parcel holds each array in turn with
 * the counter last, and createFromParcel reads them back in that order.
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
data class AuthenticatorAssertionResponse(
    val authenticatorData: ByteArray,
    val signature: ByteArray,
    val userHandle: ByteArray? = null,
    val credentialId: ByteArray,
    val clientDataJSON: ByteArray,
    val signCounter: Long
) : AuthenticatorResponse(), Parcelable, Message {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AuthenticatorAssertionResponse

        if (!authenticatorData.contentEquals(other.authenticatorData)) return false
        if (!signature.contentEquals(other.signature)) return false
        // userHandle may be null on either side. Two nulls match, one null does not, and two
        // arrays are compared by content.
        if (userHandle != null) {
            if (other.userHandle == null) return false
            if (!userHandle.contentEquals(other.userHandle)) return false
        } else if (other.userHandle != null) return false
        if (!credentialId.contentEquals(other.credentialId)) return false
        if (!clientDataJSON.contentEquals(other.clientDataJSON)) return false
        if (signCounter != other.signCounter) return false
        return true
    }

    override fun hashCode(): Int {
        var result = authenticatorData.contentHashCode()
        result = 31 * result + signature.contentHashCode()
        // contentHashCode on a null array yields 0, so a missing userHandle still hashes.
        result = 31 * result + userHandle.contentHashCode()
        result = 31 * result + credentialId.contentHashCode()
        result = 31 * result + clientDataJSON.contentHashCode()
        // signCounter is left out of the hash, and equal objects still hash alike because equals
        // also checks the counter.
        return result
    }

    override fun validate() {
        Precondition.checkArgByteArrayMinSize(authenticatorData, 1, "authenticatorData")
        Precondition.checkArgByteArrayMinSize(signature, 1, "signature")
        // userHandle is optional, so it goes through the minimum-size check only when present.
        // Every other array always goes through it with a minimum of 1.
        userHandle?.let { Precondition.checkArgByteArrayMinSize(it, 1, "userHandle") }
        Precondition.checkArgByteArrayMinSize(credentialId, 1, "credentialId")
        Precondition.checkArgByteArrayMinSize(clientDataJSON, 1, "clientDataJSON")
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByteArray(authenticatorData)
        parcel.writeByteArray(signature)
        // Parcel marks a null array in the stream, and createByteArray returns it as null.
        parcel.writeByteArray(userHandle)
        parcel.writeByteArray(credentialId)
        parcel.writeByteArray(clientDataJSON)
        parcel.writeLong(signCounter)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AuthenticatorAssertionResponse> {
        override fun createFromParcel(parcel: Parcel): AuthenticatorAssertionResponse {
            return AuthenticatorAssertionResponse(
                authenticatorData = parcel.createByteArray()!!,
                signature = parcel.createByteArray()!!,
                userHandle = parcel.createByteArray(),
                credentialId = parcel.createByteArray()!!,
                clientDataJSON = parcel.createByteArray()!!,
                signCounter = parcel.readLong()
            )
        }

        /**
         * Lets the Parcelable framework allocate a typed array whose slots all start null.
         */
        override fun newArray(size: Int): Array<AuthenticatorAssertionResponse?> {
            return arrayOfNulls(size)
        }
    }
}
