/*
 * Defines what the add, view or edit address screen needs from its view model: the current field
 * values, the field-to-layout map, country lookups, saving and deleting, state restore and
 * analytics log calls. The country code and name conversions delegate to the SamsungAccountHelper
 * singleton, and the country position is looked up in UiTextUtils' country list; all other members
 * are left to implementations. viewType is meant to hold one of the ADD, VIEW or EDIT constants.
 */
package com.samsung.android.samsungpass.websignin.ui.privateinfo.address

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.samsung.android.samsungpass.base.common.addressgenerator.AddressFields.ListSerializedAddress
import com.samsung.android.samsungpass.base.common.addressgenerator.AddressFields.SerializedAddress
import com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common.AddressField
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper
import com.samsung.android.samsungpass.common.util.UiTextUtils
import com.samsung.android.samsungpass.websignin.model.AutoFillFormAddressItem

import io.reactivex.rxjava3.core.Observable

interface AutoFillFormAddressViewModel {

    fun getUpdatedKeySet(keySet: MutableSet<AddressField>): MutableSet<AddressField>

    fun fetchAddressLabels(countryCode: String)

    /**
     * Subscribers receive each ListSerializedAddress the implementation emits, as an RxJava
     * Observable.
     */
    fun subscribeAddressFieldUpdate(): Observable<ListSerializedAddress>

    fun refreshDetailItem()

    fun deleteItem()

    fun saveAddressData(
        selectedCountry: String,
        phoneNumber: String,
        email: String,
        editView: View
    ): Boolean

    fun getFullAddress(init :Boolean): String

    fun updateSearchData(intent: Intent): String

    /**
     * Same lookup as getCountryName but in the other direction, both going through the shared
     * SamsungAccountHelper instance.
     */
    fun getCountryCode(countryName: String?): String  {
        return SamsungAccountHelper.getInstance().getCountryCode(countryName)
    }

    fun getCountryName(countryCode: String?): String {
        return SamsungAccountHelper.getInstance().getCountryName(countryCode)
    }

    val country: String

    val serializedCountryCode: String?

    fun resetAddressFields()

    /**
     * Yields -1 through indexOf when the name is not in the country list, so callers must check
     * before using it as a position.
     */
    fun getSelectedCountryPosition(country: String): Int {
        return UiTextUtils.getCountryList().indexOf(country)
    }

    fun equalsSerializedCountry(countryName: String): Boolean

    fun hasSerializedAddress(): Boolean

    fun insertScreenViewLog()

    fun insertUpButtonLog()

    fun insertOkButtonLog()

    fun insertCancelButtonLog()

    fun insertSelectedCountyLog(countyName: String)

    val phoneNumber: String

    val email: String

    val roadName: String

    val roadAddressPart2: String

    val buildingMain: String

    val buildingSub: String

    val city: String

    val town: String

    val province: String

    val postalCode: String

    /**
     * For each AddressField, gives the edit and view layout ids, the getter for its value and its
     * log and column names.
     */
    val fieldLayoutMapping: Map<AddressField, AutofillElement>

    val listAddress: List<SerializedAddress>?

    fun restoreData(savedInstance: Bundle)

    val restoredData: String

    val searchResultData: String

    var saveButtonState: Boolean

    var requestFromAutofill: Boolean

    var serializedAddress: ListSerializedAddress?

    var detailItem: AutoFillFormAddressItem

    var viewType: Int

    /**
     * Values for viewType.
     */
    companion object {
        const val ADD = 0
        const val VIEW = 1
        const val EDIT = 2
    }
}
