/*
 * Holds the details of one certificate request as a value that Android can pass between components
 * through a Parcel. writeToParcel and CREATOR.createFromParcel must handle the nine constructor
 * fields in the same order, with the Long timestamp fourth. csText builds a contact line from the
 * phone and email fields the first time it is read.
 */
package com.samsung.android.samsungpass.passservice.db.certificate

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CertificateRequestContent(
    val requestContent: String? = "",
    val requestSource: String? = "",
    val requestSourceImageUrl: String? = "",
    val requestEndTimestamp: Long = 0L,
    val requestTitle: String? = "",
    val requestCsPhoneNumber: String? = "",
    val requestCsEmail: String? = "",
    val callbackUrl: String? = "",
    val privacyProvideConsentUrl: String? = ""
) : Parcelable {

    /**
     * The lazy delegate is marked transient for Java serialization, and since csText is not a
     * constructor property, it is left out of equals, hashCode, copy and the parcel.
     */
    @delegate:Transient
    val csText: String? by lazy {
        // Example: phone "010" and email "a@b" give "010\na@b", phone alone gives "010", email
        // alone gives "a@b", and both null or empty give "".
        when {
            requestCsPhoneNumber.isNullOrEmpty() && requestCsEmail.isNullOrEmpty() -> {
                ""
            }
            requestCsPhoneNumber.isNullOrEmpty().not() -> {
                if (requestCsEmail.isNullOrEmpty().not()) {
                    "$requestCsPhoneNumber\n$requestCsEmail"
                } else {
                    "$requestCsPhoneNumber"
                }
            }
            else -> {
                "$requestCsEmail"
            }
        }
    }

    /**
     * Returns 0 because only strings and a long are written, with no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match the read order in createFromParcel, or fields land in the wrong
     * properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.let {
            it.writeString(requestContent)
            it.writeString(requestSource)
            it.writeString(requestSourceImageUrl)
            it.writeLong(requestEndTimestamp)
            it.writeString(requestTitle)
            it.writeString(requestCsPhoneNumber)
            it.writeString(requestCsEmail)
            it.writeString(callbackUrl)
            it.writeString(privacyProvideConsentUrl)
        }
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Parcelable unmarshalling
     * looks up.
     */
    companion object CREATOR : Parcelable.Creator<CertificateRequestContent> {
        override fun createFromParcel(parcel: Parcel): CertificateRequestContent {
            // Arguments are positional in write order, and a null written string reads back as
            // null, which the nullable parameters accept.
            return CertificateRequestContent(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CertificateRequestContent?> {
            return arrayOfNulls(size)
        }
    }
}
