/*
 * Lets the user edit a stored passkey's user name, display name and memo and save the changes.
 * onCreate reads the item from the intent and keeps it as detailItem, plus a copy,
 * editedDetailItem, which the text watchers update with the trimmed field text. Each edit re-runs
 * checkSaveAvailable, which enables saving only while the copy differs from the original and the
 * required fields are non-empty. saveData rejects a clashing url and user name pair, then encrypts
 * the fields and writes them through WebSigninDBManager inside a Single while a progress panel is
 * shown. Back with valid pending changes opens a save or discard dialog, and its result comes back
 * through onDialogResult.
 */
package com.samsung.android.samsungpass.websignin.ui.idpass

import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.util.Base64
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.databinding.DataBindingUtil

import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.base.common.annotations.SecureScreen
import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager
import com.samsung.android.samsungpass.common.dialog.DialogFactory
import com.samsung.android.samsungpass.common.dialog.ProgressDialogUtils
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.FeaturedString
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.common.util.UiUtils
import com.samsung.android.samsungpass.databinding.FragmentPasskeyEditBinding
import com.samsung.android.samsungpass.websignin.model.PasskeyDetailItem
import com.samsung.android.samsungpass.websignin.utils.DefaultTextWatcher

import java.util.Locale

import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter

import androidx.fragment.app.DialogFragment

/**
 * Receives dialog results as a DialogFactory.DialogResultListener; onDialogResult handles only the
 * back-press dialog's request code.
 */
@SecureScreen
@AndroidEntryPoint
class PasskeyEditActivity : Hilt_PasskeyEditActivity(), DialogFactory.DialogResultListener {

    companion object {
        private const val TAG = "PasskeyEditActivity"
    }

    @javax.inject.Inject
    lateinit var webSigninDBManager: WebSigninDBManager
    private lateinit var binding: FragmentPasskeyEditBinding
    /**
     * Holds the save subscription and the favicon loading. It is cleared before each save and in
     * onDestroy.
     */
    private val compositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()

    /**
     * detailItem stays as loaded until refresh() after a save. Pending changes are detected by
     * comparing it with editedDetailItem through equals.
     */
    private lateinit var detailItem: PasskeyDetailItem
    private lateinit var editedDetailItem: PasskeyDetailItem

    /**
     * Null until onPrepareOptionsMenu runs. Until then enableDisableSaveButton has no effect.
     */
    private var saveButton: MenuItem? = null
    /**
     * Bumped once per onTextChanged callback for each field. The watchers are added after setText
     * in setEditView, so the initial fill is not counted.
     */
    private var editUserNameCount = 0
    private var editDisplayNameCount = 0
    private var editMemoCount = 0
    /**
     * Set in onCreate and onConfigurationChanged. onPrepareOptionsMenu uses it to decide which
     * menu holds the save item.
     */
    private var orientation = 0

    /**
     * Example: changing only the memo keeps title, user name and display name non-empty, so save
     * is enabled. Clearing the user name then disables it.
     */
    private fun checkSaveAvailable() {
        enableDisableSaveButton(detailItem != editedDetailItem && isTextValid())
    }

    /**
     * The guard is needed because onCreate can finish() before binding is assigned, and onDestroy
     * still runs afterwards.
     */
    private fun clearColorFilterOnEditView() {
        if (::binding.isInitialized) {
            binding.editUserName.background.clearColorFilter()
            binding.editDisplayName.background.clearColorFilter()
            binding.webItemEditMemo.background.clearColorFilter()
        }
    }

    private fun enableDisableSaveButton(enable: Boolean) {
        saveButton?.isEnabled = enable
    }

    /**
     * Request code 45 is the only one onDialogResult acts on. "save_enable" passes the current
     * state of the save item to the dialog.
     */
    private fun handleBackPressed() {
        val args = DialogFactory.createDialogBundle(
            45,
            -1,
            null,
            getString(R.string.autofill_form_back_press_msg),
            R.string.discard,
            R.string.save
        )
        args.putInt("neutral_btn_id", R.string.cancel)
        args.putBoolean("save_enable", saveButton?.isEnabled ?: false)
        DialogFactory.show(supportFragmentManager, "GeneralDialog", args, this)
    }

