/*
 * Holds the options a caller supplies when asking for a new FIDO2 public key credential, as a
 * Parcelable message. Instances are made through the nested Builder: its fields feed the private
 * secondary constructor, which rejects missing required values, and build then runs validate
 * before handing the object out. equals and hashCode compare the ByteArray fields by content
 * rather than by reference, so two separately built copies with the same bytes count as equal.
 * attestationFormats and uvType stay writable after construction. All other fields are fixed once
 * built.
 */
package com.samsung.android.authfw.domain.fido2.shared.dictionary

import android.os.Parcelable

import androidx.annotation.Keep

import com.samsung.android.authfw.domain.common.shared.message.Message
import com.samsung.android.authfw.domain.common.shared.message.Precondition.Companion.checkArgBoolean
import com.samsung.android.authfw.domain.common.shared.message.Precondition.Companion.checkArgByteArrayMinSize
import com.samsung.android.authfw.domain.common.shared.message.Precondition.Companion.checkArgEmptyableValidateMessageList
import com.samsung.android.authfw.domain.common.shared.message.Precondition.Companion.checkArgNotEmptyValidateMessageList
import com.samsung.android.authfw.domain.common.shared.message.Precondition.Companion.checkArgValidateMessage

import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel writing and the CREATOR from the primary constructor's
 * properties. Instances therefore come either from Builder.build or from unparcelling, and the
 * unparcelling path does not run validate.
 */
