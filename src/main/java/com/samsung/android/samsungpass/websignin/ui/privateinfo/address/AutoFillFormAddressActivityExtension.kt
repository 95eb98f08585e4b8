/*
 * Drives the address autofill form screen of AutoFillFormAddressActivity as extension functions.
 * They read the launch intent into the view model, set up the country spinner, and for the chosen
 * country inflate a paired edit row and read-only row for each serialized address field. The mode
 * lives in viewType: the add title is shown for 0, launchEditMode sets 2 and resetView sets 1, and
 * updateView, updateEditMode and fillEditText branch on it. addViews and deflateViews share the
 * row lists, numberOfViewInflated and the scroll wrapper, so a rebuild must remove the old rows
 * before adding new ones, as updateView does. A save runs from performMenuItemAction through
 * onSaveClick to viewModel.saveAddressData, and the result decides between finishing and returning
 * to view mode.
 */
package com.samsung.android.samsungpass.websignin.ui.privateinfo.address

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import com.jakewharton.rxbinding4.view.clicks

import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.addressgenerator.AddressFields.SerializedAddress
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.base.common.device.DeviceFeature
import com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common.AddressField
import com.samsung.android.samsungpass.base.common.ui.view.SeslLinearLayout
import com.samsung.android.samsungpass.common.ViewHierarchyViewer
import com.samsung.android.samsungpass.common.dialog.DialogFactory
import com.samsung.android.samsungpass.common.framework.authfw.util.DebugTestUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.ClassAccessHelper
import com.samsung.android.samsungpass.common.util.KeyboardUtils
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.common.util.UiTextUtils
import com.samsung.android.samsungpass.common.util.UiUtils
import com.samsung.android.samsungpass.common.util.VoiceAssistantStrGenerator
import com.samsung.android.samsungpass.websignin.model.AutoFillFormAddressItem

/**
 * One shared listener serves both phone and email. On focus loss it logs 1 if the field left has
 * text and 0 if it is empty. The event group depends on the activity's viewType: 0 uses "017", any
 * other value except 1 uses "019", and view mode 1 logs nothing.
 */
private fun AutoFillFormAddressActivity.addFocusChangeListener() {
    val onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
        if (!hasFocus && viewType != 1) {
            if (viewType == 0) {
                when (v) {
                    phoneNumEditTxt -> {
                        SamsungAnalyticsLog.insertEvent(
                            "017",
                            "0104",
                            if (phoneNumEditTxt.text != null && phoneNumEditTxt.text!!.isNotEmpty()) 1L else 0L
                        )
                    }
                    emailEditTxt -> {
                        SamsungAnalyticsLog.insertEvent(
                            "017",
                            "0105",
                            if (emailEditTxt.text != null && emailEditTxt.text!!.isNotEmpty()) 1L else 0L
                        )
                    }
                    else -> {}
                }
            } else {
                when (v) {
                    phoneNumEditTxt -> {
                        SamsungAnalyticsLog.insertEvent(
                            "019",
                            "0124",
                            if (phoneNumEditTxt.text != null && phoneNumEditTxt.text!!.isNotEmpty()) 1L else 0L
                        )
                    }
                    emailEditTxt -> {
                        SamsungAnalyticsLog.insertEvent(
                            "019",
                            "0125",
                            if (emailEditTxt.text != null && emailEditTxt.text!!.isNotEmpty()) 1L else 0L
                        )
                    }
                    else -> {}
                }
            }
        }
    }
    phoneNumEditTxt.onFocusChangeListener = onFocusChangeListener
    emailEditTxt.onFocusChangeListener = onFocusChangeListener
}

/**
 * Pairs phone and email each with an AutoFillFormTextWatcher and that field's own error TextView
 * from the edit binding.
 */
private fun AutoFillFormAddressActivity.addTextChangeListener() {
    phoneNumEditTxt.addTextChangedListener(
        AutoFillFormTextWatcher(
            phoneNumEditTxt,
            autofillFormAddressBinding.autofillFormEdit.autofillFormEditItemPhoneNumberError
        )
    )
    emailEditTxt.addTextChangedListener(
        AutoFillFormTextWatcher(
            emailEditTxt,
            autofillFormAddressBinding.autofillFormEdit.autofillFormEditItemEmailError
        )
    )
}

/**
 * For each serialized field, picks an edit layout and a view layout from
 * viewModel.fieldLayoutMapping and inserts both at index numberOfViewInflated, so rows keep
 * fieldList order above anything already in the parents. It then chains keyboard focus, fills
 * values and wraps autoFillView in a fresh ScrollView inside a fresh SeslLinearLayout. A null
 * fieldList skips the rows but still builds the wrapper and the phone/email focus links.
 */
