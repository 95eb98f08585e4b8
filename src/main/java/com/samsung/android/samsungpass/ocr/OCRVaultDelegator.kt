/*
 * Lets the screen behind the given activity, binding and view model import vault payment cards
 * into the autofill database. showImportCardButton decides whether importing is offered, and
 * loadVaultCardData fills vaultCardData from a serialized preference or, when that is empty, from
 * AutoFillFormUtil.updateDBWithVault. showImportCardPopup turns those cards into selectable
 * entries, filling vaultCardMap as it goes. The dialog result then feeds the chosen ids to
 * saveSelectedCards, which writes address and card rows and finishes the activity. Because the
 * popup fills the map that the import reads, the popup must run after loading and before
 * importing; destroy disposes subscriptions and empties both collections.
 */
package com.samsung.android.samsungpass.ocr

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.base.common.utils.CreditCardUtil
import com.samsung.android.samsungpass.common.activity.SPassBaseActivity
import com.samsung.android.samsungpass.common.db.autoFillForm.AutoFillFormDBManager
import com.samsung.android.samsungpass.common.dialog.DialogFactory
import com.samsung.android.samsungpass.common.framework.SPassPref
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.ClassAccessHelper
import com.samsung.android.samsungpass.common.util.DeviceUtils
import com.samsung.android.samsungpass.common.util.FeaturedString
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.databinding.OcrSubMainBinding
import com.samsung.android.samsungpass.ocr.viewmodel.OCRViewModel
import com.samsung.android.samsungpass.passservice.billing.BillingServiceManager
import com.samsung.android.samsungpass.passservice.billing.message.CardData
import com.samsung.android.samsungpass.websignin.utils.AutoFillFormUtil
import com.samsung.android.samsungpass.websignin.utils.ObjectSerializer

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.bouncycastle.util.encoders.Base64

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter

class OCRVaultDelegator(private val activity: SPassBaseActivity, private val binding: OcrSubMainBinding, private val viewModel: OCRViewModel) {
    /**
     * Holds the vault refresh and import subscriptions so destroy can dispose them; clear leaves
     * the container usable for later subscriptions.
     */
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * Keyed by the Base64 of the full card number and filled only when the popup entries are
     * built, so two cards with the same number keep just the later one.
     */
    private val vaultCardMap: HashMap<String, CardData> = HashMap()
    /**
     * Rebuilt on each loadVaultCardData call, either from the stored preference or from a vault
     * refresh.
     */
    private val vaultCardData: ArrayList<CardData> = ArrayList()
    /**
     * The listeners are kept as fields so each dialog shown receives the same instance.
     */
    private val importCardDialogResultListener = DialogFactory.DialogResultListener { _, bundle -> onImportCardResult(bundle) }
    private val noCardResultListener = DialogFactory.DialogResultListener { _, bundle -> onNoCardResult(bundle) }
    fun destroy() {
        this.compositeDisposable.clear()
        this.vaultCardData.clear()
        this.vaultCardMap.clear()
    }

    fun loadVault() {
        BillingServiceManager.load(SamsungPassApplicationContext.getApplicationContext())
    }

    /**
     * Single.create is lazy, so the support and network checks run again on every subscription
     * rather than once.
     */
    fun showImportCardButton(): Single<Boolean> {
        return Single.create<Boolean> { emitter -> checkVaultAvailable(emitter) }
    }

    /**
     * Support is checked before the network, and the Single emits true only when both pass; it
     * never signals an error.
     */
    private fun checkVaultAvailable(emitter: SingleEmitter<Boolean>) {
        if (!vaultSupported) {
            AppLog.i(TAG, "showImportCardButton vault not supported")
            emitter.onSuccess(false)
            return
        }
        if (!DeviceUtils.isNetworkConnected()) {
            AppLog.i(TAG, "showImportCardButton network is not connected")
            emitter.onSuccess(false)
            return
        }
        emitter.onSuccess(true)
    }

