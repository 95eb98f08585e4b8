/*
 * Runs a form screen where an address is entered, viewed or edited together with a country
 * spinner, phone number and email. onCreate builds the layout, restores saved state and subscribes
 * to the view model's address-field stream. Each emission rebuilds the dynamic address views in
 * onFieldsAvailable. viewModel.viewType selects the mode: type 1 disables the item fields and
 * offers edit and delete, while types 0 and 2 keep them editable and gate the done action on
 * isSaveEnabled. Text watchers re-check the fields on every edit, and back press either leaves,
 * resets, or asks whether to discard, save or cancel.
 */
package com.samsung.android.samsungpass.websignin.ui.privateinfo.address

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.addressgenerator.AddressFields.ListSerializedAddress
import com.samsung.android.samsungpass.base.common.addressgenerator.AddressFields.SerializedAddress
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.base.common.annotations.SecureScreen
import com.samsung.android.samsungpass.base.common.device.DeviceFeature
import com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common.AddressField
import com.samsung.android.samsungpass.base.common.ui.view.SeslLinearLayout
import com.samsung.android.samsungpass.common.dialog.DialogFactory
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper
import com.samsung.android.samsungpass.common.util.KeyboardUtils
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.common.util.UiUtils
import com.samsung.android.samsungpass.databinding.AutofillFormAddressBinding
import com.samsung.android.samsungpass.databinding.FragmentAutofillFormAddressBinding
import com.samsung.android.samsungpass.websignin.utils.DefaultTextWatcher
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.disposables.CompositeDisposable

@SecureScreen
@AndroidEntryPoint
class AutoFillFormAddressActivity : Hilt_AutoFillFormAddressActivity() {
    /**
     * Re-enabled in onResume whenever it has been assigned.
     */
    internal var addressSearchBtn: Button? = null
    /**
     * Computed once in onCreate; when true, menus are inflated into the app bar toolbar instead of
     * the activity options menu.
     */
    internal var canSplit = false

    /**
     * Restored from the "country_code" saved-state key and cleared when back is pressed in view
     * type 2 before resetView.
     */
    internal var countryCode: String? = null

    internal var firstFocusField: EditText? = null

    /**
     * Holds the result of the most recent validateFields call, which overwrites it every time.
     */
    internal var isFieldsValid = false

    /**
     * Set once an address search result arrives; the delayed restore in onCreate then skips
     * reapplying the saved save flag, so the search result's state is kept.
     */
    internal var isResultDelivered = false
    /**
     * Enables the done menu item in onPrepareOptionsMenu and decides whether back press shows the
     * discard/save dialog.
     */
    internal var isSaveEnabled = false

    internal var layout: SeslLinearLayout? = null

    internal var numberOfViewInflated = 0
    /**
     * Kept in step with the configuration in onCreate and onConfigurationChanged;
     * onPrepareOptionsMenu reads it to pick menu visibility.
     */
    private var orientation = 0

    /**
     * Holds the restored bundle from onCreate only until the first onFieldsAvailable, or until
     * back is pressed in view type 2, which both null it.
     */
    internal var savedInstanceStateBundle: Bundle? = null

    internal var scrollview: ScrollView? = null

    internal val editableViewsAdded: MutableList<View> = ArrayList()