fun AutoFillFormAddressActivity.addViews(fieldList: List<SerializedAddress>?) {
    // The insertion index restarts at 0, which assumes the parents hold no rows from a prior call
    // (deflateViews clears them).
    numberOfViewInflated = 0
    // Runs before any fillEditText call, so the FULL_ADDRESS branch can read
    // viewModel.restoredData when a Korean address was saved.
    restoreKRData()
    // Taken before the loop so the phone/email restore below follows the mode addViews was entered
    // with.
    val initViewType = viewType
    var focusedView: View? = null
    if (fieldList != null) {
        for (field in fieldList) {
            val viewField = field.addressViewField
            // The cast is not nullable, so every field in fieldList must have an entry in the
            // mapping or this line throws.
            val element = viewModel.fieldLayoutMapping[viewField.field] as AutofillElement
            val layoutInflater = LayoutInflater.from(this)
            val editView = layoutInflater.inflate(element.editElement.layoutId, null)
            val viewView = layoutInflater.inflate(element.viewElement.layoutId, null)
            val container = autofillFormAddressBinding.autofillFormEdit.parentEditLayout
            container.addView(editView, numberOfViewInflated)
            autofillFormAddressBinding.autofillFormView.parentViewLayout
                .addView(viewView, numberOfViewInflated)
            val editTextFieldView = editView.findViewById<EditText>(element.editElement.editTextId)
            if (editTextFieldView != null) {
                checkSingleLine(viewField.field, editTextFieldView)
                editTextFieldView.hint = viewField.appLabel
                editTextFieldView.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING or EditorInfo.IME_ACTION_NEXT
            }
            // Korea only: postal code is followed by the address search button, and the recipient
            // field jumps straight to the organization field.
            val shouldDisplaySearchButton = viewField.field == AddressField.POSTAL_CODE && isKoreaSelected
            val shouldChangeNextFocusForward = viewField.field == AddressField.RECIPIENT && isKoreaSelected
            if (shouldDisplaySearchButton) {
                // focusedView is the last edit text that still needs a forward target. For fields
                // A, POSTAL_CODE, B in Korea: A forwards to the search button, postal code becomes
                // the pending view, B's id is assigned to it, and B is later pointed at the
                // country spinner.
                if (focusedView != null) {
                    focusedView.nextFocusForwardId = R.id.search_address_btn
                }
                focusedView = editTextFieldView
            } else if (shouldChangeNextFocusForward) {
                // The Korean recipient sets its own target and does not become the pending view,
                // so the previous pending view still forwards to the next field.
                editTextFieldView?.nextFocusForwardId = R.id.autofill_form_edit_item_org
            } else {
                focusedView?.nextFocusForwardId =
                    element.editElement.editTextId
                focusedView = editTextFieldView
            }
            // Only the first inserted row supplies firstFocusField; this lookup can return null if
            // that layout has no such id.
            if (numberOfViewInflated == 0) {
                firstFocusField = editView.findViewById(element.editElement.editTextId)
            }
            viewView.findViewById<TextView>(element.viewElement.textViewId)!!.text = viewField.appLabel
            val disablesEditText = viewView.findViewById<EditText>(element.viewElement.editTextId)
            fillEditText(
                viewField.field,
                element,
                editTextFieldView,
                disablesEditText,
                editView,
                viewView
            )
            // Only a layout containing search_address_btn reaches this block; if several did,
            // addressSearchBtn would keep the last one.
            val autoFillBtnField = editView.findViewById<Button>(R.id.search_address_btn)
            if (autoFillBtnField != null) {
                addressSearchBtn = autoFillBtnField
                autoFillBtnField.contentDescription = getString(R.string.autofill_form_i18n_postal_code_label) + getString(R.string.autofill_form_search_address)
                autoFillBtnField.setOnClickListener {
                    // Disabled before the search activity starts, so a second tap cannot launch a
                    // second search; this code does not re-enable it.
                    autoFillBtnField.isEnabled = false
                    val intent = Intent(this@addViews, AutoFillFormAddressSearchActivity::class.java)
                    intent.putExtra("calling_activity", this@addViews.intent.getStringExtra("calling_activity"))
                    // Request code 1000 identifies the search result; calling_activity is
                    // forwarded unchanged from this activity's intent.
                    startActivityForResult(intent, 1000)
                }
                setSearchBtnVisible()
            }
            editTextFieldView?.let { editText ->
                editText.setSelection(editText.text.length)
                val tv: TextView = editView.findViewById<TextView>(element.editElement.textViewId)!!
                editText.addTextChangedListener(AutoFillFormTextWatcher(editText, tv))
                // Logs on focus loss with this field's own analytics keys. The mode is read from
                // viewModel.viewType when focus is lost, not when the row was built, so switching
                // between add (0) and edit (2) changes the event group.
                editText.onFocusChangeListener =
                    View.OnFocusChangeListener { v: View?, hasFocus: Boolean ->
                        if (hasFocus) {
                            return@OnFocusChangeListener
                        }
                        when (viewModel.viewType) {
                            0 -> {
                                SamsungAnalyticsLog.insertEvent(
                                    "017",
                                    element.samsungAnalyticsAddLog,
                                    if (editText.text != null && editText.text!!.isNotEmpty()) 1L else 0L
                                )
                            }
                            2 -> {
                                SamsungAnalyticsLog.insertEvent(
                                    "019",
                                    element.samsungAnalyticsEditLog,
                                    if (editText.text != null && editText.text!!.isNotEmpty()) 1L else 0L
                                )
                            }
                            else -> {}
                        }
                    }
            }
            // Tracked so deflateViews removes exactly these rows and nothing else in the parents.
            editableViewsAdded.add(editView)
            viewableViewsAdded.add(viewView)
            numberOfViewInflated++
        }
    }
    // Closes the chain: the last pending field goes to the country spinner, then phone, then
    // email.
    focusedView?.nextFocusForwardId = countrySpinner.id
    countrySpinner.nextFocusForwardId = phoneNumEditTxt.id
    phoneNumEditTxt.nextFocusForwardId = emailEditTxt.id
    // Saved phone and email override the values initView and updateView set, but only in add or
    // edit mode. A missing phone number gives null, which setText shows as empty.
    if (savedInstanceStateBundle != null &&
        (initViewType == 2 || initViewType == 0)
    ) {
        emailEditTxt.setText(savedInstanceStateBundle?.getString("email", ""))
        phoneNumEditTxt.setText(savedInstanceStateBundle?.getString("phone_number"))
    }
    // A new wrapper is made on each call; deflateViews detaches the previous one from container.
    layout = SeslLinearLayout(this)
    val layoutParams = LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    val scrollLayoutParams = LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    val scroller = ScrollView(this)
    scroller.isFillViewport = true
    scroller.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
    scroller.isVerticalScrollBarEnabled = true
    this.scrollview = scroller
    // autoFillView must have no parent here or addView throws; deflateViews removes it from the
    // old scroller first.
    scroller.addView(autoFillView)
    layout?.addView(scrollview, scrollLayoutParams)
    container.addView(layout, layoutParams)
    enableDisableNavigationItem(isChangeValid)
    // Keeps the view model's save state in step with the menu item just updated.
    viewModel.saveButtonState = isChangeValid
    if (DebugTestUtils.isMonkeyTestDevice()) {
        ViewHierarchyViewer.getViewHierarchy(container)
    }
}