    fun setImportButtonProgress(isProgress: Boolean) {
        // While in progress the button is disabled and its label blanked so the spinner shows in
        // its place; false restores the label from resources.
        if (isProgress) {
            this.binding.importButton.isEnabled = false
            this.binding.importButton.text = ""
            this.binding.importProgress.visibility = View.VISIBLE
        } else {
            this.binding.importButton.isEnabled = true
            this.binding.importButton.text = this.activity.getString(R.string.import_vault_cards)
            this.binding.importProgress.visibility = View.GONE
        }
    }

    fun showImportCardPopup() {
        // Returning when the multi-select dialog is already showing keeps repeated taps from
        // stacking a second copy.
        if (DialogFactory.isDialogVisible(this.activity.supportFragmentManager, "SelectMultipleOptions", 49)) {
            return
        }
        SamsungAnalyticsLog.insertEvent("051", "0372")
        // Building the entries also refills vaultCardMap, which onImportCardResult depends on when
        // looking up the selection.
        val cardItems = getImportableCardEntries()
        if (!cardItems.isEmpty()) {
            val buttonArgs = DialogFactory.createDialogBundle(49, -1, null, null, R.string.cancel, R.string.import_vault)
            buttonArgs.putInt("custom_subtitle_resource_id", R.string.select_cards_to_import)
            buttonArgs.putStringArrayList("message_string", cardItems)
            // The total entry count travels in the dialog bundle and comes back in the result
            // bundle as the "All" analytics value.
            buttonArgs.putInt(KEY_IMPORT_ALL_SIZE, cardItems.size)
            DialogFactory.show(this.activity.supportFragmentManager, "SelectMultipleOptions", buttonArgs, this.importCardDialogResultListener, this.binding.importButton, null)
            SamsungAnalyticsLog.insertEvent("051", "0379", mapOf("QTY" to cardItems.size.toString()))
            return
        }
        // With no importable cards, a plain message dialog names the vault, choosing the title by
        // FLAG_SUPPORT_JPN_GALAXY.
        val vaultName = activity.getString(if (FeaturedString.FLAG_SUPPORT_JPN_GALAXY) R.string.samsung_checkout_vault_title_jp else R.string.samsung_checkout_vault_title)
        val message = activity.getString(R.string.no_cards_to_import_from_ps, vaultName)
        val buttonArgs2 = Bundle()
        buttonArgs2.putBoolean("cancelable", true)
        buttonArgs2.putString("message_string", message)
        buttonArgs2.putInt("positive_btn_id", R.string.ok)
        DialogFactory.show(this.activity.supportFragmentManager, "GeneralDialog", buttonArgs2, this.noCardResultListener)
    }

    fun dismissImportCardPopup() {
        if (DialogFactory.isDialogVisible(this.activity.supportFragmentManager, "SelectMultipleOptions", 49)) {
            DialogFactory.clearDialog(this.activity.supportFragmentManager, "SelectMultipleOptions", 49)
        }
    }

    fun loadVaultCardData(): Single<Boolean> {
        return Single.create<Boolean> { emitter -> emitVaultCardData(emitter) }
    }

    private fun emitVaultCardData(emitter: SingleEmitter<Boolean>) {
        try {
            this.vaultCardData.clear()
            // A missing preference yields a serialized empty list; a value of another type makes
            // the safe cast return null, and any exception is logged, so both cases leave the list
            // empty.
            val storedValue = SPassPref.getString("vault_status", ObjectSerializer.serialize(ArrayList<Any>()))
            val cardDataList = ObjectSerializer.deserialize(storedValue) as? ArrayList<CardData>
            if (cardDataList != null) {
                this.vaultCardData.addAll(cardDataList)
            }
        } catch (e: Exception) {
            AppLog.e(TAG, "showImportCardButton " + e.message)
        }
        // A non-empty cached list answers true at once without refreshing the vault.
        if (!this.vaultCardData.isEmpty()) {
            AppLog.i(TAG, "showImportCardButton has vault cards " + this.vaultCardData.size)
            emitter.onSuccess(true)
        } else {
            // Nothing cached yet: refresh the vault cards and report whether any were found
            val override = AutoFillFormUtil.updateDBWithVault().compose(RxUtils.asyncSingle())
            // The error path maps to false, so this Single never errors; the subscription is kept
            // so destroy can dispose it.
            this.compositeDisposable.add(override.subscribe({ cards -> onVaultCardsUpdated(cards, emitter) }, { _ -> onVaultCardsUpdateFailed(emitter) }))
        }
    }

