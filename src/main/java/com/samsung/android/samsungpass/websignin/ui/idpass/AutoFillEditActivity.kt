/*
 * Opens a sign-in entry for editing and stores it in the shared view model. The entry comes either
 * from an itemID sent with the HoneyBoardPlugin request or from a parcelled entry. The activity
 * finishes if the id is -1; otherwise it hosts SignInInfoEditFragment and uses its toolbar as the
 * action bar. The split-toolbar flag and the current orientation decide where the save item lives:
 * the toolbar menu, the action bar menu in landscape, or the bottom navigation in portrait. Menu
 * clicks, back presses, Alt+F8 and text from the strong-password dialog are all forwarded to the
 * fragment.
 */
package com.samsung.android.samsungpass.websignin.ui.idpass

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.annotations.SecureScreen
import com.samsung.android.samsungpass.base.common.device.DeviceFeature
import com.samsung.android.samsungpass.common.dialog.CreateStrongPasswordDialog
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.UiUtils
import com.samsung.android.samsungpass.websignin.model.SignInInfoDetailModel
import dagger.hilt.android.AndroidEntryPoint

@SecureScreen
@AndroidEntryPoint
class AutoFillEditActivity : Hilt_AutoFillEditActivity(), CreateStrongPasswordDialog.StrongPasswordDialogListener {
    private var canSplit = false
    /**
     * Read from the configuration in onCreate and updated in onConfigurationChanged; only compared
     * against landscape when the menu is prepared.
     */
    private var orientation = 0
    private val viewModel: SignInInfoDetailViewModel by viewModels<SignInInfoDetailViewModelImpl>()

    private var detailItem: SignInInfoDetailModel
        get() = viewModel.getDetailItem()
        set(value) {
            viewModel.setDetailItem(value)
        }
    private val fragment: SignInInfoEditFragment by lazy { SignInInfoEditFragment() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        orientation = resources.configuration.orientation
        canSplit = UiUtils.isSplitScreenToolBar(this)

        // Example: request_From "HoneyBoardPlugin" with itemID 42 gives a model holding only id
        // 42. The same request without itemID gives id -1, and the activity finishes. Unlike the
        // detail screen, the title is not checked here.
        detailItem = if (!TextUtils.isEmpty(intent.getStringExtra("request_From")) && intent.getStringExtra("request_From") == "HoneyBoardPlugin") {
            val id: Long = intent.getLongExtra("itemID", -1L)
            SignInInfoDetailModel(id)
        } else {
            intent.getParcelableExtra<SignInInfoDetailModel>("detail_item")
                ?: SignInInfoDetailModel(-1L)
        }

        if (detailItem.itemId == -1L) {
            AppLog.e(TAG, "onCreate - detail item invalid error")
            finish()
            return
        }

        // commitNow makes the fragment's binding usable on the lines that follow.
        supportFragmentManager
                .beginTransaction()
                .replace(android.R.id.content, fragment)
                .commitNow()

        UiUtils.changeLayoutWidthForTablet(this, fragment.binding.container)
        UiUtils.setStatusbarForLandscape(this)

        setSupportActionBar(fragment.binding.appBarToolbar)
        supportActionBar?.let {
            it.setDisplayShowCustomEnabled(false)
            it.setDisplayOptions(8)
            it.setDisplayHomeAsUpEnabled(true)
            it.title = getString(R.string.sign_in_details)
            it.show()
        }

        // Computed once and reused below for both the skip-auth check and the up-button choice.
        val launchingHost = launchingPackageHost()
        if (DeviceFeature.getHoneyboardPackageName() == launchingHost) {
            requestSkipAuth()
        }
        // No up button when opened from the Honeyboard keyboard
        supportActionBar?.let {
            // On devices without Honeyboard support, the up button is always shown.
            it.setDisplayHomeAsUpEnabled(if (DeviceFeature.isHoneyboardSupported(this)) DeviceFeature.getHoneyboardPackageName() != launchingHost else true)
        }
    }

    /**
     * Activity.referrer prefers EXTRA_REFERRER or EXTRA_REFERRER_NAME from the intent when
     * present. Removing them first makes the host come from the package the system recorded as the
     * launcher. The result is null when no referrer is known.
     */
    private fun launchingPackageHost(): String? {
        intent.removeExtra(Intent.EXTRA_REFERRER)
        intent.removeExtra(Intent.EXTRA_REFERRER_NAME)
        return referrer?.host
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (!canSplit) {
            menuInflater.inflate(R.menu.edit_app_bar_menu, menu)
        } else {
            fragment.binding.appBarToolbar.inflateMenu(R.menu.edit_app_bar_menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Example: not split and landscape gives a save item from the action bar menu, a hidden
        // bottom navigation and a visible group. Not split and portrait gives a save item from the
        // bottom navigation, which is shown, and a hidden group. Split always uses the toolbar
        // menu with the group visible.
        val isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE
        var isGroupVisible = true
        if (canSplit) {
            fragment.saveButton = fragment.binding.appBarToolbar.menu.findItem(R.id.menu_edit_app_bar_done)
        } else {
            fragment.saveButton = (if (isLandscape) menu else fragment.binding.editBottomNavigation.menu).findItem(R.id.menu_edit_app_bar_done)
            fragment.binding.editBottomNavigation.visibility = if (isLandscape) {
                View.GONE
            } else {
                View.VISIBLE
            }
            isGroupVisible = isLandscape
        }
        menu.setGroupVisible(R.id.edit_app_bar_group, isGroupVisible)
        // Called after saveButton is reassigned, because the item object can change on each
        // prepare.
        fragment.checkSaveAvailable()
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        fragment.performMenuItemAction(item)
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // The fragment gets the first chance; the activity closes only when the fragment returns
        // false.
        if (!fragment.onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onKeyShortcut(keyCode: Int, event: KeyEvent): Boolean {
        AppLog.i(TAG, "onKeyShortcut: $keyCode : $event")
        if (keyCode == KeyEvent.KEYCODE_F8 && KeyEvent.metaStateHasModifiers(event.metaState,
                KeyEvent.META_ALT_ON)) {

            fragment.handleToggleKey()
        }
        return super.onKeyShortcut(keyCode, event)
    }

    /**
     * Width and status bar are reapplied for the new configuration. The stored orientation is then
     * updated and the menu invalidated, so onPrepareOptionsMenu moves the save item to match.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        UiUtils.changeLayoutWidthForTablet(this, fragment.binding.container)
        UiUtils.setStatusbarForLandscape(this)

        orientation = newConfig.orientation
        invalidateOptionsMenu()

    }

    /**
     * Receives the dialog's generated text, which may be null, and passes it unchanged to the
     * fragment.
     */
    override fun applyText(randomString: String?) {
        fragment.applyText(randomString)
    }

    companion object {
        private const val TAG = "AutoFillEditActivity"
    }
}