/**
 * FULL_ADDRESS is disabled and not focusable, so it can only be filled by code (from restored or
 * search data). Every other field is kept to one line.
 */
fun AutoFillFormAddressActivity.checkSingleLine(field: AddressField, editText: EditText) {
    if (field == AddressField.FULL_ADDRESS) {
        editText.isEnabled = false
        editText.isFocusable = false
    } else {
        editText.setSingleLine(true)
    }
}

/**
 * Undoes addViews. It removes the tracked rows, then unwinds autoFillView from scrollview,
 * scrollview from layout and layout from container. Each step is guarded by a child count, so a
 * call with nothing attached does nothing. Clearing the lists and counter lets the next addViews
 * insert from index 0.
 */
fun AutoFillFormAddressActivity.deflateViews() {
    for (viewAdded in editableViewsAdded) {
        autofillFormAddressBinding.autofillFormEdit
            .parentEditLayout.removeView(viewAdded)
    }
    for (viewdAdded in viewableViewsAdded) {
        autofillFormAddressBinding.autofillFormView
            .parentViewLayout.removeView(viewdAdded)
    }
    if ((scrollview?.childCount ?: 0) > 0) scrollview?.removeView(autoFillView)
    if ((layout?.childCount ?: 0) > 0) layout?.removeView(scrollview)
    if (container.childCount > 0) container.removeView(layout)
    if (DebugTestUtils.isMonkeyTestDevice()) {
        ViewHierarchyViewer.getViewHierarchy(container)
    }
    editableViewsAdded.clear()
    viewableViewsAdded.clear()
    numberOfViewInflated = 0
}

fun AutoFillFormAddressActivity.enableDisableNavigationItem(enable: Boolean) {
    // Stored first because the split-layout branch and the options menu rebuild triggered by
    // invalidateOptionsMenu read isSaveEnabled.
    isSaveEnabled = enable
    invalidateOptionsMenu()
    if (!canSplit) {
        // In the non-split layout the done item sits on the bottom edit bar; in the split layout
        // it lives in the toolbar's edit menu.
        editBottomNavigationBar.menu.findItem(R.id.menu_edit_app_bar_done).isEnabled = enable
    } else {
        mainBinding.appBarToolbar.inflateMenu(R.menu.edit_app_bar_menu)
        mainBinding.appBarToolbar.menu.setGroupVisible(R.id.edit_app_bar_group, true)
        mainBinding.appBarToolbar.menu
            .findItem(R.id.menu_edit_app_bar_done)
            .isEnabled = isSaveEnabled
    }
}

