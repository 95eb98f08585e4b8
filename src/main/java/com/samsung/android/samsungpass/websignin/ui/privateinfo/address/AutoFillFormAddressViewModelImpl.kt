/*
 * Backs an address add, view and edit screen. Each address field is tied to its edit and view
 * layouts, a getter that reads the stored item, two analytics ids and a database column. The
 * ViewModel asks AddressGen for the country's field list, stores the reply in onFieldsAvailable
 * and passes it to subscribers through a BehaviorSubject. Korean search results are kept as
 * separate parts; for country code KR these parts replace the typed text on save. saveAddressData
 * builds a column map and an update clause, then inserts or edits depending on viewType.
 * detailItem must be set before any getter, getFullAddress or save reads mDetailItem.
 */
package com.samsung.android.samsungpass.websignin.ui.privateinfo.address

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModel
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.analytics.CSAConstants
import com.samsung.android.samsungpass.analytics.CSAManager
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.addressgenerator.AddressFields.ListSerializedAddress
import com.samsung.android.samsungpass.base.common.addressgenerator.AddressFields.SerializedAddress
import com.samsung.android.samsungpass.base.common.addressgenerator.AddressFieldsAvailableListener
import com.samsung.android.samsungpass.base.common.addressgenerator.AddressGen
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.base.common.device.DeviceFeature
import com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common.AddressField
import com.samsung.android.samsungpass.common.db.autoFillForm.AutoFillFormDBManager
import com.samsung.android.samsungpass.remote.manager.StatisticsLoggingManager
import com.samsung.android.samsungpass.websignin.model.AddressItem
import com.samsung.android.samsungpass.websignin.model.AutoFillFormAddressItem
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

