/*
 * Holds the state behind the card add, view and edit screens. initData sets the mode from the
 * intent: viewType 0 is add, 1 is view, 2 is edit. The mode then drives analytics, validation and
 * saving. Fragments put their layouts into editCardBinding and viewCardBinding, and validation,
 * logging and saving read field text from those. The billing address list loads in the background
 * and is published through address, with placeholder entries at both ends. Vault work runs through
 * Rx Singles: addCardToVault sends a card to the billing service and then saves it locally,
 * showImportCardButton and updateDBForAddressAndCard handle importing vault cards, and vaultStatus
 * carries the current item's vault state.
 */
package com.samsung.android.samsungpass.websignin.ui.privateinfo.card

import android.accounts.AccountManager
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.analytics.CSAConstants
import com.samsung.android.samsungpass.analytics.CSAManager
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.base.common.db.DataBaseConst
import com.samsung.android.samsungpass.base.common.device.DeviceFeature
import com.samsung.android.samsungpass.base.common.policy.PolicyRepository
import com.samsung.android.samsungpass.base.common.utils.CreditCardUtil
import com.samsung.android.samsungpass.common.db.autoFillForm.AutoFillFormDBManager
import com.samsung.android.samsungpass.common.framework.SPassPref
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper
import com.samsung.android.samsungpass.common.util.DeviceUtils
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.databinding.FragmentAutofillFormEditCardBinding
import com.samsung.android.samsungpass.databinding.FragmentAutofillFormViewCardBinding
import com.samsung.android.samsungpass.passservice.billing.BillingServiceManager
import com.samsung.android.samsungpass.passservice.billing.message.CardData
import com.samsung.android.samsungpass.passservice.billing.message.CardInfo
import com.samsung.android.samsungpass.passservice.billing.message.ExtraCardData
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager
import com.samsung.android.samsungpass.passservice.common.utils.DeviceUtil
import com.samsung.android.samsungpass.remote.manager.StatisticsLoggingManager
import com.samsung.android.samsungpass.websignin.model.AutoFillFormCardItem
import com.samsung.android.samsungpass.websignin.model.AutoFillFormItem
import com.samsung.android.samsungpass.websignin.utils.AutoFillFormUtil
import com.samsung.android.samsungpass.websignin.utils.ObjectSerializer
import com.sec.android.app.billing.helper.CreditCardData
import com.sec.android.app.billing.helper.DeviceInfo
import com.sec.android.app.billing.helper.UPHelper
import com.sec.android.app.billing.helper.UserInfo
import org.apache.commons.lang3.StringUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

// Add
const val ADD = 0

// View
const val VIEW = 1

// Edit
const val EDIT = 2

/**
 * 12 and 19 are the digit-count bounds that hasValidCardNumber accepts, written there as literals:
 * a length below 12 or at 20 and above fails.
 */
const val MAX_CARD_NUMBER_LENGTH = 19

const val MIN_CARD_NUMBER_LENGTH = 12

/**
 * Limit on the card number field text including its dashes. The text watcher uses it for its
 * length filter and to stop reformatting longer text.
 */
const val CARD_NUMBER_FIELD_MAX_LENGTH = 23

const val CARD_NUMBER_FIELD_BASE_LENGTH = 4

/**
 * When the month field reaches this length and the date is valid, the text watcher moves focus to
 * the year field.
 */
const val MONTH_FIELD_MAX_LENGTH = 2


class AutoFillFormCardViewModel : ViewModel() {
    companion object {
        private val TAG: String = AutoFillFormCardViewModel::class.java.simpleName
        const val VAULT_MIN_CARD_NUMBER_LENGTH = 14
        public const val VAULT_MAX_CARD_NUMBER_LENGTH = 16
    }

    /**
     * Kept from initData so the request_From check can read it later.
     */
    private var intent: Intent? = null
    /**
     * Holds the subscriptions started here: the address query, vault refreshes and status lookups.
     * onCleared clears it so no callback runs after the ViewModel is gone.
     */
    private val compositeDisposable: io.reactivex.rxjava3.disposables.CompositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()
    private val mutableViewType: MutableLiveData<Int> by lazy { MutableLiveData(0) }

    /**
     * Starts at -1 and replays the latest vault status to each new subscriber. updateVaultStatus
     * pushes into it and returns it.
     */
    val vaultStatus = io.reactivex.rxjava3.subjects.BehaviorSubject.createDefault(-1)
    private var cardDataList: List<CardData>? = null
    /**
     * updateDBForAddressAndCard looks cards up here by id and skips any id with no entry.
     */
    private val vaultCardMap = HashMap<String, CardData>()
    /**
     * Vault cards last loaded by showImportCardButton or refreshVaultCardData. Each load clears
     * the list and refills it.
     */
    internal val vaultCardData = ArrayList<CardData>()

    /**
     * Asked of the billing service once, on first read, then cached for the ViewModel's life.
     */
    val vaultSupported: Boolean by lazy {
        BillingServiceManager.isVaultServiceSupported(
                SamsungPassApplicationContext.getApplicationContext()
        )
    }