    /**
     * A clash counts only when the user name was changed and the database already has a passkey
     * for the same url and new user name. An unchanged name matches its own row, so it is not a
     * conflict. Null fields are checked as empty strings.
     */
    private fun isDataExist(): Boolean {
        val userName = editedDetailItem.userName ?: ""
        val url = editedDetailItem.url ?: ""
        val dataExist = webSigninDBManager.isPasskeyDataExist(url, userName)
        if ((detailItem.userName != userName) && dataExist) {
            AppLog.i(TAG, "This id-url data already exists.")
            return true
        }
        return false
    }

    /**
     * TextUtils.isEmpty treats null and "" alike. Title cannot be edited on this screen, so that
     * check depends only on the loaded item.
     */
    private fun isTextValid(): Boolean {
        return !TextUtils.isEmpty(editedDetailItem.title) && !TextUtils.isEmpty(editedDetailItem.userName) && !TextUtils.isEmpty(
            editedDetailItem.displayName
        )
    }

    /**
     * Disabling first blocks repeated taps. After a clash the item stays disabled until the next
     * text change calls checkSaveAvailable again.
     */
    private fun saveData() {
        enableDisableSaveButton(false)
        if (isDataExist()) {
            showDataExistToast()
        } else {
            compositeDisposable.clear()
            // doOnSubscribe hides the keyboard and shows the progress panel before saveEditedItem
            // runs under RxUtils.asyncSingle.
            compositeDisposable.add(
                Single.create { emitter: SingleEmitter<Boolean> ->
                    saveEditedItem()
                    emitter.onSuccess(true)
                }.compose(RxUtils.asyncSingle<Boolean>()).doOnSubscribe { _: io.reactivex.rxjava3.disposables.Disposable? ->
                    val inputManager = getSystemService(
                        INPUT_METHOD_SERVICE
                    ) as InputMethodManager
                    inputManager.hideSoftInputFromWindow(
                        currentFocus?.windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS
                    )
                    ProgressDialogUtils.showProgressDialog(binding.loadingPanel)
                }.subscribe(
                    { _: Boolean? ->
                        if (editedDetailItem.itemId >= 0) {
                            // The success and error paths both refresh the original. Only a
                            // successful save closes the screen.
                            detailItem.refresh()
                        }
                        ProgressDialogUtils.hideProgressDialog(binding.loadingPanel)
                        // Calls the superclass directly, which skips this class's onBackPressed
                        // override, so the unsaved-changes dialog cannot appear while closing.
                        super@PasskeyEditActivity.onBackPressed()
                    },
                    { t: Throwable? ->
                        if (editedDetailItem.itemId >= 0) {
                            detailItem.refresh()
                        }
                        ProgressDialogUtils.hideProgressDialog(binding.loadingPanel)
                        AppLog.e(TAG, "saveData - save failed: " + t?.message)
                        Toast.makeText(this, getString(R.string.general_error, FeaturedString.getAppName()), Toast.LENGTH_SHORT).show()
                        // Re-enables save if the edits are still valid, so the user can retry.
                        checkSaveAvailable()
                    })
            )
        }
    }

    /**
     * The list holds the memo, then the display name, then the user name. A null display name or
     * user name is not added. The result is read by blocking on toFuture().get(). Each entry is
     * Base64 encoded with flag 0 (Base64.DEFAULT), and the entries are passed by index in the
     * order 0, 2, 1.
     */
    private fun saveEditedItem() {
        AppLog.i(TAG, "saveEditedItem: " + editedDetailItem.itemId)
        if (editedDetailItem.itemId >= 0) {
            val list = ArrayList<String>()
            list.add(editedDetailItem.memo ?: "")
            editedDetailItem.displayName?.let { displayName: String? ->
                list.add(displayName!!)
            }
            editedDetailItem.userName?.let { userName: String? ->
                list.add(userName!!)
            }
            val bulkEncryptTask = FrameworkHelper.encryptBulk(list)
            webSigninDBManager.editPasskeyData(
                editedDetailItem.itemId,
                FrameworkUtils.simpleEncrypt(editedDetailItem.displayName),
                FrameworkUtils.simpleEncrypt(editedDetailItem.userName),
                Base64.encodeToString((bulkEncryptTask.toFuture().get() as List<*>).get(0) as ByteArray, 0),
                Base64.encodeToString((bulkEncryptTask.toFuture().get() as List<*>).get(2) as ByteArray, 0),
                Base64.encodeToString((bulkEncryptTask.toFuture().get() as List<*>).get(1) as ByteArray, 0)
            )
        }
    }

