/*
 * Holds the result of creating a credential (attestation object, credential id and client data)
 * with optional extras, and carries it across Parcel boundaries. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order. Each nullable non-array field is
 * preceded by a 0/1 presence flag, while nullable arrays and lists rely on Parcel's own null
 * encoding. validate checks minimum sizes and then delegates to pkcs. Equality and hashing look
 * only at the three required byte arrays.
 */
package com.samsung.android.authfw.domain.fido2.shared.dictionary

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.samsung.android.authfw.domain.common.shared.message.Message
import com.samsung.android.authfw.domain.common.shared.message.Precondition
import com.samsung.android.authfw.domain.fido2.shared.dictionary.entity.PublicKeyCredentialSourceClient
import java.util.Arrays

@Keep
data class AuthenticatorAttestationResponse(
        val attestationObject: ByteArray,
        val credentialId: ByteArray,
        val clientDataJSON: ByteArray,
        val pkcs: PublicKeyCredentialSourceClient? = null,
        var transports: List<String>? = null,
        var authenticatorData: ByteArray? = null,
        var publicKeyAlgorithm: Long? = null,
        var publicKey: ByteArray? = null
) : AuthenticatorResponse(), Parcelable, Message {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthenticatorAttestationResponse> = object : Parcelable.Creator<AuthenticatorAttestationResponse> {
            override fun newArray(size: Int) = arrayOfNulls<AuthenticatorAttestationResponse>(size)

            // Reads fields in exactly the order writeToParcel writes them. The !! holds because
            // the writer never writes those three arrays as null.
            override fun createFromParcel(parcel: Parcel): AuthenticatorAttestationResponse
                    = AuthenticatorAttestationResponse(
                    attestationObject = parcel.createByteArray()!!,
                    credentialId = parcel.createByteArray()!!,
                    clientDataJSON = parcel.createByteArray()!!,
                    pkcs = parcel.run { if (readInt() == 0) null else PublicKeyCredentialSourceClient.CREATOR.createFromParcel(this) },
                    transports = parcel.createStringArrayList(),
                    authenticatorData = parcel.createByteArray(),
                    publicKeyAlgorithm = parcel.run { if (readInt() == 0) null else readLong() },
                    publicKey = parcel.createByteArray()
            )
        }
    }

    override fun describeContents() = 0

    /**
     * Compares array contents rather than references. Two responses that differ only in pkcs,
     * transports, authenticatorData, publicKeyAlgorithm or publicKey are still equal.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        // Requires the exact class, so a subclass instance is never equal to this one.
        if (AuthenticatorAttestationResponse::class.java != o?.javaClass) return false
        o as AuthenticatorAttestationResponse
        if (!Arrays.equals(attestationObject, o.attestationObject)) return false
        if (!Arrays.equals(credentialId, o.credentialId)) return false
        if (!Arrays.equals(clientDataJSON, o.clientDataJSON)) return false
        return true
    }

    /**
     * Uses the same three arrays as equals to stay consistent with it, combined as (31*a + b)*31 +
     * c, where a, b and c are the array content hashes.
     */
    override fun hashCode() =
            (31 * Arrays.hashCode(attestationObject) +
            Arrays.hashCode(credentialId)) * 31 +
            Arrays.hashCode(clientDataJSON)

    override fun toString() = "AuthenticatorAttestationResponse(" +
            "attestationObject=${Arrays.toString(attestationObject)}, " +
            "credentialId=${Arrays.toString(credentialId)}, " +
            "clientDataJSON=${Arrays.toString(clientDataJSON)}, " +
            "pkcs=$pkcs, " +
            "transports=$transports, " +
            "authenticatorData=${Arrays.toString(authenticatorData)}, " +
            "publicKeyAlgorithm=$publicKeyAlgorithm, " +
            "publicKey=${Arrays.toString(publicKey)})"

    override fun validate() {
        Precondition.checkArgByteArrayMinSize(attestationObject, 1, "attestationObject")
        // The credential id must be at least 16 bytes long, while the other two arrays only need
        // to be non-empty.
        Precondition.checkArgByteArrayMinSize(credentialId, 16, "credentialId")
        Precondition.checkArgByteArrayMinSize(clientDataJSON, 1, "clientDataJSON")
        pkcs?.validate()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByteArray(attestationObject)
        parcel.writeByteArray(credentialId)
        parcel.writeByteArray(clientDataJSON)
        if (pkcs == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            pkcs?.writeToParcel(parcel, flags)
        }
        // A null list is written as length -1, so createStringArrayList reads it back as null.
        parcel.writeStringList(transports)
        parcel.writeByteArray(authenticatorData)
        // A nullable Long has no null form in the parcel, so a flag of 0 marks its absence and 1
        // means eight bytes follow.
        if (publicKeyAlgorithm == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(publicKeyAlgorithm as Long)
        }
        parcel.writeByteArray(publicKey)
    }
}