    /**
     * Set by the fragments once their layouts exist. Validation, logging and saving read field
     * text from these bindings and return false, an empty string or an error while they are still
     * null.
     */
    val editCardBinding = MutableLiveData<FragmentAutofillFormEditCardBinding>()
    val viewCardBinding = MutableLiveData<FragmentAutofillFormViewCardBinding>()
    val mainBinding = MutableLiveData<Any>()
    var detailItem: AutoFillFormCardItem? = null
    private val addressList = ArrayList<AutoFillFormItem>()
    /**
     * Starts with an empty list, so address subscribers get a value before queryAddressData
     * finishes. Later emissions are the addressList instance itself.
     */
    private val addressBehaviorSubject = io.reactivex.rxjava3.subjects.BehaviorSubject.createDefault<ArrayList<AutoFillFormItem>>(ArrayList())

    // 0: add, 1: view, 2: edit
    var viewType: Int
        get() = mutableViewType.value ?: 0
        set(value) {
            // LiveData.setValue must run on the main thread, so viewType may only be assigned
            // there, including from initData.
            mutableViewType.setValue(value)
        }

    var requestFromAutofill: Boolean = false

    val address: Observable<ArrayList<AutoFillFormItem>>
        get() = addressBehaviorSubject

    /**
     * Logs a field tap on ACTION_UP (action 1), in add or edit mode only. Add and edit use
     * separate screen and event codes. Each event carries EIE 1 or 0 for whether the field had
     * text; the month and year fields carry DATE in the expirationDate form instead.
     */
    fun insertInputTextLog(view: View?, event: MotionEvent) {
        val action = event.action
        if (action != 1 || viewType == 1) return
        val binding = editCardBinding.value ?: return

        val logMap = HashMap<String, String>()
        if (viewType == 0) {
            when (view) {
                binding.autofillFormEditItemCardNumber -> {
                    val edit = binding.autofillFormEditItemCardNumber.text
                    val eieValue = if (edit != null && edit.length > 0) "1" else "0"
                    logMap["EIE"] = eieValue
                    SamsungAnalyticsLog.insertEvent("015", "0089", logMap)
                }

                binding.autofillFormEditItemCardholderName -> {
                    val edit = binding.autofillFormEditItemCardholderName.text
                    val eieValue = if (edit != null && edit.length > 0) "1" else "0"
                    logMap["EIE"] = eieValue
                    SamsungAnalyticsLog.insertEvent("015", "0088", logMap)
                }

                binding.autofillFormEditItemMonth, binding.autofillFormEditItemYear -> {
                    logMap["DATE"] = expirationDate
                    SamsungAnalyticsLog.insertEvent("015", "0090", logMap)
                }

                // selectedItemId -1 means the spinner has no selection, which is logged as EIE 0.
                binding.autofillFormSpinnerItemBillingAddress -> {
                    logMap["EIE"] =
                            if (binding.autofillFormSpinnerItemBillingAddress.selectedItemId == -1L) "0" else "1"
                    SamsungAnalyticsLog.insertEvent("015", "0091", logMap)
                }
            }
        }


        if (viewType == 2) {
            when (view) {
                binding.autofillFormEditItemCardNumber -> {
                    val edit = binding.autofillFormEditItemCardNumber.text
                    val eieValue = if (edit != null && edit.length > 0) "1" else "0"
                    logMap["EIE"] = eieValue
                    SamsungAnalyticsLog.insertEvent("014", "0082", logMap)
                }

                binding.autofillFormEditItemCardholderName -> {
                    val edit = binding.autofillFormEditItemCardholderName.text
                    val eieValue = if (edit != null && edit.length > 0) "1" else "0"
                    logMap["EIE"] = eieValue
                    SamsungAnalyticsLog.insertEvent("014", "0081", logMap)
                }

                binding.autofillFormEditItemMonth, binding.autofillFormEditItemYear -> {
                    logMap["DATE"] = expirationDate
                    SamsungAnalyticsLog.insertEvent("014", "0083", logMap)
                }

                binding.autofillFormSpinnerItemBillingAddress -> {
                    logMap["EIE"] =
                            if (binding.autofillFormSpinnerItemBillingAddress.selectedItemId != -1L) "1" else "0"
                    SamsungAnalyticsLog.insertEvent("014", "0084", logMap)
                }
            }
        }

    }

    /**
     * Focus-loss counterpart for the card name field. It logs EIE for whether the field has text,
     * in add (0) or edit (2) mode only.
     */
    fun insertInputTextLog(view: View?, hasFocus: Boolean) {
        if (hasFocus) return

        val binding = editCardBinding.value ?: return

        val logMap = HashMap<String, String>()
        val edit = binding.autofillFormEditItemCardName.text
        val eieValue = if (edit != null && edit.length > 0) "1" else "0"
        logMap["EIE"] = eieValue
        when (viewType) {
            0 -> {
                SamsungAnalyticsLog.insertEvent("015", "0306", logMap)
            }

            2 -> {
                SamsungAnalyticsLog.insertEvent("014", "0305", logMap)
            }
        }
    }

