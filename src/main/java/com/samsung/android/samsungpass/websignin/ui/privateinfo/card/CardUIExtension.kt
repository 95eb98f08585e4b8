/*
 * Extension functions that drive the card add, view and edit screen of AutoFillFormCardActivity,
 * turning taps, dialog results and view-model emissions into view updates and saves. Input enters
 * through setTextChangeListener and onSaveButtonClicked, which validates and routes into
 * checkDuplicateCard, saveCardData or addCardToVault. Each of those shows the progress dialog and
 * runs a Single from the view model through RxUtils.asyncSingle(). The result lands in onSaveData,
 * which finishes, resets or shows the toast from doOnNotUpdated. Every subscription is added to
 * the activity's compositeDisposable. The shared flags isSaveEnabled, isAddressUpdated and
 * spinnerPosition are read and written across these functions.
 */
package com.samsung.android.samsungpass.websignin.ui.privateinfo.card

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.fragment.app.DialogFragment
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.base.common.device.DeviceFeature
import com.samsung.android.samsungpass.base.common.utils.CreditCardUtil
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager
import com.samsung.android.samsungpass.common.appupdate.StubUtil
import com.samsung.android.samsungpass.common.card.CardUtil
import com.samsung.android.samsungpass.common.db.autoFillForm.AutoFillFormCardHelper
import com.samsung.android.samsungpass.common.db.autoFillForm.AutoFillFormDBManager
import com.samsung.android.samsungpass.common.dialog.DialogFactory
import com.samsung.android.samsungpass.common.dialog.ProgressDialogUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.ClassAccessHelper
import com.samsung.android.samsungpass.common.util.FeaturedString
import com.samsung.android.samsungpass.common.util.Flow
import com.samsung.android.samsungpass.common.util.KeyboardUtils
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.common.util.UiTextUtils
import com.samsung.android.samsungpass.common.util.UiUtils
import com.samsung.android.samsungpass.websignin.model.AutoFillFormCardItem
import com.samsung.android.samsungpass.websignin.model.AutoFillFormItem
import com.samsung.android.samsungpass.websignin.ui.privateinfo.card.AutoFillFormCardActivity.Companion.TAG
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.Locale

internal fun AutoFillFormCardActivity.addCardToVault() {
    // The progress dialog shown here is hidden either by onSaveData on success or by the error
    // branch below.
    prepareVerifyLoadingLayout?.let(ProgressDialogUtils::showProgressDialog)
    // On success the result goes to onSaveData with isAddedToVault = true, so in add mode
    // (viewType 0) the checkout vault is also started after the activity finishes.
    compositeDisposable.add(
        viewModel.addCardToVault()
            .compose(RxUtils.asyncSingle())
            .subscribe(
                { enable -> onSaveData(enable, isAddedToVault = true) },
                { throwable ->
                    prepareVerifyLoadingLayout?.let(ProgressDialogUtils::hideProgressDialog)
                    AppLog.e(TAG, "addCardToVault $throwable")
                }
            )
    )
}

/**
 * Shows the checkbox dialog under the "TnCDialog" tag and records the fragment through
 * saveDialogFragmentState. Its button presses come back to onDialogClickedAddToCard.
 */
internal fun AutoFillFormCardActivity.checkBoxDialogForNewCard() {
    saveDialogFragmentState(
        DialogFactory.show(
            supportFragmentManager,
            "TnCDialog",
            viewModel.createCheckBoxDialogForNewCard(),
            this,
            null,
            null
        )
    )
}

/**
 * Checks run in a fixed order. A server-side duplicate is saved at once with status 3, ahead of
 * any local check. A card that has no local duplicate opens the checkbox dialog. Otherwise the
 * card counts as already saved.
 */
internal fun AutoFillFormCardActivity.checkDuplicateCard(cardNumber: String) {
    val cardDetailItem = viewModel.detailItem

    // The consumer only disables the save button. Its Boolean result is ignored, and onSaveData
    // still handles the outcome.
    if (viewModel.isDuplicateCardWithServer(editCardBinding)) {
        saveCardData(3) { enableDisableNavigationItem(false) }
        return
    }
    // An item id of -1 is passed when there is no detailItem, that is, for a card that has not
    // been stored yet.
    if (
        !AutoFillFormCardHelper.isDuplicateCardData(
            applicationContext,
            cardNumber,
            cardDetailItem?.itemId ?: -1L
        )
    ) {
        checkBoxDialogForNewCard()
        enableDisableNavigationItem(false)
        return
    }
    doOnNotUpdated()
}

/**
 * Whatever value the Single emits, the subscriber sets the import button to GONE.
 */
internal fun AutoFillFormCardActivity.checkImportCardButton() {
    compositeDisposable.add(
        viewModel.showImportCardButton().compose(RxUtils.asyncSingle<Boolean>())
            .subscribe { _ -> editCardBinding.importVaultCard.visibility = View.GONE }
    )
}

/**
 * Builds the delete confirmation dialog. When the vault is supported it gets a title, and when
 * vaultStatus is also 3 it gets a longer message. The dialog is anchored to the toolbar delete
 * action in split mode and to deleteButton otherwise.
 */