    /**
     * Trimming drops any character <= ' ' at either end, as String.trim does. Example: adding a
     * trailing space to the user name leaves the copy equal to the original, so save stays
     * disabled.
     */
    private fun saveStringChangeState(editable: Editable, view: EditText) {
        when (view.id) {
            R.id.edit_user_name -> {
                editedDetailItem.userName = editable.toString().trim { it <= ' ' }
            }
            R.id.edit_display_name -> {
                editedDetailItem.displayName = editable.toString().trim { it <= ' ' }
            }
            R.id.web_item_edit_memo -> {
                editedDetailItem.memo = editable.toString().trim { it <= ' ' }
            }
        }
    }

    /**
     * The letter icon shows the first character of the title in upper case under Locale.ROOT, so
     * "example" gives "E". A favicon with more than one byte is handed to setSquircleIcon together
     * with both icon views.
     */
    private fun setEditView() {
        binding.appOrWebsiteLayout.userInputTitle.visibility = View.VISIBLE
        binding.appOrWebsiteLayout.mainText.text = detailItem.title
        binding.appOrWebsiteLayout.letterIcon.visibility = View.VISIBLE
        binding.appOrWebsiteLayout.letterIcon.text =
            detailItem.title?.take(1)?.uppercase(Locale.ROOT) ?: ""
        binding.appOrWebsiteLayout.appIcon.visibility = View.GONE
        detailItem.favicon?.takeIf { it.size > 1 }?.let {
            val layout = binding.appOrWebsiteLayout
            compositeDisposable.add(
                UiUtils.setSquircleIcon(
                    this,
                    it,
                    layout.appIcon,
                    layout.letterIcon
                )
            )
        }
        binding.editUserName.setText(detailItem.userName)
        binding.editDisplayName.setText(detailItem.displayName)
        binding.webItemEditMemo.setText(detailItem.memo)
        setSelectionEditView(binding.editUserName)
        setSelectionEditView(binding.editDisplayName)
        setSelectionEditView(binding.webItemEditMemo)
        binding.editUserName.isEnabled = true
        binding.editDisplayName.isEnabled = true
        binding.webItemEditMemo.isEnabled = true
        binding.editUserName.alpha = 1.0f
        binding.editDisplayName.alpha = 1.0f
        binding.webItemEditMemo.alpha = 1.0f
        // User name and display name share the detail field limit, and the memo uses its own
        // limit. Each limit goes to DefaultTextWatcher with the matching error view.
        val maxLimit1 = resources.getInteger(R.integer.website_detail_field_limit)
        val maxLimit2 = resources.getInteger(R.integer.website_memo_field_limit)
        binding.editDisplayName.addTextChangedListener(
            WebItemTextWatcher(
                binding.editDisplayName,
                binding.editDisplayNameError,
                maxLimit1
            )
        )
        binding.editUserName.addTextChangedListener(
            WebItemTextWatcher(
                binding.editUserName,
                binding.editUserNameError,
                maxLimit1
            )
        )
        binding.webItemEditMemo.addTextChangedListener(
            WebItemTextWatcher(
                binding.webItemEditMemo,
                binding.webItemEditMemoError,
                maxLimit2
            )
        )
    }

    /**
     * Puts the cursor at the end of the prefilled text. Null text is skipped.
     */
    private fun setSelectionEditView(editText: EditText) {
        editText.text?.length?.let {
            editText.setSelection(it)
        }
    }

    private fun showDataExistToast() {
        Toast.makeText(
            this,
            getString(R.string.website_info_exist_description),
            Toast.LENGTH_SHORT
        ).show()
        enableDisableSaveButton(false)
    }

