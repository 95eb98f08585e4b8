/*
 * Models one stored passkey for display and editing, and carries it between components as a
 * Parcelable. Creating it from an id, or calling refresh, queries the passkey table through
 * DBOperator. The query decrypts the user and display names and the Base64 memo into private
 * backing fields, which the public properties expose with empty-string fallbacks for text. The
 * copy constructor, clone and cloneSafely give shallow copies that share the favicon array.
 * writeToParcel and CREATOR use the same field order, with an int flag in front of the optional
 * creation time.
 */
package com.samsung.android.samsungpass.websignin.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.Base64
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.db.DataBaseConst
import com.samsung.android.samsungpass.base.common.utils.DatabaseUtils
import com.samsung.android.samsungpass.common.db.DBOperator
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import java.util.Arrays
import java.util.Objects

data class PasskeyDetailItem(
    val itemId: Long = -1L,
    private var _title: String? = null,
    private var _userName: String? = null,
    private var _displayName: String? = null,
    private var _memo: String? = null,
    private var _url: String? = null,
    private var _favicon: ByteArray? = null,
    private var _createdTime: Long? = null,
    private var _isFavorites: Boolean = false
) : Parcelable, Cloneable {

    companion object {
        private val TAG = PasskeyDetailItem::class.java.simpleName
        const val DETAIL_ITEM = "detail_item"

        @JvmField
        val CREATOR = object : Parcelable.Creator<PasskeyDetailItem> {
            override fun createFromParcel(parcel: Parcel): PasskeyDetailItem {
                val itemId = parcel.readLong()
                val title = parcel.readString()
                val userName = parcel.readString()
                val displayName = parcel.readString()
                val memo = parcel.readString()
                val url = parcel.readString()
                val favicon = parcel.createByteArray()
                // Reads the presence flag written by writeToParcel, and only reads the long when
                // the flag is nonzero. For example, a null creation time is written as 0, takeIf
                // yields null, no long is consumed, and the next readInt is the favorites flag.
                val createdTime = parcel.readInt().takeIf { it != 0 }?.let { parcel.readLong() }
                val favorites = parcel.readInt() != 0
                return PasskeyDetailItem(itemId, title, userName, displayName, memo, url, favicon, createdTime, favorites)
            }

            override fun newArray(size: Int): Array<PasskeyDetailItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Loads the row during construction; an id with no live row gives empty strings, a null
     * favicon and a null time.
     */
    constructor(id: Long) : this(itemId = id) {
        init()
    }

    /**
     * Copies field references, so the favicon array is shared with the source item.
     */
    constructor(item: PasskeyDetailItem) : this(
        item.itemId,
        item._title,
        item._userName,
        item._displayName,
        item._memo,
        item._url,
        item._favicon,
        item._createdTime,
        item._isFavorites
    )

    @SuppressLint("Range")
    private fun init() {
        val context = SamsungPassApplicationContext.getApplicationContext()
        val dbOperator = DBOperator.getInstance(context)
        // Only rows with that id and deleted = 0 match, so a soft-deleted passkey takes the else
        // branch and every field is reset.
        dbOperator.query("passkey", DataBaseConst.PASSKEY_ITEM_PROJECTION,
            "_id==? AND deleted = 0 ",
            arrayOf(itemId.toString()), "", "", "").use { cursor ->
            if (cursor != null && cursor.moveToFirst()) {
                this._title = cursor.getString(cursor.getColumnIndex("rpname"))
                this._displayName = cursor.getString(cursor.getColumnIndex("displayname")).let { FrameworkUtils.simpleDecrypt(it) }
                this._url = cursor.getString(cursor.getColumnIndex("url"))
                this._userName = cursor.getString(cursor.getColumnIndex("username")).let { FrameworkUtils.simpleDecrypt(it) }
                // The memo column holds Base64 text as a blob: it is turned into a String,
                // Base64-decoded, then decrypted.
                val memoBlob = cursor.getBlob(cursor.getColumnIndex("credential_memo"))
                if (memoBlob != null) {
                    val memoString = String(memoBlob)
                    // Falls back to FrameworkHelper when FrameworkUtils yields nothing
                    val decrypted = FrameworkUtils.decrypt(Base64.decode(memoString, Base64.DEFAULT))
                    this._memo = if (decrypted.isNullOrEmpty()) {
                        FrameworkHelper.decrypt(Base64.decode(memoString, Base64.DEFAULT))
                    } else {
                        decrypted
                    }
                } else {
                    this._memo = ""
                }
                this._favicon = cursor.getBlob(cursor.getColumnIndex("favicon"))
                this._createdTime = cursor.getLong(cursor.getColumnIndex("created_time"))
                // The favorites flag is derived by DatabaseUtils.isFavorites from the integer in
                // reserved_1.
                this._isFavorites = DatabaseUtils.isFavorites(cursor.getInt(cursor.getColumnIndex("reserved_1")))
            } else {
                this._title = ""
                this._userName = ""
                this._displayName = ""
                this._memo = ""
                this._url = ""
                this._favicon = null
                this._createdTime = null
                this._isFavorites = false
            }
        }
    }

    /**
     * The getters return an empty string for null text, but the setters store null as given, so
     * parceling and equals still see null.
     */
    var title: String?
        get() = _title ?: ""
        set(title) { _title = title }

    var userName: String?
        get() = _userName ?: ""
        set(userName) { _userName = userName }

    var displayName: String?
        get() = _displayName ?: ""
        set(displayName) { _displayName = displayName }

    var memo: String?
        get() = _memo ?: ""
        set(memo) { _memo = memo }

    var url: String?
        get() = _url ?: ""
        set(url) { _url = url }

    /**
     * Unlike the text properties, favicon and createdTime return null unchanged.
     */
    var favicon: ByteArray?
        get() = _favicon
        set(icon) { _favicon = icon }

    var createdTime: Long?
        get() = _createdTime
        set(createdTime) { _createdTime = createdTime }

    var isFavorites: Boolean
        get() = _isFavorites
        set(favorites) { _isFavorites = favorites }

    fun refresh() { init() }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(itemId)
        parcel.writeString(this._title)
        parcel.writeString(this._userName)
        parcel.writeString(this._displayName)
        parcel.writeString(this._memo)
        parcel.writeString(this._url)
        parcel.writeByteArray(this._favicon)
        if (this._createdTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(this._createdTime!!)
        }
        parcel.writeInt(if (this._isFavorites) 1 else 0)
    }

    override fun describeContents(): Int = 0

    /**
     * Compares favicon bytes by content and ignores createdTime, so two items that differ only in
     * creation time are equal.
     */
    override fun equals(other: Any?): Boolean =
        other is PasskeyDetailItem &&
                TextUtils.equals(other._title, this._title) &&
                TextUtils.equals(other._displayName, this._displayName) &&
                TextUtils.equals(other._userName, this._userName) &&
                TextUtils.equals(other._memo, this._memo) &&
                TextUtils.equals(other._url, this._url) &&
                other.itemId == itemId &&
                (Arrays.equals(this._favicon, other._favicon) ||
                 (this._favicon == null && other._favicon == null)) &&
                other.isFavorites == this._isFavorites

    /**
     * super.clone makes a shallow copy, so the clone shares the favicon array; if cloning throws,
     * the error is logged and this same instance is returned.
     */
    public override fun clone(): Any =
        try {
            super.clone()
        } catch (e: CloneNotSupportedException) {
            AppLog.e(TAG, "Could not clone")
            this
        }

    /**
     * Returns the shallow clone cast to the caller's type, falling back to the copy constructor if
     * the safe cast yields null.
     */
    fun <T : PasskeyDetailItem> cloneSafely(): T {
        val cloned = clone()
        @Suppress("UNCHECKED_CAST")
        return cloned as? T
            ?: return PasskeyDetailItem(this) as T
    }

    /**
     * Favicon is hashed by content with Arrays.hashCode and createdTime is left out, matching what
     * equals compares.
     */
    override fun hashCode(): Int =
        Objects.hash(itemId, _title, _userName, _displayName,
            _url, _memo, Arrays.hashCode(_favicon), _isFavorites)

    /**
     * Prints every backing field, including the decrypted names and memo and each favicon byte.
     */
    override fun toString(): String =
        "PasskeyDetailItem(itemId=$itemId, _title=$_title, _userName=$_userName, " +
        "_displayName=$_displayName, _memo=$_memo, _url=$_url, " +
        "_favicon=${Arrays.toString(_favicon)}, _createdTime=$_createdTime, _isFavorites=$_isFavorites)"
}