    private fun onVaultCardsUpdated(cards: ArrayList<CardData>, emitter: SingleEmitter<Boolean>) {
        // The refreshed cards replace the list, and true is emitted only when at least one card
        // came back.
        vaultCardData.clear()
        vaultCardData.addAll(cards)
        AppLog.i(TAG, "showImportCardButton updated to " + vaultCardData.size)
        emitter.onSuccess(cards.isNotEmpty())
    }

    private fun onVaultCardsUpdateFailed(emitter: SingleEmitter<Boolean>) {
        emitter.onSuccess(false)
    }

    private fun onImportCardResult(bundle: Bundle?) {
        // A null bundle gives a null code, which matches neither -1 nor -2, so nothing happens.
        val code = bundle?.getInt("result_code")
        if (bundle != null && code == -1) {
            this.activity.showProgressBar(true, 700L)
            val stringArrayList = bundle.getStringArrayList("message_string")
            DialogFactory.clearDialog(this.activity.supportFragmentManager, "SelectMultipleOptions", bundle.getInt("request_code"))
            if (stringArrayList != null) {
                val registeredSize = bundle.getInt(KEY_IMPORT_ALL_SIZE)
                // Duplicates are dropped before counting: a selection of ["a", "b", "a"] reports
                // Checked as 2.
                val selectedSize = stringArrayList.toSet().size
                val eventData = HashMap<String, String>()
                eventData.put("All", registeredSize.toString())
                eventData.put("Checked", selectedSize.toString())
                SamsungAnalyticsLog.insertEvent("051", "0380", eventData)
                val override = updateDBForAddressAndCard(stringArrayList).compose(RxUtils.asyncSingle())
                // The import runs on the scheduler that RxUtils.asyncSingle supplies, and its
                // result goes to onCardsImported.
                this.compositeDisposable.add(override.subscribe { importedCount -> onCardsImported(importedCount) })
            }
        }
        // This check is separate from the one above; only -2 reaches the cancel log and analytics
        // event.
        if (code != -2) {
            return
        }
        AppLog.i(TAG, "import vault cards cancel")
        SamsungAnalyticsLog.insertEvent("051", "0381")
    }

    /**
     * The imported count is not used; exitReason is set to 3 for the view model whatever the
     * count.
     */
    private fun onCardsImported(importedCount: Int?) {
        viewModel.exitReason = 3
        this.activity.showProgressBar(false)
        // The result is set before finish so the caller receives RESULT_OK. The dashboard
        // navigation below still starts after finish.
        this.activity.setResult(Activity.RESULT_OK)
        this.activity.finish()
        // The activity's intent can still be read after finish, so the dashboard check here still
        // works.
        if (this.activity.intent.hasExtra("calling_activity")) {
            val intent = this.activity.intent.getStringExtra("calling_activity")
            // Only the value "Dashboard" opens the autofill list activity, passing item 4 and
            // group 3 as extras.
            if (android.text.TextUtils.equals(intent, "Dashboard")) {
                val classofAutoFillList = ClassAccessHelper.getAutoFillListActivityClass()
                val autoFillList = Intent(this.activity, classofAutoFillList)
                autoFillList.putExtra("dashboard_item", 4)
                autoFillList.putExtra("dashboard_group", 3)
                this.activity.startActivity(autoFillList)
            }
        }
    }

    private fun onNoCardResult(bundle: Bundle?) {
        // Only a result code of -1 records the analytics event; other results do nothing.
        if (bundle?.getInt("result_code") == -1) {
            SamsungAnalyticsLog.insertEvent("051", "0378")
        }
    }

