/*
 * Shows one payment card in add, view or edit mode, with the mode kept in viewModel.viewType and
 * the UI built from the data-binding layout that onCreate hands to the view model. onCreate binds
 * the views, loads data from the launching intent, restores the mode after recreation and then
 * draws the matching screen. Save, back, cancel, edit and delete requests come from the bottom
 * bars or the toolbar menu and go through performMenuItemAction and onBackPressed. Dialog results,
 * activity results and billing-update callbacks come back through the listener methods and move
 * the flow on to deleting the card or adding it to the vault. isSaveEnabled and the
 * mandatory-field check decide whether leaving the screen goes through handleBackPress.
 */
package com.samsung.android.samsungpass.websignin.ui.privateinfo.card

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.base.common.annotations.SecureScreen
import com.samsung.android.samsungpass.base.common.device.DeviceFeature
import com.samsung.android.samsungpass.common.activity.SPassLockBaseActivity
import com.samsung.android.samsungpass.common.appupdate.StubListener
import com.samsung.android.samsungpass.common.appupdate.StubUtil
import com.samsung.android.samsungpass.common.card.SharedMemoryFile
import com.samsung.android.samsungpass.common.dialog.DialogFactory
import com.samsung.android.samsungpass.common.dialog.ProgressDialogUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.KeyboardUtils
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.common.util.UiUtils
import com.samsung.android.samsungpass.common.util.VoiceAssistantStrGenerator
import com.samsung.android.samsungpass.databinding.FragmentAutofillFormCardBinding
import com.samsung.android.samsungpass.databinding.FragmentAutofillFormEditCardBinding
import com.samsung.android.samsungpass.databinding.FragmentAutofillFormViewCardBinding

