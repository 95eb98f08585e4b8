/*
 * Holds one autofill address record, filled either from the autofill database by its id or from a
 * Parcel. The id constructor and refresh both call init, which copies the first row of the cursor
 * returned for that id into the private fields. The public getters turn any null field into an
 * empty string. writeToParcel and Creator.createFromParcel must use the same order: the id first,
 * then twelve strings in the order of the constructor.
 */
package com.samsung.android.samsungpass.websignin.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.samsung.android.samsungpass.common.db.autoFillForm.AutoFillFormDBManager
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper
import androidx.annotation.Keep

@Keep
data class AutoFillFormAddressItem(
    var itemId: Long = 0,
    private var mRecipient: String? = null,
    private var mOrganization: String? = null,
    private var mStreetAddress: String? = null,
    private var mLocality: String? = null,
    private var mDependentLocality: String? = null,
    private var mAdminArea: String? = null,
    private var mPostalCode: String? = null,
    private var mSortingCode: String? = null,
    private var mAddressFieldNameAndOrder: String? = null,
    private var mCountry: String? = null,
    private var mPhoneNumber: String? = null,
    private var mEmail: String? = null
) : Parcelable {

    /**
     * Only itemId is set before init runs, so if no row is found every field stays null and every
     * getter returns "".
     */
    constructor(id: Long) : this(itemId = id) {
        init()
    }

    @SuppressLint("Range")
    private fun init() {
        // use closes the cursor even if a column read throws, and fields are assigned only when at
        // least one row exists.
        AutoFillFormDBManager.getInstance().getAutoFillAddressData(itemId)?.use {
            if (it.count > 0) {
                it.moveToFirst()
                mRecipient = it.getString(it.getColumnIndex("full_name"))
                mOrganization = it.getString(it.getColumnIndex("company_name"))
                mStreetAddress = it.getString(it.getColumnIndex("street_address"))
                mLocality = it.getString(it.getColumnIndex("city"))
                mAdminArea = it.getString(it.getColumnIndex("state"))
                mPostalCode = it.getString(it.getColumnIndex("zipcode"))
                // The stored country code is looked up with SamsungAccountHelper, so mCountry
                // holds the name that lookup returns, not the raw code.
                mCountry = SamsungAccountHelper.getInstance().getCountryName(
                    it.getString(it.getColumnIndex("country_code")))
                mPhoneNumber = it.getString(it.getColumnIndex("phone_number"))
                mEmail = it.getString(it.getColumnIndex("email"))
                // The reserved columns hold dependent locality, sorting code and field order
                mDependentLocality = it.getString(it.getColumnIndex("reserved_4")) ?: ""
                mSortingCode = it.getString(it.getColumnIndex("reserved_5")) ?: ""
                mAddressFieldNameAndOrder = it.getString(it.getColumnIndex("reserved_6")) ?: ""
            }
        }
    }

    /**
     * Having a single method lets callers pass a lambda that returns the attribute string or null.
     */
    fun interface AddressItemGetter {
        fun getAddressAttributes(): String?
    }

    /**
     * Each getter falls back to "", so callers never see null even for a parcelled item whose
     * strings were null.
     */
    val recipient: String get() = mRecipient ?: ""
    val country: String get() = mCountry ?: ""
    val organization: String get() = mOrganization ?: ""
    val email: String get() = mEmail ?: ""
    val phoneNumber: String get() = mPhoneNumber ?: ""
    val streetAddress: String get() = mStreetAddress ?: ""
    val adminArea: String get() = mAdminArea ?: ""
    val locality: String get() = mLocality ?: ""
    val dependentLocality: String get() = mDependentLocality ?: ""
    val postalCode: String get() = mPostalCode ?: ""
    val sortingCode: String get() = mSortingCode ?: ""
    val addressFieldNameAndOrder: String get() = mAddressFieldNameAndOrder ?: ""

    /**
     * Reruns the query for the current itemId; if the row no longer exists, the fields keep their
     * earlier values rather than being cleared.
     */
    fun refresh() {
        init()
    }

    override fun describeContents(): Int = 0

    /**
     * Nulls are written as they are, and this order must match the reads in createFromParcel field
     * for field.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeLong(itemId)
            writeString(mRecipient)
            writeString(mOrganization)
            writeString(mStreetAddress)
            writeString(mLocality)
            writeString(mDependentLocality)
            writeString(mAdminArea)
            writeString(mPostalCode)
            writeString(mSortingCode)
            writeString(mAddressFieldNameAndOrder)
            writeString(mCountry)
            writeString(mPhoneNumber)
            writeString(mEmail)
        }
    }

    class Creator : Parcelable.Creator<AutoFillFormAddressItem> {
        /**
         * Building through the primary constructor skips init, so unparcelling never queries the
         * database.
         */
        override fun createFromParcel(parcel: Parcel): AutoFillFormAddressItem = with(parcel) {
            AutoFillFormAddressItem(
                readLong(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString()
            )
        }

        override fun newArray(size: Int): Array<AutoFillFormAddressItem?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is the name the Parcelable mechanism
         * looks up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AutoFillFormAddressItem> = Creator()
    }
}