/**
 * In the non-split layout exactly one bottom bar shows: the edit bar when enable is true, the view
 * bar otherwise. The last step re-runs the search button check because in Korea it disables
 * itemLayout again 300 ms later, after enableDisableView may have enabled it.
 */
fun AutoFillFormAddressActivity.enableEditMode(viewGroup: ViewGroup?, enable: Boolean) {
    if (!canSplit) {
        editBottomNavigationBar.visibility = if (enable) View.VISIBLE else View.GONE
        viewBottomNavigationBar.visibility = if (enable) View.GONE else View.VISIBLE
    }
    UiUtils.enableDisableView(viewGroup, enable)
    setSearchBtnVisible()
}

/**
 * A NullPointerException from the view model becomes an error dialog whose button finishes the
 * activity.
 */
private fun AutoFillFormAddressActivity.fetchAddressLabels(countryCode: String) {
    try {
        viewModel.fetchAddressLabels(countryCode)
    } catch (exp: NullPointerException) {
        DialogFactory.showUnexpectedErrorDialog(this) { _, _ -> finish() }
    }
}

/**
 * Sets the initial text of one field's edit and read-only views. Item values are used in view
 * mode, or for a Honeyboard edit of the stored country with no saved state. Otherwise values come
 * only from savedInstanceStateBundle, keyed by the field's columnName, in add or edit mode.
 * Example: a fresh add (viewType 0, no bundle) passes the outer test, then returns at the inner
 * one, leaving the rows blank with only hints.
 */
fun AutoFillFormAddressActivity.fillEditText(
        field: AddressField,
        fieldLayout: AutofillElement,
        editText: EditText?,
        disablesEditText: EditText?,
        editView: View,
        viewView: View
) {
    if (viewType != 1 &&
        (savedInstanceStateBundle != null ||
            !isRequestFromHoneyBoardPlugin ||
            viewType != 2 ||
            !viewModel.equalsSerializedCountry(viewModel.country))) {
        // Without saved state, a plain edit also returns here. Its rows were built and filled
        // earlier in view mode and are reused when launchEditMode switches modes.
        if (savedInstanceStateBundle == null ||
            (viewType != 2 && viewType != 0)) {
            return
        }
        when (field) {
            AddressField.POSTAL_CODE -> {
                var editTextPostalCodeValue = ""
                var disabledEditTextPostalCodeValue = ""
                val postalCode = viewModel.postalCode
                if (editText != null) {
                    // In Korea the postal code comes from viewModel.postalCode rather than the
                    // bundle; a null code becomes empty.
                    if (isKoreaSelected) {
                        editTextPostalCodeValue = postalCode ?: ""
                    } else {
                        val editTextPostalCode =
                            savedInstanceStateBundle!!.getString(fieldLayout.columnName, "")
                        if (editTextPostalCode != null) {
                            editTextPostalCodeValue = editTextPostalCode
                        }
                    }
                    editText.setText(editTextPostalCodeValue)
                }
                if (disablesEditText != null) {
                    if (isKoreaSelected) {
                        disabledEditTextPostalCodeValue = postalCode ?: ""
                    } else {
                        val disabledEditTextPostalCode =
                            savedInstanceStateBundle!!.getString(fieldLayout.columnName, "")
                        if (disabledEditTextPostalCode != null) {
                            disabledEditTextPostalCodeValue = disabledEditTextPostalCode
                        }
                    }
                    disablesEditText.setText(disabledEditTextPostalCodeValue)
                }
            }
            AddressField.FULL_ADDRESS -> {
                // Once a search result has been delivered it takes precedence over the data
                // restored from the saved bundle.
                val trimAddressFull = if (!isResultDelivered) viewModel.restoredData else viewModel.searchResultData
                editText?.setText(trimAddressFull.trim())
                disablesEditText?.setText(trimAddressFull.trim())
            }
            else -> {
                var editTextAddressFieldValue = ""
                var disabledEditTextPostalCodeValue = ""
                if (editText != null) {
                    val editTextAddressField =
                        savedInstanceStateBundle!!.getString(fieldLayout.columnName, "")
                    if (editTextAddressField != null) {
                        editTextAddressFieldValue = editTextAddressField
                    }
                    editText.setText(editTextAddressFieldValue)
                }
                if (disablesEditText != null) {
                    val disabledEditTextPostalCode =
                        savedInstanceStateBundle!!.getString(fieldLayout.columnName, "")
                    if (disabledEditTextPostalCode != null) {
                        disabledEditTextPostalCodeValue = disabledEditTextPostalCode
                    }
                    disablesEditText.setText(disabledEditTextPostalCodeValue)
                }
            }
        }
        return
    }
    // View mode, or a Honeyboard edit of the stored country: fill from the item itself
    if (field == AddressField.FULL_ADDRESS) {
        // Both views get the same trimmed full address built by the view model.
        val trimAddressFull = viewModel.getFullAddress(true)
        editText?.setText(trimAddressFull.trim())
        disablesEditText?.setText(trimAddressFull.trim())
    } else {
        // Each field's value comes from its layout element's accessor, the same for both views.
        editText?.setText(fieldLayout.method.getAddressAttributes())
        disablesEditText?.setText(fieldLayout.method.getAddressAttributes())
    }
}