class AutoFillFormAddressViewModelImpl : ViewModel(), AutoFillFormAddressViewModel, AddressFieldsAvailableListener {
    /**
     * The map is built lazily and its getters read mDetailItem only when called, so building it
     * before detailItem is set is fine but calling a getter is not. Each entry passes, in order,
     * the edit layout, the view layout, the value getter, two analytics ids and the column name
     * that saveAddressData writes.
     */
    private val mFieldLayoutMapping : Map<AddressField, AutofillElement> by lazy { HashMap<AddressField, AutofillElement>().apply {
        put(AddressField.ADMIN_AREA, AutofillElement(
                LayoutElement(R.layout.autofill_adminar_edit_field, R.id.autofill_form_edit_item_admin, R.id.autofill_form_edit_item_admin_error, R.id.admin_field), LayoutElement(R.layout.autofill_adminar_view_field, R.id.autofill_form_view_item_admin, R.id.autofill_form_view_item_admin_label, R.id.admin_view_field),
                object : AutoFillFormAddressItem.AddressItemGetter {
                    override fun getAddressAttributes(): String? {
                        return mDetailItem.adminArea
                    }
                }, "0121", "0101", "state"))

        // DEPENDENT_LOCALITY and LOCALITY share both analytics ids but use different columns;
        // restoreData reads the town part back under the same key, reserved_4.
        put(AddressField.DEPENDENT_LOCALITY, AutofillElement(
                LayoutElement(R.layout.autofill_deplocality_edit_field, R.id.autofill_form_edit_item_deplocality, R.id.autofill_form_edit_item_deplocality_error, R.id.deplocality_field), LayoutElement(R.layout.autofill_deplocality_view_field, R.id.autofill_form_view_item_deplocality, R.id.autofill_form_view_item_deplocality_label, R.id.deplocality_view_field),
                object : AutoFillFormAddressItem.AddressItemGetter {
                    override fun getAddressAttributes(): String? {
                        return mDetailItem.dependentLocality
                    }
                }, "0120", "0100", "reserved_4"))

        put(AddressField.LOCALITY, AutofillElement(
                LayoutElement(R.layout.autofill_locality_edit_field, R.id.autofill_form_edit_item_locality, R.id.autofill_form_edit_item_locality_error, R.id.locality_field), LayoutElement(R.layout.autofill_locality_view_field, R.id.autofill_form_view_item_locality, R.id.autofill_form_view_item_locality_label, R.id.locality_view_field),
                object : AutoFillFormAddressItem.AddressItemGetter {
                    override fun getAddressAttributes(): String? {
                        return mDetailItem.locality
                    }
                }, "0120", "0100", "city"))

        put(AddressField.POSTAL_CODE, AutofillElement(
                LayoutElement(R.layout.autofill_post_edit_field, R.id.autofill_form_edit_item_postal_code, R.id.autofill_form_edit_item_postal_code_error, R.id.post_field), LayoutElement(R.layout.autofill_post_view_field, R.id.autofill_form_view_item_postal_code, R.id.autofill_form_view_item_postal_code_label, R.id.post_view_field),
                object : AutoFillFormAddressItem.AddressItemGetter {
                    override fun getAddressAttributes(): String? {
                        return mDetailItem.postalCode
                    }
                }, "0122", "0102", "zipcode"))

        put(AddressField.STREET_ADDRESS, AutofillElement(
                LayoutElement(R.layout.autofill_streetaddr_edit_field, R.id.autofill_form_edit_item_street_address, R.id.autofill_form_edit_item_street_address_error, R.id.street_adr_field),
                LayoutElement(R.layout.autofill_streetaddr_view_field, R.id.autofill_form_view_item_street_address, R.id.autofill_form_view_item_street_address_label, R.id.street_adr_view_field),
                object : AutoFillFormAddressItem.AddressItemGetter {
                    override fun getAddressAttributes(): String? {
                        return mDetailItem.streetAddress
                    }
                }, "0119", "0099", "street_address"))

        // ADDRESS_LINE_1 reuses STREET_ADDRESS's layouts, getter, ids and street_address column,
        // so the two fields target one EditText and one column; getUpdatedKeySet keeps only the
        // one the country's list uses.
        put(AddressField.ADDRESS_LINE_1, AutofillElement(
                LayoutElement(R.layout.autofill_streetaddr_edit_field, R.id.autofill_form_edit_item_street_address, R.id.autofill_form_edit_item_street_address_error, R.id.street_adr_field),
                LayoutElement(R.layout.autofill_streetaddr_view_field, R.id.autofill_form_view_item_street_address, R.id.autofill_form_view_item_street_address_label, R.id.street_adr_view_field), object : AutoFillFormAddressItem.AddressItemGetter {
            override fun getAddressAttributes(): String? {
                return mDetailItem.streetAddress
            }
        }, "0119", "0099", "street_address"))

        put(AddressField.RECIPIENT, AutofillElement(
                LayoutElement(R.layout.autofill_name_edit_field, R.id.autofill_form_edit_item_name, R.id.autofill_form_edit_item_name_error, R.id.name_field), LayoutElement(R.layout.autofill_name_view_field, R.id.autofill_form_view_item_name, R.id.autofill_form_view_item_name_label, R.id.name_view_field),
                object : AutoFillFormAddressItem.AddressItemGetter {
                    override fun getAddressAttributes(): String? {
                        return mDetailItem.recipient
                    }
                }, "0117", "0097", "full_name"))
        
        put(AddressField.ORGANIZATION, AutofillElement(
                LayoutElement(R.layout.autofill_org_edit_field, R.id.autofill_form_edit_item_org, R.id.autofill_form_edit_item_org_error, R.id.org_field), LayoutElement(R.layout.autofill_org_view_field, R.id.autofill_form_view_item_org, R.id.autofill_form_view_item_org_label, R.id.org_view_field),
                object : AutoFillFormAddressItem.AddressItemGetter {
                    override fun getAddressAttributes(): String? {
                        return mDetailItem.organization
                    }
                }, "0118", "0098", "company_name"))

        // SORTING_CODE uses the same analytics ids as POSTAL_CODE but its own column, reserved_5.
        put(AddressField.SORTING_CODE, AutofillElement(
                LayoutElement(R.layout.autofill_sorting_code_edit_field, R.id.autofill_form_edit_item_sorting_code, R.id.autofill_form_edit_item_sorting_code_error, R.id.sorting_field), LayoutElement(R.layout.autofill_sorting_code_view_field, R.id.autofill_form_view_item_sorting_code, R.id.autofill_form_view_item_sorting_code_label, R.id.sorting_view_field),
                object : AutoFillFormAddressItem.AddressItemGetter {
                    override fun getAddressAttributes(): String? {
                        return mDetailItem.sortingCode
                    }
                }, "0122", "0102", "reserved_5"))
        // The full-address getter builds its value with getFullAddress(false), which reads only
        // the other entries, so there is no recursion. saveAddressData skips this field before it
        // reaches the column name.
        put(AddressField.FULL_ADDRESS, AutofillElement(
                LayoutElement(R.layout.autofill_full_address_edit_field, R.id.autofill_form_edit_item_full_addr, R.id.autofill_form_edit_item_full_addr_error, R.id.full_addr_field), LayoutElement(R.layout.autofill_full_address_view_field, R.id.autofill_form_view_item_full_addr, R.id.autofill_form_edit_item_full_addr_label, R.id.full_addr_view_field),
                object : AutoFillFormAddressItem.AddressItemGetter {
                    override fun getAddressAttributes(): String? {
                        return getFullAddress(false)
                    }
                }, "3313", "3113", ""))
    } }