    /**
     * Builds a billing request from the edit fields and the selected billing address, then emits
     * (result, cardId) from the observer. A vault success (result true and a non-empty id)
     * refreshes the vault cache with newCardData. The card is then saved locally through
     * saveCardData in every case: with status 3 after a vault success and 1 otherwise.
     */
    fun addCardToVault(): Single<Boolean> {
        return Single.create<Pair<Boolean, String>> { emitter ->
            try {
                val context = SamsungPassApplicationContext.getApplicationContext()
                val binding = editCardBinding.value ?: return@create

                val autoFillFormItem = binding.autofillFormSpinnerItemBillingAddress.selectedItem as AutoFillFormItem
                val fullName = binding.autofillFormEditItemCardholderName.text.toString()
                val addressLine2 = autoFillFormItem.address2
                val address = autoFillFormItem.address
                val city = autoFillFormItem.city
                val state = autoFillFormItem.state
                val zipCode = autoFillFormItem.zipCode
                val email = autoFillFormItem.email
                // The sharing flag comes from the gdpr policy value and is passed into the extra
                // card data.
                val sharingAllowed = PolicyRepository.getPolicyBoolean("gdpr")
                val country = autoFillFormItem.countryCode
                // The stored country code is turned into a full country name and back into the
                // ISO2 code that the request carries.
                val countryFullName = BillingServiceManager.getCountryName(country)
                val countryIso2 = BillingServiceManager.getCountryCode(countryFullName)

                // Splits on single spaces: 'A B' gives first name 'A' and last name 'B'. A
                // one-word name fills both first and last name with that word.
                val array = fullName.split(" ")
                val firstName: String
                val lastName: String
                if (array.size > 1) {
                    firstName = array[0]
                    lastName = array[1]
                } else {
                    firstName = fullName
                    lastName = fullName
                }

                // Card fields are supplied as lambdas. getInputMonth pads the month ('7' becomes
                // '07') and intFromEdit strips leading zeros from the year.
                val request = BillingServiceManager.buildRequest(context)
                        .addCardInfo { cardNo, expMm, expYy -> CardInfo.newBuilder(cardNo, expMm, expYy) }
                        .createCardInfoUsing(
                                { binding.autofillFormEditItemCardNumber.text.toString() },
                                { getInputMonth(binding.autofillFormEditItemMonth) },
                                { intFromEdit(binding.autofillFormEditItemYear) }
                        )
                        .setFirstName(firstName)
                        .setLastName(lastName)
                        .setFullName(fullName)
                        .setCardType(
                                CreditCardUtil.getCreditOrDebitCardType(binding.autofillFormEditItemCardNumber.text.toString()).brand
                        )
                        .toRequestBuilder()
                        .addExtraCardData { countryCode ->
                            ExtraCardData.newBuilder(addressLine2, address, city, state, zipCode, email, countryCode, sharingAllowed)
                        }
                        .createExtraCardDataUsing(countryIso2)
                        .toRequestBuilder()

                request.addCardData { cardInfo: CardInfo, extraCardData: ExtraCardData ->
                    CardData.newBuilder(cardInfo, extraCardData)
                }
                        .toRequestBuilder()
                        .cardInfoObserver { result, cardId ->
                            emitter.onSuccess(Pair(result, cardId))
                        }
                        .execute(BillingServiceManager::requestAddCardInfo)
            } catch (e: IllegalArgumentException) {
                emitter.onError(e)
            }
        }.map {
            if (it.first && it.second.isNotEmpty()) {
                BillingServiceManager.updateVaultCache(newCardData)
            }
            it
        }.flatMap {
            // Runs on the io scheduler because saveCardData writes to the database.
            saveCardData(if (it.first && it.second.isNotEmpty()) 3 else 1).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        }
    }

    /**
     * Arguments for the vault agreement dialog with the checkbox preselected. Its request code is
     * 51, against 52 in createCheckBoxDialogForNewCard, so the result handler can tell the two
     * apart.
     */
    fun createAddToVaultDialog(): Bundle {
        val message = SamsungPassApplicationContext.getApplicationContext().getString(
                R.string.vault_card_agreement_description,
                SamsungPassApplicationContext.getApplicationContext().getString(R.string.DREAM_CREDIT_CARD_REGISTRATION_TERMS_HEADER)
        )
        return Bundle().apply {
            putInt("custom_title_resource_id", R.string.save_card_info_to_vault)
            putInt("positive_btn_id", R.string.add_button_vault)
            putInt("negative_btn_id", R.string.skip)
            putString("message_string", message)
            putBoolean("selected_item", true)
            putInt("request_code", 51)
        }
    }

    /**
     * Same dialog as createAddToVaultDialog, except the checkbox starts unchecked and the request
     * code is 52.
     */
    fun createCheckBoxDialogForNewCard(): Bundle {
        val message = SamsungPassApplicationContext.getApplicationContext().getString(
                R.string.vault_card_agreement_description,
                SamsungPassApplicationContext.getApplicationContext().getString(R.string.DREAM_CREDIT_CARD_REGISTRATION_TERMS_HEADER)
        )
        return Bundle().apply {
            putInt("custom_title_resource_id", R.string.save_card_info_to_vault)
            putInt("positive_btn_id", R.string.add_button_vault)
            putInt("negative_btn_id", R.string.skip)
            putString("message_string", message)
            putBoolean("selected_item", false)
            putInt("request_code", 52)
        }
    }

    fun deleteAutoFillCardData() {
        // Nothing is deleted when there is no detailItem.
        AutoFillFormDBManager.getInstance().deleteAutoFillCardData(detailItem?.itemId ?: return)
    }

    /**
     * Maps detailItem's billingAddressId to its spinner index in addressList, where index 0 is the
     * none-selected placeholder. Returns 0 in add mode, when there is no item, when the stored id
     * is 0, or when the id is not in the list. Example: with the list [none, id 5, id 9, add-new]
     * and billingAddressId 9, the result is 2.
     */
    fun getAddressPosition(): Int {
        val item = detailItem ?: return 0
        val saveAddressId = item.billingAddressId
        if (saveAddressId == 0 || viewType == 0) return 0
        var position = 0
        addressList.forEach {
            if (it.id == saveAddressId.toLong()) return position
            position++
        }
        return 0
    }

