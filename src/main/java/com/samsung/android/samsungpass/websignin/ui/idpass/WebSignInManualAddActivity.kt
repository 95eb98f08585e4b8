/*
 * Adds a sign-in typed by the user. An optional detail item from the intent fills in the title,
 * the favicon and the first target. url and appPackageName hold the current target, and each
 * choice from the input screen replaces both: an app leaves only the package, a website only the
 * address, and a typed name neither. The Save item's enabled state follows validateFields after
 * every text change. Save builds a WebSignInManualItem from the fields and the target and stores
 * it. A non-negative result closes the screen with RESULT_OK.
 */
package com.samsung.android.samsungpass.websignin.ui.idpass

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.DataBindingUtil
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.common.dialog.CreateStrongPasswordDialog
import com.samsung.android.samsungpass.common.dialog.DialogFactory
import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager
import com.samsung.android.samsungpass.databinding.FragmentManualEditBinding
import com.samsung.android.samsungpass.websignin.model.WebSignInManualItem
import com.samsung.android.samsungpass.websignin.ui.WebSignInManualAddPasswordGeneratorDelegator
import com.samsung.android.samsungpass.websignin.ui.WebSignInManualAddUiDelegator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Adds a sign-in entry typed by the user (view_mode 0) and stores it through saveManualSignInData.
 * Its app or website comes from AppOrWebsiteAddressInputActivity, opened by a touch on the title line;
 * "Create a strong password" opens the password generator, as on the edit screen.
 */
@AndroidEntryPoint
class WebSignInManualAddActivity : Hilt_WebSignInManualAddActivity(), CreateStrongPasswordDialog.StrongPasswordDialogListener {
    /**
     * Hilt fills this during super.onCreate, so it can be used only after that call.
     */
    @Inject
    lateinit var webSigninDBManager: WebSigninDBManager

    private lateinit var binding: FragmentManualEditBinding
    private lateinit var uiDelegator: WebSignInManualAddUiDelegator
    /**
     * Null when the intent carries no item; each ?. read below then gives null.
     */
    private var detailItem: WebSignInManualItem? = null
    /**
     * Website address saved with the entry. It is also the pre-fill sent to the input screen, and
     * is null for an app or a typed name.
     */
    private var url: String? = null
    /**
     * Package of the chosen app; null for a website or a typed name.
     */
    private var appPackageName: String? = null
    /**
     * Built on first use, when the generator dialog first opens.
     */
    private val passwordGeneratorDelegator by lazy { WebSignInManualAddPasswordGeneratorDelegator() }

    /**
     * Registered as a field initializer, since registration must happen before the activity
     * starts. A cancel, or a result with no data, keeps the current choice.
     */
    private val appOrWebsiteLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.takeIf { result.resultCode == RESULT_OK }?.let { setAppOrWebsite(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.fragment_manual_edit)
        detailItem = intent.getParcelableExtra(WebSignInManualItem.DETAIL_ITEM)
        url = detailItem?.url
        appPackageName = detailItem?.packageName
        // The lambda reads detailItem each time it is called, so the delegator sees its current
        // value.
        uiDelegator = WebSignInManualAddUiDelegator(binding) { detailItem }
        uiDelegator.setTitle(detailItem?.title)
        uiDelegator.updateView()
        binding.appOrWebsiteLayout.titleContainer.setOnClickListener {
            // For an app, url is null, so the input screen opens with an empty field.
            appOrWebsiteLauncher.launch(Intent(this, AppOrWebsiteAddressInputActivity::class.java)
                .putExtra(AppOrWebsiteAddressInputConstants.EXTRA_KEY_WEBSITE_ADDRESS, url))
        }
        binding.manualPasswordToggleIconOff.setOnClickListener { showPassword(true) }
        binding.manualPasswordToggleIconOn.setOnClickListener { showPassword(false) }
        binding.createPasswordLayout.setOnClickListener { openCreatePasswordDialog() }
        binding.editBottomNavigation.inflateMenu(R.menu.edit_app_bar_menu)
        binding.editBottomNavigation.setOnNavigationItemSelectedListener { onMenuItem(it) }
        // Save is enabled only while the fields hold something to save, as on the edit screens.
        for (field in listOf(binding.appOrWebsiteLayout.mainText, binding.manualItemEditUserName, binding.manualItemEditPassword)) {
            field.doAfterTextChanged { checkSaveAvailable() }
        }
        // Sets the first state of Save before any typing.
        checkSaveAvailable()
    }