    /**
     * Passing this as the listener means each fetchAddressLabels call is answered through
     * onFieldsAvailable.
     */
    private val mFieldGen = AddressGen(SamsungPassApplicationContext.getApplicationContext(), this)
    /**
     * Stays null until labels arrive or the setter assigns it; hasSerializedAddress, listAddress,
     * serializedCountryCode and both log methods treat null as "no field list".
     */
    private var mSerializedAddress: ListSerializedAddress? = null

    /**
     * Reading this before detailItem is assigned throws UninitializedPropertyAccessException; the
     * getters in the map, getFullAddress, deleteItem and save in edit mode all read it.
     */
    private lateinit var mDetailItem: AutoFillFormAddressItem
    /**
     * 0 makes saveAddressData insert a new row and logs under "017"; any other value edits
     * mDetailItem.itemId. The screen-view and up-button logs also tell 1 and 2 apart.
     */
    private var mViewType = 0
    /**
     * Korean address parts are filled by updateSearchData, restoreData or getFullAddress(true) and
     * cleared by resetAddressFields. saveKoreaAddress reads them, and the public getters turn null
     * into "".
     */
    private var mProvince: String? = ""
    private var mCity: String? = ""
    private var mTown: String? = ""
    private var mRoadName: String? = ""
    private var mBuildingMain: String? = ""
    private var mBuildingSub: String? = ""
    private var mRoadAddressPart2: String? = ""
    private var mPostalCode: String? = ""
    private var mIsSaveButtonEnabled = false
    /**
     * Starts with an empty ListSerializedAddress so a subscriber always gets a latest value;
     * subscribeAddressFieldUpdate drops any value whose country code is empty.
     */
    private val addressFieldChangeBehaviorSubject: BehaviorSubject<ListSerializedAddress> = BehaviorSubject.createDefault(ListSerializedAddress())

    private var mRequestFromAutofill = false

    override val fieldLayoutMapping: Map<AddressField, AutofillElement>
        get() = mFieldLayoutMapping

    override fun hasSerializedAddress(): Boolean {
        return mSerializedAddress != null
    }

    override fun refreshDetailItem() {
        mDetailItem.refresh()
    }

    override var saveButtonState: Boolean
        get() = mIsSaveButtonEnabled
        set(value) {
            mIsSaveButtonEnabled = value
        }

    override fun fetchAddressLabels(countryCode: String) {
        mFieldGen.fetchAddressLabels(countryCode)
    }

    override val phoneNumber: String
        get() = mDetailItem.phoneNumber

    override val email: String
        get() = mDetailItem.email

    override val country: String
        get() = mDetailItem.country

    override var detailItem: AutoFillFormAddressItem
        get() = mDetailItem
        set(value) {
            mDetailItem = value
        }

    override var serializedAddress: ListSerializedAddress?
        get() = mSerializedAddress
        set(value) {
            mSerializedAddress = value
        }

    override val serializedCountryCode: String?
        get() = mSerializedAddress?.getCountryCode()

    /**
     * Returns false when no field list is loaded or its country code is null. Otherwise it
     * compares the stored code with the code for countryName, ignoring case.
     */
    override fun equalsSerializedCountry(countryName: String): Boolean {
        if (mSerializedAddress != null) {
            val serializedCountryCode = mSerializedAddress!!.getCountryCode()
            return serializedCountryCode != null && serializedCountryCode.equals(getCountryCode(countryName), ignoreCase = true)
        }
        return false
    }

    override val listAddress: List<SerializedAddress>?
        get() = if (mSerializedAddress != null) mSerializedAddress!!.getListAddress() else null

    /**
     * Deletes the address row, then resets the address column of cards by the same itemId.
     */
    override fun deleteItem() {
        AutoFillFormDBManager.getInstance().deleteAutoFillAddressData(mDetailItem.itemId)
        AutoFillFormDBManager.getInstance().resetAddressColumnForCard(mDetailItem.itemId)
    }