    /**
     * Month and year as typed, parsed to drop leading zeros: '07' and '26' give '7/26', and empty
     * fields give '/'. Used only as the DATE analytics value.
     */
    private val expirationDate: String
        get() {
            val binding = editCardBinding.value ?: return ""

            val card_date_month = binding.autofillFormEditItemMonth.text.toString()
            val card_date_year = binding.autofillFormEditItemYear.text.toString()
            val month: Any = if (TextUtils.isEmpty(card_date_month)) "" else Integer.parseInt(card_date_month)
            val year: Any = if (TextUtils.isEmpty(card_date_year)) "" else Integer.parseInt(card_date_year)

            return "$month/$year"

        }

    /**
     * '7' and '07' both yield '07'. Non-numeric or empty text throws NumberFormatException.
     */
    private fun getInputMonth(month: EditText): String {
        val monthValue = Integer.parseInt(month.text.toString())
        var monthString = monthValue.toString()
        if (monthString.length < 2) {
            monthString = "0$monthString"
        }
        return monthString
    }

    /**
     * '07' becomes '7'. Empty text throws NumberFormatException.
     */
    private fun intFromEdit(editText: EditText): String {
        return Integer.parseInt(editText.text.toString()).toString()
    }

    /**
     * Card snapshot passed to the vault cache after a successful add. Dashes are removed from the
     * number, an empty month or year is sent as '-1', and the extra data holds only the ISO2
     * country of the selected address. Null while no edit binding exists.
     */
    private val newCardData: CardData?
        get() {
            val binding = editCardBinding.value
            if (binding == null) {
                return null
            }

            val name = binding.autofillFormEditItemCardholderName.text.toString()
            val card = binding.autofillFormEditItemCardNumber.text.toString().replace("-", "")
            val cardName = binding.autofillFormEditItemCardName.text.toString()
            val month = binding.autofillFormEditItemMonth.text.toString()
            val year = binding.autofillFormEditItemYear.text.toString()

            val csaInfoCardPair = CardInfo(
                    card,
                    name,
                    cardName,
                    if (TextUtils.isEmpty(month)) "-1" else month,
                    if (TextUtils.isEmpty(year)) "-1" else year)
            val autoFillFormItem = binding.autofillFormSpinnerItemBillingAddress.selectedItem as AutoFillFormItem
            val country = autoFillFormItem.countryCode
            val countryFullName = BillingServiceManager.getCountryName(country)
            val countryIso2 = BillingServiceManager.getCountryCode(countryFullName)
            val csaInfoExtraData = ExtraCardData(countryIso2, "", "", "", "", "", "", "", "")

            return CardData(csaInfoCardPair, csaInfoExtraData)
        }

    /**
     * True when the name, dash-free number, card name, expiry or selected address differ from
     * detailItem, provided the edited expiry is valid. False when there is no binding or no item.
     */
    private val isDataChanged: Boolean
        get() {
            val binding = editCardBinding.value ?: return false
            val item = detailItem ?: return false
            val card_date_month = binding.autofillFormEditItemMonth.text.toString()
            val card_date_year = binding.autofillFormEditItemYear.text.toString()
            val month = if (TextUtils.isEmpty(card_date_month)) -1 else Integer.parseInt(card_date_month)
            val year = if (TextUtils.isEmpty(card_date_year)) -1 else Integer.parseInt(card_date_year)
            var ret = binding.autofillFormEditItemCardholderName.text.toString() != item.nameOnCard

            if (binding.autofillFormEditItemCardNumber.text.toString().replace("-", "") != item.cardNumber) {
                ret = true
            }
            if (binding.autofillFormEditItemCardName.text.toString() != item.cardName) {
                ret = true
            }
            // The stored year is compared modulo 100 against the two-digit field, so a typed 26
            // matches a stored 2026. A typed month of 0 ('0' or '00') does not count as a month
            // change, but an empty month (-1) does.
            if ((month != item.expireMonth && month != 0) || year != item.expireYear % 100) {
                ret = true
            }
            if (isSelectedItemChanged) {
                ret = true
            }
            // the expiry date is only checked once a change was found
            if (ret && hasEditValidCardExpirationDate().not()) {
                ret = false
            }
            AppLog.d(TAG, "isDataChanged" + " CardholderName " + binding.autofillFormEditItemCardholderName.text + " / " + item.nameOnCard)
            AppLog.d(TAG, "isDataChanged" + " CardNumber changed " + (binding.autofillFormEditItemCardNumber.text.toString().replace("-", "") != item.cardNumber))
            AppLog.d(TAG, "isDataChanged" + " CardName " + binding.autofillFormEditItemCardName.text + " / " + item.cardName)
            AppLog.d(TAG, "isDataChanged" + " Month " + month + " / " + item.expireMonth)
            AppLog.d(TAG, "isDataChanged" + " Year " + year + " / " + item.expireYear)
            AppLog.d(TAG, "isDataChanged" + " Result " + ret)
            return ret
        }

