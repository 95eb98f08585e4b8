/*
 * Holds one manually entered web sign-in entry as a Parcelable value. The itemId constructor fills
 * the fields by reading that row from the sign-in database and decrypting the username, password
 * and memo, and refresh repeats that read. toContentValues turns the current values back into a
 * row with encrypted credential columns, and writeToParcel and Creator carry the raw nullable
 * fields through a Parcel in one fixed order. The getters turn null into "", while equals,
 * hashCode and parceling use the raw backing fields, so a null title and an empty title differ
 * there.
 */
package com.samsung.android.samsungpass.websignin.model

import android.annotation.SuppressLint
import android.content.ContentValues
import android.os.Parcel
import android.os.Parcelable
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.util.images.UrlParser
import androidx.annotation.Keep
import java.util.Arrays
import java.util.Objects
import com.google.common.base.Optional

@Keep
data class WebSignInManualItem(
    val itemId: Long = 0L,
    private var _title: String? = null,
    private var _url: String? = null,
    private var _userName: String? = null,
    private var _password: String? = null,
    private var _memo: String? = null,
    var favicon: ByteArray? = null,
    var packageName: String? = null
) : Parcelable {

    companion object {
        private val TAG = WebSignInManualItem::class.java.simpleName
        const val DETAIL_ITEM = "detail_item"

        @JvmField
        val CREATOR: Parcelable.Creator<WebSignInManualItem> = Creator()
    }

    /**
     * These accessors never return null even though they are typed String?, and the setters store
     * null as given.
     */
    var title: String?
        get() = _title ?: ""
        set(value) {
            _title = value
        }

    var url: String?
        get() = _url ?: ""
        set(value) {
            _url = value
        }

    var userName: String?
        get() = _userName ?: ""
        set(value) {
            _userName = value
        }

    var password: String?
        get() = _password ?: ""
        set(value) {
            _password = value
        }

    /**
     * Guava's Optional gives the same null-to-empty mapping as the other getters.
     */
    var memo: String?
        get() = Optional.fromNullable(_memo).or("")
        set(value) {
            _memo = value
        }

    /**
     * Builds the item with all fields null, then init queries the database on the calling thread
     * and overwrites them.
     */
    constructor(itemId: Long) : this(itemId, null, null, null, null, null, null, null) {
        init()
    }

    /**
     * The favicon array reference is shared with the source item, not cloned.
     */
    constructor(other: WebSignInManualItem) : this(
        itemId = other.itemId,
        _title = other._title,
        _url = other._url,
        _userName = other._userName,
        _password = other._password,
        _memo = other._memo,
        favicon = other.favicon,
        packageName = other.packageName
    )

    // Loads the stored entry for itemId; clears the fields when no row is found.
    @SuppressLint("Range")
    private fun init() {
        val context = SamsungPassApplicationContext.getApplicationContext()
        WebSigninDBManager.getInstance(context).getSignInDisplayData(itemId).use {
            // A null cursor or an empty result leaves text fields "" and favicon and packageName
            // null; only the first row is read.
            if (it == null || !it.moveToFirst()) {
                _title = ""
                _url = ""
                _userName = ""
                _password = ""
                _memo = ""
                favicon = null
                packageName = null
            } else {
                _title = it.getString(it.getColumnIndex("title"))
                _url = it.getString(it.getColumnIndex("origin_url"))
                // The username is stored as a string for simpleDecrypt, and the password as a blob
                // for decrypt, matching how toContentValues encodes them.
                _userName = FrameworkUtils.simpleDecrypt(it.getString(it.getColumnIndex("username_value")))
                _password = FrameworkUtils.decrypt(it.getBlob(it.getColumnIndex("password_value")))
                val memoData = it.getBlob(it.getColumnIndex("credential_memo"))
                // The memo blob is read as UTF-8 text before simpleDecrypt; a missing blob gives
                // "".
                _memo = if (memoData != null) FrameworkUtils.simpleDecrypt(String(memoData, Charsets.UTF_8)) else ""
                favicon = it.getBlob(it.getColumnIndex("favicon"))
                packageName = it.getString(it.getColumnIndex("package_name"))
            }
        }
    }

    /**
     * Re-reads the row for itemId and drops any values set since the last read.
     */
    fun refresh() {
        init()
    }

    fun toContentValues(): ContentValues = ContentValues().apply {
        put("title", title)
        // Without a package name, host_url is UrlParser's host for url, falling back to the full
        // url when that is null; with one, both columns get url unchanged.
        if (packageName.isNullOrEmpty()) {
            put("origin_url", url)
            put("host_url", UrlParser.getHostUrl(url) ?: url)
        } else {
            put("origin_url", url)
            put("host_url", url)
        }
        // The getters turn null fields into "" before encryption.
        put("username_value", FrameworkUtils.simpleEncrypt(userName))
        put("password_value", FrameworkUtils.encrypt(password))
        put("credential_memo", FrameworkUtils.simpleEncrypt(memo))
        put("source_type", 3)
        put("blacklisted_by_user", 0)
        // favicon and packageName are written as they are, including null.
        put("favicon", favicon)
        put("package_name", packageName)
    }

    override fun describeContents(): Int = 0

    /**
     * Write order must match createFromParcel exactly; writeByteArray pairs with createByteArray
     * so a null favicon comes back as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeLong(itemId)
            writeString(_title)
            writeString(_url)
            writeString(_userName)
            writeString(_password)
            writeString(_memo)
            writeByteArray(favicon)
            writeString(packageName)
        }
    }

    /**
     * favicon is compared by content, so separate arrays with equal bytes count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is WebSignInManualItem) return false

        return (this._title == other._title)
                && (this._url == other._url)
                && (this._password == other._password)
                && (this._userName == other._userName)
                && (this.itemId == other.itemId)
                && (this._memo == other._memo)
                && ((null == this.favicon && null == other.favicon) || Arrays.equals(this.favicon, other.favicon))
                && (this.packageName == other.packageName)
    }

    /**
     * Hashes the same fields equals compares, with favicon hashed by content.
     */
    override fun hashCode(): Int =
        Objects.hash(itemId, _title, _url, _userName, _password, _memo, Arrays.hashCode(favicon), packageName)

    class Creator : Parcelable.Creator<WebSignInManualItem> {
        override fun createFromParcel(parcel: Parcel): WebSignInManualItem {
            return parcel.run {
                // Uses the primary constructor, so unparceling never touches the database.
                WebSignInManualItem(
                    itemId = readLong(),
                    _title = readString(),
                    _url = readString(),
                    _userName = readString(),
                    _password = readString(),
                    _memo = readString(),
                    favicon = createByteArray(),
                    packageName = readString()
                )
            }
        }

        override fun newArray(size: Int): Array<WebSignInManualItem?> {
            return arrayOfNulls(size)
        }
    }
}