    override fun saveAddressData(selectedCountry: String, phoneNumber: String, email: String, editView: View): Boolean {
        // A LinkedHashMap keeps columns in the order their clauses are appended to updateClause.
        val dataToSave: LinkedHashMap<String, String> = LinkedHashMap()
        val updateClause = StringBuffer()

        // The keys are copied into a new mutable set because getUpdatedKeySet removes entries from
        // its argument, and mFieldLayoutMapping must stay whole.
        val keySet = HashSet<AddressField>()
        for ((key) in mFieldLayoutMapping) {
            keySet.add(key)
        }

        keySet?.let {
            // The set is a HashSet, so the order in which fields are visited, and therefore the
            // order of columns, is not fixed.
            getUpdatedKeySet(it)?.forEach { field ->
                var text = ""
                if (field == AddressField.FULL_ADDRESS) {
                    return@forEach
                }

                val autofillElement = mFieldLayoutMapping.get(field)
                // contains is called with a fresh SerializedAddress that carries only the column
                // name, so whether it matches depends on how SerializedAddress defines equality.
                val servelizedAddres = SerializedAddress()
                autofillElement?.let {
                    val colName = it.columnName
                    if (colName == null) {
                        return@forEach
                    }
                    servelizedAddres.setColumnName(colName)
                    // For KR and the five Korean fields, the value comes from the search parts and
                    // the EditText is not read.
                    val isSaved = saveKoreaAddress(selectedCountry, field, dataToSave, colName)
                    if (!isSaved) {
                        // Otherwise the trimmed EditText text is saved when the field is in the
                        // current list. A field that is missing from the list, or a missing list,
                        // writes "" and clears that column.
                        text = mSerializedAddress?.getListAddress()?.let { listAddress ->
                            if (listAddress.contains(servelizedAddres)) {
                                val et = editView.findViewById<EditText>(it.editElement.editTextId)
                                et?.text?.toString()?.trim { it <= ' ' }
                            } else {
                                ""
                            }
                        } ?: ""
                        dataToSave.put(colName, text)
                    }
                    // A clause is added for every field that reaches here. Each clause passes
                    // false except email, which is appended last with true.
                    updateClause.append(AutoFillFormDBManager.getInstance().creatAutoFillClause(it.columnName, false))
                }
            }
        }

        // The whole field layout is stored as JSON under reserved_6, or "" when none is loaded, so
        // it can be rebuilt later.
        dataToSave.put("reserved_6", mSerializedAddress?.toJson() ?: "")
        updateClause.append(AutoFillFormDBManager.getInstance().creatAutoFillClause("reserved_6", false))

        dataToSave.put("country_code", getCountryCode(selectedCountry))
        updateClause.append(AutoFillFormDBManager.getInstance().creatAutoFillClause("country_code", false))

        dataToSave.put("phone_number", phoneNumber.trim { it <= ' ' })
        updateClause.append(AutoFillFormDBManager.getInstance().creatAutoFillClause("phone_number", false))

        dataToSave.put("email", email.trim { it <= ' ' })
        updateClause.append(AutoFillFormDBManager.getInstance().creatAutoFillClause("email", true))

        // Add mode inserts a row and edit mode updates mDetailItem.itemId. Analytics are logged
        // only when the database call returns true.
        val result: Boolean = if (mViewType == 0) {
            val res = AutoFillFormDBManager.getInstance().saveAutoFillAddressData(dataToSave, updateClause.toString())
            if (res) {
                insertAddressDataAddLog(selectedCountry, phoneNumber, email, editView)
            }
            res
        } else {
            val res = AutoFillFormDBManager.getInstance().editAutoFillAddressData(mDetailItem.itemId, dataToSave, updateClause.toString())
            if (res) {
                insertAddressDataEditLog(selectedCountry, phoneNumber, email, editView)
            }
            res
        }

        return result
    }