    /**
     * Asks only when there are valid pending changes and the save item is enabled. Otherwise the
     * screen closes and any edits are dropped.
     */
    override fun onBackPressed() {
        if (detailItem != editedDetailItem && isTextValid() && saveButton?.isEnabled == true) {
            handleBackPressed()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * invalidateOptionsMenu leads to onPrepareOptionsMenu, which moves the save item between the
     * app bar and the bottom bar for the new orientation.
     */
    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        UiUtils.changeLayoutWidthForTablet(this, binding.container)
        orientation = configuration.orientation
        UiUtils.setStatusbarForLandscape(this)
        invalidateOptionsMenu()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        orientation = resources.configuration.orientation
        // A missing extra gives an item with id -1, which ends the screen before binding is set.
        detailItem =
            intent.getParcelableExtra("detail_item") ?: PasskeyDetailItem(-1L)
        if (detailItem.itemId == -1L) {
            AppLog.e(TAG, "onCreate - detail item invalid error")
            finish()
            return
        }
        // The copy constructor gives the watchers their own object, so edits leave detailItem
        // untouched for comparison.
        editedDetailItem = PasskeyDetailItem(detailItem)
        binding = DataBindingUtil.setContentView(this, R.layout.fragment_passkey_edit)
        setEditView()
        UiUtils.changeLayoutWidthForTablet(this, binding.container)
        UiUtils.setStatusbarForLandscape(this)
        UiUtils.setActionTitle(this, getString(R.string.sign_in_details))
        UiUtils.setSupportActionBar(this)
        // Bottom bar taps go through the same handler as app bar items.
        binding.editBottomNavigation.setOnNavigationItemSelectedListener { item: MenuItem? ->
            performMenuItemAction(
                item!!
            )
        }
        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.edit_app_bar_menu, menu)
        return true
    }

    override fun onDestroy() {
        clearColorFilterOnEditView()
        super.onDestroy()
        compositeDisposable.clear()
    }

    /**
     * Result -1 saves and result -2 closes through the superclass without asking. Any other
     * result, such as the neutral cancel, leaves the screen open.
     */
    override fun onDialogResult(dialog: DialogFragment, result: Bundle) {
        super.onDialogResult(dialog, result)
        val resultCode = result.getInt("result_code")
        val requestCode = result.getInt("request_code")
        if (requestCode == 45) {
            if (resultCode == -1) {
                saveData()
            } else if (resultCode == -2) {
                super.onBackPressed()
            }
        }
    }

    /**
     * The return value comes from the superclass, whatever performMenuItemAction returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        performMenuItemAction(item)
        return super.onOptionsItemSelected(item)
    }

    /**
     * In landscape the app bar group is shown and its done item becomes saveButton. Otherwise the
     * group is hidden, the bottom bar is shown, and its item is used. checkSaveAvailable then
     * applies the current state to whichever item was picked.
     */
    public override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val isLand = orientation == Configuration.ORIENTATION_LANDSCAPE
        menu.setGroupVisible(R.id.edit_app_bar_group, isLand)
        saveButton =
            (if (isLand) menu else binding.editBottomNavigation.menu).findItem(R.id.menu_edit_app_bar_done)
        binding.editBottomNavigation.visibility = if (isLand) View.GONE else View.VISIBLE
        checkSaveAvailable()
        return super.onPrepareOptionsMenu(menu)
    }

    public override fun onResume() {
        super.onResume()
        SamsungAnalyticsLog.insertScreenView("003")
    }

    /**
     * Up (home) calls this class's onBackPressed, so the unsaved-changes dialog can appear. Cancel
     * calls the superclass and discards without asking. Done saves, and any other id is consumed
     * with no action. Cancel and Up each log an analytics event first.
     */
    fun performMenuItemAction(item: MenuItem): Boolean {
        if (item.itemId != android.R.id.home) {
            when (item.itemId) {
                R.id.menu_edit_app_bar_cancel -> {
                    SamsungAnalyticsLog.insertEvent("003", "0023")
                    super.onBackPressed()
                    return true
                }
                R.id.menu_edit_app_bar_done -> {
                    saveData()
                    return true
                }
                else -> return true
            }
        }
        SamsungAnalyticsLog.insertEvent("003", "0018")
        onBackPressed()
        return true
    }

    /**
     * An inner class, so each watcher writes straight into the activity's editedDetailItem and
     * counters. currentView comes from DefaultTextWatcher.
     */
    inner class WebItemTextWatcher(
        editView: EditText,
        errorTextView: TextView,
        maxLimit: Int
    ) : DefaultTextWatcher(maxLimit, editView, errorTextView) {

        /**
         * Stores the text first so that checkSaveAvailable compares the updated copy.
         */
        override fun afterTextChanged(editable: Editable) {
            saveStringChangeState(editable, currentView)
            checkSaveAvailable()
        }

        /**
         * Overrides the base callback and only counts changes for the field being edited.
         */
        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            if (currentView == binding.editUserName) {
                editUserNameCount++
            } else if (currentView == binding.editDisplayName) {
                editDisplayNameCount++
            } else if (currentView == binding.webItemEditMemo) {
                editMemoCount++
            }
        }
    }
}