@SuppressLint("StringFormatMatches")
internal fun AutoFillFormCardActivity.createDeleteCardPopup() {
    val myPaymentMethod = getString(R.string.my_payment_methods)
    val appName = FeaturedString.getAppName()
    val vaultSupported = viewModel.vaultSupported
    val title = if (vaultSupported) {
        resources.getString(R.string.autofill_form_card_delete_title)
    } else null

    // The non-short-circuit and is harmless here, because both operands are plain Boolean reads.
    val deleteMsg = if (vaultSupported and (3 == viewModel.vaultStatus.value)) {
        // The format string takes three arguments: the app name, then the payment-methods label
        // twice.
        resources.getString(R.string.autofill_form_card_delete_msg_from_vault_only, appName, myPaymentMethod, myPaymentMethod)
    } else {
        getString(R.string.autofill_form_card_delete_msg)
    }

    // 0x2c is the request code that onLayoutChangeListener later looks for to re-anchor this
    // dialog.
    val deleteDialog = DialogFactory.createDialogBundle(0x2c, -1, title, deleteMsg, R.string.cancel, R.string.action_delete)
    val anchorView = if (canSplit) {
        mainCardBinding.appBarToolbar.menu.findItem(R.id.menu_edit_app_bar_delete).actionView
    } else {
        deleteButton
    }

    DialogFactory.show(supportFragmentManager, "GeneralDialog", deleteDialog, this, anchorView, null)
}

/**
 * This is the shared fallback for "nothing changed". It disables save and shows the already-saved
 * toast. Duplicate cards, a false save result and save errors all land here.
 */
internal fun AutoFillFormCardActivity.doOnNotUpdated() {
    enableDisableNavigationItem(false)
    Toast.makeText(applicationContext, getString(R.string.autofill_form_card_already_saved), Toast.LENGTH_SHORT).show()
}

/**
 * When the vault is supported, the vault section is always shown and then refreshed from
 * processCardData. Without vault support, only view mode (viewType 1) toggles the section, showing
 * the expiration-date prompt just when the stored expiry is invalid.
 */
internal fun AutoFillFormCardActivity.doOnResume() {
    if (viewModel.vaultSupported) {
        mainCardBinding.vaultFeature.visibility = View.VISIBLE
        viewModel.updateVaultStatus()
        refreshVaultLayout()
    } else {
        if (viewModel.viewType == 1) {
            if (viewModel.hasViewValidCardExpirationDate()) {
                mainCardBinding.vaultFeature.visibility = View.GONE
                mainCardBinding.autofillFormEnterExpirationDate.visibility = View.GONE
            } else {
                mainCardBinding.vaultFeature.visibility = View.VISIBLE
                mainCardBinding.autofillFormEnterExpirationDate.visibility = View.VISIBLE
            }
        }
    }
    // In any mode other than view mode, focus moves to the card number field and the soft keyboard
    // opens.
    if (viewModel.viewType != 1) {
        editCardBinding.autofillFormEditItemCardNumber.requestFocus()
        KeyboardUtils.showSoftKeyboard(this, currentFocus)
    }
}

/**
 * The enable flag is a request, not a command. The save action is enabled only if
 * checkMandatoryFields() also passes, while a false request always disables it.
 */
internal fun AutoFillFormCardActivity.enableDisableNavigationItem(enable: Boolean) {
    var enabled = enable

    if (!checkMandatoryFields() && enabled) {
        AppLog.i(TAG, "mandatory fields not filled, Save button not enabled")
        enabled = false
    }

    isSaveEnabled = enabled
    // The options menu is rebuilt so that menu code in the activity can read the new
    // isSaveEnabled.
    invalidateOptionsMenu()

    if (!canSplit) {
        editBottomNavigationBar.menu.findItem(R.id.menu_edit_app_bar_done).isEnabled = enabled
    } else {
        // In split mode the done item sits on the toolbar menu. That menu is inflated and its
        // group made visible before the item's enabled state is set.
        mainCardBinding.appBarToolbar.inflateMenu(R.menu.edit_app_bar_menu)
        mainCardBinding.appBarToolbar.menu.setGroupVisible(R.id.edit_app_bar_group, true)
        mainCardBinding.appBarToolbar.menu.findItem(R.id.menu_edit_app_bar_done).isEnabled = isSaveEnabled
    }
}

/**
 * Outside split mode, the edit and view bottom bars are swapped so exactly one of them is visible.
 * The vault layout is refreshed in either mode before the views in viewGroup are enabled or
 * disabled.
 */
internal fun AutoFillFormCardActivity.enableEditMode(viewGroup: ViewGroup?, enable: Boolean) {
    if (!canSplit) {
        editBottomNavigationBar.visibility = if (enable) View.VISIBLE else View.GONE
        viewBottomNavigationBar.visibility = if (enable) View.GONE else View.VISIBLE
    }

    if (viewModel.vaultSupported) {
        viewModel.updateVaultStatus()
        refreshVaultLayout()
    }
    UiUtils.enableDisableView(viewGroup, enable)
}

/**
 * Each read of this property creates a new ItemSelectedListener bound to this activity.
 */
internal val AutoFillFormCardActivity.itemSelectedListener: AdapterView.OnItemSelectedListener
    get() {
        return ItemSelectedListener(this)
    }