    /**
     * For each field in the country list, logs 1 when its EditText has text and 0 otherwise; a
     * missing EditText counts as empty. For KR fields this reflects the EditText, not the saved
     * search parts. Nothing at all is logged when no list is loaded, not even phone, email or
     * country.
     */
    private fun insertAddressDataAddLog(selectedCountry: String, phoneNumber: String, email: String, editView: View) {
        mSerializedAddress?.getListAddress()?.let {
            it.forEach {
                mFieldLayoutMapping[it.addressViewField.field]?.let {
                    val id = it.samsungAnalyticsAddLog
                    var et = editView.findViewById<EditText>(it.editElement.editTextId)
                    var ival = et?.text?.toString() ?: ""

                    SamsungAnalyticsLog.insertEvent("017",
                            id, if (TextUtils.isEmpty(ival)) 0L else 1L)
                }
            }

            SamsungAnalyticsLog.insertEvent("017",
            "0104", if (TextUtils.isEmpty(phoneNumber)) 0L else 1L)

            SamsungAnalyticsLog.insertEvent("017",
                "0105" ,if (TextUtils.isEmpty(email)) 0L else 1L)

            SamsungAnalyticsLog.insertEvent("017",
                "0103", selectedCountry)
        }
    }

    /**
     * Mirrors the add log under "019" with each field's edit-log id. The same rules apply: a
     * field's EditText sets 1 or 0, and no list means no events.
     */
    private fun insertAddressDataEditLog(selectedCountry: String, phoneNumber: String, email: String, editView: View) {
        mSerializedAddress?.getListAddress()?.let {
            var et: EditText? = null
            it.forEach {
                mFieldLayoutMapping.get(it.addressViewField.field)?.let {
                    val id = it.samsungAnalyticsEditLog
                    et = editView.findViewById(it.editElement.editTextId)
                    val ival = et?.text?.toString() ?: ""

                    SamsungAnalyticsLog.insertEvent("019",
                            id, if (TextUtils.isEmpty(ival)) 0L else 1L)
                }
            }

            SamsungAnalyticsLog.insertEvent("019",
                    "0124", if (TextUtils.isEmpty(phoneNumber)) 0L else 1L)

            SamsungAnalyticsLog.insertEvent("019",
                    "0125" ,if (TextUtils.isEmpty(email)) 0L else 1L)

            SamsungAnalyticsLog.insertEvent("019",
                    "0123", selectedCountry)
        }
    }

    /**
     * Returns true only for country code KR and one of ADMIN_AREA, LOCALITY, DEPENDENT_LOCALITY,
     * STREET_ADDRESS or ADDRESS_LINE_1, after writing that column. In every other case it writes
     * nothing and returns false, and the caller then reads the EditText instead.
     */
    private fun saveKoreaAddress(selectedCountry: String, it: AddressField?, dataToSave: LinkedHashMap<String, String>, colName: String): Boolean {
        var text = ""

        if (getCountryCode(selectedCountry) == "KR" &&
                (it == AddressField.ADMIN_AREA || it == AddressField.LOCALITY
                        || it == AddressField.DEPENDENT_LOCALITY || it == AddressField.STREET_ADDRESS
                        || it == AddressField.ADDRESS_LINE_1)) {

            when (it) {
                AddressField.ADMIN_AREA -> { dataToSave.put(colName, mProvince.takeUnless { it.isNullOrEmpty() } ?: "") }
                AddressField.LOCALITY -> { dataToSave.put(colName, mCity.takeUnless { it.isNullOrEmpty() } ?: "") }
                AddressField.DEPENDENT_LOCALITY -> { dataToSave.put(colName, mTown.takeUnless { it.isNullOrEmpty() } ?: "") }
                AddressField.POSTAL_CODE -> {
                    dataToSave.put(colName, mPostalCode.takeUnless { it.isNullOrEmpty() } ?: "")
                }
                // Non-empty parts are joined with one space each, and trim removes a trailing
                // space. For example, road "R", main "5", sub "" and part2 "" build "R 5 ", which
                // is saved as "R 5".
                AddressField.STREET_ADDRESS, AddressField.ADDRESS_LINE_1 -> {
                    if (!TextUtils.isEmpty(mRoadName))
                        text += (mRoadName + " ")
                    if (!TextUtils.isEmpty(mBuildingMain))
                        text += (mBuildingMain + " ")
                    if (!TextUtils.isEmpty(mBuildingSub))
                        text += (mBuildingSub + " ")
                    if (!TextUtils.isEmpty(mRoadAddressPart2))
                        text += (mRoadAddressPart2)
                    dataToSave.put(colName, text.trim { it <= ' ' })
                }
                else -> {}
            }
            return true
        }
        return false
    }