fun AutoFillFormAddressActivity.handleActionDiscard() {
    // A plain edit is cancelled in place. Clearing the saved bundle and countryCode makes the
    // following updateView rebuild from the stored item and its country rather than from unsaved
    // input. An add or a Honeyboard request instead returns a cancel result and closes.
    if (viewType == 2 && !isRequestFromHoneyBoardPlugin) {
        KeyboardUtils.hideSoftKeyboard(this)
        // to reset save data while canceling address edit
        savedInstanceStateBundle = null
        countryCode = null
        resetView()
    } else {
        setResultCancelIntent()
        finish()
    }
}

/**
 * Without extras the view model keeps its defaults. An itemID above 0 loads an existing item; -1
 * or 0 starts a new empty one.
 */
fun AutoFillFormAddressActivity.initData() {
    val bundle = intent.extras
    if (bundle != null) {
        viewModel.viewType = bundle.getInt("view_mode")
        val itemID = intent.getLongExtra("itemID", -1)
        viewModel.detailItem =
            if (itemID > 0) AutoFillFormAddressItem(itemID) else AutoFillFormAddressItem()
        viewModel.requestFromAutofill = bundle.getBoolean("key_is_called_from_autofill_package", false)
    }
}

/**
 * The spinner's touch listener does not call performClick, hence the lint suppression. In the
 * non-split layout the bottom bars are wired: edit logs two events and enters edit mode; delete
 * clicks pass through RxUtils.preventContinueClickEvent(300) before the delete popup opens. The
 * subscription is held in compositeDisposable.
 */