internal val AutoFillFormCardActivity.onLayoutChangeListener: View.OnLayoutChangeListener
    get() {
        // On any layout change, a dialog that is showing is re-anchored to its current anchor
        // view. The checks run in order (delete dialog, then TnC dialog, then import dialog), and
        // only the first visible one is re-anchored.
        return View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            if (DialogFactory.isDialogVisible(supportFragmentManager, "GeneralDialog", 0x2c)) {
                val anchorView = if (canSplit) {
                    mainCardBinding.appBarToolbar.menu.findItem(R.id.menu_edit_app_bar_delete).actionView
                } else {
                    deleteButton
                }
                DialogFactory.setAnchorViews(anchorView, null, "GeneralDialog", supportFragmentManager, true)
            } else if (DialogFactory.isDialogVisible(supportFragmentManager, "TnCDialog", 0x33)) {
                DialogFactory.setAnchorViews(findViewById(R.id.add_to_vault_button), null, "TnCDialog", supportFragmentManager, true)
            } else if (DialogFactory.isDialogVisible(supportFragmentManager, "SelectMultipleOptions", 0x31)) {
                DialogFactory.setAnchorViews(mainCardBinding.autofillFormEdit.importVaultCard, null, "SelectMultipleOptions", supportFragmentManager, true)
            }
        }
    }

/**
 * isOcrBtn marks a back press that came from the OCR button. In add mode, discarding then opens
 * the OCR screen instead of just finishing.
 */
internal fun AutoFillFormCardActivity.handleBackPress(isOcrBtn: Boolean = false) {
    val backDialog = DialogFactory.createDialogBundle(
        0x2d, -1, null,
        getString(R.string.autofill_form_back_press_msg),
        R.string.discard, R.string.save
    )
    // The dialog gets a third, neutral Cancel button. save_enable tells the dialog whether the
    // Save button should be usable, based on the mandatory-field check.
    backDialog.putInt("neutral_btn_id", R.string.cancel)
    backDialog.putBoolean("save_enable", checkMandatoryFields())

    DialogFactory.show(supportFragmentManager, "GeneralDialog", backDialog) { _, result ->
        val resultCode = result?.getInt("result_code")

        // -1 is the Save choice here. It runs the same validation and save path as the save menu
        // action.
        if (resultCode == -1) {
            SamsungAnalyticsLog.insertEvent("013", "0079")
            onSaveButtonClicked()
            return@show
        } else if (resultCode == -2) {
            SamsungAnalyticsLog.insertEvent("013", "0078")
            if (viewModel.viewType == 0) {
                if (isOcrBtn) {
                    startOcr()
                } else {
                    finish()
                }
                return@show
            }

            isAddressUpdated = false
            spinnerPosition = -1

            if (viewModel.isRequestFromHoneyBoardPlugin()) {
                finish()
            } else {
                resetView()
            }
        } else if (resultCode == -3) {
            SamsungAnalyticsLog.insertEvent("013", "0077")
        }
    }
}
/**
 * -2 clears the TnC dialog and nothing else. -1 also blocks further taps on the add-to-vault
 * button, shows progress and starts the StubUtil.checkUpdate flow. Any other result code, or a
 * null bundle, does nothing.
 */
internal fun AutoFillFormCardActivity.onAddToVaultDialogResult(dialog: DialogFragment, bundle: Bundle?) {
    when (bundle?.getInt("result_code")) {
        -2 -> {
            DialogFactory.clearDialog(dialog.parentFragmentManager, "TnCDialog", bundle.getInt("request_code"))
        }
        -1 -> {
            mainCardBinding.addToVaultButton.isClickable = false
            DialogFactory.clearDialog(dialog.parentFragmentManager, "TnCDialog", bundle.getInt("request_code"))
            prepareVerifyLoadingLayout?.let(ProgressDialogUtils::showProgressDialog)
            StubUtil.checkUpdate(this, true)
        }
    }
}

internal fun AutoFillFormCardActivity.onDialogClicked(dialogFragment: DialogFragment, bundle: Bundle?) {
    // On confirm, message_string carries the ids picked in the import dialog. Those ids are
    // written through updateDBForAddressAndCard, and the activity finishes when the write
    // succeeds.
    when (bundle?.getInt("result_code")) {
        -1 -> {
            prepareVerifyLoadingLayout?.let(ProgressDialogUtils::showProgressDialog)
            val list = bundle.getStringArrayList("message_string")
            DialogFactory.clearDialog(dialogFragment.parentFragmentManager, "SelectMultipleOptions", bundle.getInt("request_code"))
            list?.let { selectedIds ->
                prepareVerifyLoadingLayout?.let(ProgressDialogUtils::showProgressDialog)
                compositeDisposable.add(
                    viewModel.updateDBForAddressAndCard(selectedIds)
                        .compose(RxUtils.asyncSingle())
                        .subscribe { _ ->
                            prepareVerifyLoadingLayout?.let(ProgressDialogUtils::hideProgressDialog)
                            finish()
                        }
                )
            }
        }
        -2 -> AppLog.i(TAG, "import cancel")
    }
}

/**
 * Handles the checkbox dialog shown for a new card. -1 runs StubUtil.checkUpdate like the
 * add-to-vault confirm. -2 saves the card with status 1. -3 only closes the dialog and re-enables
 * save, so the user can try again.
 */
