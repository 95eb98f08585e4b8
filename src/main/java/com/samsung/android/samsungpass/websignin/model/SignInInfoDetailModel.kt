/*
 * Holds one stored sign-in credential for a detail view. It loads its fields from the web sign-in
 * database by item ID and can turn them back into database columns. Construction runs compile()
 * unless compiled is already true, so the copy constructor and parcels carrying a loaded instance
 * skip the query. The password stays as Base64 of the stored blob until decrypt() runs, which the
 * password getter does on first read. The decrypt flag records which form _password holds, and it
 * is carried through parceling and compared in equality.
 */
package com.samsung.android.samsungpass.websignin.model

import android.content.ContentValues
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.utils.DatabaseUtils
import com.samsung.android.samsungpass.base.common.utils.StringUtil.decodeBase64
import com.samsung.android.samsungpass.base.common.utils.StringUtil.encodeBase64
import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.util.IconUtils.Companion.toResize
import com.samsung.android.samsungpass.common.util.images.UrlParser

/**
 * The backing fields are nullable and filled either from constructor arguments or by compile();
 * the public properties below expose them as non-null strings.
 */
@Keep
data class SignInInfoDetailModel(
    val itemId: Long,
    var sourceType: Int = -1,
    private var _title: String? = null,
    private var _userName: String? = null,
    private var _password: String? = null,
    private var _memo: String? = null,
    private var _domain: String? = null,
    private var _hostUrl: String? = null,
    var favicon: ByteArray? = null,
    var _url: String? = null,
    var packageName: String? = null,
    var decrypt: Boolean = false,
    var compiled: Boolean = false,
    var isFavorites: Boolean = false
) : Parcelable {

    /**
     * Copies another instance without a database read by passing compiled = true. The favicon
     * array is cloned so the two objects don't share it; domain and hostUrl go through their
     * getters, so a null there becomes "" in the copy.
     */
    constructor(signInInfo: SignInInfoDetailModel) : this(
        signInInfo.itemId, signInInfo.sourceType, signInInfo._title,
        signInInfo._userName, signInInfo._password, signInInfo._memo, signInInfo.domain,
        signInInfo.hostUrl, signInInfo.favicon?.clone(),
        signInInfo._url, signInInfo.packageName, signInInfo.decrypt, true,
        signInInfo.isFavorites
    )

    /**
     * Runs after all properties are set, so an instance built with compiled = false (the default,
     * or a parcel holding an unloaded model) queries the database at once.
     */
    init {
        if (!compiled) compile()
    }

    /**
     * Each of these properties returns "" in place of a null backing field, so callers never see
     * null; setters store the value as given.
     */
    var title: String
        get() {
            return this._title ?: ""
        }
        set(value) {
            this._title = value
        }


    var userName: String
        get() {
            return this._userName ?: ""
        }
        set(value) {
            this._userName = value
        }


    /**
     * The first read decrypts the password in place, so later reads, parceling and equality see
     * the decrypted form.
     */
    var password: String
        get() {
            if (!decrypt) decrypt()
            return this._password ?: ""
        }
        set(value) {
            this._password = value
        }


    var memo: String
        get() {
            return this._memo ?: ""
        }
        set(value) {
            this._memo = value
        }


    var domain: String
        get() {
            return this._domain ?: ""
        }
        set(value) {
            this._domain = value
        }


    var hostUrl: String
        get() {
            return this._hostUrl ?: ""
        }
        set(value) {
            this._hostUrl = value
        }

    var url : String
        get() {
            return this._url ?: ""
        }
        set(value) {
            this._url = value
        }


    /**
     * compiled takes the value of the use block: true when a row was found, false otherwise. use
     * closes the cursor even if a column lookup throws.
     */
    fun compile() {
        val context = SamsungPassApplicationContext.getApplicationContext()
        compiled = WebSigninDBManager.getInstance(context).getSignInDisplayData(itemId).use { cursor ->
            if (cursor != null && cursor.moveToFirst()) {
                _title = cursor.getString(cursor.getColumnIndexOrThrow("title"))
                _url = cursor.getString(cursor.getColumnIndexOrThrow("origin_url"))

                // Both domain and hostUrl are filled from the same host_url column.
                _domain = cursor.getString(cursor.getColumnIndexOrThrow("host_url"))
                _hostUrl = cursor.getString(cursor.getColumnIndexOrThrow("host_url"))
                _userName = FrameworkUtils.simpleDecrypt(
                    cursor.getString(cursor.getColumnIndexOrThrow("username_value")))

                // Until decrypt() is called, the password is kept encrypted as Base64
                _password = if (decrypt) {
                    // When decrypt is already true, for example when it was passed to the
                    // constructor, the blob is decrypted at once instead of being kept as Base64.
                    FrameworkUtils.decrypt(
                        cursor.getBlob(cursor.getColumnIndexOrThrow("password_value")))
                } else {
                    cursor.getBlob(cursor.getColumnIndexOrThrow("password_value"))
                        .encodeBase64()
                }
                // A null memo blob gives "" rather than null; otherwise the bytes are read as
                // UTF-8 text before simpleDecrypt.
                _memo = cursor.getBlob(cursor.getColumnIndexOrThrow("credential_memo")).let {
                    if (it != null) FrameworkUtils.simpleDecrypt(String(it, Charsets.UTF_8)) else ""
                }
                // The favicon is kept in the form toResize returns; a null blob leaves favicon
                // null.
                favicon = (cursor.getBlob(cursor.getColumnIndexOrThrow("favicon")))
                    ?.let { it.toResize() }
                sourceType = cursor.getInt(cursor.getColumnIndexOrThrow("source_type"))
                packageName = cursor.getString(cursor.getColumnIndexOrThrow("package_name"))
                isFavorites = DatabaseUtils.isFavorites(cursor.getInt(cursor.getColumnIndexOrThrow("preferred")))
                true
            } else {
                _title = ""
                _userName = ""
                _password = ""
                _domain = ""
                _memo = ""
                _hostUrl = ""
                favicon = null
                isFavorites = false
                false
            }
        }
    }

    /**
     * The flag makes repeat calls harmless: the Base64 string is decoded and decrypted once, then
     * decrypt is set so a second call does nothing.
     */
    fun decrypt() {
        if (!decrypt) {
            _password = FrameworkUtils.decrypt(_password.decodeBase64())
            decrypt = true
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match the argument order read in createFromParcel. The password is
     * written in whatever form _password holds, and the decrypt flag written with it tells the
     * receiver which form that is.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(itemId)
        dest.writeInt(sourceType)
        dest.writeString(this._title)
        dest.writeString(this._userName)
        dest.writeString(this._password)
        dest.writeString(this._memo)
        dest.writeString(this._domain)
        dest.writeString(this._hostUrl)
        dest.writeByteArray(favicon)
        dest.writeString(this._url)
        dest.writeString(packageName)
        dest.writeInt(if (decrypt) 1 else 0)
        dest.writeInt(if (compiled) 1 else 0)
        dest.writeInt(if (isFavorites) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<SignInInfoDetailModel> {
        override fun createFromParcel(parcel: Parcel): SignInInfoDetailModel {
            // Booleans come back from nonzero ints. Because compiled is restored, a parcel of a
            // loaded model does not trigger another database read in init.
            return SignInInfoDetailModel(
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createByteArray(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SignInInfoDetailModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * compiled is not compared, so loaded and unloaded models with the same values are equal. url
     * is compared through its getter, so a null _url equals "".
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SignInInfoDetailModel) return false

        if (itemId != other.itemId) return false
        if (sourceType != other.sourceType) return false
        if (_title != other._title) return false
        if (_userName != other._userName) return false
        if (_password != other._password) return false
        if (this._memo != other._memo) return false
        if (this._domain != other._domain) return false
        if (this._hostUrl != other._hostUrl) return false
        // Favicon arrays are compared by content, not by identity.
        if (favicon != null) {
            if (other.favicon == null) return false
            if (!favicon.contentEquals(other.favicon!!)) return false
        } else if (other.favicon != null) return false

        if (this.url != other.url) return false
        if (packageName != other.packageName) return false
        if (isFavorites != other.isFavorites) return false
        if (decrypt != other.decrypt) return false

        return true
    }

    /**
     * Uses the same fields as equals with the usual 31 multiplier; for example, itemId 5 and
     * sourceType 2 give 31 × 5 + 2 = 157 before the title term. url.hashCode() goes through the
     * getter, keeping null and "" consistent with equals.
     */
    override fun hashCode(): Int {
        var result = itemId.hashCode()
        result = 31 * result + sourceType
        result = 31 * result + (_title?.hashCode() ?: 0)
        result = 31 * result + (_userName?.hashCode() ?: 0)
        result = 31 * result + (_password?.hashCode() ?: 0)
        result = 31 * result + (_memo?.hashCode() ?: 0)
        result = 31 * result + (_domain?.hashCode() ?: 0)
        result = 31 * result + (_hostUrl?.hashCode() ?: 0)
        result = 31 * result + (favicon?.contentHashCode() ?: 0)
        result = 31 * result + url.hashCode()
        result = 31 * result + (packageName?.hashCode() ?: 0)
        result = 31 * result + isFavorites.hashCode()
        result = 31 * result + decrypt.hashCode()
        return result
    }

    /**
     * All string values come from the non-null getters. Reading password here decrypts it if
     * needed, and it is then encrypted again with FrameworkUtils.encrypt.
     */
    fun toContentValues() = ContentValues().apply {
        put("title", title)

        // With no package name or the com.sec.android.app.sbrowser package, host_url gets the host
        // parsed from url and falls back to the whole url when UrlParser returns null. For other
        // packages, url is stored unchanged in both columns.
        if (packageName.isNullOrEmpty() || packageName == "com.sec.android.app.sbrowser") {
            put("origin_url", url)
            put("host_url", UrlParser.getHostUrl(url) ?: url)
        } else {
            put("origin_url", url)
            put("host_url", url)
        }

        put("username_value", FrameworkUtils.simpleEncrypt(userName))
        put("password_value", FrameworkUtils.encrypt(password))
        put("credential_memo", FrameworkUtils.simpleEncrypt(memo))
        // source_type is written as 3 whatever the sourceType field holds, and blacklisted_by_user
        // as 0.
        put("source_type", 3)
        put("blacklisted_by_user", 0)
        put("favicon", favicon)
        put("package_name", packageName)
        put("preferred", DatabaseUtils.getPreferred(isFavorites))
    }
}
