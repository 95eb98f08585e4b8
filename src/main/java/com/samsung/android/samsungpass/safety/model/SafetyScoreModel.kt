/*
 * Carries one scored entry between Android components as a Parcelable: its encrypted bytes,
 * decrypted text, warning resource and message, related strings, and an optional favicon, package
 * and host URL. Equality and hashing are written by hand so the byte array compares by content.
 * The parcel write and read sides depend on the same field order.
 */
package com.samsung.android.samsungpass.safety.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.StringRes

import androidx.annotation.Keep

@Keep
data class SafetyScoreModel(
    val encrypted: ByteArray,
    val name: String,
    val id: String,
    val decrypted: String = "",
    @StringRes val messageResourceId: Int,
    val warningMessage: String,
    var sameList: ArrayList<String>,
    var faviconBytes: ByteArray? = null,
    private val _packageName: String? = null,
    val hostUrl: String? = null
) : Parcelable {

    // Without an explicit package name, it is taken from the part after "@" of an Android host URL.
    val packageName: String
        get() = _packageName ?: if (hostUrl?.contains("android") == true) {
            hostUrl.substringAfter("@", "")
        } else {
            ""
        }

    /**
     * Only encrypted (compared by content), decrypted, messageResourceId and warningMessage are
     * compared, so entries that differ only in name, id, sameList, favicon or URL are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SafetyScoreModel

        if (!encrypted.contentEquals(other.encrypted)) return false
        if (decrypted != other.decrypted) return false
        if (messageResourceId != other.messageResourceId) return false
        if (warningMessage != other.warningMessage) return false
        return true
    }

    /**
     * Combines the same four fields as equals, using multiplier 31, so equal objects always get
     * equal hashes.
     */
    override fun hashCode(): Int {
        var result = encrypted.contentHashCode()
        result = 31 * result + decrypted.hashCode()
        result = 31 * result + messageResourceId
        result = 31 * result + warningMessage.hashCode()
        return result
    }

    /**
     * Writes the raw _packageName rather than the derived packageName, so after reading, the
     * fallback is recomputed from hostUrl.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByteArray(encrypted)
        parcel.writeString(this.name)
        parcel.writeString(this.id)
        parcel.writeString(decrypted)
        parcel.writeInt(messageResourceId)
        parcel.writeString(warningMessage)
        parcel.writeStringList(this.sameList)
        parcel.writeByteArray(this.faviconBytes)
        parcel.writeString(this._packageName)
        parcel.writeString(this.hostUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SafetyScoreModel> {
        override fun createFromParcel(parcel: Parcel): SafetyScoreModel {
            // Reads fields in the order they were written. Each !! read throws if a required field
            // arrived as null, while favicon, package name and host URL may stay null.
            return SafetyScoreModel(
                parcel.createByteArray()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.createByteArray(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SafetyScoreModel?> {
            return arrayOfNulls(size)
        }
    }
}