internal fun AutoFillFormCardActivity.onDialogClickedAddToCard(dialogFragment: DialogFragment, bundle: Bundle?) {
    when (bundle?.getInt("result_code")) {
        -1 -> {
            DialogFactory.clearDialog(dialogFragment.parentFragmentManager, "TnCDialog", bundle.getInt("request_code"))
            prepareVerifyLoadingLayout?.let(ProgressDialogUtils::showProgressDialog)
            StubUtil.checkUpdate(this, true)
        }
        -2 -> {
            DialogFactory.clearDialog(dialogFragment.parentFragmentManager, "TnCDialog", bundle.getInt("request_code"))
            prepareVerifyLoadingLayout?.let(ProgressDialogUtils::showProgressDialog)
            saveCardData(1)
        }
        -3 -> {
            DialogFactory.clearDialog(dialogFragment.parentFragmentManager, "TnCDialog", bundle.getInt("request_code"))
            enableDisableNavigationItem(true)
        }
    }
}

internal fun AutoFillFormCardActivity.onSaveButtonClicked() {
    // Trimming with it <= ' ' strips spaces and control characters from both ends, so a name of
    // only spaces counts as empty.
    val holderName = editCardBinding.autofillFormEditItemCardholderName.text.toString().trim { it <= ' ' }
    if (holderName.isEmpty()) {
        editCardBinding.autofillFormEditItemCardholderNameError.setText(R.string.autofill_form_card_name_required)
        editCardBinding.autofillFormEditItemCardholderName.requestFocus()
        editCardBinding.autofillFormEditItemCardholderName.backgroundTintList = ColorStateList.valueOf(getColor(R.color.web_item_edit_error_color))
        editCardBinding.autofillFormEditItemCardholderNameError.visibility = View.VISIBLE
        enableDisableNavigationItem(false)
    } else {
        // Dashes are removed before validation. For example, "4111-1111-1111-1111" becomes a
        // 16-digit string.
        val cardNumber = editCardBinding.autofillFormEditItemCardNumber.text.toString().replace("-", "")
        val type = CreditCardUtil.getCreditOrDebitCardType(cardNumber).brand
        // With vault support, a number with no detected brand, or a length outside 14 to 16, is
        // still saved, but with status 4. For example, a 13-digit number takes this branch. A
        // well-formed number goes on to the duplicate checks.
        if (viewModel.vaultSupported && (type == "" || cardNumber.length < 14 || cardNumber.length > 16)) {
            saveCardData(4)
        } else if (viewModel.vaultSupported) {
            checkDuplicateCard(cardNumber)
        } else {
            // Without vault support the card is saved with status 1. If the save succeeds, the
            // save button is disabled and the expiration prompt is hidden.
            saveCardData(1) { enabled ->
                AppLog.i(TAG, "performMenuItemAction CARD_NOT_ADDED_TO_VAULT")
                if (enabled) {
                    enableDisableNavigationItem(false)
                    mainCardBinding.autofillFormEnterExpirationDate.visibility = View.GONE
                }
            }
        }
    }
}

/**
 * isUpdated comes from the view model's save result. isAddedToVault is true only on the
 * addCardToVault path. Add mode closes the screen with RESULT_OK. Edit mode finishes for plugin
 * requests and otherwise returns to the view state through resetView.
 */
internal fun AutoFillFormCardActivity.onSaveData(isUpdated: Boolean, isAddedToVault: Boolean) {
    prepareVerifyLoadingLayout?.let(ProgressDialogUtils::hideProgressDialog)
    if (isUpdated) {
        if (viewModel.viewType == 0) {
            // startActivity after finish() still launches, because finish only schedules the close.
            setResult(Activity.RESULT_OK)
            finish()
            // When the screen was opened from the Dashboard, the list activity is started with
            // dashboard_item 4 and dashboard_group 3.
            if (intent.hasExtra("calling_activity") && intent.getStringExtra("calling_activity") == "Dashboard") {
                val intent = Intent(this, ClassAccessHelper.getAutoFillListActivityClass())
                intent.putExtra("dashboard_item", 4)
                intent.putExtra("dashboard_group", 3)
                startActivity(intent)
            }
            if (isAddedToVault) {
                startCheckOutVault()
            }
        } else if (viewModel.isRequestFromHoneyBoardPlugin()) {
            finish()
        } else {
            resetView()
        }
    } else {
        doOnNotUpdated()
    }
}

/**
 * Lays out the vault section from the status emitted by processCardData. Status 1 shows a tappable
 * add-to-vault button. Status 5 shows the same button disabled at alpha 0.4 next to the expiration
 * prompt. Status 4 hides the whole section. Any other status swaps the button for a link that
 * opens the checkout vault.
 */
