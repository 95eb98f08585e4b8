/*
 * Builds a detail screen that summarizes stored sign-in data and private data, adds a certificate
 * summary in some regions, and sends taps on each summary to other screens. onCreate inflates the
 * lazily created binding and wires the toolbar, the collapsing app bar listener and back handling
 * in initLayout. It then calls loadData, which subscribes to the view model's count and status
 * streams. All subscriptions go into one CompositeDisposable that onDestroy clears, and onDestroy
 * also removes the offset listener, so no emission touches the views after the screen is gone.
 * Target activities come from ClassAccessHelper, and user actions record analytics events under
 * one fixed screen id.
 */
package com.samsung.android.samsungpass.main.dashboard

import android.content.Intent
import android.os.Bundle
import android.os.SemSystemProperties
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.google.android.material.appbar.AppBarLayout
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.base.common.device.DeviceFeature
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper
import com.samsung.android.samsungpass.common.util.ClassAccessHelper
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.common.util.UiUtils
import com.samsung.android.samsungpass.databinding.ActivityWalletDetailBinding
import com.samsung.android.samsungpass.main.dashboard.viewmodel.QuickAccessDetailViewModel
import com.samsung.android.samsungpass.main.dashboard.viewmodel.QuickAccessDetailViewModelImpl
import com.samsung.android.samsungpass.remote.manager.StatisticsLoggingManager
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class QuickAccessDetailActivity : Hilt_QuickAccessDetailActivity() {
    /**
     * Inflated on first access with no parent. onCreate touches it first through setContentView,
     * so every later view lookup uses that same instance.
     */
    private val binding: ActivityWalletDetailBinding by lazy {
        DataBindingUtil.inflate<ActivityWalletDetailBinding>(layoutInflater, R.layout.activity_wallet_detail, null, false)
    }

    /**
     * Declared as the interface but created as QuickAccessDetailViewModelImpl, scoped to this
     * activity so it survives configuration changes.
     */
    private val viewModel: QuickAccessDetailViewModel by viewModels<QuickAccessDetailViewModelImpl>()

    /**
     * Holds every stream subscription started in loadData and setupCertificate, so onDestroy can
     * drop them all in one call.
     */
    private val compositeDisposable: io.reactivex.rxjava3.disposables.CompositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()
    /**
     * Null when the collapsing toolbar has no view with this id. The offset listener uses this to
     * decide where its scale values come from.
     */
    private val appbarTitleLayout: View? by lazy {
        binding.walletCollapsingToolbar.findViewById(R.id.collapsing_appbar_title_layout)
    }

    /**
     * Lazy, so the same listener instance is added in initLayout and removed in onDestroy.
     * Removing a newly built instance would not match the registered one.
     */
    private val onOffsetChangedListener: AppBarLayout.OnOffsetChangedListener by lazy {
        AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val totalScrollRange = appBarLayout.totalScrollRange
            // verticalOffset is 0 when fully expanded and -totalScrollRange when fully collapsed,
            // so this value runs from totalScrollRange down to 0.
            val currentScrollPosition = verticalOffset + totalScrollRange
            appbarTitleLayout?.let {
                // When the title layout exists, the card art scale and title opacity copy that
                // layout's current alpha.
                binding.walletCardArt.scaleX = it.alpha
                binding.walletCardArt.scaleY = it.alpha
                binding.walletTitle.alpha = it.alpha
                // At full expansion the values are forced to 1, so the card and title end at full
                // size and opacity whatever the title alpha is.
                if (currentScrollPosition == totalScrollRange) {
                    binding.walletCardArt.scaleX = 1f
                    binding.walletCardArt.scaleY = 1f
                    binding.walletTitle.alpha = 1f
                }
            } ?: let {
                // Without the title layout the ratio is computed directly. For example, a range of
                // 200 and an offset of -50 give a position of 150 and a ratio of 0.75, used for
                // both scale and alpha.
                val currentRatio = currentScrollPosition.toFloat() / totalScrollRange
                binding.walletCardArt.scaleX = currentRatio
                binding.walletCardArt.scaleY = currentRatio
                binding.walletTitle.alpha = currentRatio
            }
        }
    }

    /**
     * The content view must be set before initLayout installs the toolbar as action bar, and
     * before loadData fills in the views.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initLayout()
        loadData()
    }

    /**
     * Returning true shows the inflated menu. Its search and import/export items are handled in
     * onOptionsItemSelected.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.wallet_detail_menu, menu)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing the subscriptions here stops pending results from writing to the views of a
        // finished activity.
        compositeDisposable.clear()
        binding.walletAppBarLayout.removeOnOffsetChangedListener(onOffsetChangedListener)
    }

    /**
     * Only the search case returns directly. The other handled items fall through to the
     * superclass call, and its result is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.option_search -> {
                startActivity(Intent(this@QuickAccessDetailActivity, ClassAccessHelper.getSearchActivityClass()))
                addSALog("0406")
                return true
            }
            android.R.id.home -> {
                // Goes through the dispatcher, so the callback registered in initLayout is what
                // finishes the activity.
                onBackPressedDispatcher.onBackPressed()
                addSALog("0405")
            }
            R.id.action_import_data -> {
                startActivity(Intent(this, ClassAccessHelper.getImportMyDataActivityClass()))
                addSALog("0417")
            }
            R.id.action_export_data -> {
                startActivity(Intent(this, ClassAccessHelper.getExportMyDataActivityClass()))
                addSALog("0418")
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun addSALog(eventId: String) {
        // Every event from this screen is logged under the same screen id, together with the given
        // event id.
        SamsungAnalyticsLog.insertEvent("066", eventId)
    }

    private fun initLayout() {
        setSupportActionBar(binding.walletActionBar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            // The listener ignores the visibility flag, so an event is logged both when the
            // overflow menu opens and when it closes.
            addOnMenuVisibilityListener { addSALog("0407") }
        }

        binding.walletAppBarLayout.addOnOffsetChangedListener(onOffsetChangedListener)
        UiUtils.changeLayoutWidthForTablet(this, binding.walletMainLayout)

        // This callback makes back always finish the activity, both for the system back action and
        // for the home button routed through the dispatcher.
        onBackPressedDispatcher.addCallback {
            finish()
        }
    }

    private fun loadData() {
        // Certificate
        setupCertificate()

        // Each emission is read at indices 0, 1 and 2: passwords, passkeys, and excluded apps and
        // websites, matching the strings they are formatted into. The stream is composed with
        // RxUtils.asyncObservable before its results reach the views.
        compositeDisposable.add(viewModel.signInfoCount()
            .compose(RxUtils.asyncObservable())
            .subscribe { infoNumbers ->
                binding.walletSignInInfoItemCount.text = buildString {
                    // For counts [3, 0, 2] on a device with passkey support, the text is the
                    // passwords string with 3, a comma, the passkeys string with 0, then a new
                    // line with the excluded string for 2.
                    val hasPasswordsOrPasskeys = (infoNumbers[0] + infoNumbers[1] + infoNumbers[2]) != 0
                    if (hasPasswordsOrPasskeys) {
                        append(getString(R.string.passwords, infoNumbers[0]))
                        // The passkey part is left out on unsupported devices even when index 1 is
                        // nonzero, although that count still counts toward the empty check.
                        if (DeviceFeature.isSupportPasskey(SamsungPassApplicationContext.getApplicationContext())) {
                            append(", ")
                            append(getString(R.string.passkeys, infoNumbers[1]))
                        }
                        if (infoNumbers[2] > 0) {
                            append("\n")
                            append(getString(R.string.excluded_apps_and_websites_set, infoNumbers[2]))
                        }
                    } else {
                        append(getString(R.string.dashboard_sign_in_guide_text))
                    }
                }

                // The listener is set again on every emission, replacing the previous one. It
                // always opens the autofill list with the same item and group extras, whatever the
                // counts are.
                binding.walletSignInInfoLayout.setOnClickListener {
                    val intent = Intent(this, ClassAccessHelper.getAutoFillListActivityClass())
                    intent.putExtra("dashboard_item", 0)
                    intent.putExtra("dashboard_group", 2)
                    startActivity(intent)
                    StatisticsLoggingManager.sendLog("AutoFillListActivity", "ac_mn0019")
                    addSALog("0409")
                }
            })

        // Here the three indices are cards, addresses and notes. For [1, 0, 2] the text reads the
        // cards tab name (1), addresses (0), notes (2).
        compositeDisposable.add(viewModel.privateInfoCount()
            .compose(RxUtils.asyncObservable())
            .subscribe { infoNumbers ->
                binding.walletPrivateInfoCount.text = buildString {
                    val hasPrivateInfo = (infoNumbers[0] + infoNumbers[1] + infoNumbers[2]) != 0
                    if (hasPrivateInfo) {
                        append(getString(R.string.tab_cards))
                        append(" (" + infoNumbers[0] + ")")
                        append(", ")

                        append(getString(R.string.tab_addresses))
                        append(" (" + infoNumbers[1] + ")")
                        append(", ")

                        append(getString(R.string.tab_notes))
                        append(" (" + infoNumbers[2] + ")")
                    } else {
                        append(getString(R.string.my_data_description))
                    }
                }

                binding.walletPrivateInfoLayout.setOnClickListener {
                    // Uses the counts captured from this emission. The tap opens the list when any
                    // data exists, and otherwise starts the add screen with ADD_TYPE 2.
                    if ((infoNumbers[0] + infoNumbers[1] + infoNumbers[2]) != 0) {
                        val intent = Intent(this, ClassAccessHelper.getAutoFillListActivityClass())
                        intent.putExtra("dashboard_item", 4)
                        intent.putExtra("dashboard_group", 3)
                        startActivity(intent)
                        StatisticsLoggingManager.sendLog("AutoFillListActivity", "ac_mn0020")
                    } else {
                        val walletAddIntent = Intent(this, ClassAccessHelper.getWalletAddActivityClass())
                        walletAddIntent.putExtra("ADD_TYPE", 2)
                        startActivity(walletAddIntent)
                    }
                    addSALog("0410")
                }
            })

        // Observe DB changes
        viewModel.startObserveDbChange()
    }

    // Shows the certificate status (Korea only, not for kids accounts)
    private fun setupCertificate() {
        with(binding) {
            val countryCode = SemSystemProperties.getCountryIso()
            // The card is shown only when the country code is KOR or KR and the account is not a
            // kids account. Otherwise it is hidden and no status stream is subscribed.
            if (countryCode != "KOR" && countryCode != "KR" || SamsungAccountHelper.getInstance().isKidsAccount) {
                walletCertificateLayout.visibility = View.GONE
            } else {
                compositeDisposable.add(
                    viewModel.certificateStatus()
                        .compose(RxUtils.asyncObservable()).subscribe { result ->
                            // Init Visibility value
                            walletCardCertificateStatus.visibility = View.GONE
                            // Both status icons are reset on every emission, so an icon from an
                            // earlier state never stays visible.
                            walletCardCertificateStatusError.visibility = View.GONE

                            // result.first holds the status code, second the expiration text and
                            // third the verification flag. Only code 0 makes the whole certificate
                            // layout visible and records analytics on tap.
                            when (result.first.toInt()) {
                                0 -> {
                                    walletCardCertificateStatus.visibility = View.VISIBLE
                                    walletCertificateLayout.visibility = View.VISIBLE

                                    // When result.third is true, the expiration date is replaced by
                                    // a verification-needed message.
                                    walletCertificateItemExpirationDate.text = if (result.third) {
                                        getString(R.string.quick_access_certificate_verification_needed)
                                    } else {
                                        getString(
                                            R.string.autofill_form_card_expiration_date
                                        ) + " " + result.second
                                    }

                                    walletCertificateLayout.setOnClickListener {
                                        startActivity(
                                            Intent(
                                                this@QuickAccessDetailActivity,
                                                ClassAccessHelper.getCertificateHomeActivityClass()
                                            )
                                        )
                                        addSALog("0408")
                                        StatisticsLoggingManager.sendLog("CertificateHomeActivity", "ac_mn0018")
                                    }
                                }
                                // Codes 3, 1 and 2 show the error icon with different messages.
                                // Codes 1 and 2 also turn the text red, and all three open the
                                // certificate home screen without logging.
                                3 -> {
                                    walletCardCertificateStatusError.visibility = View.VISIBLE
                                    walletCertificateItemExpirationDate.text = getString(R.string.update_need)
                                    walletCertificateLayout.setOnClickListener {
                                        startActivity(
                                            Intent(
                                                this@QuickAccessDetailActivity,
                                                ClassAccessHelper.getCertificateHomeActivityClass()
                                            )
                                        )
                                    }
                                }
                                1 -> {
                                    walletCardCertificateStatusError.visibility = View.VISIBLE
                                    walletCertificateItemExpirationDate.text = getString(R.string.auth_request_expired)
                                    walletCertificateItemExpirationDate.setTextColor(
                                        androidx.core.content.ContextCompat.getColor(
                                            applicationContext, R.color.functional_red
                                        )
                                    )
                                    walletCertificateLayout.setOnClickListener {
                                        startActivity(
                                            Intent(
                                                this@QuickAccessDetailActivity,
                                                ClassAccessHelper.getCertificateHomeActivityClass()
                                            )
                                        )
                                    }
                                }
                                2 -> {
                                    walletCardCertificateStatusError.visibility = View.VISIBLE
                                    walletCertificateItemExpirationDate.text = getString(R.string.invalid)
                                    walletCertificateItemExpirationDate.setTextColor(
                                        androidx.core.content.ContextCompat.getColor(
                                            applicationContext, R.color.functional_red
                                        )
                                    )
                                    walletCertificateLayout.setOnClickListener {
                                        startActivity(
                                            Intent(
                                                this@QuickAccessDetailActivity,
                                                ClassAccessHelper.getCertificateHomeActivityClass()
                                            )
                                        )
                                    }
                                }
                                -1 -> {
                                    // Code -1 shows a description and opens the welcome screen
                                    // instead of the home screen. Any unlisted code clears the
                                    // text and leaves any earlier click listener in place.
                                    walletCertificateItemExpirationDate.text = getString(R.string.certification_dashboard_description)
                                    walletCertificateLayout.setOnClickListener {
                                        startActivity(
                                            Intent(
                                                this@QuickAccessDetailActivity,
                                                ClassAccessHelper.getCertificateWelcomeActivityClass()
                                            )
                                        )
                                    }
                                }
                                else -> walletCertificateItemExpirationDate.text = ""
                            }
                        }
                )
            }
        }
    }

}