    /**
     * True unless an edit binding with a spinner exists and its selected position equals
     * getAddressPosition(). A missing binding therefore counts as changed.
     */
    val isSelectedItemChanged: Boolean
        get() = !(editCardBinding.value != null && editCardBinding.value?.autofillFormSpinnerItemBillingAddress != null && editCardBinding.value?.autofillFormSpinnerItemBillingAddress?.selectedItemPosition == getAddressPosition())


    /**
     * Edit-mode gate used by the text watcher: the number must pass hasValidCardNumber and
     * isDataChanged must hold.
     */
    val isChangeValid: Boolean
        get() = hasValidCardNumber() && isDataChanged


    /**
     * Checks the typed card number against the card list the billing service returns. If the
     * selected address has no country, only the dash-free numbers are compared. Otherwise it
     * builds a CardData from number, expiry and ISO2 country and looks for an equal entry. Returns
     * false whenever cardDataList is null.
     */
    fun isDuplicateCardWithServer(editBinding: FragmentAutofillFormEditCardBinding): Boolean {
        val context = SamsungPassApplicationContext.getApplicationContext()
        val autoFillFormItem = editBinding.autofillFormSpinnerItemBillingAddress.selectedItem as AutoFillFormItem
        val country = autoFillFormItem.countryCode

        // The callback stores the list in cardDataList, which both checks below read.
        BillingServiceManager.obtainCardInfo(context) { result, cardDataList -> this.cardDataList = cardDataList }

        if (country == null) return cardDataList?.any {
            val cardNo = StringUtils.remove(editBinding.autofillFormEditItemCardNumber.text.toString(), "-")
            it.cardInfo.cardNo == cardNo
        } == true

        val countryFullName = BillingServiceManager.getCountryName(country)
        val countryIso2 = BillingServiceManager.getCountryCode(countryFullName)

        val dropCardRequest = BillingServiceManager.buildRequest(context)
                .addCardInfo { cardNo, expMm, expYy -> CardInfo.newBuilder(cardNo, expMm, expYy) }
                .createCardInfoUsing(
                        { editBinding.autofillFormEditItemCardNumber.text.toString() },
                        { getInputMonth(editBinding.autofillFormEditItemMonth) },
                        { intFromEdit(editBinding.autofillFormEditItemYear) }
                )
                .toRequestBuilder()
                .addExtraCardData { countryCode -> ExtraCardData.newBuilder(countryCode ?: "") }
                .createExtraCardDataUsing(countryIso2)
                .toRequestBuilder()
                .addCardData { cardInfo: CardInfo, extraCardData: ExtraCardData ->
                    CardData.newBuilder(cardInfo, extraCardData)
                }
                .build()

        return cardDataList?.contains(dropCardRequest) == true
    }

    fun hasValidCardNumber(): Boolean {
        val binding = editCardBinding.value ?: return false
        val card_number = binding.autofillFormEditItemCardNumber.text.toString().replace("-", "")

        // The number must have 12 to 19 digits after dashes are removed and must then pass
        // CreditCardUtil. '4111-1111', with 8 digits, fails on length.
        return if (card_number.length < 12 || card_number.length >= 20) {
            false
        } else CreditCardUtil.isCardNumberValid(card_number)
    }

    /**
     * Reads the view-mode layout and passes an empty month or year to isValidExpiry as -2. False
     * when there is no view binding.
     */
    fun hasViewValidCardExpirationDate(): Boolean {
        val binding = viewCardBinding.value ?: return false
        val card_date_month = binding.autofillFormViewItemMonth.text.toString()
        val card_date_year = binding.autofillFormViewItemYear.text.toString()
        val month = if (TextUtils.isEmpty(card_date_month)) -2 else Integer.parseInt(card_date_month)
        val year = if (TextUtils.isEmpty(card_date_year)) -2 else Integer.parseInt(card_date_year)

        val result = CreditCardUtil.isValidExpiry(month, year)

        AppLog.i(TAG, "hasViewValidCardExpirationDate result = $result")
        return result
    }

    /**
     * Same check on the edit fields, using -1 for an empty month or year. False when there is no
     * edit binding.
     */
    fun hasEditValidCardExpirationDate(): Boolean {
        val binding = editCardBinding.value ?: return false
        val card_date_month = binding.autofillFormEditItemMonth.text.toString()
        val card_date_year = binding.autofillFormEditItemYear.text.toString()
        val month = if (TextUtils.isEmpty(card_date_month)) -1 else Integer.parseInt(card_date_month)
        val year = if (TextUtils.isEmpty(card_date_year)) -1 else Integer.parseInt(card_date_year)

        val result = CreditCardUtil.isValidExpiry(month, year)

        AppLog.i(TAG, "hasEditValidCardExpirationDate result = $result")
        return result
    }

    /**
     * Must run before anything that reads viewType or detailItem. The address query starts before
     * the extras check, so the list loads even when the intent has no extras. A missing view_mode
     * reads as 0 (add).
     */
    fun initData(intent: Intent) {
        this.intent = intent

        queryAddressData()
        val bundle = intent.extras ?: run {
            AppLog.e(TAG, "initData - bundle is null error")
            return
        }

        viewType = bundle.getInt("view_mode")
        // A plugin request carries only itemID (default -1), and detailItem is built from that id.
        // Other callers pass the whole item as detail_item.
        if (isRequestFromHoneyBoardPlugin()) {
            detailItem = AutoFillFormCardItem(intent.getLongExtra("itemID", -1))
        } else if (intent.hasExtra("detail_item")) {
            detailItem = bundle.getParcelable<AutoFillFormCardItem?>("detail_item")
        }
    }