internal fun AutoFillFormCardActivity.refreshVaultLayout() {
    compositeDisposable.add(
        viewModel.processCardData().compose(RxUtils.asyncSingle())
            .subscribe { vaultStatus ->
                AppLog.i(TAG, "refreshVaultLayout $vaultStatus")
                val checkoutTitle = getString(
                    if (FeaturedString.FLAG_SUPPORT_JPN_GALAXY) {
                        R.string.samsung_checkout_vault_title_jp
                    } else {
                        R.string.samsung_checkout_vault_title
                    }
                )
                val checkoutDescription = getString(R.string.manage_card_in, getString(R.string.my_payment_methods))
                if (1 == vaultStatus) {
                    mainCardBinding.vaultFeature.visibility = View.VISIBLE
                    mainCardBinding.addToVaultButton.isClickable = true
                    mainCardBinding.addToVaultButton.visibility = View.VISIBLE
                    mainCardBinding.autofillFormEnterExpirationDate.visibility = View.GONE
                    mainCardBinding.vaultLink.visibility = View.GONE
                    // The button text is passed through unchanged by applyUsing. The click
                    // callback opens the TnC dialog through showAddToVaultDialog.
                    Flow.applyLinkOn(mainCardBinding.addToVaultButton)
                        .visibleOn(viewModel.vaultSupported)
                        .clickCallback { showAddToVaultDialog() }
                        .setText(getString(R.string.add_to_vault, checkoutTitle))
                        .applyUsing { text, _, _, _ -> text }
                    // Clickability is set again after the Flow chain, so it is true no matter what
                    // the chain did to the button.
                    mainCardBinding.addToVaultButton.isClickable = true
                    mainCardBinding.addToVaultButton.isEnabled = true
                    mainCardBinding.addToVaultButton.alpha = 1.0f
                } else if (5 == vaultStatus) {
                    mainCardBinding.vaultFeature.visibility = View.VISIBLE
                    mainCardBinding.addToVaultButton.visibility = View.VISIBLE
                    mainCardBinding.autofillFormEnterExpirationDate.visibility = View.VISIBLE
                    Flow.applyLinkOn(mainCardBinding.addToVaultButton)
                        .visibleOn(viewModel.vaultSupported)
                        .setText(getString(R.string.add_to_vault, checkoutTitle))
                        .applyUsing { text, _, _, _ -> text }
                    // The Flow chain registers no click callback in this branch, and the button is
                    // then made non-clickable and dimmed.
                    mainCardBinding.addToVaultButton.isClickable = false
                    mainCardBinding.addToVaultButton.isEnabled = false
                    mainCardBinding.addToVaultButton.alpha = 0.4f
                } else if (4 == vaultStatus) {
                    mainCardBinding.vaultFeature.visibility = View.GONE
                } else {
                    mainCardBinding.vaultFeature.visibility = View.VISIBLE
                    mainCardBinding.autofillFormEnterExpirationDate.visibility = View.GONE
                    mainCardBinding.addToVaultButton.isClickable = false
                    mainCardBinding.addToVaultButton.visibility = View.GONE
                    // The description is used both as the text and as the link text, so the whole
                    // string becomes the link.
                    Flow.applyLinkOn(mainCardBinding.vaultLink)
                        .visibleOn(viewModel.vaultSupported)
                        .clickCallback { startCheckOutVault() }
                        .setText(checkoutDescription)
                        .setLinkText(checkoutDescription)
                        .applyUsing(UiTextUtils::setLinkedSpan)
                }
            }
    )
}

/**
 * The consumer runs in doOnSuccess, so it sees the result before onSaveData does. On error the
 * progress dialog is hidden and the already-saved toast is shown, and the consumer is not called.
 */
internal fun AutoFillFormCardActivity.saveCardData(vaultStatus: Int, consumer: ((Boolean) -> Unit)? = null) {
    AppLog.i(TAG, "saveCardData $vaultStatus")
    prepareVerifyLoadingLayout?.let(ProgressDialogUtils::showProgressDialog)
    compositeDisposable.add(
        viewModel.saveCardData(vaultStatus)
            .compose(RxUtils.asyncSingle())
            .doOnSuccess { result -> consumer?.invoke(result) }
            .subscribe(
                { enable -> onSaveData(enable, isAddedToVault = false) },
                { throwable ->
                    prepareVerifyLoadingLayout?.let(ProgressDialogUtils::hideProgressDialog)
                    AppLog.w(TAG, "saveCardData $throwable")
                    doOnNotUpdated()
                }
            )
    )
}

/**
 * The spinner selection is set first. If there is then a selected item, its title is copied into
 * the view-mode label and any billing-address error styling is cleared.
 */
internal fun AutoFillFormCardActivity.setBillingAddressInViewMode() {
    this.setSelectedPosition()
    if (editCardBinding.autofillFormSpinnerItemBillingAddress.selectedItem != null) {
        val selectedItem =
            editCardBinding.autofillFormSpinnerItemBillingAddress.selectedItem as AutoFillFormItem
        viewCardBinding.autofillFormBillingAddressView.text = selectedItem.textTitle
        editCardBinding.errorBillingAddress.visibility = View.GONE
        editCardBinding.autofillFormSpinnerItemBillingAddress.backgroundTintList =
            ColorStateList.valueOf(getColor(R.color.color_black_opacity_100))
    }
}

/**
 * Fills the edit fields from the card data read out of the returned Intent. Each field is filled
 * only when its value is non-empty, and the cursor is placed after the inserted text.
 */