    /**
     * A null reply still replaces mSerializedAddress and clears it, but only a non-null list is
     * published. mFieldGen is told the response arrived after both steps.
     */
    override fun onFieldsAvailable(listLabels: ListSerializedAddress?) {
        mSerializedAddress = listLabels
        listLabels?.let {
            addressFieldChangeBehaviorSubject.onNext(it)
        }
        mFieldGen.onResponseReceived()
    }

    /**
     * Completes the subject so streams from subscribeAddressFieldUpdate end when the ViewModel is
     * cleared.
     */
    override fun onCleared() {
        addressFieldChangeBehaviorSubject.onComplete()
    }

    override fun insertCancelButtonLog() {
        if (mViewType == 0) {
            SamsungAnalyticsLog.insertEvent("017",
                    "0106")
        } else {
            SamsungAnalyticsLog.insertEvent("019",
                    "0126")
        }
    }

    override fun insertOkButtonLog() {
        if (mViewType == 0) {
            SamsungAnalyticsLog.insertEvent("017",
                    "0107")
            StatisticsLoggingManager.sendLog("AutoFillFormAddressActivity", "ac_ps0107")
            if (DeviceFeature.isChinaDevice()) {
                CSAManager.getInstance().sendLog(CSAConstants.MANUAL_SAVE_ADDRESS)
            }
        } else {
            SamsungAnalyticsLog.insertEvent("019",
                    "0127")
        }
    }

    /**
     * 0 and 1 get their own screen ids, and every other value logs "019".
     */
    override fun insertScreenViewLog() {
        when (mViewType) {
            0 -> {SamsungAnalyticsLog.insertScreenView("017")}
            1 -> {SamsungAnalyticsLog.insertScreenView("018")}
            else -> { SamsungAnalyticsLog.insertScreenView("019") }
        }
    }

    override fun insertSelectedCountyLog(countyName: String) {
        if (mViewType == 0) {
            SamsungAnalyticsLog.insertEvent("017", "0103", countyName)
        } else {
            SamsungAnalyticsLog.insertEvent("019", "0123", countyName)
        }
    }

    /**
     * Here 0 and 2 are singled out and every other value, including 1, logs under "018". So
     * viewType 3 logs screen "019" but up-button group "018".
     */
    override fun insertUpButtonLog() {
        when (mViewType) {
            0 -> { SamsungAnalyticsLog.insertEvent("017", "0096") }
            2 -> { SamsungAnalyticsLog.insertEvent("019",
                    "0116")}
            else -> { SamsungAnalyticsLog.insertEvent("018",
                    "0108") }
        }
    }

    override var viewType: Int
        get() = mViewType
        set(value) {
            mViewType = value
        }

    override val province: String
        get() = mProvince ?: ""

    override val city: String
        get() = mCity ?: ""

    override val town: String
        get() = mTown ?: ""

    override val roadName: String
        get() = mRoadName ?: ""

    override val buildingMain: String
        get() = mBuildingMain ?: ""

    override val buildingSub: String
        get() = mBuildingSub ?: ""

    override val roadAddressPart2: String
        get() = mRoadAddressPart2 ?: ""

    override val postalCode: String
        get() = mPostalCode ?: ""

    /**
     * Null or empty extras become "". The result joins all seven parts with single spaces, so
     * empty parts leave repeated spaces. For example, province "A" with all else empty returns "A"
     * followed by six spaces.
     */
    override fun updateSearchData(intent: Intent): String {
        mProvince = intent.getStringExtra(AddressItem.RESULT_PROVINCE).takeUnless { it.isNullOrEmpty() } ?: ""
        mCity = intent.getStringExtra(AddressItem.RESULT_CITY).takeUnless { it.isNullOrEmpty() } ?: ""
        mTown = intent.getStringExtra(AddressItem.RESULT_TOWN).takeUnless { it.isNullOrEmpty() } ?: ""
        mRoadName = intent.getStringExtra(AddressItem.RESULT_ROAD_NAME).takeUnless { it.isNullOrEmpty() } ?: ""
        mBuildingMain = intent.getStringExtra(AddressItem.RESULT_BUILDING_MAIN).takeUnless { it.isNullOrEmpty() } ?: ""
        mBuildingSub = intent.getStringExtra(AddressItem.RESULT_BUILDING_SUB).takeUnless { it.isNullOrEmpty() } ?: ""
        mRoadAddressPart2 = intent.getStringExtra(AddressItem.RESULT_ROAD_ADDRESS_PART2).takeUnless { it.isNullOrEmpty() } ?: ""
        mPostalCode = intent.getStringExtra(AddressItem.RESULT_ZIPCODE).takeUnless { it.isNullOrEmpty() } ?: ""
        return mProvince + " " + mCity + " " + mTown + " " + mRoadName + " " + mBuildingMain + " " + mBuildingSub + " " + mRoadAddressPart2
    }

