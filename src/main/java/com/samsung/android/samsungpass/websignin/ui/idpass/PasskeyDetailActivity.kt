/*
 * Shows the details of one passkey entry received through the intent and lets the user edit,
 * delete or favorite it. onCreate reads the parcelable item, finishes at once if it has no valid
 * id, then binds the layout, fills the views through setDetailView and wires the bottom
 * edit/delete bar. onResume calls refresh on the item and redraws the views. Deleting goes through
 * a confirmation dialog whose result returns in onDialogResult. The favorites button flips a flag,
 * writes it through the injected database manager and invalidates the menu so the icon is redrawn.
 */
package com.samsung.android.samsungpass.websignin.ui.idpass

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.base.common.annotations.SecureScreen
import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager
import com.samsung.android.samsungpass.common.dialog.DialogFactory
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.FeaturedString
import com.samsung.android.samsungpass.common.util.Flow
import com.samsung.android.samsungpass.common.util.UiTextUtils
import com.samsung.android.samsungpass.common.util.UiUtils
import com.samsung.android.samsungpass.common.util.VoiceAssistantStrGenerator
import com.samsung.android.samsungpass.databinding.FragmentPasskeyDetailBinding
import com.samsung.android.samsungpass.settings.about.AboutActivity
import com.samsung.android.samsungpass.websignin.model.PasskeyDetailItem
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@SecureScreen
@dagger.hilt.android.AndroidEntryPoint
class PasskeyDetailActivity : Hilt_PasskeyDetailActivity() {
    companion object { private const val TAG: String = "PasskeyDetailActivity" }

    /**
     * Filled by Hilt during super.onCreate. Used only for the delete mark and the favorites write.
     */
    @javax.inject.Inject lateinit var webSigninDBManager: WebSigninDBManager

    private lateinit var binding: FragmentPasskeyDetailBinding
    /**
     * Saved and restored under the key "dark_mode_vis" so the value survives activity recreation.
     */
    private var isPassVis = false
    /**
     * Assigned first thing in onCreate. Every later use depends on onCreate having passed the id
     * check.
     */
    private lateinit var detailItem: PasskeyDetailItem

    /**
     * Each setDetailView call (once in onCreate and again on every onResume) may add a favicon
     * subscription here. All of them are cleared in onDestroy.
     */
    private val compositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()