internal fun AutoFillFormCardActivity.setCardData(data: Intent) {
    val cardData = CardUtil.getCardData(data)
    if (cardData != null) {
        val holderName = cardData.holderName
        if (holderName != null && holderName.length > 0) {
            editCardBinding.autofillFormEditItemCardholderName.setText(cardData.holderName)
            editCardBinding.autofillFormEditItemCardholderName.setSelection(
                editCardBinding.autofillFormEditItemCardholderName.text.length
            )
        }
    }

    if (cardData != null) {
        val expiryDateMonth = cardData.expiryDateMonth
        if (expiryDateMonth != null && expiryDateMonth.length > 0) {
            // A numeric month is zero-padded, so "7" becomes "07". A non-numeric value throws
            // inside the try, is logged, and leaves the field as it was.
            try {
                val month = cardData.expiryDateMonth.toInt()
                editCardBinding.autofillFormEditItemMonth.setText(
                    String.format(
                        Locale.getDefault(),
                        "%02d",
                        *arrayOf<Any>(month)
                    )
                )
                editCardBinding.autofillFormEditItemMonth.setSelection(
                    editCardBinding.autofillFormEditItemMonth.text.length
                )
            } catch (e: Exception) {
                AppLog.e(TAG, "setCardData month : " + e.message)
            }
        }
    }

    if (cardData != null) {
        val expiryDateYear = cardData.expiryDateYear
        if (expiryDateYear != null && expiryDateYear.length > 0) {
            try {
                // Only the last two digits of the year are kept. For example, "2027" gives 2027 %
                // 100 = 27, shown as "27", and "5" gives "05".
                val year = cardData.expiryDateYear.toInt()
                editCardBinding.autofillFormEditItemYear.setText(
                    String.format(
                        Locale.getDefault(),
                        "%02d",
                        *arrayOf<Any>(year % 100)
                    )
                )
                editCardBinding.autofillFormEditItemYear.setSelection(
                    editCardBinding.autofillFormEditItemYear.text.length
                )
            } catch (e: Exception) {
                AppLog.e(TAG, "setCardData year : " + e.message)
            }
        }
    }

    if (cardData != null) {
        val number1 = cardData.number1
        // Only number1 is checked. The four parts are joined in order and formatted as one number.
        if (number1 != null && number1.length > 0) {
            val number =
                cardData.number1 + cardData.number2 + cardData.number3 + cardData.number4
            editCardBinding.autofillFormEditItemCardNumber.setText(
                CreditCardUtil.getFormattedCardNumber(
                    number,
                    false
                )
            )
            editCardBinding.autofillFormEditItemCardNumber.setSelection(
                editCardBinding.autofillFormEditItemCardNumber.text.length
            )
        }
    }
}

/**
 * View mode (viewType 1) opens with the fields disabled and the other modes with them enabled.
 * Save always starts disabled until the text watchers report valid input.
 */
internal fun AutoFillFormCardActivity.setDetailView() {
    enableEditMode(mainCardBinding.autofillFormItemEditView, viewModel.viewType != 1)
    enableDisableNavigationItem(false)
    invalidateOptionsMenu()
}

internal fun AutoFillFormCardActivity.setExpiryDateColor(@ColorRes colorRes: Int) {
    val color = getColor(colorRes)
    editCardBinding.autofillFormEditItemMonth.backgroundTintList = ColorStateList.valueOf(color)
    editCardBinding.autofillFormEditItemYear.backgroundTintList = ColorStateList.valueOf(color)
}

/**
 * Chooses the billing-address row from the adapter count. After an address update it picks count -
 * 2, so a count of 5 gives 3. Otherwise a positive spinnerPosition is reused. Otherwise the stored
 * address position is used, unless that equals the last row (count - 1), in which case
 * lastSelectedPosition is used.
 */
internal fun AutoFillFormCardActivity.setSelectedPosition() {
    // Without an adapter the count stays 0, so an address update would give -2.
    var selectedIndex = 0
    addressAdapter?.let {
        selectedIndex = it.count

    }
    if (isAddressUpdated) {
        selectedIndex -= 2
    } else if (spinnerPosition > 0) {
        selectedIndex = spinnerPosition
    } else {
        val addressPosition = viewModel.getAddressPosition()
        if (addressPosition == selectedIndex - 1) {
            selectedIndex = lastSelectedPosition
        } else {
            selectedIndex = addressPosition
        }
    }
    editCardBinding.autofillFormSpinnerItemBillingAddress.setSelection(selectedIndex)
}

