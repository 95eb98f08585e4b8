/*
 * Holds the full details of one saved web sign-in: id, title, user name, password, memo, URL and
 * favicon. Built from just an id, it loads these from WebSigninDBManager's display data for that
 * id, running user name and memo through FrameworkUtils.simpleDecrypt and the password blob
 * through FrameworkUtils.decrypt; refresh repeats that load. The public getters turn null backing
 * fields into "". equals, hashCode and parceling use the raw fields, so a null field and "" are
 * not equal. writeToParcel and CREATOR must keep the same field order.
 */
package com.samsung.android.samsungpass.websignin.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import java.util.Arrays
import java.util.Objects

data class WebSignInDetailItem(
    val itemId: Long = -1,
    private var _title: String? = null,
    private var _userName: String? = null,
    private var _password: String? = null,
    private var _memo: String? = null,
    private var _url: String? = null,
    var favicon: ByteArray? = null
) : Parcelable, Cloneable {

    /**
     * The primary constructor first fills every field with null, then init queries the database
     * synchronously on the calling thread.
     */
    constructor(id: Long) : this(id, null, null, null, null, null, null) {
        init()
    }

    /**
     * Copies every field, but the favicon array itself is shared with the source item.
     */
    constructor(signInDetailItem: WebSignInDetailItem) : this(
        signInDetailItem.itemId,
        signInDetailItem._title,
        signInDetailItem._userName,
        signInDetailItem._password,
        signInDetailItem._memo,
        signInDetailItem._url,
        signInDetailItem.favicon
    )

    var title: String?
        get() = _title ?: ""
        set(title) {
            _title = title
        }
    var userName: String?
        get() = _userName ?: ""
        set(userName) {
            _userName = userName
        }
    var password: String?
        get() = _password ?: ""
        set(password) {
            _password = password
        }
    var memo: String?
        get() = _memo ?: ""
        set(memo) {
            _memo = memo
        }
    var url: String?
        get() = _url ?: ""
        set(url) {
            _url = url
        }

    @SuppressLint("Range")
    private fun init() {
        // use closes the cursor when the block ends, including when a column read throws.
        WebSigninDBManager.getInstance(SamsungPassApplicationContext.getApplicationContext())
            .getSignInDisplayData(itemId).use { cursor ->
                if (cursor != null && cursor.moveToFirst()) {
                    _title = cursor.getString(cursor.getColumnIndex("title"))
                    _url = cursor.getString(cursor.getColumnIndex("host_url"))
                    _userName = FrameworkUtils.simpleDecrypt(
                        cursor.getString(cursor.getColumnIndex("username_value"))
                    )
                    _password = FrameworkUtils.decrypt(
                        cursor.getBlob(cursor.getColumnIndex("password_value"))
                    )
                    // The memo is stored as a blob and turned into a UTF-8 string before
                    // decryption. A null blob leaves the memo as "".
                    val memoBuf =
                        cursor.getBlob(cursor.getColumnIndex("credential_memo"))
                    _memo = if (memoBuf != null) FrameworkUtils.simpleDecrypt(
                        String(memoBuf, Charsets.UTF_8)
                    ) else ""
                    favicon =
                        cursor.getBlob(cursor.getColumnIndex("favicon"))
                } else {
                    _url = ""
                    _title = ""
                    _memo = ""
                    _password = ""
                    _userName = ""
                    favicon = null
                }
            }
    }

    public override fun clone(): Any {
        return try {
            // Object.clone makes a shallow copy, so the clone shares the favicon array with this
            // item.
            super.clone()
        } catch (e: CloneNotSupportedException) {
            AppLog.e(TAG, "Could not clone")
            this
        }
    }

    fun <T : WebSignInDetailItem?> cloneSafely(): T {
        // If the result of clone cannot be cast to T, a new copy is built with the copy
        // constructor instead.
        return clone() as? T ?: WebSignInDetailItem(this) as T
    }

    override fun equals(o: Any?): Boolean {
        var result = false
        if (o is WebSignInDetailItem) {
            // Favicons match when both are null or their contents are equal. itemId is part of
            // equality, so identical contents under different ids differ.
            result = TextUtils.equals(o._title, _title)
                    && TextUtils.equals(o._password, _password)
                    && TextUtils.equals(o._userName, _userName)
                    && TextUtils.equals(o._memo, _memo)
                    && TextUtils.equals(o._url, _url)
                    && o.itemId == itemId
                    && (favicon == null && o.favicon == null || Arrays.equals(
                o.favicon,
                favicon
            ))
        }
        return result
    }

    override fun hashCode(): Int {
        // Covers the same fields as equals, with the favicon hashed by content.
        return Objects.hash(
            itemId,
            _title,
            _userName,
            _password,
            _url,
            _memo,
            Arrays.hashCode(favicon)
        )
    }

    override fun toString(): String {
        return "WebSignInDetailItem(itemId=" + itemId + ", _title=" + _title + ", _userName=" +
                _userName + ", _password=" + _password + ", _memo=" + _memo + ", _url=" + _url +
                ", favicon=" + favicon.contentToString() + ")"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This order is the wire format read by CREATOR, which has to be changed to match.
        parcel.writeLong(itemId)
        parcel.writeString(_title)
        parcel.writeString(_userName)
        parcel.writeString(_password)
        parcel.writeString(_memo)
        parcel.writeString(_url)
        parcel.writeByteArray(favicon)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WebSignInDetailItem?> =
            object : Parcelable.Creator<WebSignInDetailItem?> {
                override fun createFromParcel(source: Parcel): WebSignInDetailItem? {
                    // Does not call init, so an unparceled item carries exactly the written values
                    // and touches no database.
                    return WebSignInDetailItem(
                        source.readLong(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.createByteArray()
                    )
                }

                override fun newArray(size: Int): Array<WebSignInDetailItem?> {
                    return arrayOfNulls(size)
                }
            }
        private val TAG = WebSignInDetailItem::class.java.simpleName
        const val DETAIL_ITEM = "detail_item"
    }

    fun refresh() {
        // Reloads from the database and overwrites any values changed through the setters since
        // the last load.
        init();
    }

}
