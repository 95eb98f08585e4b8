/*
 * Lets the user edit a saved sign-in entry's title, user name, password and memo, then save or
 * discard the changes. The fragment shares an activity-scoped view model that holds both the
 * original item and the edited copy. Text watchers on each field write trimmed text into the
 * edited copy and re-check whether the save button is enabled. Saving runs through an RxJava
 * Single with a progress bar and ends with a back press. A back press with pending changes opens a
 * discard/save/cancel dialog whose answer returns through onDialogResult, and the password
 * visibility toggle and strong-password dialog share one delayed handler.
 */
package com.samsung.android.samsungpass.websignin.ui.idpass

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.PointerIcon
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.DialogFragment

import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.platform.PlatformUtils
import com.samsung.android.samsungpass.common.activity.SPassBaseActivity
import com.samsung.android.samsungpass.common.dialog.CreateStrongPasswordDialog
import com.samsung.android.samsungpass.common.dialog.DialogFactory
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.common.util.UiUtils
import com.samsung.android.samsungpass.common.viewmodel.ViewModelHelper
import com.samsung.android.samsungpass.databinding.FragmentAutofillEditBinding
import com.samsung.android.samsungpass.websignin.model.SignInInfoDetailModel
import com.samsung.android.samsungpass.websignin.ui.WebSignInManualAddPasswordGeneratorDelegator
import com.samsung.android.samsungpass.websignin.utils.DefaultTextWatcher

import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

import io.reactivex.rxjava3.core.Single