@SuppressLint("ClickableViewAccessibility")
fun AutoFillFormAddressActivity.initView() {
    if (!canSplit) {
        viewBottomNavigationBar.findViewById<View>(R.id.action_edit)!!.contentDescription =
            VoiceAssistantStrGenerator.getButtonDescriptionForTalkback(R.string.action_edit)
        viewBottomNavigationBar.findViewById<View>(R.id.action_delete)!!.contentDescription =
            VoiceAssistantStrGenerator.getButtonDescriptionForTalkback(R.string.action_delete)
        viewBottomNavigationBar.findViewById<TextView>(R.id.action_edit_textview)!!
            .semSetButtonShapeEnabled(true)
        viewBottomNavigationBar.findViewById<TextView>(R.id.action_delete_textview)!!
            .semSetButtonShapeEnabled(true)
        editBottomNavigationBar.setOnNavigationItemSelectedListener(onNavigationItemSelectedListener)
        findViewById<LinearLayout>(R.id.action_edit)!!.setOnClickListener {
            SamsungAnalyticsLog.insertEvent("018", "3202")
            SamsungAnalyticsLog.insertEvent("018", "0109")
            launchEditMode()
        }
        compositeDisposable.add(
            deleteButton.clicks()
                .compose(RxUtils.preventContinueClickEvent(300))
                .subscribe {
                    SamsungAnalyticsLog.insertEvent("018", "3202")
                    SamsungAnalyticsLog.insertEvent("018", "0110")
                    createDeleteAddressPopup()
                }
        )
        // Edit stays disabled in view mode until updateView has rebuilt the stored rows and
        // re-enables it.
        if (viewType == 1) {
            findViewById<View>(R.id.action_edit)!!.isEnabled = false
        }
    }
    phoneNumEditTxt.setText(viewModel.phoneNumber)
    phoneNumEditTxt.setSelection(phoneNumEditTxt.text.length)
    emailEditTxt.setText(viewModel.email)
    emailEditTxt.setSelection(emailEditTxt.text.length)
    // Listeners are attached after the initial setText calls, so the initial values do not pass
    // through the text watchers.
    addTextChangeListener()
    addFocusChangeListener()

    // Country Spinner setting
    val spinnerCountryAdapter = SpinnerCountryAdapter(this)

    countrySpinner.backgroundTintList = ColorStateList.valueOf(
        getColor(R.color.color_black_opacity_100)
    )
    countrySpinner.adapter = spinnerCountryAdapter
    spinnerCountryAdapter.setData(UiTextUtils.getCountryList())
    spinnerCountryAdapter.notifyDataSetChanged()
    setSpinnerWidth()

    countrySpinner.setOnTouchListener { _: View?, event: MotionEvent ->
        if (event.action == MotionEvent.ACTION_UP) {
            // On finger lift the keyboard is hidden and focus cleared. Returning false leaves the
            // spinner's own touch handling, such as opening its list, in place.
            KeyboardUtils.hideSoftKeyboard(this)
            currentFocus?.clearFocus()
        }
        false
    }
    // After a restore the spinner starts on the saved country code. Otherwise it uses the item's
    // country, or getCountryName("") when the item has none.
    if (savedInstanceStateBundle != null) {
        countrySpinner.setSelection(
            viewModel.getSelectedCountryPosition(
                accountHelper.getCountryName(countryCode)
            ),
            false
        )
    } else {
        countrySpinner.setSelection(
            viewModel.getSelectedCountryPosition(
                (if (TextUtils.isEmpty(viewModel.country)) {
                    accountHelper.getCountryName("")
                } else {
                    viewModel.country
                })!!
            ),
            false
        )
    }
    countrySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
            spinnerCountryAdapter.setSelection(position)
            // Choosing the country whose field layout is already stored keeps the current rows;
            // any other choice starts a fresh label fetch.
            if (viewModel.equalsSerializedCountry(
                    countrySpinner.selectedItem.toString()
                )
            ) return
            AppLog.i(AutoFillFormAddressActivity.TAG, "EDIT with no json fields stored in DB or ADD case")
            // The form is disabled, save is turned off and the fields are marked invalid before
            // the fetch, so the old rows cannot be saved under the new country while the labels
            // load.
            UiUtils.enableDisableView(itemLayout, false)
            val selectedCountryName = accountHelper.getCountryName(
                accountHelper.getCountryCode(countrySpinner.selectedItem.toString())
            )
            autofillFormAddressBinding.autofillFormView.autofillFormCountryView
                .setText(selectedCountryName)
            viewModel.insertSelectedCountyLog(selectedCountryName!!)
            enableDisableNavigationItem(false)
            viewModel.saveButtonState = false
            isFieldsValid = false
            fetchAddressLabels(
                accountHelper.getCountryCode(countrySpinner.selectedItem.toString()))
            // Address values are cleared after the fetch starts, so values from the previous
            // country are not carried into the new one.
            viewModel.resetAddressFields()
        }

        override fun onNothingSelected(adapterView: AdapterView<*>?) {}
    }
}

/**
 * Re-evaluated on each access; false when the spinner has no selection or its country code is
 * anything other than "KR".
 */
val AutoFillFormAddressActivity.isKoreaSelected: Boolean
    get() = countrySpinner.selectedItem != null && accountHelper.getCountryCode(
        countrySpinner.selectedItem.toString()
    ) == "KR"

fun AutoFillFormAddressActivity.launchEditMode() {
    // Save starts disabled in edit mode and is re-enabled elsewhere once a change is valid.
    viewModel.viewType = 2
    enableDisableNavigationItem(false)
    enableEditMode(itemLayout, true)
    invalidateOptionsMenu()
}

fun AutoFillFormAddressActivity.onSaveClick() {
    // On failure saveAddressData has already disabled save and shown a toast, so nothing more
    // happens here.
    if (saveAddressData()) {
        setResult(Activity.RESULT_OK)
        // Add mode and Honeyboard requests close the screen. When the caller was the dashboard,
        // the autofill list is opened first with fixed dashboard extras. A plain edit instead
        // reloads the item and returns to view mode.
        if (viewType != 2 || isRequestFromHoneyBoardPlugin) {
            if (intent.hasExtra("calling_activity") &&
                "Dashboard" == intent.getStringExtra("calling_activity")) {
                val customIntent = Intent(
                    this,
                    ClassAccessHelper.getAutoFillListActivityClass()
                )
                customIntent.putExtra("dashboard_item", 5)
                customIntent.putExtra("dashboard_group", 3)
                startActivity(customIntent)
            }
            finish()
        } else {
            viewModel.refreshDetailItem()
            resetView()
        }
    }
}

fun AutoFillFormAddressActivity.performMenuItemAction(item: MenuItem) {
    val id = item.itemId
    when (id) {
        android.R.id.home -> {
            viewModel.insertUpButtonLog()
            onBackPressed()
        }
        R.id.menu_edit_app_bar_done -> {
            // Save is disabled before saving, so a second tap cannot submit again while this save
            // runs. It stays off if the save fails.
            enableDisableNavigationItem(false)
            viewModel.insertOkButtonLog()
            onSaveClick()
        }
        R.id.menu_edit_app_bar_cancel -> {
            viewModel.insertCancelButtonLog()
            handleActionDiscard()
        }
        R.id.menu_edit_app_bar_delete -> {
            SamsungAnalyticsLog.insertEvent("018", "3202")
            SamsungAnalyticsLog.insertEvent("018", "0110")
            createDeleteAddressPopup()
        }
        R.id.menu_edit_app_bar_edit -> {
            SamsungAnalyticsLog.insertEvent("018", "3202")
            SamsungAnalyticsLog.insertEvent("018", "0109")
            launchEditMode()
        }
    }
}

