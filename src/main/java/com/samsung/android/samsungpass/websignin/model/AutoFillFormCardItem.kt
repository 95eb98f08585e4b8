/*
 * Holds one saved payment card for autofill and carries it between Android components as a
 * Parcelable. The secondary constructors fill the fields from a row of the card table. The id form
 * queries AutoFillFormDBManager and moves to the first row, while the cursor form reads whatever
 * row the cursor is already on. Both end in init(Cursor, Boolean), which decrypts the stored card
 * number only on a refresh or when the decryption flag is set. writeToParcel and CREATOR must keep
 * the same field order.
 */
package com.samsung.android.samsungpass.websignin.model

import android.annotation.SuppressLint
import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.samsung.android.samsungpass.base.common.utils.CreditCardUtil
import com.samsung.android.samsungpass.common.db.autoFillForm.AutoFillFormDBManager
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import java.util.Objects

class AutoFillFormCardItem(
    var itemId: Long = 0L,
    private var mNameOnCard: String? = null,
    private var mCardNumber: String? = null,
    private var mCardIssuer: String? = null,
    private var mCardName: String? = null,
    var cardLastFourDigits: String? = null,
    var expireMonth: Int = 0,
    var expireYear: Int = 0,
    var billingAddressId: Int = 0,
    private var mDecryption: Boolean = false,
    var cardType: String? = null,
    private var mEncryptedNumber: ByteArray? = null
) : Parcelable {

    /**
     * Reloads this card from the database by id; because itemRefresh is true, the number is
     * decrypted again even if one is already held.
     */
    fun refresh() {
        init(true)
    }

    fun init(itemRefresh: Boolean) {
        // use closes the cursor; when the query gives null or no rows, every field keeps its
        // current value.
        AutoFillFormDBManager.getInstance().getAutoFillCardData(itemId)?.use { c ->
            if (c.count > 0) {
                c.moveToFirst()
                init(c, itemRefresh)
            }
        }
    }

    /**
     * Builds an item from its id and loads it at once; the flag is stored as mDecryption, so with
     * the default true the card number is decrypted during the load.
     */
    @JvmOverloads
    constructor(itemId: Long, noDecryption: Boolean = true) : this(
        itemId=itemId,
        mNameOnCard=null,
        mCardNumber=null,
        mCardIssuer=null,
        mCardName=null,
        cardLastFourDigits=null,
        expireMonth=0,
        expireYear=0,
        billingAddressId=0,
        mDecryption=noDecryption,
        cardType=null,
        mEncryptedNumber=null,
        ) {
        init(false)
    }

    @JvmOverloads
    constructor(c: Cursor?, noDecryption: Boolean = true) : this(
        0,
        null,
        null,
        null,
        null,
        null,
        0,
        0,
        0,
        noDecryption,
        null,
        null
    ) {
        // Reads the cursor's current row without moving it, so the caller must position the cursor
        // first; a null or empty cursor leaves itemId 0 and every other default.
        init(c, false)
    }

    @SuppressLint("Range")
    fun init(c: Cursor?, itemRefresh: Boolean) {
        if (c != null && c.count > 0) {
            itemId = c.getLong(c.getColumnIndex("_id"))
            mNameOnCard = c.getString(c.getColumnIndex("name_on_card"))
            mEncryptedNumber = c.getBlob(c.getColumnIndex("card_number_encrypted"))
            mCardName = c.getString(c.getColumnIndex("reserved_5"))
            cardType = c.getString(c.getColumnIndex("reserved_4"))
            mCardIssuer = c.getString(c.getColumnIndex("reserved_6"))
            // The card number is only decrypted on refresh or when decryption was requested
            if (itemRefresh || mDecryption) {
                decryptNumber(itemRefresh)
            } else {
                // An empty string rather than null, so the cardNumber getter and the brand lookup
                // below both see "".
                mCardNumber = ""
            }
            // When the row stores no type, the brand is derived from the card number, or from ""
            // if the number was not decrypted.
            if (cardType.isNullOrEmpty()) {
                cardType = CreditCardUtil.getCreditOrDebitCardType(
                    this.mCardNumber ?: ""
                ).brand
            }
            cardLastFourDigits = c.getString(c.getColumnIndex("last_four_digit"))
            expireMonth = c.getInt(c.getColumnIndex("expiration_month"))
            expireYear = c.getInt(c.getColumnIndex("expiration_year"))
            billingAddressId = c.getInt(c.getColumnIndex("billing_address_id"))
        }
    }

    private fun decryptNumber(itemRefresh: Boolean) {
        // && binds tighter than ||, so a refresh always decrypts, while a plain load decrypts only
        // when no number is held and a blob exists; e.g. mCardNumber "" with a non-null blob
        // decrypts, a non-empty number is kept.
        if (itemRefresh || TextUtils.isEmpty(mCardNumber) && mEncryptedNumber != null) {
            mCardNumber = FrameworkUtils.decrypt(mEncryptedNumber)
        }
    }

    /**
     * These accessors turn a null backing field into an empty string.
     */
    val nameOnCard: String
        get() = if (mNameOnCard == null) "" else mNameOnCard as String

    fun getCardIssuer(): String {
        return if (mCardIssuer == null) "" else mCardIssuer as String
    }

    val cardName: String
        get() = if (mCardName == null) "" else mCardName as String

    val cardNumber: String
        get() = if (mCardNumber == null) "" else mCardNumber as String

    fun getExpireMonthAsString(): String {
        // Pads single-digit months to two characters: 3 gives "03", 11 gives "11".
        return if (expireMonth < 10) "0$expireMonth" else expireMonth.toString() + ""
    }

    fun getExpireYearAsString(): String {
        return expireYear.toString() + ""
    }

    val isEncryptedNumberEmpty: Boolean
        get() = mEncryptedNumber == null || mEncryptedNumber!!.isEmpty()

    fun isExpired(): Boolean {
        // Expired means CreditCardUtil does not accept this month and year as a valid expiry.
        return !CreditCardUtil.isValidExpiry(expireMonth, expireYear)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order must match the positional reads in createFromParcel; the flag travels as
        // 1 or 0.
        dest.writeLong(itemId)
        dest.writeString(mNameOnCard)
        dest.writeString(mCardNumber)
        dest.writeString(mCardIssuer)
        dest.writeString(mCardName)
        dest.writeString(cardLastFourDigits)
        dest.writeInt(expireMonth)
        dest.writeInt(expireYear)
        dest.writeInt(billingAddressId)
        dest.writeInt(if (mDecryption) 1 else 0)
        dest.writeString(cardType)
        dest.writeByteArray(mEncryptedNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj !is AutoFillFormCardItem) {
            return false
        }
        // Issuer, card type, blob and decryption flag are ignored, but the plain number is
        // compared, so a decrypted and an undecrypted load of one row differ.
        return itemId == obj.itemId &&
                TextUtils.equals(mNameOnCard, obj.mNameOnCard) &&
                TextUtils.equals(mCardNumber, obj.mCardNumber) &&
                TextUtils.equals(mCardName, obj.mCardName) &&
                TextUtils.equals(cardLastFourDigits, obj.cardLastFourDigits) &&
                expireMonth == obj.expireMonth &&
                expireYear == obj.expireYear &&
                billingAddressId == obj.billingAddressId
    }

    override fun hashCode(): Int {
        // Every hashed value is also compared in equals, so equal items always hash equally.
        return Objects.hash(
            itemId,
            mNameOnCard,
            mCardNumber,
            mCardName,
            itemId,
            expireMonth,
            expireYear,
            billingAddressId
        )
    }

    /**
     * Named CREATOR so the Parcelable framework finds it as the class's static CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<AutoFillFormCardItem> {
        override fun createFromParcel(parcel: Parcel): AutoFillFormCardItem {
            // Passes the values positionally to the primary constructor, so no database query or
            // decryption runs here.
            return AutoFillFormCardItem(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.createByteArray()
            )
        }

        override fun newArray(size: Int): Array<AutoFillFormCardItem?> {
            return arrayOfNulls(size)
        }
    }
}