    internal val viewableViewsAdded: MutableList<View> = ArrayList()
    internal val viewBottomNavigationBar: LinearLayout by lazy { mainBinding.bottomBarEditDelete.bottomBarView }
    internal val deleteButton: LinearLayout by lazy { mainBinding.bottomBarEditDelete.actionDelete }
    /**
     * Inflated lazily without a parent, so its views exist as soon as any of the lazy field views
     * below is first read.
     */
    internal val autofillFormAddressBinding: AutofillFormAddressBinding by lazy {
        DataBindingUtil.inflate<AutofillFormAddressBinding>(layoutInflater, R.layout.autofill_form_address, null, false)
    }
    internal val countrySpinner: Spinner by lazy { autofillFormAddressBinding.autofillFormEdit.autofillFormSpinnerItemCountry }
    internal val phoneNumEditTxt: EditText by lazy { autofillFormAddressBinding.autofillFormEdit.autofillFormEditItemPhoneNumber }
    internal val emailEditTxt: EditText by lazy { autofillFormAddressBinding.autofillFormEdit.autofillFormEditItemEmail }
    internal val itemLayout: LinearLayout by lazy { autofillFormAddressBinding.autofillFormItemEditView }
    internal val editBottomNavigationBar: BottomNavigationView by lazy { mainBinding.bottomNavigationBar.editBottomNavigationBar }
    /**
     * onCreate hands this root to setContentView, which places the toolbar, bottom bars, progress
     * bar and container views of the lazy properties on screen.
     */
    internal val mainBinding: FragmentAutofillFormAddressBinding by lazy {
        DataBindingUtil.inflate<FragmentAutofillFormAddressBinding>(layoutInflater, R.layout.fragment_autofill_form_address, null, false)
    }
    internal val autoFillView: View by lazy { autofillFormAddressBinding.root }
    internal val container: LinearLayout by lazy { mainBinding.containerView }
    /**
     * Declared as the view model interface but created through viewModels with the implementation
     * class.
     */
    internal val viewModel: AutoFillFormAddressViewModel by viewModels<AutoFillFormAddressViewModelImpl>()
    /**
     * Holds the address-field subscription; cleared in onDestroy.
     */
    internal val compositeDisposable = CompositeDisposable()
    internal val accountHelper = SamsungAccountHelper.getInstance()
    /**
     * Sets the country drop-down to 90% of the screen width in portrait and 70% otherwise,
     * multiplying before dividing in integer math: 1080 px portrait gives 972, 2400 px landscape
     * gives 1680.
     */
    fun setSpinnerWidth() {
        val widthPixels = resources.displayMetrics.widthPixels
        countrySpinner.dropDownWidth = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            (widthPixels * 90) / 100
        } else {
            (widthPixels * 70) / 100
        }
    }

    internal val viewType: Int
        get() = viewModel.viewType

    /**
     * True only when at least one field has text and something differs from the stored values.
     */
    internal val isChangeValid: Boolean
        get() = validateFields() && isDataChanged()

    /**
     * True only when the "request_From" extra equals that exact string; the isEmpty check makes a
     * missing or empty extra false.
     */
    internal val isRequestFromHoneyBoardPlugin: Boolean
        get() = !TextUtils.isEmpty(intent.getStringExtra("request_From")) && intent.getStringExtra("request_From") == "HoneyBoardPlugin"

    /**
     * Only search results carrying data are handled. updateSearchData must run before
     * viewModel.postalCode is read, because the postal code is taken from the view model after the
     * update. Both views are looked up by id and may be absent from the current field set, hence
     * the null checks.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null && requestCode == ACTIVITY_REQUEST_ADDRESS_SEARCH) {
            viewModel.saveButtonState = true
            val fullAddress: String? = viewModel.updateSearchData(data)
            isResultDelivered = true
            val fullAddrView: EditText? = autoFillView.findViewById(R.id.autofill_form_edit_item_full_addr)
            if (fullAddrView != null) {
                fullAddrView.setText(fullAddress)
            }
            val postalCodeView: EditText? = autoFillView.findViewById(R.id.autofill_form_edit_item_postal_code)
            if (postalCodeView != null) {
                postalCodeView.setText(viewModel.postalCode)
            }
        }
    }

    /**
     * View type 0 prompts when a field has text and saving is enabled, otherwise cancels and
     * finishes. Type 2 prompts only for a valid change with saving enabled; otherwise it hides the
     * keyboard and either goes back normally or resets the form without restored state. Any other
     * type uses the default back behaviour.
     */
    override fun onBackPressed() {
        when (viewType) {
            0 -> if (validateFields() && isSaveEnabled) {
                handleBackPress()
            } else {
                setResultCancelIntent()
                finish()
            }
            2 -> if (!isChangeValid || !isSaveEnabled) {
                KeyboardUtils.hideSoftKeyboard(this)

                if (isRequestFromHoneyBoardPlugin) {
                    super.onBackPressed()
                } else {
                    savedInstanceStateBundle = null
                    countryCode = null
                    resetView()
                }
            } else {
                handleBackPress()
            }
            else -> super.onBackPressed()
        }
    }

    /**
     * invalidateOptionsMenu runs last so onPrepareOptionsMenu sees the new orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        UiUtils.changeLayoutWidthForTablet(this, mainBinding.container)
        UiUtils.setStatusbarForLandscape(this)
        setSpinnerWidth()
        orientation = newConfig.orientation
        invalidateOptionsMenu()
    }

    /**
     * The saved view type is restored before initView and the detail and update calls, so the
     * views are built for the restored mode. setContentView precedes initData.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        orientation = resources.configuration.orientation
        canSplit = UiUtils.isSplitScreenToolBar(this)
        setContentView(mainBinding.root)
        initData()
        if (savedInstanceState != null) {
            viewModel.viewType = savedInstanceState.getInt(KEY_VIEW_TYPE)
            countryCode = savedInstanceState.getString("country_code")
            savedInstanceStateBundle = savedInstanceState
            // Reapplies the saved save-enabled flag 200 ms later, unless a search result has been
            // delivered in the meantime.
            Handler(Looper.getMainLooper()).postDelayed({
                if (!isResultDelivered) {
                    enableDisableNavigationItem(savedInstanceState.getBoolean(KEY_SAVE_ENABLED))
                }
            }, 200)
        }
        initView()
        setDetailView()
        updateView()
        setDetailView()
        updateActionBar()
        addLayoutChangeListener(this)
        UiUtils.setStatusbarForLandscape(this)
        UiUtils.changeLayoutWidthForTablet(this, mainBinding.container)
        // Authentication is skipped when the referrer host is the keyboard package from
        // DeviceFeature or when the intent carries skipAuth=true.
        if (referrer != null && DeviceFeature.getHoneyboardPackageName() == referrer?.host) {
            requestSkipAuth()
        } else if (intent.getBooleanExtra("skipAuth", false)) {
            requestSkipAuth()
        }
        // Emissions are delivered through RxUtils.asyncObservable, and distinctUntilChanged drops
        // an emission equal to the previous one, so an identical field list does not rebuild the
        // views.
        val addressFieldUpdate = viewModel.subscribeAddressFieldUpdate().compose(RxUtils.asyncObservable()).distinctUntilChanged()
        compositeDisposable.add(addressFieldUpdate.subscribe { listSerializedAddress: ListSerializedAddress ->
            AppLog.d(TAG, "subscribeAddressFieldUpdate " + listSerializedAddress.countryCode)
            onFieldsAvailable(listSerializedAddress)
        })
    }

    /**
     * In split mode, view types 0 and 2 get the edit menu and other types get the edit/delete
     * menu; without split, the edit menu is always inflated into the options menu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (canSplit) {
            if (viewType == 2 || viewType == 0) {
                mainBinding.appBarToolbar.inflateMenu(R.menu.edit_app_bar_menu)
            } else {
                mainBinding.appBarToolbar.inflateMenu(R.menu.detail_bar_edit_delete)
            }
        } else {
            menuInflater.inflate(R.menu.edit_app_bar_menu, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Detaches the layout listener and drops the subscription, so later emissions no longer reach
     * onFieldsAvailable.
     */
    override fun onDestroy() {
        super.onDestroy()
        removeLayoutChangeListener(this)
        compositeDisposable.clear()
    }

    /**
     * A result_code of -1 logs the event, deletes the item, announces the deletion for
     * accessibility and finishes. Any other code only logs. A null bundle does nothing.
     */
    override fun onDialogResult(dialog: DialogFragment, bundle: Bundle?) {
        super.onDialogResult(dialog, bundle)
        if (bundle != null) {
            if (bundle.getInt("result_code") == -1) {
                SamsungAnalyticsLog.insertEvent("018", "0112")
                viewModel.deleteItem()
                UiUtils.sendTalkback(SamsungPassApplicationContext.getApplicationContext(),
                        SamsungPassApplicationContext.getApplicationContext().getString(R.string.talkback_deleted))
                finish()
            } else {
                SamsungAnalyticsLog.insertEvent("018", "0111")
            }
        }
    }

    /**
     * Menu items share performMenuItemAction with the bottom navigation listener.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        performMenuItemAction(item)
        return super.onOptionsItemSelected(item)
    }

    /**
     * View type 1 leaves the keyboard alone, matching onResume, which only shows it in the other
     * types.
     */
    override fun onPause() {
        if (viewType != 1) {
            KeyboardUtils.hideSoftKeyboard(this)
        }
        super.onPause()
    }

    /**
     * The flag is true when split mode is on, or when the device is in landscape and the view type
     * is not 1. The menu group is shown when it is true, and the bottom bar is shown only when it
     * is false. Example: portrait without split hides the group and shows the bottom bar;
     * landscape in type 2 shows the group and hides the bottom bar.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        var invisible = canSplit || orientation == Configuration.ORIENTATION_LANDSCAPE && viewType != 1
        if (canSplit) {
            mainBinding.appBarToolbar.menu.setGroupVisible(R.id.edit_app_bar_group, invisible)
            // Type 1 inflates the edit/delete menu in split mode, so the done item is looked up
            // only for types 0 and 2.
            if (viewType == 2 || viewType == 0) {
                mainBinding.appBarToolbar.menu.findItem(R.id.menu_edit_app_bar_done)
                    .isEnabled = isSaveEnabled
            }
        } else {
            menu.setGroupVisible(R.id.edit_app_bar_group, invisible)
            menu.findItem(R.id.menu_edit_app_bar_done).isEnabled = isSaveEnabled
        }
        // The flag is inverted here so the bottom bar's visibility is the opposite of the menu
        // group's.
        var bottomNavigationBar: View = mainBinding.bottomNavigationBar.bottomBar
        if (invisible) {
            invisible = false
        } else {
            invisible = true
        }
        bottomNavigationBar.visibility = if (invisible) View.VISIBLE else View.GONE
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * The screen-view log is written before super.onResume.
     */
    override fun onResume() {
        viewModel.insertScreenViewLog()
        super.onResume()
        if (addressSearchBtn != null) {
            addressSearchBtn!!.isEnabled = true
        }
        if (viewType != 1) {
            KeyboardUtils.showSoftKeyboard(this, currentFocus)
        }
    }

    /**
     * State is written only when the view model has a serialized address. Each mapped field is
     * saved under its column name, along with country code, phone, email, view type and save flag;
     * onCreate reads these back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        AppLog.i(TAG, "onSaveInstanceState")
        if (viewModel.hasSerializedAddress()) {
            val addressFields: MutableSet<AddressField> = HashSet()
            val mapping = viewModel.fieldLayoutMapping
            for ((key) in mapping.entries) {
                addressFields.add(key)
            }
            insertSaveInstance(addressFields, outState, mapping)
            // Stores the code derived from the spinner's displayed text rather than the text
            // itself.
            outState.putString("country_code",
                    SamsungAccountHelper.getInstance().getCountryCode(countrySpinner.selectedItem.toString()))
            outState.putString("phone_number", phoneNumEditTxt.text.toString())
            outState.putString("email", emailEditTxt.text.toString())
            outState.putInt(KEY_VIEW_TYPE, viewType)
            outState.putBoolean(KEY_SAVE_ENABLED, isSaveEnabled)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        if (viewModel.requestFromAutofill && isInMultiWindowMode) {
            Toast.makeText(getApplicationContext(), R.string.multi_window_not_supported, Toast.LENGTH_LONG).show()
            finish()
        }
    }

    /**
     * Removes the previous dynamic views before adding the new list. It then drops the restored
     * bundle, so the bundle serves only up to the first rebuild. Fields are enabled except in type
     * 1, the progress bar is hidden, and the save state follows isChangeValid.
     */
    private fun onFieldsAvailable(listSerializedAddress: ListSerializedAddress) {
        deflateViews()
        addViews(listSerializedAddress.listAddress)
        if (viewType == 1) {
            mainBinding.bottomBarEditDelete.actionEdit.isEnabled = true
        }
        savedInstanceStateBundle = null
        UiUtils.enableDisableView(itemLayout, viewType != 1)
        mainBinding.progressBar.visibility = View.GONE
        enableDisableNavigationItem(isChangeValid)
        viewModel.saveButtonState = isChangeValid
        // The keyboard is shown only if the first field actually took focus.
        if (firstFocusField != null && firstFocusField!!.requestFocus()) {
            KeyboardUtils.showSoftKeyboard(this, firstFocusField)
        }
        setSearchBtnVisible()
    }

    /**
     * Dialog id 44 is the one the layout listener re-anchors to deleteButton, so the popup stays
     * attached after layout changes.
     */
    internal fun createDeleteAddressPopup() {
        val dialogBundle = DialogFactory.createDialogBundle(44, -1, null, null, R.string.cancel, R.string.action_delete)
        dialogBundle.putInt("message_id", R.string.autofill_form_address_delete_msg)
        val dialogState = DialogFactory.show(supportFragmentManager, "GeneralDialog", dialogBundle,
                { dialog: DialogFragment, bundle: Bundle -> onDialogResult(dialog, bundle) }, deleteButton, null)
        saveDialogState(dialogState)
    }

    private fun handleBackPress() {
        // Returns early so a second discard/save dialog (id 45) is never stacked on a visible one.
        if (DialogFactory.isDialogVisible(supportFragmentManager, "GeneralDialog", 45)) {
            return
        }
        val dialogState = DialogFactory.createDialogBundle(45, -1, null, getString(R.string.autofill_form_back_press_msg), R.string.discard, R.string.save)
        dialogState.putInt("neutral_btn_id", R.string.cancel)
        DialogFactory.show(supportFragmentManager, "GeneralDialog", dialogState) { _: DialogFragment?, bundle: Bundle? ->
            if (bundle == null) {
                return@show
            }
            // -3 (cancel) only logs, -2 discards and -1 saves, each after logging its own event.
            when (bundle.getInt("result_code")) {
                -3 -> {
                    SamsungAnalyticsLog.insertEvent("018", "0113")
                    return@show
                }
                -2 -> {
                    SamsungAnalyticsLog.insertEvent("018", "0114")
                    handleActionDiscard()
                }
                -1 -> {
                    SamsungAnalyticsLog.insertEvent("018", "0115")
                    onSaveClick()
                }
            }
        }
    }

    // Clears a field whose only content is a single space.
    private fun trimSpacesAtStart(editable: Editable) {
        // Only a field that is exactly " " is emptied; "  " or " a" stays as typed.
        if (editable.length == 1 && editable.toString() == " ") {
            editable.clear()
        }
    }

    // Keeps the delete dialog anchored to the delete button when the layout changes.
    private val onLayoutChangeListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        if (DialogFactory.isDialogVisible(supportFragmentManager, "GeneralDialog", 44)) {
            DialogFactory.setAnchorViews(deleteButton, null, "GeneralDialog", supportFragmentManager, true)
        }
    }

    /**
     * Returns false, so BottomNavigationView does not mark the tapped item as selected.
     */
    internal val onNavigationItemSelectedListener = BottomNavigationView.OnNavigationItemSelectedListener { menuItem ->
        performMenuItemAction(menuItem)
        false
    }

    private fun addLayoutChangeListener(autoFillFormAddressActivity: AutoFillFormAddressActivity) {
        autoFillFormAddressActivity.window.decorView.addOnLayoutChangeListener(onLayoutChangeListener)
    }

    private fun removeLayoutChangeListener(autoFillFormAddressActivity: AutoFillFormAddressActivity) {
        autoFillFormAddressActivity.window.decorView.removeOnLayoutChangeListener(onLayoutChangeListener)
    }

    /**
     * Overwrites the value insertSaveInstance just stored under the same column with the view
     * model's value. For street fields it joins roadName, buildingMain, buildingSub and
     * roadAddressPart2, adding each non-empty part after a space. Example: "Main-ro", "12", "",
     * "(B)" gives "Main-ro 12 (B)"; an empty road with buildingMain "12" gives " 12". FULL_ADDRESS
     * and other fields fall into the else branch and keep the text value.
     */
    private fun insertDetailSaveInstance(addressField: AddressField, columnName: String?, outState: Bundle) {
        when (addressField) {
            AddressField.ADMIN_AREA -> outState.putString(columnName, viewModel.province)
            AddressField.LOCALITY -> outState.putString(columnName, viewModel.city)
            AddressField.POSTAL_CODE -> outState.putString(columnName, viewModel.postalCode)
            AddressField.DEPENDENT_LOCALITY -> outState.putString(columnName, viewModel.town)
            AddressField.ADDRESS_LINE_1, AddressField.STREET_ADDRESS -> {
                var fullAddress = viewModel.roadName
                val buildingMain = viewModel.buildingMain
                val buildingSub = viewModel.buildingSub
                val roadAddressPart2 = viewModel.roadAddressPart2
                if (TextUtils.isEmpty(fullAddress)) {
                    fullAddress = ""
                }
                if (!TextUtils.isEmpty(buildingMain)) {
                    fullAddress += " $buildingMain"
                }
                if (!TextUtils.isEmpty(buildingSub)) {
                    fullAddress += " $buildingSub"
                }
                outState.putString(columnName,
                        if (!TextUtils.isEmpty(roadAddressPart2)) "$fullAddress $roadAddressPart2" else fullAddress)
            }
            else -> {
                return
            }
        }
    }

    /**
     * Every key returned by getUpdatedKeySet must be present in the mapping, since the cast throws
     * on a missing entry. Each column gets its EditText text only if the serialized list contains
     * a fresh SerializedAddress with just that columnName set and the view exists; otherwise it
     * gets "". When isKoreaSelected holds, address fields are then passed to
     * insertDetailSaveInstance.
     */
    private fun insertSaveInstance(tempKeySet: MutableSet<AddressField>, outState: Bundle, fieldLayoutMapping: Map<AddressField, AutofillElement>) {
        val keySet = viewModel.getUpdatedKeySet(tempKeySet)
        for (addressField in keySet) {
            val element = fieldLayoutMapping[addressField] as AutofillElement
            val address = SerializedAddress()
            address.columnName = element.columnName
            val editText = findViewById<EditText>(element.editElement.editTextId)
            val columnName = element.columnName
            val serializedAddress = viewModel.serializedAddress
            val value: String = if (serializedAddress != null && serializedAddress.listAddress != null && serializedAddress.listAddress!!.contains(address) && editText != null) {
                editText.text.toString()
            } else {
                ""
            }
            outState.putString(columnName, value)
            if (isKoreaSelected && (addressField == AddressField.ADMIN_AREA || addressField == AddressField.LOCALITY || addressField == AddressField.DEPENDENT_LOCALITY || addressField == AddressField.STREET_ADDRESS || addressField == AddressField.ADDRESS_LINE_1 || addressField == AddressField.FULL_ADDRESS || addressField == AddressField.POSTAL_CODE)) {
                insertDetailSaveInstance(addressField, element.columnName, outState)
            }
        }
    }

    /**
     * The length limit comes from an integer resource. After each edit, type 2 enables navigation
     * only for a valid change, while other types need just one non-blank field.
     */
    inner class AutoFillFormTextWatcher(editText: EditText, errorText: TextView) : DefaultTextWatcher(resources.getInteger(R.integer.autofill_form_field_limit), editText, errorText) {
        override fun afterTextChanged(s: Editable) {
            trimSpacesAtStart(s)
            var visibility: Boolean
            visibility = if (viewType == 2) {
                isChangeValid
            } else {
                validateFields()
            }
            enableDisableNavigationItem(visibility)
        }
    }

    /**
     * The local flag means "all equal so far": it turns false at the first field whose trimmed
     * text differs from its stored value and stays false. FULL_ADDRESS is compared with
     * getFullAddress(false), and other fields with the element's stored attribute. Fields without
     * a view are skipped.
     */
    private fun isDataChanged(): Boolean {
        var isChangeValid: Boolean
        isChangeValid = true
        val serializedAddress = viewModel.serializedAddress
        val mapping = viewModel.fieldLayoutMapping
        if (serializedAddress != null) {
            for (address in serializedAddress.listAddress) {
                // Every listed field must have a mapping entry, or the cast throws.
                val autofillElement = mapping[address.addressViewField.field] as AutofillElement
                val autofillData: String?
                autofillData = if (address.addressViewField.field == AddressField.FULL_ADDRESS) {
                    viewModel.getFullAddress(false).trim { it <= ' ' }
                } else {
                    autofillElement.method.getAddressAttributes()?.trim { it <= ' ' }
                }
                val editText = findViewById<EditText>(autofillElement.editElement.editTextId)
                if (editText != null) {
                    AppLog.d(TAG, " AddressField" + address.addressViewField.field + "currentValue :" + editText.text + " , intial Value : " + autofillElement.method.getAddressAttributes())
                    isChangeValid = if (isChangeValid) {
                        editText.text.toString().trim { it <= ' ' } == autofillData
                    } else {
                        false
                    }
                }
            }
        }
        // Returns true if any address field differed, or the trimmed phone differs, or the trimmed
        // email differs, or the country changed. Example: all fields equal and phone "010" versus
        // "011" gives true.
        return (if (!(if (isChangeValid) phoneNumEditTxt.text.toString().trim { it <= ' ' } == viewModel.phoneNumber.trim { it <= ' ' } else isChangeValid)) true else !(if (isChangeValid) emailEditTxt.text.toString().trim { it <= ' ' } == viewModel.email.trim { it <= ' ' } else isChangeValid)) || isSelectedItemChanged()
    }

    /**
     * Compares the country codes rather than the names, so two names mapping to one code count as
     * unchanged; a null selection returns false.
     */
    private fun isSelectedItemChanged(): Boolean {
        return if (countrySpinner.selectedItem != null) {
            accountHelper.getCountryCode(countrySpinner.selectedItem.toString()) != accountHelper.getCountryCode(viewModel.country)
        } else false
    }

    /**
     * Returns true if any address EditText, the phone field or the email field has text after
     * trimming every character up to and including space. Example: all fields "  " except email
     * "a" gives true. It also stores the result in isFieldsValid.
     */
    private fun validateFields(): Boolean {
        isFieldsValid = false
        if (viewModel.hasSerializedAddress()) {
            val serializedAddress = viewModel.serializedAddress
            val mapping = viewModel.fieldLayoutMapping
            if (serializedAddress != null) {
                for (address in serializedAddress.listAddress) {
                    val editText = findViewById<EditText>((mapping[address.addressViewField.field] as AutofillElement).editElement.editTextId)
                    if (editText != null) {
                        isFieldsValid = isFieldsValid || !editText.text.toString().trim { it <= ' ' }.isEmpty()
                    }
                }
            }
        }
        isFieldsValid = if (isFieldsValid) {
            true
        } else phoneNumEditTxt.text.toString().trim { it <= ' ' }.isNotEmpty() || emailEditTxt.text.toString().trim { it <= ' ' }.isNotEmpty()
        return isFieldsValid
    }

    companion object {
        /**
         * onActivityResult processes results only for this request code.
         */
        const val ACTIVITY_REQUEST_ADDRESS_SEARCH: Int = 1000
        private const val EDIT_FIELD_MIN_LENGTH = 0
        internal val TAG = AutoFillFormAddressActivity::class.java.simpleName
        /**
         * These bundle keys are shared by onSaveInstanceState and the restore path in onCreate.
         */
        private const val KEY_VIEW_TYPE = "view_type"
        private const val KEY_SAVE_ENABLED = "save_enabled"
    }
}