    /**
     * Joins only province, city, town and road name; building parts and part2 are left out.
     */
    override val restoredData: String
        get() = (mProvince ?: "") + " " + (mCity ?: "") + " " + (mTown ?: "") + " " + (mRoadName ?: "")

    /**
     * Reads each value through the map's getters, so it reflects mDetailItem, and a missing value
     * becomes "". With init true, the stored item seeds the Korean parts: the whole street address
     * goes into the road name and the building parts are cleared. The postal code is only stored,
     * never returned.
     */
    override fun getFullAddress(init: Boolean): String {
        var province: String = mFieldLayoutMapping[AddressField.ADMIN_AREA]?.method?.getAddressAttributes() ?: ""
        var city: String = mFieldLayoutMapping[AddressField.LOCALITY]?.method?.getAddressAttributes() ?: ""
        var county: String = mFieldLayoutMapping[AddressField.DEPENDENT_LOCALITY]?.method?.getAddressAttributes() ?: ""
        var streetAddress: String = mFieldLayoutMapping[AddressField.STREET_ADDRESS]?.method?.getAddressAttributes() ?: ""
        var postalCode: String = mFieldLayoutMapping[AddressField.POSTAL_CODE]?.method?.getAddressAttributes() ?: ""

        if (init) {
            mProvince = province
            mCity = city
            mTown = county
            mRoadName = streetAddress
            mBuildingMain = ""
            mBuildingSub = ""
            mRoadAddressPart2 = ""
            mPostalCode = postalCode
        }

        return "$province $city $county $streetAddress"
    }

    /**
     * Uses the same keys as the column names for state, city, town and street address, and clears
     * the building parts and part2.
     */
    override fun restoreData(savedInstance: Bundle) {
        mProvince = savedInstance.getString("state", "")
        mCity = savedInstance.getString("city", "")
        mTown = savedInstance.getString("reserved_4", "")
        mRoadName = savedInstance.getString("street_address", "")
        mBuildingMain = ""
        mBuildingSub = ""
        mRoadAddressPart2 = ""
    }

    /**
     * Subscribers get the latest list with a non-empty country code at once, then each later one
     * published by onFieldsAvailable.
     */
    override fun subscribeAddressFieldUpdate(): Observable<ListSerializedAddress> {
        return addressFieldChangeBehaviorSubject.filter {
            !TextUtils.isEmpty(it.getCountryCode())
        }
    }

    override fun resetAddressFields() {
        mProvince = ""
        mCity = ""
        mTown = ""
        mRoadName = ""
        mBuildingMain = ""
        mBuildingSub = ""
        mRoadAddressPart2 = ""
        mPostalCode = ""
    }

    override var requestFromAutofill: Boolean
        get() = mRequestFromAutofill
        set(value) {
            mRequestFromAutofill = value
        }

    /**
     * Produces the same seven-part, space-joined string that updateSearchData returns.
     */
    override val searchResultData: String
        get() = mProvince + " " + mCity + " " + mTown + " " + mRoadName + " " + mBuildingMain + " " + mBuildingSub + " " + mRoadAddressPart2

    // STREET_ADDRESS and ADDRESS_LINE_1 share one layout; keep only the one the country's address uses
    override fun getUpdatedKeySet(keySet: MutableSet<AddressField>): MutableSet<AddressField> {
        // Mutates and returns the set it was given. Comparing ordinals is the same as comparing
        // the enum values. With no list loaded, the set comes back unchanged.
        mSerializedAddress?.getListAddress()?.let {
            it.forEach {
                if (it.addressViewField.field.ordinal == AddressField.STREET_ADDRESS.ordinal) {
                    keySet.remove(AddressField.ADDRESS_LINE_1)
                } else if (it.addressViewField.field.ordinal == AddressField.ADDRESS_LINE_1.ordinal) {
                    keySet.remove(AddressField.STREET_ADDRESS)
                }
            }
        }
        return keySet
    }
}