fun AutoFillFormAddressActivity.resetView() {
    // Set before updateView so updateEditMode returns false and the view-mode rebuild path runs.
    viewModel.viewType = 1
    KeyboardUtils.hideSoftKeyboard(this)
    updateView()
    setDetailView()
}

fun AutoFillFormAddressActivity.restoreKRData() {
    // Restores only a saved Korean address, and only when no search result has arrived since, so a
    // newer search result is not overwritten.
    if ( savedInstanceStateBundle?.getString("country_code") == "KR" && !isResultDelivered) {
        viewModel.restoreData(savedInstanceStateBundle!!)
    }
}

private fun AutoFillFormAddressActivity.saveAddressData(): Boolean {
    // The view model reads the per-field values from the rows in parentEditLayout, together with
    // the spinner's country, phone and email. False leads to the "already saved" toast.
    val returnValue: Boolean = viewModel.saveAddressData(
        countrySpinner.selectedItem.toString(),
        phoneNumEditTxt.text.toString(),
        emailEditTxt.text.toString(),
        autofillFormAddressBinding.autofillFormEdit.parentEditLayout
    )
    if (!returnValue) {
        enableDisableNavigationItem(false)
        Toast.makeText(
            this, getString(R.string.autofill_form_address_already_saved),
            Toast.LENGTH_SHORT
        ).show()
    }
    return returnValue
}

fun AutoFillFormAddressActivity.setDetailView() {
    // Edit controls are on in any mode except view mode (1); save always starts disabled.
    enableEditMode(itemLayout, viewType != 1)
    enableDisableNavigationItem(false)
    invalidateOptionsMenu()
}

fun AutoFillFormAddressActivity.setResultCancelIntent() {
    val intent = Intent()
    // Echoes the launch intent's "selected_item" back to the caller, defaulting to 0.
    intent.putExtra("selected_item", this.intent.getIntExtra("selected_item", 0))
    setResult(Activity.RESULT_CANCELED, intent)
}

fun AutoFillFormAddressActivity.setSearchBtnVisible() {
    // Runs 300 ms later on the main thread, so it checks the country and views as they are then,
    // not at call time. In Korea it shows the search button, greys the postal code and disables
    // itemLayout. Elsewhere it hides the button and restores the normal text colour. Without an
    // inflated search button nothing changes, including itemLayout.
    Handler(Looper.getMainLooper()).postDelayed(
        {
            val postalCode = autoFillView.findViewById<EditText?>(R.id.autofill_form_edit_item_postal_code)
            if (countrySpinner.selectedItem != null &&
                accountHelper.getCountryCode(
                    countrySpinner.selectedItem.toString()
                ) == "KR") {
                if(addressSearchBtn != null) {
                    addressSearchBtn!!.visibility = View.VISIBLE
                    postalCode?.setTextColor(addressSearchBtn!!.resources.getColorStateList(R.color.form_input_text_disabled_color, null))
                    UiUtils.disableView(itemLayout)
                }
            } else {
                if (addressSearchBtn != null) {
                    addressSearchBtn!!.visibility = View.GONE
                    postalCode?.setTextColor(addressSearchBtn!!.resources.getColorStateList(R.color.form_input_text_color, null))
                }
            }
        },
        300
    )
}

fun AutoFillFormAddressActivity.updateActionBar() {
    // Mode 0 gets the add title; every other mode gets the info title.
    val actionTitleId = if (viewType == 0) {
        R.string.autofill_form_address_add_title
    } else {
        R.string.autofill_form_address_info_title
    }
    UiUtils.setSupportActionBar(this)
    UiUtils.setActionTitle(
        this,
        resources.getString(actionTitleId)
    )
    if (supportActionBar != null) {
        // Off when launched from Honeyboard
        var hideHomeButton = false
        // The up button is hidden only on devices supporting Honeyboard, and only when the
        // referrer host equals the Honeyboard package name.
        if (DeviceFeature.isHoneyboardSupported(this)) {
            hideHomeButton = DeviceFeature.getHoneyboardPackageName() == referrer?.host
        }
        supportActionBar!!.setDisplayHomeAsUpEnabled(!hideHomeButton)
    }
}