    // Keeps the delete dialog anchored to the delete button when the layout changes.
    private val mOnLayoutChangeListener =
        View.OnLayoutChangeListener { _: View, _: Int, _: Int, _: Int, _: Int, _: Int, _: Int, _: Int, _: Int ->
            if (DialogFactory.isDialogVisible(supportFragmentManager, "GeneralDialog", 5)) {
                // The check uses the same tag and dialog type 5 that createDeletePasskeyPopup
                // shows, so only an open delete dialog is re-anchored.
                DialogFactory.setAnchorViews(
                    findViewById(R.id.action_delete), null,
                    "GeneralDialog", supportFragmentManager, true
                )
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra falls back to an item with id -1, which the next check rejects the same
        // way as a stored id of -1.
        detailItem = intent.getParcelableExtra("detail_item") ?: PasskeyDetailItem(-1L)
        if (detailItem.itemId == -1L) {
            AppLog.e(TAG, "onCreate - detail item invalid error")
            // Returning before setContentView leaves binding uninitialized. onDestroy still runs,
            // but it touches only the listener and the disposables.
            finish()
            return
        }
        AppLog.d(TAG, "detailItem.itemId : ${detailItem.itemId}")

        if (savedInstanceState != null) {
            isPassVis = savedInstanceState.getBoolean("dark_mode_vis")
        }

        binding = DataBindingUtil.setContentView(this, R.layout.fragment_passkey_detail)

        // This must follow setContentView, because setDetailView uses binding and the bottom bar
        // uses findViewById on the inflated layout.
        setDetailView()
        addEditDeleteNavigationBar()
        addLayoutChangeListener(this)

        UiUtils.setSupportActionBar(this)
        UiUtils.setActionTitle(this, getString(R.string.sign_in_details))
        UiUtils.changeLayoutWidthForTablet(this, binding.container)
    }

    override fun onResume() {
        super.onResume()
        SamsungAnalyticsLog.insertScreenView("002")
        // On first launch the views are filled twice, once in onCreate and once here.
        detailItem.refresh()
        setDetailView()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        UiUtils.changeLayoutWidthForTablet(this, binding.container)
    }

    override fun onDestroy() {
        super.onDestroy()
        removeLayoutChangeListener(this)
        compositeDisposable.clear()
    }

    override fun onDialogResult(dialog: DialogFragment, result: Bundle?) {
        super.onDialogResult(dialog, result)
        // -1 equals Activity.RESULT_OK. A null result or any other code, such as the cancel
        // button's, leaves the item untouched.
        if (result?.getInt("result_code") == -1) {
            deleteItem()
            val context = SamsungPassApplicationContext.getApplicationContext()
            val text = context.getString(R.string.talkback_deleted)
            UiUtils.sendTalkback(context, text)
            // Leaves the screen right after the database call, so the deleted item is never
            // redrawn here.
            onBackPressed()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("dark_mode_vis", isPassVis)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Menu items go into the toolbar rather than the passed menu. onPrepareOptionsMenu then
        // sets the icon, and setFavoritesIcon returns early if the item is not found.
        binding.appBarToolbar.inflateMenu(R.menu.menu_favorites)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val favoritesIcon = menu.findItem(R.id.menu_detail_favorites)
        setFavoritesIcon(favoritesIcon)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            onBackPressed()
            return true
        } else if (id == R.id.menu_detail_favorites) {
            toggleFavorites()
            // Invalidating makes onPrepareOptionsMenu run again, which picks the icon from the
            // flag toggleFavorites just flipped.
            invalidateOptionsMenu()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun addEditDeleteNavigationBar() {
        binding.bottomBarEditDelete.root.visibility = View.VISIBLE
        // The !! throws if the bottom bar layout lacks these text views. The containers below are
        // looked up with ?. and simply skipped if absent.
        val btnEdit = findViewById<TextView>(R.id.action_edit_textview)!!
        btnEdit.semSetButtonShapeEnabled(true)

        val btnDelete = findViewById<TextView>(R.id.action_delete_textview)!!
        btnDelete.semSetButtonShapeEnabled(true)

        findViewById<LinearLayout>(R.id.action_edit)?.run {
            contentDescription = VoiceAssistantStrGenerator.getButtonDescriptionForTalkback(R.string.action_edit)
            setOnClickListener { launchEditMode() }
        }

        findViewById<LinearLayout>(R.id.action_delete)?.run {
            contentDescription = VoiceAssistantStrGenerator.getButtonDescriptionForTalkback(R.string.action_delete)
            setOnClickListener { createDeletePasskeyPopup() }
        }
    }

    /**
     * Called only with this activity. The same listener instance must be passed to
     * removeLayoutChangeListener in onDestroy.
     */
    private fun addLayoutChangeListener(autoFillDetailActivity: PasskeyDetailActivity) {
        autoFillDetailActivity.window.decorView.addOnLayoutChangeListener(mOnLayoutChangeListener)
    }

    private fun removeLayoutChangeListener(autoFillDetailActivity: PasskeyDetailActivity) {
        autoFillDetailActivity.window.decorView.removeOnLayoutChangeListener(mOnLayoutChangeListener)
    }

    private fun createDeletePasskeyPopup() {
        // A null title is formatted as the text "null" by String.format.
        val content = String.format(
            getString(R.string.website_delete_description),
            detailItem.title,
            FeaturedString.getAppName()
        )

        val bundle = DialogFactory.createDialogBundle(
            5,
            -1,
            null,
            content,
            R.string.cancel,
            R.string.action_delete
        )

        // The result lambda routes the button choice back into onDialogResult. The dialog is
        // anchored to the delete button, which the layout listener keeps current.
        DialogFactory.show(
            supportFragmentManager,
            "GeneralDialog",
            bundle,
            { dialog, result -> onDialogResult(dialog, result) },
            findViewById(R.id.action_delete),
            null
        )
    }

    private fun deleteItem() {
        val itemId = detailItem.itemId
        AppLog.i(TAG, "delete passkey item: $itemId")
        webSigninDBManager.markPasskeyForDelete(itemId)
    }

    private fun setDetailView() {
        binding.appOrWebsiteLayout.userInputTitle.visibility = View.VISIBLE
        binding.appOrWebsiteLayout.mainText.text = detailItem.title
        // Takes the first character in upper case, e.g. "example" gives "E". A null title gives an
        // empty letter icon.
        binding.appOrWebsiteLayout.letterIcon.text = detailItem.title?.let {
            it.take(1).uppercase(Locale.ROOT)
        }.orEmpty()

        // The letter fallback shows whenever the app icon is hidden or has no drawable yet. A
        // successful favicon load below may then replace it.
        if (binding.appOrWebsiteLayout.appIcon.visibility != View.VISIBLE
            || binding.appOrWebsiteLayout.appIcon.drawable == null
        ) {
            binding.appOrWebsiteLayout.letterIcon.visibility = View.VISIBLE
            binding.appOrWebsiteLayout.appIcon.visibility = View.GONE
        }

        // Favicon arrays of size 0 or 1 are skipped, leaving the letter icon in place.
        detailItem.favicon?.let { favicon ->
            if (favicon.size > 1) {
                compositeDisposable.add(
                    UiUtils.setSquircleIcon(
                        this,
                        favicon,
                        binding.appOrWebsiteLayout.appIcon,
                        binding.appOrWebsiteLayout.letterIcon
                    )
                )
            }
        }

        binding.userName.setText(detailItem.userName)
        binding.displayName.setText(detailItem.displayName)
        binding.autofillItemEditMemo.setText(detailItem.memo)

        // The fields are set not focusable, so they can't be focused here. Editing happens only in
        // PasskeyEditActivity.
        binding.userName.isFocusable = false
        binding.displayName.isFocusable = false
        binding.autofillItemEditMemo.isFocusable = false

        // Medium-length date in the device's current time zone. A null createdTime becomes 0L,
        // which shows the epoch start.
        val dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM)
        dateFormat.timeZone = Calendar.getInstance().timeZone
        val date = Date(detailItem.createdTime ?: 0L)
        binding.createdTime.text = dateFormat.format(date)

        val aboutPasskeyLinkString = getString(R.string.about_passkey_link)
        // The link text equals the full string, so the whole label is the clickable span.
        Flow.applyLinkOn(binding.aboutPasskeyLink)
            .clickCallback { startAboutPasskey() }
            .setText(aboutPasskeyLinkString)
            .setLinkText(aboutPasskeyLinkString)
            .applyUsing { tosText, linkedTnC, ss, i -> UiTextUtils.setLinkedSpan(tosText, linkedTnC, ss, i.toInt()) }
    }

    private fun launchEditMode() {
        AppLog.i(TAG, "LaunchEditMode")

        // Passes the same item object. When the user returns, onResume refreshes and redraws it.
        val intent = Intent(this, PasskeyEditActivity::class.java).apply {
            putExtra("detail_item", detailItem)
        }
        startActivity(intent)
    }

    private fun setFavoritesIcon(favoritesMenuItem: MenuItem?) {
        favoritesMenuItem ?: return
        if (detailItem.isFavorites) {
            favoritesMenuItem.icon = androidx.core.content.ContextCompat.getDrawable(this, R.drawable.favorite_solid)
        } else {
            favoritesMenuItem.icon = androidx.core.content.ContextCompat.getDrawable(this, R.drawable.favorite)
        }
    }

    private fun startAboutPasskey() {
        val intent = Intent(this, AboutActivity::class.java).apply {
            // The about screen receives mode 6 as an extra.
            putExtra("extra_about_mode", 6)
        }
        startActivity(intent)
    }

    private fun toggleFavorites() {
        // The in-memory flag is flipped first, so the database receives the new value and the menu
        // redraw reads it too.
        detailItem.isFavorites = !detailItem.isFavorites
        webSigninDBManager.togglePasskeyFavorites(detailItem.itemId, detailItem.isFavorites)
    }
}