@AndroidEntryPoint
class SignInInfoEditFragment : Hilt_SignInInfoEditFragment(),
    DialogFactory.DialogResultListener,
    CreateStrongPasswordDialog.StrongPasswordDialogListener,
    SPassBaseActivity.OnBackPressedListener {

    /**
     * Scoped to the activity, so the original item, the edited copy and the validity checks live
     * in the same instance for as long as the activity lives.
     */
    private val viewModel: SignInInfoDetailViewModel by activityViewModels<SignInInfoDetailViewModelImpl>()
    private val applicationContext: Context by lazy { SamsungPassApplicationContext.getApplicationContext() }
    private val compositeDisposable = CompositeDisposable()
    private val passwordGeneratorDelegator by lazy { WebSignInManualAddPasswordGeneratorDelegator() }
    /**
     * Set in onCreateView. True puts the save action in the toolbar menu and hides the bottom
     * navigation; false puts it in the bottom navigation.
     */
    private var canSplit: Boolean = false
    /**
     * Resolved in setEditView from whichever menu canSplit selects. It stays null until then, and
     * every enable or disable goes through a safe call, so nothing happens before that.
     */
    var saveButton: MenuItem? = null
    /**
     * Kept as a field, unlike the other watchers, so toggleShowPasswordUI can detach and re-attach
     * the same instance.
     */
    private var passwordWatcher: TextWatcher? = null
    private var detailItemChangedDisposable: Disposable? = null

    /**
     * Inflated lazily with no parent and returned as the fragment root from onCreateView, so the
     * first access to any view triggers inflation.
     */
    val binding by lazy {
        DataBindingUtil.inflate<FragmentAutofillEditBinding>(
            layoutInflater,
            R.layout.fragment_autofill_edit,
            null,
            false
        )
    }

    /**
     * One listener shared by the user name, password and memo fields, which it tells apart by
     * identity. The memo reports its text length when it loses focus, using 0 when the text is
     * null.
     */
    private val focusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
        if (view == binding.autofillItemEditPassword) {
            if (hasFocus) {
                viewModel.analyticsPasswordFocus()
                checkPasswordFocused(true)
            } else {
                checkPasswordFocused(false)
            }
        } else if (view == binding.autofillItemEditMemo) {
            if (!hasFocus) {
                viewModel.analyticsMemoFocus(binding.autofillItemEditMemo.text?.length ?: 0)
            }
        } else if (view == binding.autofillItemEditUserName) {
            if (hasFocus) {
                viewModel.analyticsUserNameFocus()
            }
        }
    }

    /**
     * Shows the password description only while the password field has focus. Hiding uses GONE, so
     * the description takes no layout space.
     */
    private fun checkPasswordFocused(hasFocus: Boolean) {
        if (hasFocus) {
            binding.autofillItemEditPasswordDesc.visibility = View.VISIBLE
        } else {
            binding.autofillItemEditPasswordDesc.visibility = View.GONE
        }
    }

    private fun clearColorFilterOnEditView() {
        binding.autofillItemEditUserName.background.clearColorFilter()
        binding.autofillItemEditPassword.background.clearColorFilter()
        binding.autofillItemEditMemo.background.clearColorFilter()
    }

    /**
     * Does nothing while saveButton is still unresolved.
     */
    private fun enableDisableSaveButton(isEnable: Boolean) {
        saveButton?.isEnabled = isEnable
    }

    /**
     * Nothing is stored in the fragment: every read and write goes to the view model.
     */
    private var detailItem: SignInInfoDetailModel
        get() {
            return viewModel.getDetailItem()
        }
        set(value) {
            viewModel.setDetailItem(value)
        }

    /**
     * Reads fall back to the original detailItem when the view model holds no edited copy, so
     * callers never get null.
     */
    private var editedDetailItem: SignInInfoDetailModel
        get() {
            return viewModel.editedDetailItem ?: detailItem
        }
        set(item) {
            viewModel.editedDetailItem = item
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must be set before setEditView, which reads it to choose the menu that holds the save
        // button.
        canSplit = UiUtils.isSplitScreenToolBar(activity)
        // Replaces any earlier edits with a new model built from the stored item each time the
        // view is created.
        editedDetailItem = SignInInfoDetailModel(detailItem)
        if (!canSplit) {
            // In split mode the bottom navigation is hidden, so it only needs the listener here.
            binding.editBottomNavigation.setOnNavigationItemSelectedListener { item ->
                performMenuItemAction(
                    item
                )
            }
        }
        setEditView()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        viewModel.analyticsOnResumeEditScreen()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Close the task when the edited item is no longer available
        detailItemChangedDisposable = viewModel.subscribeDetailItemChanged.subscribe {
            if (!it) {
                activity?.finishAndRemoveTask()
            }
        }.also { compositeDisposable.add(it) }
    }

    /**
     * Returns true when the item was handled. Home and cancel both leave through the activity's
     * back handling. Done starts saveData, which leaves only after the save finishes.
     */
    fun performMenuItemAction(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                viewModel.analyticsHomeButton()
                requireActivity().onBackPressed()
                true

            }
            R.id.menu_edit_app_bar_done -> {
                saveData()
                true
            }
            R.id.menu_edit_app_bar_cancel -> {
                viewModel.analyticsCancelButton()
                // Disabling first makes onBackPressed below return false, so this back press is
                // not caught again by the discard dialog.
                saveButton?.isEnabled = false
                requireActivity().onBackPressed()
                true
            }
            else -> false
        }
    }

    /**
     * Builds a dialog with discard and save buttons plus a neutral cancel. Under save_enable it
     * passes whether the current text is valid. The answer comes back in onDialogResult under the
     * same request code, 45.
     */
    private fun handleBackPressed() {
        val bundle = DialogFactory.createDialogBundle(
            45,
            -1,
            null,
            getString(R.string.autofill_form_back_press_msg),
            R.string.discard,
            R.string.save
        )
        bundle.putInt("neutral_btn_id", R.string.cancel)
        bundle.putBoolean("save_enable", viewModel.isTextValid())
        DialogFactory.show(
            parentFragmentManager,
            "GeneralDialog",
            bundle,
            this
        )
    }

    /**
     * Returns silently when the host is not an SPassBaseActivity or another dialog is already on
     * screen, so repeated taps do not stack dialogs. The shown dialog is stored through
     * ViewModelHelper under the activity's class name.
     */
    private fun openCreatePasswordDialog() {
        val activity = activity as? SPassBaseActivity
        if (activity == null || DialogFactory.isDialogVisibleOnScreen(activity.supportFragmentManager)) {
            return
        }
        val arguments = DialogFactory.createPassowrdDialogBundle(
            78,
            -1,
            activity.getString(R.string.create_strong_password_header),
            activity.getString(R.string.cancel),
            activity.getString(R.string.use)
        )
        ViewModelHelper.getInstance().saveViewState(
            activity, activity.javaClass.name,
            DialogFactory.showPasswordDialog(
                activity.supportFragmentManager, "CreateStrongPassword", arguments, passwordGeneratorDelegator
            )
        )
    }

    /**
     * The save button is disabled at once, so a second tap cannot start another save. If the view
     * model reports that the trimmed user name already exists, only a toast appears. The button
     * then stays off until the next text change runs checkSaveAvailable again.
     */
    private fun saveData() {
        viewModel.analyticsDoneButton()
        enableDisableSaveButton(false)
        // Trimming with it <= ' ' strips every leading and trailing character whose code is at or
        // below a space, tabs and newlines included. For example, " \tbob\n" is checked as "bob".
        val trim: String = binding.autofillItemEditUserName.text.toString().trim { it <= ' ' }
        if (viewModel.isDataExist(trim)) {
            showDataExistToast()
        } else {
            val activity: FragmentActivity = requireActivity()
            // Clearing disposes and drops every subscription the composite holds before this save
            // is added.
            compositeDisposable.clear()
            compositeDisposable.add(Single.create { emitter ->
                viewModel.saveEditedItem()
                emitter.onSuccess(true)
            }.compose(RxUtils.asyncSingle())
                .doOnSubscribe {
                    val inputMethodManager = activity.getSystemService(InputMethodManager::class.java)
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(activity.currentFocus?.windowToken, 2)
                    }
                    if (activity is SPassBaseActivity) {
                        activity.showProgressBar(true, 1000L)
                    }
                }
                .subscribe {
                    // compile is called on the stored item only when the edited item's id is
                    // non-negative. Then the progress bar is hidden and save is disabled, so
                    // onBackPressed lets the final back press through.
                    if (editedDetailItem.itemId >= 0L) {
                        detailItem.compile()
                    }
                    if (activity is SPassBaseActivity) {
                        activity.showProgressBar(false)
                    }
                    saveButton?.isEnabled = false
                    activity.onBackPressed()
                })
        }
    }

    /**
     * Places the cursor after the existing text.
     */
    private fun setSelectionEditView(view: EditText) {
        if (view.text != null) {
            view.setSelection(view.text.length)
        }
    }

    private fun showDataExistToast() {
        Toast.makeText(
            requireContext(),
            getString(R.string.autofill_data_exist_description),
            Toast.LENGTH_SHORT
        ).show()
        enableDisableSaveButton(false)
    }

    /**
     * The fields are filled before any watcher is attached, so the initial setText calls neither
     * write into the edited copy nor change the save button. Title, user name and password share
     * one length limit; the memo uses its own.
     */
    private fun setEditView() {
        if (canSplit) {
            binding.editBottomNavigation.visibility = View.GONE
            saveButton = binding.appBarToolbar.menu.findItem(R.id.menu_edit_app_bar_done)
        } else {
            saveButton = binding.editBottomNavigation.menu.findItem(R.id.menu_edit_app_bar_done)
        }
        binding.titleEditLayout.autofillItemEditTitle.setText(detailItem.title)
        binding.autofillItemEditUserName.setText(detailItem.userName)
        binding.autofillItemEditPassword.setText(detailItem.password)
        binding.autofillItemEditMemo.setText(detailItem.memo)
        setSelectionEditView(binding.autofillItemEditUserName)
        setSelectionEditView(binding.autofillItemEditPassword)
        setSelectionEditView(binding.autofillItemEditMemo)
        // Enables all four fields and makes the user name and memo fully opaque, whatever state
        // the layout declares.
        binding.titleEditLayout.autofillItemEditTitle.isEnabled = true
        binding.autofillItemEditUserName.isEnabled = true
        binding.autofillItemEditPassword.isEnabled = true
        binding.autofillItemEditMemo.isEnabled = true
        binding.autofillItemEditUserName.alpha = 1.0f
        binding.autofillItemEditMemo.alpha = 1.0f
        val emptyCheckMaxLength = resources.getInteger(R.integer.website_detail_field_limit)
        val maxLength = resources.getInteger(R.integer.website_memo_field_limit)
        binding.titleEditLayout.autofillItemEditTitle.addTextChangedListener(
            WebItemTextWatcher(
                binding.titleEditLayout.autofillItemEditTitle,
                binding.titleEditLayout.autofillItemEditTitleError,
                emptyCheckMaxLength
            )
        )
        binding.autofillItemEditUserName.addTextChangedListener(
            WebItemTextWatcher(
                binding.autofillItemEditUserName,
                binding.autofillItemEditUserNameError,
                emptyCheckMaxLength
            )
        )
        // Same kind of watcher as the others, but held in passwordWatcher so it can be detached
        // during visibility toggles.
        passwordWatcher = WebItemTextWatcher(
                binding.autofillItemEditPassword,
                binding.autofillItemEditPasswordError,
                emptyCheckMaxLength
            )
        binding.autofillItemEditPassword.addTextChangedListener(passwordWatcher)

        binding.autofillItemEditMemo.addTextChangedListener(
            WebItemTextWatcher(
                binding.autofillItemEditMemo,
                binding.autofillItemEditMemoError,
                maxLength
            )
        )
        // The title field gets no focus listener, so it reports no focus analytics.
        binding.autofillItemEditUserName.onFocusChangeListener = focusChangeListener
        binding.autofillItemEditPassword.onFocusChangeListener = focusChangeListener
        binding.autofillItemEditMemo.onFocusChangeListener = focusChangeListener

        UiUtils.setToolTipWithoutHoverEnable(binding.passwordToggleIconOff, getString(R.string.show_password))
        UiUtils.setToolTipWithoutHoverEnable(binding.passwordToggleIconOn, getString(R.string.hide_password))

        if (PlatformUtils.isSepDevice()) {
            binding.autofillItemEditPassword.semSetHoverPopupType(0)
        }

        // The show icon, the hide icon and the create-password row all share this listener.
        // toggleShowPasswordUI tells them apart by view id.
        val toggleVisibilityClick = View.OnClickListener {
            toggleShowPasswordUI(it)
        }
        binding.passwordToggleIconOff.setOnClickListener(toggleVisibilityClick)
        binding.passwordToggleIconOn.setOnClickListener(toggleVisibilityClick)

        binding.passwordToggleIconOff.pointerIcon = PointerIcon.getSystemIcon(binding.root.context, PointerIcon.TYPE_ARROW)
        binding.passwordToggleIconOn.pointerIcon = PointerIcon.getSystemIcon(binding.root.context, PointerIcon.TYPE_ARROW)
        binding.createPasswordLayout.setOnClickListener(toggleVisibilityClick)
    }

    /**
     * The work is posted 200 ms later on the main looper. The off icon reports a show, switches
     * the input type and swaps which icon is visible; the on icon does the reverse. The create row
     * focuses the password field and opens the generator dialog. Any other id only re-attaches the
     * watcher and moves the cursor.
     */
    private fun toggleShowPasswordUI(view: View) {
        Handler(Looper.getMainLooper()).postDelayed({
            // Detach the watcher so that changing the input type is not stored as an edit
            binding.autofillItemEditPassword.removeTextChangedListener(passwordWatcher)
            when {
                view.id == R.id.passwordToggleIconOff -> {
                    viewModel.analyticsTogglePassButtonOnEditScreen(true)
                    binding.autofillItemEditPassword.inputType = 128
                    binding.passwordToggleIconOff.visibility = View.GONE
                    binding.passwordToggleIconOn.visibility = View.VISIBLE
                }
                view.id == R.id.passwordToggleIconOn -> {
                    viewModel.analyticsTogglePassButtonOnEditScreen(false)
                    binding.autofillItemEditPassword.inputType = 129
                    binding.passwordToggleIconOff.visibility = View.VISIBLE
                    binding.passwordToggleIconOn.visibility = View.GONE
                }
                view.id == R.id.createPasswordLayout -> {
                    binding.autofillItemEditPassword.requestFocus()
                    viewModel.analyticsCreatePassButton()
                    openCreatePasswordDialog()
                }
            }
            // Re-attached whichever branch ran. The cursor then goes after the last character, or
            // to 0 when the text is null.
            binding.autofillItemEditPassword.addTextChangedListener(passwordWatcher)
            binding.autofillItemEditPassword.let {
                it.setSelection(it.text?.length ?: 0)
            }
        }, 200L)
    }

    /**
     * Null or empty input is ignored. Setting the text fires passwordWatcher, so the new password
     * reaches the edited copy and the save button is re-checked. If the hide icon is not visible,
     * the password is revealed through the same path as tapping the show icon. Exceptions are only
     * logged.
     */
    override fun applyText(editPasswordText: String?) {
        try {
            if (editPasswordText.isNullOrEmpty()) return
            binding.autofillItemEditPassword.setText(editPasswordText)
            if (binding.passwordToggleIconOn.visibility != View.VISIBLE) {
                toggleShowPasswordUI(binding.passwordToggleIconOff)
            }
        } catch (e: Exception) {
            AppLog.e("SignInInfoEditFragment", e.toString())
        }
    }

    /**
     * Called after every text change through WebItemTextWatcher; the view model decides whether
     * the edited copy can be saved.
     */
    fun checkSaveAvailable() {
        enableDisableSaveButton(viewModel.checkSaveAvailable())
    }

    /**
     * Acts only when exactly one icon is visible and the other is GONE, toggling through that icon
     * as a tap would. Any other combination does nothing.
     */
    fun handleToggleKey() {
        val iconOff: View? = when {
            binding.passwordToggleIconOff.visibility == View.VISIBLE
                    && binding.passwordToggleIconOn.visibility == View.GONE -> binding.passwordToggleIconOff
            binding.passwordToggleIconOn.visibility == View.VISIBLE
                    && binding.passwordToggleIconOff.visibility == View.GONE -> binding.passwordToggleIconOn
            else -> null
        }
        iconOff?.let { toggleShowPasswordUI(it) }
    }

    /**
     * Returns true, consuming the back press and opening the discard dialog, only when the view
     * model reports savable changes and the save button is enabled. The cancel, save and discard
     * paths disable the button before their own back press, so it returns false for them.
     */
    override fun onBackPressed(): Boolean {
        return if (viewModel.checkSaveAvailable() && saveButton?.isEnabled == true) {
            handleBackPressed()
            true
        } else {
            false
        }
    }

    /**
     * Leaves the length limit and error display to DefaultTextWatcher and adds only the edit
     * tracking. currentView comes from that base class.
     */
    inner class WebItemTextWatcher(editText: EditText, errorText: TextView, limit: Int)
        : DefaultTextWatcher(limit, editText, errorText) {

        override fun afterTextChanged(editable: Editable) {
            saveStringChangeState(editable, currentView)
            checkSaveAvailable()
        }
    }

    /**
     * Sends the trimmed text to the field of the edited copy that matches the view id. Text from
     * any other view is ignored.
     */
    private fun saveStringChangeState(editable: Editable, view: EditText) {
        when (view.id) {
            R.id.autofill_item_edit_title -> editedDetailItem.title = editable.toString().trim { it <= ' ' }
            R.id.autofill_item_edit_user_name -> editedDetailItem.userName = editable.toString().trim { it <= ' ' }
            R.id.autofill_item_edit_password -> editedDetailItem.password = editable.toString().trim { it <= ' ' }
            R.id.autofill_item_edit_memo -> editedDetailItem.memo = editable.toString().trim { it <= ' ' }
        }
    }

    /**
     * Null data and any request code other than 45 are ignored. Result -1 saves; -2 disables save
     * and leaves the screen. Any other result keeps the user on the screen.
     */
    override fun onDialogResult(dialog: DialogFragment?, data: Bundle?) {
        if (data != null) {
            val resultCode = data.getInt("result_code")
            // 45 is the request code of the discard/save dialog shown on back press
            if (data.getInt("request_code") == 45) {
                when (resultCode) {
                    -1 -> saveData()
                    -2 -> {
                        saveButton?.isEnabled = false
                        requireActivity().onBackPressed()
                    }
                }
            }
        }
    }

    /**
     * In RxJava 3, removing a subscription from a CompositeDisposable also disposes it, so the
     * finish-on-removal check stops with the view. The color filters on the three edit backgrounds
     * are then cleared.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        detailItemChangedDisposable?.let { compositeDisposable.remove(it) }
        detailItemChangedDisposable = null
        clearColorFilterOnEditView()
    }
    companion object {
        private const val TAG = "SignInInfoEditFragment"
    }
}