    /**
     * Add mode logs one event code; view and edit both log the edit-screen code.
     */
    fun insertCancelButtonLog() {
        if (viewType == 0) SamsungAnalyticsLog.insertEvent("015", "0092")
        else SamsungAnalyticsLog.insertEvent("014", "0085")
    }

    /**
     * In add mode the OK tap is also sent to StatisticsLoggingManager. When
     * DeviceFeature.isChinaDevice() is true, it also goes to CSAManager as a manual card save.
     */
    fun insertOkButtonLog() {
        if (viewType == 0) {
            SamsungAnalyticsLog.insertEvent("015", "0093")
            StatisticsLoggingManager.sendLog("AutoFillFormCardActivity", "ac_ps0093")

            if (DeviceFeature.isChinaDevice()) CSAManager.getInstance().sendLog(CSAConstants.MANUAL_SAVE_CARD)
        } else SamsungAnalyticsLog.insertEvent("014", "0086")
    }

    fun insertScreenViewLog() {
        when (viewType) {
            0 -> {
                SamsungAnalyticsLog.insertScreenView("015")
            }

            1 -> {
                SamsungAnalyticsLog.insertScreenView("013")
            }

            else -> {
                SamsungAnalyticsLog.insertScreenView("014")
            }
        }
    }

    /**
     * Here view mode, and any other value, gets its own up-button event, unlike the other log
     * helpers.
     */
    fun insertUpButtonLog() {
        when (viewType) {
            0 -> {
                SamsungAnalyticsLog.insertEvent("015", "0087")
            }

            2 -> {
                SamsungAnalyticsLog.insertEvent("014", "0080")
            }

            else -> {
                SamsungAnalyticsLog.insertEvent("013", "0072")
            }
        }
    }

    /**
     * True only when the stored intent's request_From extra equals the plugin value. False before
     * initData, because intent is still null then.
     */
    fun isRequestFromHoneyBoardPlugin(): Boolean {
        return !TextUtils.isEmpty(intent?.getStringExtra("request_From")) && intent?.getStringExtra("request_From") == "HoneyBoardPlugin"
    }

    fun loadBillingServiceManager() {
        BillingServiceManager.load(SamsungPassApplicationContext.getApplicationContext())
    }

    /**
     * Completes both subjects so their subscribers finish, then disposes every pending
     * subscription in compositeDisposable.
     */
    public override fun onCleared() {
        super.onCleared()
        addressBehaviorSubject.onComplete()
        vaultStatus.onComplete()
        compositeDisposable.clear()
    }

    /**
     * On subscribe, builds the CreditCardData the billing helper needs: device id and type, the
     * signed-in account's token, email and user id, the stored account country, and the server
     * URL. Emits it serialized by UPHelper for startCheckOutVault.
     */
    fun prepareCheckOutVault(): Single<String> {
        return Single.create<String> { emitter ->
            val context = SamsungPassApplicationContext.getApplicationContext()

            val deviceInfo = DeviceInfo()
            deviceInfo.deviceUID = DeviceUtil.getDeviceId()
            // Device type '01' maps to 'M' and anything else to 'T'.
            deviceInfo.displayType = if (DeviceUtil.getDeviceType() == "01") "M" else "T"

            val userInfo = UserInfo()
            userInfo.accessToken = SamsungAccountHelper.getInstance().getSignedAccount().getAccessToken()
            // The email is the name of the first account of this type in AccountManager.
            userInfo.userEmail = AccountManager.get(context)
                    .getAccountsByType("com.osp.app.signin")[0].name
            userInfo.userID = SamsungAccountHelper.getInstance().getSignedAccount().getUserId()
            userInfo.authAppID = "YOUR_APP_SERVICE_ID"

            val cardData = CreditCardData()
            cardData.appServiceID = "YOUR_APP_SERVICE_ID"
            cardData.country = SamsungAccountManager.getInstance().getStoredSamsungAccount().getCc()
            cardData.deviceInfo = deviceInfo
            cardData.userInfo = userInfo
            cardData.upServerURL = BillingServiceManager.getServerUrl()

            emitter.onSuccess(UPHelper.getInstance(context)
                    .convertObjectToString(cardData))
        }
    }

    /**
     * Emits a status for the screen. It is 4 in add mode, in edit mode, or when there is no
     * detailItem. In view mode it is 5 when the shown expiry is invalid, and otherwise the vault
     * status stored for the item. It errors only when a binding is missing, so both bindings must
     * be set before subscribing.
     */
    fun processCardData(): Single<Int> {
        return Single.create<Int> { emitter ->
            val editBinding = editCardBinding.value
            val viewBinding = viewCardBinding.value
            val item = detailItem
            if (editBinding == null) {
                emitter.onError(Throwable("Layout ($detailItem) is null"))
                return@create
            }

            if (viewBinding == null) {
                emitter.onError(Throwable("Layout is null"))
                return@create
            }

            if (item == null || viewType == 0) {
                emitter.onSuccess(4)
                return@create
            }

            if (viewType == 1) {
                if (!hasViewValidCardExpirationDate()) {
                    emitter.onSuccess(5)
                }

                val status = AutoFillFormDBManager.getInstance().getVaultStatus(item.itemId, item.cardNumber)
                emitter.onSuccess(status)
                return@create
            }

            if (viewType == 2) {
                emitter.onSuccess(4)
            }
        }
    }