    // Entries have the form "[cardType-]lastFourDigits:base64CardNumber"
    private fun getImportableCardEntries(): ArrayList<String> {
        // Each card number needs at least four characters for substring; type "VISA" with number
        // ending 5678 gives "VISA-5678:" plus its Base64, and an empty type gives "5678:" plus its
        // Base64.
        val cardEntries = ArrayList<String>()
        for (cardData in this.vaultCardData) {
            val cardId = cardData.getCardInfo().cardNo
            val encodedBytes = Base64.encode(cardId.toByteArray())
            val encodedId = String(encodedBytes)
            // The map key is the Base64 part only, not the whole display entry.
            this.vaultCardMap.put(encodedId, cardData)
            val prefix = if (android.text.TextUtils.isEmpty(cardData.getCardInfo().cardType)) "" else cardData.getCardInfo().cardType + "-"
            val displayId = prefix + cardId.substring(cardId.length - 4) + ":" + encodedId
            cardEntries.add(displayId)
        }
        return cardEntries
    }

    /**
     * Nothing is saved until subscription, so the database work happens on the subscriber's
     * scheduler.
     */
    private fun updateDBForAddressAndCard(selectedCardIds: List<String>): Single<Int> {
        return Single.create<Int> { emitter -> saveSelectedCards(selectedCardIds, emitter) }
    }

    private fun saveSelectedCards(selectedCardIds: List<String>, emitter: SingleEmitter<Int>) {
        var importedCount = 0
        // An id absent from vaultCardMap is skipped, and an id repeated in the selection is looked
        // up and saved again each time.
        for (encodedId in selectedCardIds) {
            val cardData = this.vaultCardMap[encodedId] ?: continue
            // Expiry month and year must parse as integers; cards that CreditCardUtil rejects are
            // logged and skipped.
            if (!CreditCardUtil.Companion.isValidExpiry(cardData.getCardInfo().expMm.toInt(), cardData.getCardInfo().expYy.toInt())) {
                AppLog.i(TAG, "updateDBForAddressAndCard skip : Card month: " + cardData.getCardInfo().expMm + " year: " + cardData.getCardInfo().expYy)
                continue
            }
            // Without a country code no address is saved, and the card is linked to address row 0.
            val addressRowId = if (android.text.TextUtils.isEmpty(cardData.getExtraCardData().countryCode)) {
                0L
            } else {
                // The card's country code goes through
                // BillingServiceManager.iso3CountryCodeToIso2CountryCode before the address is
                // saved.
                AutoFillFormUtil.saveAddressData(cardData.getExtraCardData(), cardData.getCardInfo().fullName, BillingServiceManager.iso3CountryCodeToIso2CountryCode(cardData.getExtraCardData().countryCode))
            }
            val dbManager = AutoFillFormDBManager.getInstance()
            val fullName = cardData.getCardInfo().fullName
            val cardNumber = cardData.getCardInfo().cardNo
            val cardCompany = cardData.getCardInfo().cardName
            // The last four digits are stored as an Int, so leading zeros are lost: "0123" becomes
            // 123.
            val lastFourDigits = cardData.getCardInfo().cardNo.substring(cardData.getCardInfo().cardNo.length - 4)
            val cardRowId = dbManager.saveAutoFillCardData(fullName, cardNumber, cardCompany, lastFourDigits.toInt(), cardData.getCardInfo().expMm.toInt(), cardData.getCardInfo().expYy.toInt(), addressRowId, 3)
            // Only saves that return true add to the count, so skipped or failed cards are left
            // out of the emitted total.
            if (cardRowId) {
                importedCount++
            }
        }
        emitter.onSuccess(importedCount)
    }

    companion object {
        /**
         * Key that carries the total entry count through the dialog bundle to the result handler.
         */
        private const val KEY_IMPORT_ALL_SIZE = "KEY_IMPORT_ALL_SIZE"
        private const val TAG = "OCRVaultDelegator"
        /**
         * Evaluated once on first access and then cached for the rest of the process, so later
         * changes in vault support are not seen.
         */
        private val vaultSupported: Boolean by lazy {
            BillingServiceManager.isVaultServiceSupported(SamsungPassApplicationContext.getApplicationContext())
        }
    }
}
