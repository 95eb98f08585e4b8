/*
 * Shows one saved sign-in entry taken from the launching intent. The entry is kept in a shared
 * view model through the detailItem property. The activity finishes at once when the entry's id is
 * -1 or its title is empty. Otherwise SignInInfoDetailFragment becomes the whole content, and its
 * toolbar becomes the action bar. On split-screen toolbars, menu clicks go to the fragment.
 * Otherwise this activity handles the home and favorites items itself.
 */
package com.samsung.android.samsungpass.websignin.ui.idpass

import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.base.common.annotations.SecureScreen
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.UiUtils
import com.samsung.android.samsungpass.common.util.VoiceAssistantStrGenerator
import com.samsung.android.samsungpass.websignin.model.SignInInfoDetailModel
import dagger.hilt.android.AndroidEntryPoint
import androidx.core.view.MenuItemCompat

@SecureScreen
@AndroidEntryPoint
class AutoFillDetailActivity : Hilt_AutoFillDetailActivity() {
    /**
     * Set once in onCreate, then read by every menu callback to choose between the split-toolbar
     * menu and the favorites-only menu.
     */
    private var canSplit = false
    private val viewModel: SignInInfoDetailViewModel by viewModels<SignInInfoDetailViewModelImpl>()

    /**
     * Backed by the view model rather than a field, so reads and writes go through the same object
     * the fragment can share.
     */
    private var detailItem: SignInInfoDetailModel
        get() = viewModel.getDetailItem()
        set(value) {
            viewModel.setDetailItem(value)
        }
    /**
     * Created lazily on first access; onCreate commits it before any menu callback reads its
     * viewHolder.
     */
    private val fragment: SignInInfoDetailFragment by lazy { SignInInfoDetailFragment() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        canSplit = UiUtils.isSplitScreenToolBar(this)

        // A missing extra becomes a placeholder with id -1, so the check below rejects it instead
        // of failing on null.
        detailItem = intent.getParcelableExtra<SignInInfoDetailModel>("detail_item")
            ?: SignInInfoDetailModel(-1L)

        if (detailItem.itemId == -1L || detailItem.title.isEmpty()) {
            AppLog.e(TAG, "onCreate - detail item invalid error")
            finish()
            return
        }

        // commitNow applies the transaction before returning, so the fragment is attached when its
        // viewHolder is read just below.
        supportFragmentManager
                .beginTransaction()
                .replace(android.R.id.content, fragment)
                .commitNow()

        setSupportActionBar(fragment.viewHolder.appBarToolbar)
        supportActionBar?.let {
            UiUtils.changeLayoutWidthForTablet(this, fragment.viewHolder.container)
            it.setDisplayShowCustomEnabled(false)
            it.setDisplayOptions(8)
            it.setDisplayHomeAsUpEnabled(true)
            it.title = getString(R.string.sign_in_details)
            it.show()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Split toolbars get the edit/delete menu inflated into the fragment's toolbar; other
        // layouts get only the favorites menu.
        if (canSplit) {
            fragment.viewHolder.appBarToolbar.inflateMenu(R.menu.detail_bar_edit_delete)
        } else {
            fragment.viewHolder.appBarToolbar.inflateMenu(R.menu.menu_favorites)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        if (canSplit) {
            menu.setGroupVisible(R.id.detail_app_bar_group, true)
        }
        // Runs on every prepare, including after invalidateOptionsMenu in the favorites branch, so
        // the fragment can redraw the star icon.
        val menuItem = menu.findItem(R.id.menu_detail_favorites)
        fragment.setFavoritesIcon(menuItem)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onKeyShortcut(keyCode: Int, event: KeyEvent): Boolean {
        AppLog.i(TAG, "onKeyShortcut: $keyCode : $event")
        // Alt+F8 toggles password visibility; the event still reaches super, so other shortcuts
        // keep working.
        if (keyCode == KeyEvent.KEYCODE_F8 && KeyEvent.metaStateHasModifiers(event.metaState,
                KeyEvent.META_ALT_ON)) {
            fragment.toggleShowPasswordUI()
        }
        return super.onKeyShortcut(keyCode, event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (canSplit) {
            fragment.performMenuItemAction(item)
        } else {
            when (item.itemId) {
                // Returns true here so super is skipped once back navigation has started.
                android.R.id.home -> {
                    SamsungAnalyticsLog.insertEvent("002", "0012")
                    onBackPressed()
                    return true
                }
                // Toggles the favorite, then invalidates the menu so onPrepareOptionsMenu
                // refreshes the icon; this branch falls through to super.
                R.id.menu_detail_favorites -> {
                    viewModel.analyticsFavoritesButton()
                    MenuItemCompat.setContentDescription(item, VoiceAssistantStrGenerator.getButtonDescriptionForTalkback(R.string.favorites))
                    viewModel.toggleFavorites()
                    invalidateOptionsMenu()
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val TAG = "AutoFillDetailActivity"
    }
}