/**
 * Handles add and edit modes and returns true for both, even when the country index is invalid, so
 * updateView skips its view-mode refresh. The country comes from the saved bundle's country_code,
 * else the activity's countryCode; when empty, the item's country is used. Example: a saved "KR"
 * gives getCountryName("KR"), whose index is selected 100 ms later, and labels are fetched
 * immediately for that country's code.
 */
fun AutoFillFormAddressActivity.updateEditMode(): Boolean {
    if (viewType != 0 && viewType != 2) {
        return false
    }
    val countrySelected = if (savedInstanceStateBundle?.getString("country_code") != null) {
        savedInstanceStateBundle!!.getString("country_code")
    } else {
        countryCode
    }
    val selected_country = if (TextUtils.isEmpty(countrySelected)) {
        if (TextUtils.isEmpty(viewModel.country)) {
            accountHelper.getCountryName(countrySelected)
        } else {
            viewModel.country
        }
    } else {
        accountHelper.getCountryName(countrySelected)
    }
    val selected_country_index = viewModel.getSelectedCountryPosition(selected_country!!)
    if (selected_country_index >= 0) {
        Handler(Looper.getMainLooper()).postDelayed(
            {
                countrySpinner.setSelection(
                    selected_country_index
                )
            },
            100
        )
        val countryCode2 = accountHelper.getCountryCode(selected_country)
        fetchAddressLabels(countryCode2)
    } else {
        AppLog.i(AutoFillFormAddressActivity.TAG, "selected country index not valid")
    }
    return true
}

/**
 * Hints are set in every mode. Add and edit modes stop after updateEditMode; view mode reloads
 * phone and email and rebuilds the rows.
 */
fun AutoFillFormAddressActivity.updateView() {
    phoneNumEditTxt.hint = resources.getString(R.string.autofill_form_address_phone_number)
    emailEditTxt.hint = resources.getString(R.string.autofill_form_address_email)
    if (updateEditMode()) return
    phoneNumEditTxt.setText(viewModel.phoneNumber)
    phoneNumEditTxt.setSelection(phoneNumEditTxt.text.length)
    emailEditTxt.setText(viewModel.email)
    emailEditTxt.setSelection(emailEditTxt.text.length)
    // The stored rows are rebuilt directly only for a non-Korean country that matches the stored
    // field layout. Korea, or a mismatch, falls through to a label fetch.
    if (viewModel.hasSerializedAddress() &&
        viewModel.country != accountHelper.getCountryName("KR") &&
        viewModel.equalsSerializedCountry(viewModel.country)) {
        AppLog.i(AutoFillFormAddressActivity.TAG, "Saved AddressField Name and order is not null")
        // This local countryCode shadows the activity's countryCode within this block.
        val countryCode = viewModel.getCountryCode(
            viewModel.country
        )
        deflateViews()
        addViews(viewModel.listAddress)
        findViewById<View>(R.id.action_edit)!!.isEnabled = true
        mainBinding.progressBar.visibility = View.GONE
        countrySpinner.setSelection(
            viewModel.getSelectedCountryPosition(
                (if (TextUtils.isEmpty(countryCode))
                    viewModel.country
                else accountHelper.getCountryName(countryCode))!!
            )
        )
    } else {
        // Same country source as updateEditMode: the saved bundle's code first, then the
        // activity's countryCode.
        val countrySelected: String? = if (savedInstanceStateBundle?.getString("country_code") != null) {
            savedInstanceStateBundle!!.getString("country_code")
        } else {
            countryCode
        }
        countrySpinner.setSelection(
            viewModel.getSelectedCountryPosition(
                (if (TextUtils.isEmpty(countrySelected)) {
                    viewModel.country
                } else {
                    accountHelper.getCountryName(
                        countrySelected
                    )
                })!!
            )
        )
        // The fetch needs a code, so when no code is saved one is derived from the item's country
        // name.
        val fetchCountry = if (TextUtils.isEmpty(countrySelected)) {
            viewModel.getCountryCode(
                viewModel.country
            )
        } else {
            countrySelected ?: ""
        }
        fetchAddressLabels(fetchCountry)
    }
    // Runs on both view-mode paths, after the rows are handled.
    updateViewMode()
}

/**
 * Copies country, phone and email into the read-only views. The phone view is switched to
 * multi-line, so a long number wraps instead of scrolling.
 */
fun AutoFillFormAddressActivity.updateViewMode() {
    val countryViewField = autoFillView.findViewById<View?>(R.id.autofill_form_country_view) as EditText
    countryViewField.setText(viewModel.country)
    val viewphoneNumField = autoFillView.findViewById<EditText>(R.id.autofill_form_view_item_phone_number)!!
    viewphoneNumField.setText(viewModel.phoneNumber)
    viewphoneNumField.setSingleLine(false)
    val viewemailField = autoFillView.findViewById<View?>(R.id.autofill_form_view_item_email) as EditText
    viewemailField.setText(viewModel.email)
}