    private fun checkSaveAvailable() {
        // Runs after inflateMenu, so the done item exists here.
        binding.editBottomNavigation.menu.findItem(R.id.menu_edit_app_bar_done)?.isEnabled = uiDelegator.validateFields()
    }

    /** The input screen's result: the title line shows the app (its name and icon) or the typed website or name. */
    private fun setAppOrWebsite(data: Intent) {
        // No value in the result keeps the current choice and title.
        val value = data.getStringExtra(AppOrWebsiteAddressInputConstants.EXTRA_KEY_VALUE) ?: return
        val type = data.getStringExtra(AppOrWebsiteAddressInputConstants.EXTRA_KEY_TYPE)
        if (type == AppOrWebsiteAddressInputConstants.TYPE_APP) {
            val app = packageManager.getApplicationInfo(value, 0)
            uiDelegator.setTitle(app.loadLabel(packageManager).toString())
            uiDelegator.setWebUrlView(false)
            uiDelegator.setIcon(packageManager.getApplicationIcon(value))
            // The address is cleared, so an app entry saves with its package alone.
            url = null
            appPackageName = value
        } else {
            // Any type other than app, such as the manual name, takes this branch.
            val isWebsite = type == AppOrWebsiteAddressInputConstants.TYPE_WEBSITE
            uiDelegator.setTitle(value)
            uiDelegator.setWebUrlView(isWebsite, value)
            uiDelegator.setLetterIcon(value)
            // For example, "example.com" with TYPE_WEBSITE sets url to "example.com". A typed name
            // such as "Home router" sets the title and the letter icon, and leaves url null.
            url = value.takeIf { isWebsite }
            appPackageName = null
        }
    }

    private fun showPassword(show: Boolean) {
        // 128 shows the password and 129 hides it, as on the edit screen.
        binding.manualItemEditPassword.inputType = if (show) 128 else 129
        binding.manualPasswordToggleIconOff.visibility = if (show) View.GONE else View.VISIBLE
        binding.manualPasswordToggleIconOn.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** The generator dialog, with the edit screen's request code and words (SignInInfoEditFragment). */
    private fun openCreatePasswordDialog() {
        // A dialog already on screen blocks a second one, so repeated taps do not stack dialogs.
        if (DialogFactory.isDialogVisibleOnScreen(supportFragmentManager)) return
        val arguments = DialogFactory.createPassowrdDialogBundle(
            78, -1, getString(R.string.create_strong_password_header), getString(R.string.cancel), getString(R.string.use)
        )
        // The delegator passed here backs the dialog, which opens under the tag
        // "CreateStrongPassword".
        DialogFactory.showPasswordDialog(supportFragmentManager, "CreateStrongPassword", arguments, passwordGeneratorDelegator)
    }

    /** Use in the generator: the password goes into the field, shown. */
    override fun applyText(password: String?) {
        // A null or empty password from the generator leaves the field as it is.
        if (password.isNullOrEmpty()) return
        binding.manualItemEditPassword.setText(password)
        showPassword(true)
    }

    private fun onMenuItem(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_edit_app_bar_done -> save()
            R.id.menu_edit_app_bar_cancel -> finish()
        }
        // Every item counts as handled, whatever its id.
        return true
    }

    private fun save() {
        // Checked again because save is also reached from the back-press dialog, not only from the
        // enabled Save item.
        if (!uiDelegator.validateFields()) return
        // The favicon comes from the detail item; url and package come from the last choice.
        val item = WebSignInManualItem(
            _title = uiDelegator.getTitleText(),
            _url = url,
            _userName = uiDelegator.getUserNameText(),
            _password = uiDelegator.getPasswordText(),
            _memo = uiDelegator.getMemoText(),
            favicon = detailItem?.favicon,
            packageName = appPackageName
        )
        // A negative result keeps the screen open with what was typed.
        if (webSigninDBManager.saveManualSignInData(item.toContentValues(), true) >= 0) {
            setResult(RESULT_OK)
            finish()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (!uiDelegator.isDataChanged()) {
            super.onBackPressed()
            return
        }
        // The dialog is told whether the fields are valid, and its result code is passed to the
        // lambda.
        uiDelegator.handleBackPress(supportFragmentManager, uiDelegator.validateFields()) { resultCode ->
            // -1 saves and -2 leaves without saving, as in SignInInfoEditFragment.
            when (resultCode) {
                -1 -> save()
                -2 -> finish()
            }
        }
    }
}