internal fun AutoFillFormCardActivity.setTextChangeListener() {
    // Each watcher gets a field index (0 name, 1 number, 4 nickname, 2 month, 3 year). Its
    // navigationPublisher requests are sent through enableDisableNavigationItem, so they still
    // pass the mandatory-field check.
    val cardNameWatcher = AutoFillFormTextWatcher(viewModel, editCardBinding, 0)
    compositeDisposable.add(cardNameWatcher.navigationPublisher.subscribe { enable ->
        enableDisableNavigationItem(enable)
    })
    editCardBinding.autofillFormEditItemCardholderName.addTextChangedListener(cardNameWatcher)

    val cardNumberWatcher = AutoFillFormTextWatcher(viewModel, editCardBinding, 1)
    compositeDisposable.add(cardNumberWatcher.navigationPublisher.subscribe { enable ->
        enableDisableNavigationItem(enable)
    })
    editCardBinding.autofillFormEditItemCardNumber.addTextChangedListener(cardNumberWatcher)

    val cardNicknameWatcher = AutoFillFormTextWatcher(viewModel, editCardBinding, 4)
    compositeDisposable.add(cardNicknameWatcher.navigationPublisher.subscribe { enable ->
        enableDisableNavigationItem(enable)
    })
    editCardBinding.autofillFormEditItemCardName.addTextChangedListener(cardNicknameWatcher)

    val monthWatcher = AutoFillFormTextWatcher(viewModel, editCardBinding, 2)
    compositeDisposable.add(monthWatcher.navigationPublisher.subscribe { enable ->
        enableDisableNavigationItem(enable)
    })
    editCardBinding.autofillFormEditItemMonth.addTextChangedListener(monthWatcher)

    val yearWatcher = AutoFillFormTextWatcher(viewModel, editCardBinding, 3)
    compositeDisposable.add(yearWatcher.navigationPublisher.subscribe { enable ->
        enableDisableNavigationItem(enable)
    })
    editCardBinding.autofillFormEditItemYear.addTextChangedListener(yearWatcher)

    // When the month field gains focus while the expiry is invalid, both date fields turn the
    // error colour. When it loses focus, a non-empty value is zero-padded (for example "3" becomes
    // "03") and the normal colour is restored. The cursor always moves to the end.
    editCardBinding.autofillFormEditItemMonth.setOnFocusChangeListener { _, hasFocus ->
        monthEditTxtHasFocus = hasFocus
        if (monthEditTxtHasFocus && !viewModel.hasEditValidCardExpirationDate()) {
            this.setExpiryDateColor(R.color.web_item_edit_error_color)
        } else if (!monthEditTxtHasFocus) {
            if (editCardBinding.autofillFormEditItemMonth.text.isNotEmpty()) {
                val text =
                    editCardBinding.autofillFormEditItemMonth.text.toString()
                editCardBinding.autofillFormEditItemMonth.setText(
                    String.format(Locale.getDefault(), "%02d", *arrayOf<Any>(text.toInt()))
                )
            }
            this.setExpiryDateColor(R.color.main_text_color)
        } else {
            this.setExpiryDateColor(R.color.main_text_color)
        }
        editCardBinding.autofillFormEditItemMonth.setSelection(
            editCardBinding.autofillFormEditItemMonth.text.length
        )
    }

    // Works like the month listener. A year of "9" becomes "09" on blur, and a longer value is
    // kept as the same number, for example "2031" stays "2031".
    editCardBinding.autofillFormEditItemYear.setOnFocusChangeListener { _, hasFocus ->
        yearEditTxtHasFocus = hasFocus
        if (yearEditTxtHasFocus && !viewModel.hasEditValidCardExpirationDate()) {
            this.setExpiryDateColor(R.color.web_item_edit_error_color)
        } else if (!yearEditTxtHasFocus) {
            if (editCardBinding.autofillFormEditItemYear.text.isNotEmpty()) {
                val text =
                    editCardBinding.autofillFormEditItemYear.text.toString()
                editCardBinding.autofillFormEditItemYear.setText(
                    String.format(Locale.getDefault(), "%02d", *arrayOf<Any>(text.toInt()))
                )
            }
            this.setExpiryDateColor(R.color.main_text_color)
        } else {
            this.setExpiryDateColor(R.color.main_text_color)
        }
        editCardBinding.autofillFormEditItemYear.setSelection(
            editCardBinding.autofillFormEditItemYear.text.length
        )
    }
}

internal fun AutoFillFormCardActivity.showAddToVaultDialog() {
    // A TnC dialog that is already showing blocks a second one, so repeated taps on the button
    // open only one dialog.
    if (!DialogFactory.isDialogVisible(supportFragmentManager, "TnCDialog", 0x33)) {
        saveDialogFragmentState(
            DialogFactory.show(
                supportFragmentManager,
                "TnCDialog",
                viewModel.createAddToVaultDialog(),
                this,
                findViewById(R.id.add_to_vault_button),
                null
            )
        )
    }
}

internal fun AutoFillFormCardActivity.startCheckOutVault() {
    // Nothing happens while SPassActivityManager reports a forced lock screen. Otherwise the link
    // is disabled for 500 ms on the main looper before the view model starts the checkout, so a
    // second tap in that window does nothing.
    if (!SPassActivityManager.isLockedScreenForced()) {
        mainCardBinding.vaultLink.isEnabled = false
        Handler(Looper.getMainLooper()).postDelayed({ mainCardBinding.vaultLink.isEnabled = true }, 500)
        compositeDisposable.add(
            viewModel.startCheckOutVault(this)
                .compose(RxUtils.asyncSingle())
                .subscribe(
                    { result -> AppLog.i(TAG, "startCheckOutVault $result") },
                    { throwable -> AppLog.e(TAG, "startCheckOutVault $throwable") }
                )
        )
    }
}

internal fun AutoFillFormCardActivity.startOcr() {
    // The Dashboard origin and the fromAutofill flag are copied onto the OCR intent, so the OCR
    // screen keeps the same routing. This activity then finishes.
    val intent = Intent(this, ClassAccessHelper.getOCRActivityClass())
    if (getIntent().getStringExtra("calling_activity") == "Dashboard") {
        intent.putExtra("calling_activity", "Dashboard")
    }
    if (getIntent().getBooleanExtra("fromAutofill", false)) {
        intent.putExtra("fromAutofill", true)
    }
    startActivity(intent)
    finish()
}

internal fun AutoFillFormCardActivity.updateActionBar() {
    // Add mode (viewType 0) uses the add title and every other mode the info title.
    val titleId = if (viewModel.viewType == 0) R.string.autofill_form_card_add_title else R.string.autofill_form_card_info_title
    UiUtils.setSupportActionBar(this)
    UiUtils.setActionTitle(this, resources.getString(titleId))
    val actionBar = supportActionBar

    // The Up arrow is hidden only when DeviceFeature.isHoneyboardSupported is true and the
    // referrer host equals DeviceFeature.getHoneyboardPackageName().
    actionBar?.setDisplayHomeAsUpEnabled(
        if (!DeviceFeature.isHoneyboardSupported(this) || DeviceFeature.getHoneyboardPackageName() != referrer?.host) {
            true
        } else {
            false
        }
    )
}

