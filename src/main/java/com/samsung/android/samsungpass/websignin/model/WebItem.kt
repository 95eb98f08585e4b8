/*
 * Models one web sign-in list entry: id, title, subtitle, favicon bytes, type, optional password
 * and flags. It is passed between components as a Parcelable, where writeToParcel and CREATOR must
 * handle the fields in the same order. The title feeds the Indexer key. faviconType decides
 * whether the favicon is drawn as an image, as text from the title, or not at all.
 */
package com.samsung.android.samsungpass.websignin.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.samsung.android.samsungpass.view.Indexer
import java.util.Arrays
import java.util.Objects

/**
 * equals and hashCode are overridden below, so the generated data-class versions, which would
 * compare ByteArray fields by reference, are not used.
 */
data class WebItem(
    var id: Long,
    var textTitle: String?,
    var textSubTitle: String?,
    var faviconBytes: ByteArray?,
    var type: Int,
    var password: ByteArray? = null,
    val hasOtp: Boolean = false,
    val packageName: String? = null,
    val hostUrl: String? = null,
    val isFavorites: Boolean = false,
    var nearHeader: Boolean = false
) : Indexer, Parcelable {

    /**
     * These shorter constructors leave faviconBytes null and every later property at its default,
     * so faviconType falls to TEXT or NONE depending on the title.
     */
    constructor(id: Long, type: Int) : this(id, null, null, null, type)
    constructor(id: Long, textTitle: String?, type: Int) : this(id, textTitle, null, null, type)
    constructor(id: Long, textTitle: String?, textSubTitle: String?, type: Int) : this(
        id,
        textTitle,
        textSubTitle,
        null,
        type
    )

    val faviconType: Int
        get() {
            // A one-byte favicon does not count as an image: faviconBytes of size 1 with title "A"
            // gives FAVICON_TYPE_TEXT. Null bytes with a null or empty title give
            // FAVICON_TYPE_NONE.
            return when {
                (faviconBytes?.size ?: 0) > 1 -> FAVICON_TYPE_IMAGE
                textTitle?.isNotEmpty() ?: false -> FAVICON_TYPE_TEXT
                else -> FAVICON_TYPE_NONE
            }
        }

    /**
     * A null title indexes as an empty string rather than failing.
     */
    override fun indexer() = textTitle ?: ""

    companion object {
        const val FAVICON_TYPE_IMAGE = 0
        const val FAVICON_TYPE_TEXT = 1
        const val FAVICON_TYPE_NONE = 2

        const val WEB_ITEM_TYPE_WEB = 1

        @JvmField
        val CREATOR: Parcelable.Creator<WebItem?> = object : Parcelable.Creator<WebItem?> {
            // Reads fields in exactly the order writeToParcel writes them. Booleans come back from
            // ints, where any nonzero value means true.
            override fun createFromParcel(source: Parcel): WebItem? {
                return WebItem(
                    source.readLong(),
                    source.readString(),
                    source.readString(),
                    source.createByteArray(),
                    source.readInt(),
                    source.createByteArray(),
                    source.readInt() != 0,
                    source.readString(),
                    source.readString(),
                    source.readInt() != 0,
                    source.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<WebItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is WebItem) return false

        // password, packageName and hostUrl are left out of equality. faviconBytes is compared by
        // content, so two distinct arrays with the same bytes match.
        return id == other.id &&
                TextUtils.equals(textTitle, other.textTitle) &&
                TextUtils.equals(textSubTitle, other.textSubTitle) &&
                type == other.type &&
                faviconBytes.contentEquals(other.faviconBytes) &&
                hasOtp == other.hasOtp &&
                isFavorites == other.isFavorites &&
                nearHeader == other.nearHeader
    }

    override fun hashCode(): Int {
        // Hashes the same fields equals compares, using a content hash for the favicon, so equal
        // items produce equal hashes.
        return Objects.hash(
            id, textTitle, textSubTitle, faviconBytes.contentHashCode(),
            type, hasOtp, isFavorites, nearHeader
        )
    }

    override fun toString(): String {
        return "[title=$textTitle, type=$type isFavorites=$isFavorites id=$id]\n"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here is the wire format read by CREATOR. Reordering or adding a field needs
     * the matching change in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(textTitle)
        parcel.writeString(textSubTitle)
        parcel.writeByteArray(faviconBytes)
        parcel.writeInt(type)
        parcel.writeByteArray(password)
        parcel.writeInt(if (hasOtp) 1 else 0)
        parcel.writeString(packageName)
        parcel.writeString(hostUrl)
        parcel.writeInt(if (isFavorites) 1 else 0)
        parcel.writeInt(if (nearHeader) 1 else 0)
    }
}
