/*
 * Holds the options for a FIDO2 credential request and carries them across a Parcel. Instances
 * come either from Builder, which requires a challenge and runs validate before returning, or from
 * CREATOR, which reads the fields back in the order writeToParcel wrote them and does not
 * validate. Each nullable scalar, list or nested parcelable is preceded by an int flag, 0 for null
 * and 1 for present, so the writer and the reader must change together. pkcs, clientDataHash,
 * callerOrigin, uvType and attestationFormats are var and can be set after construction, which
 * changes equals and hashCode.
 */
package com.samsung.android.authfw.domain.fido2.shared.dictionary

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.util.Arrays

import com.samsung.android.authfw.domain.common.shared.message.Message
import com.samsung.android.authfw.domain.common.shared.message.Precondition
import com.samsung.android.authfw.domain.fido2.shared.dictionary.entity.PublicKeyCredentialSourceClient

@Keep
class PublicKeyCredentialRequestOptions private constructor(
    val challenge: ByteArray,
    val timeout: Long? = null,
    val rpId: String? = null,
    val allowCredentials: List<PublicKeyCredentialDescriptor>? = emptyList(),
    val userVerification: String? = UserVerificationRequirement.Preferred.value,
    val attestation: String? = AttestationConveyancePreference.None.value,
    var attestationFormats: List<String>? = null,
    val extensions: AuthenticationExtensionsClientInputs? = null,
    var pkcs: PublicKeyCredentialSourceClient? = null,
    var clientDataHash: ByteArray? = null,
    var callerOrigin: String? = null,
    var uvType: Int? = null,
    val authToken: ByteArray? = null,
    val sakCertificates: List<ByteArray>? = null
) : Parcelable, Message {

    override fun describeContents(): Int = 0

    /**
     * Byte arrays are compared by content, not by identity. sakCertificates is turned into arrays
     * so that deepEquals compares each certificate's bytes, and two null lists count as equal. The
     * lists of descriptors and formats rely on their own list equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PublicKeyCredentialRequestOptions

        if (!challenge.contentEquals(other.challenge)) return false
        if (timeout != other.timeout) return false
        if (rpId != other.rpId) return false
        if (allowCredentials != other.allowCredentials) return false
        if (userVerification != other.userVerification) return false
        if (attestation != other.attestation) return false
        if (attestationFormats != other.attestationFormats) return false
        if (extensions != other.extensions) return false
        if (pkcs != other.pkcs) return false
        if (!Arrays.equals(clientDataHash, other.clientDataHash)) return false
        if (callerOrigin != other.callerOrigin) return false
        if (uvType != other.uvType) return false
        if (!Arrays.equals(authToken, other.authToken)) return false
        if (!Arrays.deepEquals(sakCertificates?.toTypedArray(), other.sakCertificates?.toTypedArray())) return false

        return true
    }

    /**
     * Covers the same fields as equals, with content hashes for the byte arrays so two equal
     * byte sequences hash alike.
     */
    override fun hashCode(): Int {
        var result = challenge.contentHashCode()
        result = 31 * result + (timeout?.hashCode() ?: 0)
        result = 31 * result + (rpId?.hashCode() ?: 0)
        result = 31 * result + (allowCredentials?.hashCode() ?: 0)
        result = 31 * result + (userVerification?.hashCode() ?: 0)
        result = 31 * result + (attestation?.hashCode() ?: 0)
        result = 31 * result + (attestationFormats?.hashCode() ?: 0)
        result = 31 * result + (extensions?.hashCode() ?: 0)
        result = 31 * result + (pkcs?.hashCode() ?: 0)
        result = 31 * result + (clientDataHash?.contentHashCode() ?: 0)
        result = 31 * result + (callerOrigin?.hashCode() ?: 0)
        result = 31 * result + (uvType?.hashCode() ?: 0)
        result = 31 * result + (authToken?.contentHashCode() ?: 0)
        // deepHashCode gives 0 for a null list, which matches the 0 used for the other null
        // fields.
        result = 31 * result + Arrays.deepHashCode(sakCertificates?.toTypedArray())
        return result
    }

    /**
     * Only the challenge is required, and it must have at least one byte. Every other check runs
     * only when its field is non-null, so absent optional fields pass. pkcs, clientDataHash,
     * callerOrigin, uvType, authToken, sakCertificates and attestationFormats are not checked
     * here.
     */
    override fun validate() {
        Precondition.checkArgByteArrayMinSize(challenge, 1, "challenge")
        rpId?.run { Precondition.checkArgStringMinSize(this, 1, "rpId") }
        allowCredentials?.run {
            Precondition.checkArgEmptyableValidateMessageList(
                this,
                "allowCredentials must not be null",
                "PublicKeyCredentialDescriptor can't be null"
            )
        }
        // The string must match a known value of its enum-like type, so an unrecognised string
        // fails. A null value skips the check entirely.
        userVerification?.run {
            Precondition.checkArgBoolean(UserVerificationRequirement.contains(this), "userVerification is invalid : $this")
        }
        attestation?.run {
            Precondition.checkArgBoolean(AttestationConveyancePreference.contains(this), "attestation is invalid : $this")
        }
        extensions?.run { validate() }
    }

    /**
     * The field order and the 0/1 presence flags form the wire format that CREATOR reads back. For
     * example, a timeout of 30000 writes int 1 then long 30000, while a null timeout writes only
     * int 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeByteArray(challenge)
        if (timeout == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(timeout)
        }
        dest.writeString(rpId)
        if (allowCredentials == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The count comes before the descriptors so the reader knows how many to read. An
            // empty list writes flag 1 and size 0, and it reads back as an empty list rather than
            // null.
            dest.writeInt(allowCredentials.size)
            for (descriptor in allowCredentials) {
                descriptor.writeToParcel(dest, flags)
            }
        }
        dest.writeString(userVerification)
        dest.writeString(attestation)
        // No explicit flag is written here, because writeString, writeByteArray and
        // writeStringList record a null value themselves.
        dest.writeStringList(attestationFormats)
        if (extensions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            extensions.writeToParcel(dest, flags)
        }
        if (pkcs == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // pkcs and uvType are mutable properties, so Kotlin cannot smart-cast them after the
            // null check and !! is needed.
            pkcs!!.writeToParcel(dest, flags)
        }
        dest.writeByteArray(clientDataHash)
        dest.writeString(callerOrigin)
        if (uvType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(uvType!!)
        }
        dest.writeByteArray(authToken)
        if (sakCertificates == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(sakCertificates.size)
            for (certificate in sakCertificates) {
                // Each certificate goes in as its own length-prefixed byte array after the count.
                dest.writeByteArray(certificate)
            }
        }
    }

    /**
     * A mutable holder whose fields all start null. build passes them to the private constructor
     * and throws IllegalArgumentException when challenge is missing. It then runs validate, so
     * invalid options fail at build time rather than later.
     */
    class Builder {
        var challenge: ByteArray? = null
        var timeout: Long? = null
        var rpId: String? = null
        var allowCredentials: List<PublicKeyCredentialDescriptor>? = null
        var userVerification: String? = null
        var attestation: String? = null
        var attestationFormats: List<String>? = null
        var extensions: AuthenticationExtensionsClientInputs? = null
        var pkcs: PublicKeyCredentialSourceClient? = null
        var clientDataHash: ByteArray? = null
        var callerOrigin: String? = null
        var uvType: Int? = null
        var authToken: ByteArray? = null
        var sakCertificates: List<ByteArray>? = null

        fun build() = PublicKeyCredentialRequestOptions(
            challenge = challenge ?: throw IllegalArgumentException("challenge is required"),
            timeout = timeout,
            rpId = rpId,
            allowCredentials = allowCredentials,
            userVerification = userVerification,
            attestation = attestation,
            attestationFormats = attestationFormats,
            extensions = extensions,
            pkcs = pkcs,
            clientDataHash = clientDataHash,
            callerOrigin = callerOrigin,
            uvType = uvType,
            authToken = authToken,
            sakCertificates = sakCertificates
        ).apply {
            validate()
        }
    }

    companion object CREATOR : Parcelable.Creator<PublicKeyCredentialRequestOptions> {
        /**
         * Constructor arguments are evaluated left to right, which keeps each read in wire order.
         * Each 0/1 flag is read before its value. challenge and every certificate must be
         * non-null, or !! throws. The resulting object is not validated.
         */
        override fun createFromParcel(parcel: Parcel): PublicKeyCredentialRequestOptions {
            return PublicKeyCredentialRequestOptions(
                parcel.createByteArray()!!,
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else ArrayList<PublicKeyCredentialDescriptor>().apply {
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(PublicKeyCredentialDescriptor.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                if (parcel.readInt() == 0) null else AuthenticationExtensionsClientInputs.CREATOR.createFromParcel(
                    parcel
                ),
                if (parcel.readInt() == 0) null else PublicKeyCredentialSourceClient.CREATOR.createFromParcel(parcel),
                parcel.createByteArray(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.createByteArray(),
                if (parcel.readInt() == 0) null else ArrayList<ByteArray>().apply {
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(parcel.createByteArray()!!)
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<PublicKeyCredentialRequestOptions?> {
            return arrayOfNulls(size)
        }
    }
}