internal fun AutoFillFormCardActivity.updateAddressSpinner() {
    // Each emission of the address list, observed on the main thread, replaces the adapter data.
    // The billing address is then chosen and shown again, so the selection follows list changes.
    compositeDisposable.add(
        viewModel.address
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { list: ArrayList<AutoFillFormItem> ->
                val adapter = addressAdapter
                adapter?.setData(list)
                val templateBaseAdapter = addressAdapter
                templateBaseAdapter?.notifyDataSetChanged()
                this.setBillingAddressInViewMode()
            }
    )
}

/**
 * The hints and the OCR button visibility are set for every mode. The method returns early when
 * there is no detailItem, which leaves an empty form for a new card.
 */
internal fun AutoFillFormCardActivity.updateView() {
    editCardBinding.autofillFormEditItemCardNumber.setHint(R.string.autofill_form_card_number)
    editCardBinding.autofillFormEditItemCardholderName.setHint(R.string.autofill_form_cardholder_name)
    editCardBinding.editCardOcrBtn.visibility =
        if (viewModel.viewType == 0) View.VISIBLE else View.GONE
    val cardDetailItem = viewModel.detailItem ?: return

    AppLog.d(TAG, "updateView  ${cardDetailItem.itemId}")
    editCardBinding.autofillFormEditItemCardNumber.setText(
        CreditCardUtil.getFormattedCardNumber(cardDetailItem.cardNumber, false)
    )
    editCardBinding.autofillFormEditItemCardNumber.setSelection(
        editCardBinding.autofillFormEditItemCardNumber.text.length
    )
    editCardBinding.autofillFormEditItemCardholderName.setText(cardDetailItem.nameOnCard)
    editCardBinding.autofillFormEditItemCardholderName.setSelection(
        editCardBinding.autofillFormEditItemCardholderName.text.length
    )
    editCardBinding.autofillFormEditItemCardName.setText(cardDetailItem.cardName)
    viewCardBinding.autofillFormViewItemCardName.setText(cardDetailItem.cardName)
    // A month of 0 or less leaves both month fields empty. Otherwise the month is zero-padded, so
    // 4 becomes "04".
    if (cardDetailItem.expireMonth > 0) {
        editCardBinding.autofillFormEditItemMonth.setText(
            String.format(Locale.getDefault(), "%02d", cardDetailItem.expireMonth)
        )
        viewCardBinding.autofillFormViewItemMonth.setText(
            String.format(Locale.getDefault(), "%02d", cardDetailItem.expireMonth)
        )
    } else {
        editCardBinding.autofillFormEditItemMonth.setText("")
        viewCardBinding.autofillFormViewItemMonth.setText("")
    }

    editCardBinding.autofillFormEditItemMonth.setSelection(
        editCardBinding.autofillFormEditItemMonth.text.length
    )
    // A year of 0 or more is shown as its last two digits, so 2031 becomes "31". A negative year
    // leaves both fields empty.
    if (cardDetailItem.expireYear >= 0) {
        editCardBinding.autofillFormEditItemYear.setText(
            String.format(Locale.getDefault(), "%02d", cardDetailItem.expireYear % 100)
        )
        viewCardBinding.autofillFormViewItemYear.setText(
            String.format(Locale.getDefault(), "%02d", cardDetailItem.expireYear % 100)
        )
    } else {
        editCardBinding.autofillFormEditItemYear.setText("")
        viewCardBinding.autofillFormViewItemYear.setText("")
    }

    editCardBinding.autofillFormEditItemYear.setSelection(
        editCardBinding.autofillFormEditItemYear.text.length
    )
    this.updateViewMode(cardDetailItem)
}

/**
 * Binds the item to the view layout and refreshes the billing address. An empty decrypted number
 * shows an error dialog instead of the number.
 */
internal fun AutoFillFormCardActivity.updateViewMode(detailItem: AutoFillFormCardItem) {
    viewCardBinding.detailItem = detailItem
    this.setBillingAddressInViewMode()
    if (detailItem.cardNumber.isEmpty()) {
        viewCardBinding.autofillFormViewItemCardNumber.text = ""
        // SPCE002 is used when the stored encrypted number is also empty, and SPCE001 when only
        // the decrypted number is empty.
        val code = if (detailItem.isEncryptedNumberEmpty) {
            AppLog.e(TAG, "updateViewMode - CardNumber is null, Encryption must be failed!")
            "SPCE002"
        } else {
            AppLog.e(TAG, "updateViewMode - CardNumber is null, Decryption must be failed!")
            "SPCE001"
        }
        // On -1 the activity finishes. The database row is deleted first, but only in the
        // encrypted-number-empty case. Any other result leaves the screen open.
        DialogFactory.showCardNumberErrorDialog(this, code) { _, result ->
            if (result != null && result.getInt("result_code") == -1) {
                if (detailItem.isEncryptedNumberEmpty) {
                    AutoFillFormDBManager.getInstance().deleteAutoFillCardData(detailItem.itemId)
                }
                finish()
            }
        }
    } else {
        // The view-mode number is built only from cardLastFourDigits.
        viewCardBinding.autofillFormViewItemCardNumber.text = CreditCardUtil.getFormattedCardNumber(detailItem.cardLastFourDigits, true)
    }
}