@SecureScreen
class AutoFillFormCardActivity : SPassLockBaseActivity(), StubListener.StubUpdateListener,
    DialogFactory.DialogResultListener {

    companion object {
        internal val TAG = AutoFillFormCardActivity::class.java.simpleName
        private const val KEY_VIEW_TYPE = "view_type"
        private const val KEY_SAVE_ENABLED = "key_save_enabled"
        private const val KEY_SPINNER_POSITION = "spinner_position"
        const val CARD_NUMBER_ENCRYPTION_ERROR = "SPCE002"
        const val CARD_NUMBER_DECRYPTION_ERROR = "SPCE001"
        /**
         * The three values of viewModel.viewType; the value is saved under KEY_VIEW_TYPE and read
         * back in onCreate.
         */
        private const val ADD = 0
        private const val VIEW = 1
        private const val EDIT = 2
    }

    internal lateinit var viewModel: AutoFillFormCardViewModel
    internal lateinit var mainCardBinding: FragmentAutofillFormCardBinding
    internal lateinit var editCardBinding: FragmentAutofillFormEditCardBinding
    internal lateinit var viewCardBinding: FragmentAutofillFormViewCardBinding
    internal lateinit var editBottomNavigationBar: BottomNavigationView
    internal lateinit var viewBottomNavigationBar: LinearLayout
    internal lateinit var deleteButton: LinearLayout
    internal var isAddressUpdated = false
    /**
     * Gates the done menu item in onPrepareOptionsMenu and decides whether back, or the OCR
     * button, goes through handleBackPress.
     */
    internal var isSaveEnabled = false
    internal var monthEditTxtHasFocus = false
    internal var yearEditTxtHasFocus = false
    /**
     * Last billing-address spinner selection; onActivityResult sets it from the "selected_item"
     * extra (default 0), and onSaveInstanceState saves it under KEY_SPINNER_POSITION.
     */
    internal var lastSelectedPosition = 0
    internal var addressAdapter: SpinnerAddressAdapter? = null
    private var orientation = 0
    /**
     * Stays -1 unless onCreate restores a saved spinner position.
     */
    internal var spinnerPosition = -1
    /**
     * When true, actions live in the split toolbar's menu and initView never assigns the
     * bottom-bar fields, so editBottomNavigationBar, viewBottomNavigationBar and deleteButton may
     * only be used when this is false.
     */
    internal var canSplit = false
    internal var prepareVerifyLoadingLayout: LinearLayout? = null
    /**
     * Holds the vault refresh subscription made in onCreate; onDestroy clears it so the callback
     * cannot run against a destroyed activity.
     */
    internal val compositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()
    private val onTouchListener =
        View.OnTouchListener { v: View?, event: MotionEvent? ->
            viewModel.insertInputTextLog(v, event!!)
            // Returning false leaves the touch unconsumed, so the field still gets its normal
            // focus and cursor handling after the log call.
            false
        }
    private val focusChangeListener =
        View.OnFocusChangeListener { v: View?, hasFocus: Boolean -> viewModel.insertInputTextLog(v, hasFocus) }
    private val onNavigationItemSelectedListener =
        BottomNavigationView.OnNavigationItemSelectedListener { item: MenuItem ->
            performMenuItemAction(item)
            // Returning false keeps the tapped bottom-navigation item from being shown as
            // selected; the action itself already ran in performMenuItemAction.
            false
        }

    /**
     * Runs after initView, because updateAddressSpinner fills the spinner whose adapter initView
     * creates.
     */
    private fun initData() {
        AppLog.i(TAG, "initData")
        viewModel.initData(intent)
        updateAddressSpinner()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        // Bottom-bar views are looked up and wired only without the split toolbar; with it, the
        // same actions come from the toolbar menu.
        if (!canSplit) {
            editBottomNavigationBar =
                findViewById<View>(R.id.edit_bottom_navigation_bar) as BottomNavigationView
            viewBottomNavigationBar = findViewById<View>(R.id.bottom_bar_view) as LinearLayout
            viewBottomNavigationBar.findViewById<View>(R.id.action_edit)!!
                .contentDescription = VoiceAssistantStrGenerator.getButtonDescriptionForTalkback(
                R.string.action_edit
            )
            viewBottomNavigationBar.findViewById<View>(R.id.action_delete)!!
                .contentDescription = VoiceAssistantStrGenerator.getButtonDescriptionForTalkback(
                R.string.action_delete
            )
            deleteButton = findViewById<View>(R.id.action_delete) as LinearLayout
            val actionEditTextView =
                viewBottomNavigationBar.findViewById<View>(R.id.action_edit_textview) as TextView
            actionEditTextView.semSetButtonShapeEnabled(true)
            val actionDeleteTextView =
                viewBottomNavigationBar.findViewById<View>(R.id.action_delete_textview) as TextView
            actionDeleteTextView.semSetButtonShapeEnabled(true)
            prepareVerifyLoadingLayout = findViewById<View>(
                R.id.verify_processing_layout
            ) as LinearLayout?
            setTextChangeListener()
            editBottomNavigationBar.setOnNavigationItemSelectedListener(
                onNavigationItemSelectedListener
            )
            findViewById<LinearLayout>(R.id.action_edit)!!.setOnClickListener {
                SamsungAnalyticsLog.insertEvent("013", "3502")
                SamsungAnalyticsLog.insertEvent("013", "0073")
                launchEditMode()
            }

            deleteButton.setOnClickListener {
                SamsungAnalyticsLog.insertEvent("013", "3502")
                SamsungAnalyticsLog.insertEvent("013", "0074")
                // Disabled before the popup so repeated taps cannot open a second one;
                // onNavigationDialogClicked enables it again when the delete is not confirmed.
                deleteButton.setEnabled(false)
                createDeleteCardPopup()
            }
        }
        addressAdapter = SpinnerAddressAdapter(this)
        // The spinner starts disabled and unclickable and is enabled 1000 ms later by the posted
        // runnable below.
        editCardBinding.autofillFormSpinnerItemBillingAddress.setEnabled(false)
        editCardBinding.autofillFormSpinnerItemBillingAddress.setClickable(false)
        editCardBinding.autofillFormSpinnerItemBillingAddress.adapter = addressAdapter
        editCardBinding.autofillFormSpinnerItemBillingAddress.onItemSelectedListener =
            itemSelectedListener
        editCardBinding.autofillFormSpinnerItemBillingAddress.postDelayed({
            editCardBinding.autofillFormSpinnerItemBillingAddress.setClickable(true)
            editCardBinding.autofillFormSpinnerItemBillingAddress.setEnabled(true)
        }, 1000)
        editCardBinding.autofillFormSpinnerItemBillingAddress.setOnTouchListener { view: View?, motionEvent: MotionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                KeyboardUtils.hideSoftKeyboard(this)
                currentFocus?.clearFocus()
            }
            false
        }
        editCardBinding.editCardOcrBtn.setOnClickListener { view: View? ->
            SamsungAnalyticsLog.insertEvent("015", "0392")
            // With save enabled and every mandatory field valid, the OCR button goes through
            // handleBackPress(true) instead of starting OCR.
            if (isSaveEnabled && isAllFieldsFilled()) {
                handleBackPress(true)
            } else {
                startOcr()
            }
        }
        setListenerForLog()
    }

    private fun isAllFieldsFilled(): Boolean {
        return checkMandatoryFields()
    }

    private fun launchEditMode() {
        // After setting EDIT, invalidateOptionsMenu makes onPrepareOptionsMenu re-run for the new
        // mode.
        viewModel.viewType = EDIT
        enableDisableNavigationItem(false)
        setBillingAddressInViewMode()
        enableEditMode(mainCardBinding.autofillFormItemEditView, true)
        invalidateOptionsMenu()
    }

    private fun onNavigationDialogClicked(result: Bundle?) {
        if (result != null) {
            // Only a result code of -1 deletes the card, announces the deletion for TalkBack and
            // closes the screen; any other code re-enables the delete control that was disabled
            // before the popup.
            if (result.getInt("result_code") == -1) {
                SamsungAnalyticsLog.insertEvent("013", "0076")
                viewModel.deleteAutoFillCardData()
                UiUtils.sendTalkback(
                    SamsungPassApplicationContext.getApplicationContext(),
                    SamsungPassApplicationContext.getApplicationContext().getString(R.string.talkback_deleted)
                )
                finish()
                return
            }
            // Re-enables whichever delete control was used: the bottom-bar button, or the toolbar
            // item in split mode.
            if (!canSplit) {
                deleteButton.setEnabled(true)
            } else {
                mainCardBinding.appBarToolbar.menu.findItem(R.id.menu_edit_app_bar_delete)
                    .setEnabled(true)
            }
            SamsungAnalyticsLog.insertEvent("013", "0075")
        }
    }

    private fun setListenerForLog() {
        val listener = onTouchListener
        editCardBinding.autofillFormEditItemCardNumber.setOnTouchListener(listener)
        editCardBinding.autofillFormEditItemMonth.setOnTouchListener(listener)
        editCardBinding.autofillFormEditItemYear.setOnTouchListener(listener)
        editCardBinding.autofillFormEditItemCardholderName.setOnTouchListener(listener)
        editCardBinding.autofillFormSpinnerItemBillingAddress.setOnTouchListener(listener)
        // Only the card-name field logs on focus change; the other fields log on touch through
        // onTouchListener.
        editCardBinding.autofillFormEditItemCardName.onFocusChangeListener = focusChangeListener
    }

    /**
     * Returns false at once when the view model reports no valid card number. Otherwise the
     * trimmed card number, month, year and holder name must all be non-empty and the expiry date
     * valid: a valid number with month "12" and an empty year gives false.
     */
    internal fun checkMandatoryFields(): Boolean {
        var isMandatoryFieldsNotEmpty = false
        if (viewModel.hasValidCardNumber()) {
            // trim with it <= ' ' strips spaces and control characters at both ends, so a number
            // made only of blanks counts as empty.
            val cardNumber =
                editCardBinding.autofillFormEditItemCardNumber.text.toString().trim { it <= ' ' }
            val month = editCardBinding.autofillFormEditItemMonth.text.toString()
            val year = editCardBinding.autofillFormEditItemYear.text.toString()
            val cardHolderName =
                editCardBinding.autofillFormEditItemCardholderName.text.toString()
            isMandatoryFieldsNotEmpty =
                cardNumber.isNotEmpty() && month.isNotEmpty() && year.isNotEmpty() && cardHolderName.isNotEmpty()
            if (!isMandatoryFieldsNotEmpty || !viewModel.hasEditValidCardExpirationDate()) {
                isMandatoryFieldsNotEmpty = false
            }
        }
        return isMandatoryFieldsNotEmpty
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Request 1 with RESULT_OK re-queries the address list and marks it updated. On
            // cancel, the selection comes from the returned "selected_item" extra, or from
            // setSelectedPosition when no data comes back.
            1 -> if (resultCode == RESULT_OK) {
                viewModel.queryAddressData()
                isAddressUpdated = true
            } else if (resultCode == RESULT_CANCELED) {
                if (data != null) {
                    lastSelectedPosition = data.getIntExtra("selected_item", 0)
                    editCardBinding.autofillFormSpinnerItemBillingAddress.setSelection(
                        lastSelectedPosition
                    )
                } else {
                    setSelectedPosition()
                }
            }
            12 -> viewModel.loadBillingServiceManager()
            else -> AppLog.i(TAG, "unhandled case")
        }
        // super runs after the local handling, for every request code.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        when {
            // In add mode, leaving goes through handleBackPress only when save is enabled and
            // every mandatory field is valid; otherwise the activity just closes.
            viewModel.viewType == ADD -> {
                if (!isSaveEnabled) {
                    super.onBackPressed()
                } else if (isAllFieldsFilled()) {
                    handleBackPress()
                } else {
                    super.onBackPressed()
                }
            }
            // In edit mode, a valid and changed card with save enabled goes through
            // handleBackPress. Otherwise a plugin-originated request closes the screen, and any
            // other request drops back to view mode through resetView without saving.
            viewModel.viewType == EDIT -> {
                if (checkMandatoryFields() && viewModel.isChangeValid && isSaveEnabled) {
                    handleBackPress()
                } else if (viewModel.isRequestFromHoneyBoardPlugin()) {
                    super.onBackPressed()
                } else {
                    resetView()
                }
            }
            else -> super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        UiUtils.changeLayoutWidthForTablet(this, findViewById(R.id.container))
        UiUtils.setStatusbarForLandscape(this)
        // Kept for onPrepareOptionsMenu; the following invalidateOptionsMenu re-runs it for the
        // new orientation.
        orientation = newConfig.orientation
        invalidateOptionsMenu()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        orientation = resources.configuration.orientation
        canSplit = UiUtils.isSplitScreenToolBar(this)
        viewModel =
            ViewModelProvider(this).get(AutoFillFormCardViewModel::class.java)
        mainCardBinding = DataBindingUtil.setContentView(
            this,
            R.layout.fragment_autofill_form_card
        )
        editCardBinding = mainCardBinding.autofillFormEdit
        viewCardBinding = mainCardBinding.autofillFormView
        // The three bindings are stored in the view model before initView and initData run.
        viewModel.mainBinding.setValue(mainCardBinding)
        viewModel.editCardBinding.setValue(editCardBinding)
        viewModel.viewCardBinding.setValue(viewCardBinding)
        viewModel.requestFromAutofill =
            intent.getBooleanExtra("key_is_called_from_autofill_package", false)
        UiUtils.setStatusbarForLandscape(this)
        initView()
        initData()
        if (savedInstanceState != null) {
            viewModel.refreshCardItem()
            // Assigned after initData, so the saved mode overwrites any viewType set during
            // initialisation.
            viewModel.viewType = savedInstanceState.getInt(KEY_VIEW_TYPE)
            spinnerPosition = savedInstanceState.getInt(KEY_SPINNER_POSITION)
            // Runs 200 ms later on the main looper and restores the navigation items' enabled
            // state from the saved save flag.
            Handler(Looper.getMainLooper()).postDelayed({ enableDisableNavigationItem(
                savedInstanceState.getBoolean(KEY_SAVE_ENABLED)
            ) }, 200)
        }
        updateView()
        setCardData(intent)
        setDetailView()
        updateActionBar()
        window.decorView.addOnLayoutChangeListener(onLayoutChangeListener)
        UiUtils.changeLayoutWidthForTablet(this, findViewById(R.id.container))
        val honeyBoardPlugin = DeviceFeature.getHoneyboardPackageName()
        val referrerUri: Uri? = referrer
        // Authentication is skipped when the referrer host equals the package name from
        // DeviceFeature, or when the intent carries skipAuth = true.
        if (honeyBoardPlugin == referrerUri?.host || intent.getBooleanExtra("skipAuth", false)) {
            requestSkipAuth()
        }
        checkImportCardButton()
        viewModel.loadBillingServiceManager()
        // Only in view mode with vault support is the vault data refreshed off the main thread;
        // refreshVaultLayout runs only when the Single emits true. Without vault support the sync
        // guide text is shown instead.
        if (viewModel.vaultSupported) {
            if (viewModel.viewType == VIEW) {
                val vaultCardDataSingle = viewModel.refreshVaultCardData().compose(RxUtils.asyncSingle())
                compositeDisposable.add(vaultCardDataSingle.subscribe { b: Boolean ->
                    if (b) {
                        refreshVaultLayout()
                    }
                })
            }
        } else {
            mainCardBinding.cardSyncGuideText.visibility = View.VISIBLE
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // In split mode the menu is inflated into the binding's toolbar and not into the passed
        // menu: the edit/delete menu in view mode, the edit app-bar menu otherwise.
        if (canSplit) {
            if (viewModel.viewType == VIEW) {
                mainCardBinding.appBarToolbar.inflateMenu(R.menu.detail_bar_edit_delete)
            } else {
                mainCardBinding.appBarToolbar.inflateMenu(R.menu.edit_app_bar_menu)
            }
        } else {
            menuInflater.inflate(R.menu.edit_app_bar_menu, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.clear()
        window.decorView.removeOnLayoutChangeListener(onLayoutChangeListener)
        val instance = SharedMemoryFile.instance
        // The shared memory file is cleared only when an instance exists and its data has already
        // been read.
        if (instance != null && instance.isDataRead) {
            SharedMemoryFile.instance!!.clear()
        }
    }

    override fun onDialogResult(dialog: DialogFragment, result: Bundle?) {
        super.onDialogResult(dialog, result)
        // A null result bundle cannot be dispatched, so it is logged and the screen closes.
        if (result == null) {
            AppLog.e(TAG, "onDialogResult bundle is null")
            finish()
            return
        }
        val requestCode = result.getInt("request_code")
        val resultCode = result.getInt("result_code")
        AppLog.i(TAG, "onDialogResult - requestCode : $requestCode result : $resultCode")
        when (requestCode) {
            // Request 3 with result -1 starts StubUtil.updateBillingApp; every other request code
            // is handed to its own handler.
            3 -> {
                if (resultCode == -1) {
                    StubUtil.updateBillingApp()
                }
            }
            44 -> onNavigationDialogClicked(result)
            49 -> onDialogClicked(dialog, result)
            51 -> onAddToVaultDialogResult(dialog, result)
            52 -> onDialogClickedAddToCard(dialog, result)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        performMenuItemAction(item)
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        // The keyboard is hidden when pausing in add or edit mode; view mode has no editable
        // fields.
        if (viewModel.viewType != VIEW) {
            KeyboardUtils.hideSoftKeyboard(this)
        }
        super.onPause()
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        var visibility = true
        // Without the split toolbar, the group shows only in landscape outside view mode. For
        // example, non-split, landscape and EDIT gives true: the group is shown and bottom_bar is
        // hidden. Non-split portrait gives false: the group is hidden and bottom_bar is visible.
        if (!canSplit && (orientation != Configuration.ORIENTATION_LANDSCAPE || viewModel.viewType == VIEW)) {
            visibility = false
        }
        if (!canSplit) {
            menu.setGroupVisible(R.id.edit_app_bar_group, visibility)
            menu.findItem(R.id.menu_edit_app_bar_done).isEnabled = isSaveEnabled
        } else {
            mainCardBinding.appBarToolbar.menu.setGroupVisible(R.id.detail_app_bar_group, visibility)
            // In split mode, the done item is updated only in add and edit mode, because view mode
            // inflates the menu that has edit and delete instead.
            if (viewModel.viewType == ADD || viewModel.viewType == EDIT) {
                mainCardBinding.appBarToolbar.menu.findItem(R.id.menu_edit_app_bar_done)
                    .isEnabled = isSaveEnabled
            }
        }
        val bottomBar = findViewById<View>(R.id.bottom_bar)
        bottomBar?.visibility = if (visibility) View.GONE else View.VISIBLE
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        viewModel.insertScreenViewLog()
        doOnResume()
        val prefs = applicationContext.getSharedPreferences("billing_pref",
            Context.MODE_PRIVATE
        )
        val isBillingUpdated = prefs.getBoolean("isBillingUpdated", false)
        AppLog.i(TAG, "isBillingUpdated: $isBillingUpdated")
        // The preference flag is cleared right after addCardToVault, so each time it is set the
        // card is added only once.
        if (isBillingUpdated) {
            addCardToVault()
            prefs.edit().putBoolean("isBillingUpdated", false).apply()
        }
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(KEY_VIEW_TYPE, viewModel.viewType)
        outState.putBoolean(KEY_SAVE_ENABLED, isSaveEnabled)
        outState.putInt(KEY_SPINNER_POSITION, lastSelectedPosition)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // A request from the autofill package cannot run in multi-window mode: it shows a toast
        // and closes on every start.
        if (viewModel.requestFromAutofill && isInMultiWindowMode) {
            Toast.makeText(applicationContext, R.string.multi_window_not_supported, Toast.LENGTH_LONG).show()
            finish()
        }
    }

    override fun onUpdateAvailable() {
        AppLog.i(TAG, "UpdateBillingAPK : onUpdateAvailable")
        val loadingLayout = prepareVerifyLoadingLayout
        if (loadingLayout != null) {
            // Hides the loading layout, re-enables navigation and the add-to-vault button, then
            // shows the critical update dialog.
            ProgressDialogUtils.hideProgressDialog(loadingLayout)
        }
        enableDisableNavigationItem(true)
        mainCardBinding.addToVaultButton.isClickable = true
        DialogFactory.showCriticalUpdateDialog(this, supportFragmentManager, this, true)
    }

    override fun onUpdateNotAvailable() {
        AppLog.i(TAG, "UpdateBillingAPK : onUpdateNotAvailable")
        addCardToVault()
    }

    override fun onUpdateNotNecessary() {
        val loadingLayout = prepareVerifyLoadingLayout
        if (loadingLayout != null) {
            ProgressDialogUtils.hideProgressDialog(loadingLayout)
        }
        AppLog.i(TAG, "UpdateBillingAPK : onUpdateNotNecessary")
        addCardToVault()
    }

    fun performMenuItemAction(item: MenuItem) {
        val viewType: Int
        val itemId = item.itemId
        // Home goes through onBackPressed, so the up button follows the same save and reset rules
        // as back.
        if (itemId == android.R.id.home) {
            viewModel.insertUpButtonLog()
            onBackPressed()
        } else if (itemId == R.id.menu_edit_app_bar_done) {
            viewModel.insertOkButtonLog()
            onSaveButtonClicked()
        } else if (itemId == R.id.menu_edit_app_bar_cancel) {
            viewModel.insertCancelButtonLog()
            viewType = viewModel.viewType
            // Cancel in edit mode returns to view mode, unless the request came from the plugin;
            // every other mode closes the activity.
            if (viewType == EDIT && !viewModel.isRequestFromHoneyBoardPlugin()) {
                resetView()
            } else {
                finish()
            }
        } else if (itemId == R.id.menu_edit_app_bar_delete) {
            SamsungAnalyticsLog.insertEvent("013", "3502")
            SamsungAnalyticsLog.insertEvent("013", "0074")
            // The toolbar delete item is disabled before the popup; onNavigationDialogClicked
            // enables it again when the delete is not confirmed.
            mainCardBinding.appBarToolbar.menu.findItem(R.id.menu_edit_app_bar_delete)
                .setEnabled(false)
            createDeleteCardPopup()
        } else if (itemId == R.id.menu_edit_app_bar_edit) {
            SamsungAnalyticsLog.insertEvent("013", "3502")
            SamsungAnalyticsLog.insertEvent("013", "0073")
            launchEditMode()
        }
    }

    /**
     * Returns to view mode without saving and redraws both the mode-dependent views and the detail
     * view.
     */
    internal fun resetView() {
        viewModel.viewType = VIEW
        updateView()
        setDetailView()
    }

    fun saveDialogFragmentState(dialog: DialogFragment) {
        saveDialogState(dialog)
    }
}