    @SuppressLint("Range")
    fun queryAddressData() {
        compositeDisposable.add(Single.create<ArrayList<AutoFillFormItem>> { emitter ->
            val arrayList = ArrayList<AutoFillFormItem>()
            // Rows come ordered by date_modified ascending. use closes the cursor even if reading
            // a row throws.
            SamsungPassApplicationContext.getApplicationContext().contentResolver.query(DataBaseConst.AUTOFILL_ADDRESS_URI, DataBaseConst.AUTOFILL_ADDRESS_ITEM_PROJECTION, null, null, "date_modified ASC")?.use {
                while (it.moveToNext()) {
                    val itemId = it.getLong(it.getColumnIndex("_id"))
                    val companyName = it.getString(it.getColumnIndex("company_name"))
                    val address1 = it.getString(it.getColumnIndex("street_address"))
                    val city = it.getString(it.getColumnIndex("city"))
                    val state = it.getString(it.getColumnIndex("state"))
                    val zipCode = it.getString(it.getColumnIndex("zipcode"))
                    val email = it.getString(it.getColumnIndex("email"))
                    val country = SamsungAccountHelper.getInstance().getCountryName(it.getString(it.getColumnIndex("country_code")))
                    val displayAddressItem = AutoFillFormDBManager.getInstance().getDisplayAddressItem(it)
                    // Rows whose display item has fewer than two parts are skipped.
                    if (displayAddressItem.size >= 2) {
                        arrayList.add(AutoFillFormItem(itemId, displayAddressItem[0], displayAddressItem[1], 1, companyName, address1, city, state, zipCode, email, country))
                    }
                }
            }
            emitter.onSuccess(arrayList)
        }.compose(RxUtils.asyncSingle()).subscribe({
            val context = SamsungPassApplicationContext.getApplicationContext()
            val noSelectItem = AutoFillFormItem(-1, context.getString(R.string.autofill_form_card_none_selected), 0)
            val addNewAddressItem = AutoFillFormItem(-2, context.getString(R.string.autofill_form_address_add_title), 2)
            addressList.clear()
            addressList.add(noSelectItem)
            addressList.addAll(it)
            addressList.add(addNewAddressItem)
            addressBehaviorSubject.onNext(addressList)
        }, { AppLog.w(TAG, "queryAddressData $it") }))
    }

    fun refreshCardItem() {
        detailItem?.refresh()
    }

    /**
     * Reloads vault cards through AutoFillFormUtil.updateDBWithVault and replaces vaultCardData on
     * success. Emits true or false and never errors. The inner subscription belongs to
     * compositeDisposable, so clearing it leaves this Single without a result.
     */
    fun refreshVaultCardData(): Single<Boolean> {
        return Single.create<Boolean> { emitter ->
            compositeDisposable.add(AutoFillFormUtil.updateDBWithVault()
                    .compose(RxUtils.asyncSingle()).subscribe({
                        vaultCardData.run {
                            clear()
                            addAll(it)
                        }
                        emitter.onSuccess(true)
                    }, {
                        emitter.onSuccess(false)
                    }))

        }
    }

    /**
     * Field values and the selected address are read when saveCardData is called, before the
     * Single is subscribed. The database work inside create uses only those copies. Returns
     * Single.just(false) when there is no edit binding.
     */
    fun saveCardData(status: Int): Single<Boolean> {
        val binding = editCardBinding.value ?: return Single.just(false)
        val cardholderName = binding.autofillFormEditItemCardholderName.text.toString()
        val cardNumber = binding.autofillFormEditItemCardNumber.text.toString().replace("-", "")
        val cardName = binding.autofillFormEditItemCardName.text.toString()
        val month = binding.autofillFormEditItemMonth.text.toString()
        val year = binding.autofillFormEditItemYear.text.toString()
        val monthInt = if (month.isEmpty()) -1 else month.toInt()
        val yearInt = if (year.isEmpty()) -1 else year.toInt()
        // The last four digits as a number: '4111111111111234' gives 1234, and an empty number
        // gives 0.
        val cardNumberLastFour = if (TextUtils.isEmpty(cardNumber)) 0 else cardNumber.substring(cardNumber.length - 4).toInt()
        val autoFillFormItem = binding.autofillFormSpinnerItemBillingAddress.selectedItem as AutoFillFormItem
        // Position 0 is the none-selected placeholder, so it, or no selection at all, stores
        // address id 0.
        val addressId = if (binding.autofillFormSpinnerItemBillingAddress.selectedItemPosition <= 0) 0L else autoFillFormItem.id

        return Single.create<Boolean> { emitter ->
            val result = if (viewType == 0) {
                AutoFillFormDBManager.getInstance().saveAutoFillCardData(cardholderName, cardNumber, cardName, cardNumberLastFour, monthInt, yearInt, addressId, status)
            } else if (detailItem == null) {
                emitter.onError(Throwable("detailItem is null"))
                return@create
            } else detailItem?.let { item: AutoFillFormCardItem ->
                AutoFillFormDBManager.getInstance().editAutoFillCardData(item.itemId, cardholderName, cardNumber, cardName, cardNumberLastFour, monthInt, yearInt, addressId, status).apply {
                    if (this) item.refresh()
                }
            } == true
            AppLog.i(TAG, "saveCardData $result")
            emitter.onSuccess(result)
        }
    }
    /**
     * Decides whether to offer importing vault cards. Returns false unless vault is supported, the
     * screen is in add mode and the network is connected. Then it returns true if the cached
     * vault_status preference holds any cards. Otherwise it returns whether fetching vault cards
     * found any, and false if the fetch fails.
     */
    fun showImportCardButton(): Single<Boolean> {
        return Single.create<Boolean> { emitter ->
            if (vaultSupported.not()) {
                AppLog.i(TAG, "showImportCardButton vault not supported")
                emitter.onSuccess(false)
                return@create
            }

            if (viewType != 0) {
                AppLog.i(TAG, "showImportCardButton ViewType is $viewType")
                emitter.onSuccess(false)
                return@create
            }

            if (!DeviceUtils.isNetworkConnected()) {
                AppLog.i(TAG, "showImportCardButton network is not connected")
                emitter.onSuccess(false)
                return@create
            }

            try {
                vaultCardData.clear()
                @Suppress("UNCHECKED_CAST")
                (ObjectSerializer.deserialize(SPassPref.getString("vault_status", ObjectSerializer.serialize(ArrayList<CardData>()))) as? ArrayList<CardData>)?.run {
                    vaultCardData.addAll(this)
                }
            } catch (e: Exception) {
                AppLog.w(TAG, "showImportCardButton $e")
            }
            if (vaultCardData.isNotEmpty()) {
                AppLog.i(TAG, "showImportCardButton has vault cards ${vaultCardData.size}")
                emitter.onSuccess(true)
                return@create
            } else {
                compositeDisposable.add(
                        AutoFillFormUtil.updateDBWithVault().compose(RxUtils.asyncSingle()).subscribe({
                            vaultCardData.clear()
                            vaultCardData.addAll(it)
                            AppLog.i(TAG, "showImportCardButton updated to ${vaultCardData.size}")
                            emitter.onSuccess(it.isNotEmpty())
                        }, {
                            emitter.onSuccess(false)
                        })
                )
            }
        }

    }