@Parcelize
@Keep
class PublicKeyCredentialCreationOptions private constructor(
    val rp: PublicKeyCredentialRpEntity,
    val user: PublicKeyCredentialUserEntity,
    val challenge: ByteArray,
    val pubKeyCredParams: MutableList<PublicKeyCredentialParameters>,
    val timeout: Long? = null,
    val excludeCredentials: List<PublicKeyCredentialDescriptor>? =
        emptyList(),
    val authenticatorSelection: AuthenticatorSelectionCriteria? = null,
    val attestation: String? = AttestationConveyancePreference.None.value,
    var attestationFormats: List<String>? = null,
    val extensions: AuthenticationExtensionsClientInputs? = null,
    val clientDataHash: ByteArray? = null,
    val callerOrigin: String? = null,
    var uvType: Int? = null,
    val authToken: ByteArray? = null,
    val sakCertificates: MutableList<ByteArray>? = null
) : Parcelable, Message {

    /**
     * Compares field by field in declaration order and returns false at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PublicKeyCredentialCreationOptions

        if (rp != other.rp) return false
        if (user != other.user) return false
        // ByteArray == would only compare references, so contentEquals is used to compare the
        // bytes.
        if (!challenge.contentEquals(other.challenge)) return false
        if (pubKeyCredParams != other.pubKeyCredParams) return false
        if (timeout != other.timeout) return false
        if (excludeCredentials != other.excludeCredentials) return false
        if (authenticatorSelection != other.authenticatorSelection) return false
        if (attestation != other.attestation) return false
        if (attestationFormats != other.attestationFormats) return false
        if (extensions != other.extensions) return false
        // The nullable contentEquals overload treats two null arrays as equal and a null against a
        // non-null array as unequal.
        if (!clientDataHash.contentEquals(other.clientDataHash)) return false
        if (callerOrigin != other.callerOrigin) return false
        if (uvType != other.uvType) return false
        if (!authToken.contentEquals(other.authToken)) return false
        if (sakCertificates != other.sakCertificates) return false

        return true
    }

    /**
     * Mirrors equals so equal objects hash alike. Each step multiplies the running value by 31 and
     * adds the next field's hash, with null fields adding 0. For example, if rp hashes to 1 and
     * user to 2, the value after two fields is 31*1+2 = 33.
     */
    override fun hashCode(): Int {
        var result = rp.hashCode()
        result = 31 * result + user.hashCode()
        result = 31 * result + challenge.contentHashCode()
        result = 31 * result + pubKeyCredParams.hashCode()
        result = 31 * result + (timeout?.hashCode() ?: 0)
        result = 31 * result + (excludeCredentials?.hashCode() ?: 0)
        result = 31 * result + (authenticatorSelection?.hashCode() ?: 0)
        result = 31 * result + (attestation?.hashCode() ?: 0)
        result = 31 * result + (attestationFormats?.hashCode() ?: 0)
        result = 31 * result + (extensions?.hashCode() ?: 0)
        result = 31 * result + (clientDataHash?.contentHashCode() ?: 0)
        result = 31 * result + (callerOrigin?.hashCode() ?: 0)
        result = 31 * result + (uvType?.hashCode() ?: 0)
        result = 31 * result + (authToken?.contentHashCode() ?: 0)
        result = 31 * result + (sakCertificates?.hashCode() ?: 0)
        return result
    }

    /**
     * Checks the required fields first, then any optional ones that are present. The first failing
     * check ends validation.
     */
    override fun validate() {
        /**
         * Mandatory Fields
         */
        checkArgValidateMessage(rp, "rp is required")
        checkArgValidateMessage(user, "user is required")
        // The challenge must hold at least one byte, so an empty array fails here even though the
        // constructor accepted it as non-null.
        checkArgByteArrayMinSize(challenge, 1, PublicKeyCredentialCreationOptions::challenge.name)

        checkArgNotEmptyValidateMessageList(
            pubKeyCredParams,
            "pubKeyCredParams is required",
            "PublicKeyCredentialParameters can't be null"
        )

        // A null list skips this check. An empty list passes it, since only the elements of a
        // present list are validated.
        if (excludeCredentials != null) {
            checkArgEmptyableValidateMessageList(
                excludeCredentials,
                "excludeCredentials must not be null",
                "PublicKeyCredentialDescriptor can't be null"
            )

        }

        if (authenticatorSelection != null) {
            authenticatorSelection.validate()
        }

        // A null attestation is accepted. Any other string must be one of the
        // AttestationConveyancePreference values.
        if (attestation != null) {
            checkArgBoolean(
                AttestationConveyancePreference.Companion.contains(attestation),
                "attestation is invalid : $attestation"
            )
        }

        if (extensions != null) {
            extensions.validate()
        }
    }

    /**
     * No file descriptors are written into the parcel, so the flags are 0.
     */
    override fun describeContents(): Int = 0

    /**
     * Every field starts as null, so a fresh Builder holds nothing until the caller assigns
     * values.
     */
    class Builder : Message.Builder{
        var rp: PublicKeyCredentialRpEntity? = null
        var user: PublicKeyCredentialUserEntity? = null
        var challenge: ByteArray? = null
        var pubKeyCredParams: MutableList<PublicKeyCredentialParameters>? = null
        var timeout: Long? = null
        var excludeCredentials: MutableList<PublicKeyCredentialDescriptor>? = null
        var authenticatorSelection: AuthenticatorSelectionCriteria? = null
        var attestation: String? = null
        var attestationFormats: List<String>? = null
        var extensions: AuthenticationExtensionsClientInputs? = null
        var clientDataHash: ByteArray? = null
        var callerOrigin: String? = null
        var uvType: Int? = null
        var authToken: ByteArray? = null
        var sakCertificates: MutableList<ByteArray>? = null


        /**
         * The object is validated before it is returned. Any exception from validate propagates
         * out of build, so build never returns an instance that failed validation.
         */
        override fun build(): PublicKeyCredentialCreationOptions {
            // Validate Argument
            val creationOptions = PublicKeyCredentialCreationOptions(this)
            creationOptions.validate()
            return creationOptions
        }
    }

    /**
     * Throws IllegalArgumentException when rp, user, challenge or pubKeyCredParams is null, before
     * validate runs. Every optional argument is passed explicitly, so the primary constructor's
     * defaults never apply on this path. An unset attestation arrives as null rather than
     * AttestationConveyancePreference.None.value, and an unset excludeCredentials arrives as null
     * rather than an empty list.
     */
    private constructor(builder: Builder) : this(
        rp = builder.rp ?: throw IllegalArgumentException("rp is required"),
        user = builder.user ?: throw IllegalArgumentException("user is required"),
        challenge = builder.challenge
            ?: throw IllegalArgumentException("challenge is required"),
        pubKeyCredParams = builder.pubKeyCredParams
            ?: throw IllegalArgumentException("pubKeyCredParams is required"),
        timeout = builder.timeout,
        excludeCredentials = builder.excludeCredentials,
        authenticatorSelection = builder.authenticatorSelection,
        attestation = builder.attestation,
        attestationFormats = builder.attestationFormats,
        extensions = builder.extensions,
        clientDataHash = builder.clientDataHash,
        callerOrigin = builder.callerOrigin,
        uvType = builder.uvType,
        authToken = builder.authToken,
        sakCertificates = builder.sakCertificates
    )


}