    /**
     * Opens the billing checkout with request code 12 and card type CREDIT_CARD. Emits true even
     * when the launch throws; the exception is only logged.
     */
    fun startCheckOutVault(activity: AppCompatActivity): Single<Boolean> {
        return prepareCheckOutVault().map {
            try {
                UPHelper.getInstance(activity).startSamsungBilling(activity, 12, "CREDIT_CARD", it)
            } catch (e: Exception) {
                AppLog.e(TAG, "startCheckOutVault $e")
            }
            true
        }
    }

    /**
     * Imports the chosen vault cards, skipping ids missing from vaultCardMap and cards with an
     * expired date. A billing address is saved when the card has a country code, converted from
     * ISO3 to ISO2. The card is stored with status 3 and that address id, or 0 without one. Emits
     * how many saves reported success; a repeated id is processed again.
     */
    fun updateDBForAddressAndCard(importCardIds: List<String>): Single<Int> {
        return Single.create<Int> { emitter ->
            var importCount = 0
            importCardIds.forEach {
                val card = vaultCardMap[it] ?: return@forEach
                val cardInfo = card.cardInfo
                // expMm and expYy are parsed with toInt, so a non-numeric value throws inside
                // create and reaches subscribers as an error.
                if (!CreditCardUtil.isValidExpiry(cardInfo.expMm.toInt(), cardInfo.expYy.toInt())) {
                    AppLog.i(TAG, "Skipped card import : Card Expired month: ${cardInfo.expMm} year: ${cardInfo.expYy}")
                    return@forEach
                }

                val addressId = if (TextUtils.isEmpty(card.extraCardData.countryCode)) {
                    0L
                } else {
                    AutoFillFormUtil.saveAddressData(card.extraCardData, cardInfo.fullName, BillingServiceManager.iso3CountryCodeToIso2CountryCode(card.extraCardData.countryCode))
                }

                val insertExpenseJob = AutoFillFormDBManager.getInstance().saveAutoFillCardData(
                        cardInfo.fullName, cardInfo.cardNo, cardInfo.cardName, cardInfo.cardNo.substring(cardInfo.cardNo.length - 4).toInt(),
                        cardInfo.expMm.toInt(), cardInfo.expYy.toInt(), addressId, 3
                )
                if (insertExpenseJob) importCount++
            }

            // Plugin requests also start a vault refresh, and the count is emitted without waiting
            // for it.
            if (isRequestFromHoneyBoardPlugin()) {
                compositeDisposable.add(AutoFillFormUtil.updateDBWithVault().compose(RxUtils.asyncSingle()).subscribe())
            }
            emitter.onSuccess(importCount)
        }
    }

    /**
     * Looks up detailItem's vault status on the computation scheduler, or -1 when there is no
     * item, and pushes it into vaultStatus. The returned subject replays its latest value first,
     * so callers may see the old status before the new one.
     */
    fun updateVaultStatus(): Observable<Int> {
        compositeDisposable.add(Single.create<Int> { emitter ->
            detailItem?.run {
                emitter.onSuccess(AutoFillFormDBManager.getInstance().getVaultStatus(detailItem?.itemId
                        ?: -1L, detailItem?.cardNumber))
                return@create
            }
            emitter.onSuccess(-1)
        }.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation()).subscribe({
            vaultStatus.onNext(it)
        }, {
            AppLog.e(TAG, "updateVaultStatus $it")
        }))
        return vaultStatus
    }
}
