/*
 * Extension functions on AutofillListActivity that run its tabbed list screen: a ViewPager2 linked
 * to a TabLayout (or to a spinner in one mode), the options menu, the progress bar, a
 * password-safety button inflated on demand, multi-select deletion and a CPRA consent check. A
 * page selection from either swiping or the spinner goes through getCurrentTabIndex, stores the
 * index in viewModel.selectedTab, pushes it into selectedTabBehavior, and refreshes the menu items
 * and the current list that autofillListView holds. Deletion goes from showDeleteConfirmDialog to
 * doOnDialogResult, which branches on autofillListView.currentAdapter, so setCurrentRecyclerView
 * must already have run for the visible page. Rx subscriptions are added to compositeDisposable.
 */
package com.samsung.android.samsungpass.main.dashboard

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout

import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.base.common.device.DeviceFeature
import com.samsung.android.samsungpass.base.common.platform.SystemFeature
import com.samsung.android.samsungpass.common.dialog.DialogFactory
import com.samsung.android.samsungpass.common.framework.SPassPref
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.helper.BnRHelper
import com.samsung.android.samsungpass.common.util.ClassAccessHelper
import com.samsung.android.samsungpass.common.util.DeviceUtils
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.common.util.UiUtils
import com.samsung.android.samsungpass.databinding.ViewCheckPasswordSafetyStartBinding
import com.samsung.android.samsungpass.databinding.ViewPartnerTabCustomBinding
import com.samsung.android.samsungpass.main.dashboard.util.DashboardUtils
import com.samsung.android.samsungpass.remote.tnc.AgreementActivity
import com.samsung.android.samsungpass.remote.tnc.ConsentManager
import com.samsung.android.samsungpass.websignin.ui.idpass.WebItemListAdapter
import com.samsung.android.samsungpass.websignin.ui.privateinfo.AutoFillFormRecyclerViewAdapter

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * ViewPager2's first child is its inner RecyclerView. The view holder at viewModel.selectedTab
 * supplies its own list adapter and RecyclerView to autofillListView. If that holder is not bound
 * yet, or is not a ViewPagerHolder, nothing changes and the previous references stay in place.
 */
fun AutofillListActivity.setCurrentRecyclerView() {
    // logic to get  page recylerView
    val recyclerView = binding.activityAutofillViewPager[0] as? RecyclerView
    (recyclerView?.findViewHolderForAdapterPosition(viewModel.selectedTab) as? ViewPagerHolder)?.apply {
        autofillListView.currentAdapter = binding.viewPagerItemRecyclerView.adapter
        autofillListView.currentRecyclerView = binding.viewPagerItemRecyclerView
    }
}

/**
 * Shows or hides the whole menu group. When showing, it applies setMenuVisibility again so that
 * items the current tab hides stay hidden. Before mMenu exists, the group call does nothing.
 */
fun AutofillListActivity.setAllMenuVisibility(visibility: Boolean) {
    mMenu?.setGroupVisible(R.id.autofill_menu_group, visibility)
    if (visibility) {
        setMenuVisibility(viewModel.selectedTab)
    }
}


/**
 * The current RecyclerView is refreshed first, so go-to-top and the fast scroller attach to the
 * visible page's list.
 */
fun AutofillListActivity.setGotoTopAndFastScroller(enable: Boolean) {
    setCurrentRecyclerView()
    autofillListView.setGotoTopAndFastScroller(enable, isLandScape)
}

/**
 * combineLatest waits until every source has emitted once. The tab value is ignored and only
 * forces a refresh on a tab change. The result is true while any of tabs 0 to 2 is loading.
 * Example: the tab changes while p1=false, p2=true, p3=false, so it emits true and
 * showProgressBar(true) runs.
 */
fun AutofillListActivity.subscribeProgressBarVisibility() {
    compositeDisposable.add(
        Observable.combineLatest(
            selectedTabBehavior,
            viewModel.subscribeProgressVisibility(0),
            viewModel.subscribeProgressVisibility(1),
            viewModel.subscribeProgressVisibility(2),
        ) { _, p1, p2, p3 -> p1 || p2 || p3 }
            .compose(RxUtils.asyncObservable())
            .subscribe {
                // The menu, empty layout and safety button are refreshed on every emission, not
                // only when loading finishes, so they track list changes as well.
                invalidateOptionsMenu()
                calculateEmptyLayout()
                checkPasswordSafetyVisibility()
                showProgressBar(it)
            }
    )
}

/**
 * Does nothing until both block-list menu items exist, and does nothing in multi-select mode. In
 * group 2 the delete item is left as it is. In other groups it shows only when the list at index
 * has items.
 */
fun AutofillListActivity.setMenuVisibility(index: Int) {
    if (menuAppBlockList != null && menuWebBlockList != null && !autofillListView.isMultiSelect) {
        if (viewModel.group == 2) {
            // When isSupportOneUI2_5() is false, the app block list entry appears only if a
            // blocked list exists. Otherwise it is always shown.
            if (!SystemFeature.isSupportOneUI2_5()) {
                menuAppBlockList?.isVisible = DashboardUtils.isBlockedlistExists()
            } else {
                menuAppBlockList?.isVisible = true
            }
            menuWebBlockList?.isVisible = DashboardUtils.isSupportedBrowserVersion()
            menuAboutPasskeys?.isVisible = DeviceFeature.isSupportPasskey(
                SamsungPassApplicationContext.getApplicationContext()
            )
        } else {
            menuAppBlockList?.isVisible = false
            menuWebBlockList?.isVisible = false
            menuDeleteItemList?.isVisible = !viewModel.isEmpty(index)
            menuAboutPasskeys?.isVisible = false
        }
    }
}

/**
 * Skips when nothing is selected, or when a GeneralDialog with id 57 is already visible. This
 * stops a double tap from stacking two dialogs.
 */
fun AutofillListActivity.showDeleteConfirmDialog() {
    if (autofillListView.selectedIds.isNotEmpty() && !DialogFactory.isDialogVisible(
            supportFragmentManager, "GeneralDialog", 57
        )
    ) {
        // End the current touch sequence before the dialog is shown
        val event = MotionEvent.obtain(
            SystemClock.uptimeMillis(),
            SystemClock.uptimeMillis(),
            MotionEvent.ACTION_UP,
            0.0f,
            0.0f,
            0
        )
        // The event comes from the MotionEvent pool, so it is recycled once it has been
        // dispatched.
        dispatchTouchEvent(event)
        event.recycle()

        // With 3 selected items, quantity 3 picks the plural form and also fills the count
        // placeholder.
        val quantity = autofillListView.selectedIds.size
        val title =
            resources.getQuantityString(R.plurals.plural_app_list_delete_dialog, quantity, quantity)

        val args = DialogFactory.createDialogBundle(
            57,
            DialogInterface.BUTTON_POSITIVE,
            null,
            title,
            R.string.cancel,
            R.string.action_delete
        )
        // The dialog callback forwards to callOnDialogResult. Whatever DialogFactory.show returns
        // is passed to saveDialogFragmentState.
        saveDialogFragmentState(
            DialogFactory.show(
                supportFragmentManager,
                "GeneralDialog",
                args
            ) { dialogFragment, bundle -> callOnDialogResult(dialogFragment!!, bundle) }
        )
    }
}

/**
 * Returns early unless group is 2 and the installed authfw package's version code is at least
 * 400100000. The stub can be inflated only once, so callers check checkPasswordSafety for null
 * before calling.
 */
fun AutofillListActivity.initCheckPasswordSafetyButton() {
    if (group != 2 || DeviceUtils.getApkVersionCode("com.samsung.android.authfw") < 400100000) {
        return
    }

    ViewCheckPasswordSafetyStartBinding.bind(binding.checkPasswordSafety.inflate()).apply {
        autofillCheckPasswordSafetyStart.setOnClickListener { v: View? ->
            SamsungAnalyticsLog.insertEvent("001", "0248")
            startActivity(Intent(this@initCheckPasswordSafetyButton, ClassAccessHelper.getSafetyActivityClass()))
        }

        (this.root.layoutParams as? LinearLayout.LayoutParams)?.apply {
            bottomMargin = resources.getDimensionPixelOffset(R.dimen.help_list_padding)
        }

        this.root.requestLayout()
    }.also {
        // The binding is kept so that later visibility changes reuse it instead of inflating
        // again.
        checkPasswordSafety = it
    }
}

/**
 * Enables or disables every tab and its custom view. Text is bold only on the current page's tab
 * while enabled. Example: 3 tabs, current page 1, enable=true gives tab 1 bold and tabs 0 and 2
 * normal. enable=false sets all to normal.
 */
fun AutofillListActivity.enableTabView(enable: Boolean) {
    for (i in 0 until binding.tabLayout.tabCount) {
        val tab = binding.tabLayout.getTabAt(i)
        tab?.view?.isEnabled = enable

        tab?.customView?.apply {
            isEnabled = enable

            (getTag(R.id.tab_binding) as? ViewPartnerTabCustomBinding)?.apply {
                partnerTabText?.setTypeface(
                    null,
                    if (enable && binding.activityAutofillViewPager.currentItem == i) {
                        Typeface.BOLD
                    } else {
                        Typeface.NORMAL
                    }
                )
            }
        }
    }
}

/**
 * Runs on each progress emission with the same version gate as initCheckPasswordSafetyButton. It
 * hides the button when list 1 is empty. Otherwise it inflates the button if needed and shows it.
 */
private fun AutofillListActivity.checkPasswordSafetyVisibility() {
    if (viewModel.group != 2 || DeviceUtils.getApkVersionCode(
            "com.samsung.android.authfw"
        ) < 400100000
    ) {
        return
    }

    if (viewModel.isEmpty(1)) {
        checkPasswordSafety?.autofillCheckPasswordSafetyStart?.visibility = View.GONE
    } else {
        if (checkPasswordSafety == null) {
            initCheckPasswordSafetyButton()
        }

        checkPasswordSafety?.autofillCheckPasswordSafetyStart?.visibility = View.VISIBLE
    }
}

fun AutofillListActivity.initOffsetChangedListener() {
    // appBarOffsetChangedListener receives every collapse and expand offset of the app bar.
    binding.autoFillAppBar.addOnOffsetChangedListener(appBarOffsetChangedListener)
}

/**
 * Logs only in group 3. Positions outside 0 to 2 log nothing.
 */
private fun AutofillListActivity.loggingTabChange(newPosition: Int) {
    if (group == 3) {
        when (newPosition) {
            0 -> {
                SamsungAnalyticsLog.insertEvent("012", "0302")
            }
            1 -> {
                SamsungAnalyticsLog.insertEvent("012", "0303")
            }
            2 -> {
                SamsungAnalyticsLog.insertEvent("012", "0304")
            }
        }
    }
}

/**
 * Example in group 2 without passkey support: position 2 returns 3 and position 1 returns 1. With
 * passkey support, or in any other group, the position is returned unchanged.
 */
fun AutofillListActivity.getCurrentTabIndex(tabIndex: Int): Int {
    if (viewModel.group != 2) {
        return tabIndex
    }

    // Without passkey support, tab position 2 maps to index 3
    return if (DeviceFeature.isSupportPasskey(
            applicationContext
        ) || tabIndex != 2
    ) tabIndex else 3
}

/**
 * offscreenPageLimit equals the tab count, so off-screen pages stay bound and their holders remain
 * reachable from setCurrentRecyclerView.
 */
fun AutofillListActivity.initViewPager(listener: AutofillListActivity.OnPageChangeCallbackListener) {
    binding.activityAutofillViewPager.apply {
        offscreenPageLimit = viewModel.tabs.size
        adapter = AutofillListViewPagerAdapter(viewModel, autofillListView)
        registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // selectedTab is set before setMenuVisibility and setCurrentRecyclerView, because both
            // of them read it.
            override fun onPageSelected(position: Int) {
                val currentTabIndex = getCurrentTabIndex(position)
                loggingTabChange(currentTabIndex)
                viewModel.selectedTab = currentTabIndex
                selectedTabBehavior.onNext(currentTabIndex)
                setMenuVisibility(currentTabIndex)

                // Ends any multi-select on the page being left before currentRecyclerView switches
                // to the new page.
                autofillListView.actionMode?.finish()
                setCurrentRecyclerView()
                autofillListView.handleMainPageLog()
                invalidateOptionsMenu()
                enableTabView(true)
                autofillListView.currentRecyclerView?.let {
                    DashboardUtils.animateCancelMultiSelect(it)
                }
                listener.onCallbackReceived(true)
            }
        })

        // Each tab gets a custom view whose binding is stored under the tab_binding tag.
        // enableTabView reads that tag back to change the typeface.
        TabLayoutMediator(
            binding.tabLayout,
            binding.activityAutofillViewPager
        ) { tab: TabLayout.Tab, position: Int ->
            val tabBinding = ViewPartnerTabCustomBinding.inflate(this@initViewPager.layoutInflater)
            tabBinding.partnerTabText.text =
                getString(viewModel.getTabTitle(viewModel.getItem(position)))
            tab.customView = tabBinding.root.apply {
                setTag(R.id.tab_binding, tabBinding)
            }
        }.attach()

        // Restores the saved selection without animation.
        setCurrentItem(viewModel.selectedTab, false)
    }
}

/**
 * A stored status of 1 means consent is already given, so no request is made.
 */
fun AutofillListActivity.checkCPRAAgreed() {
    if (SPassPref.getInt("KEY_55_INT_STATUS_CPRA_CONSENT", -1) == 1) {
        AppLog.i(AutofillListActivity.TAG, "checkCPRAConsentAgree : already agreed")
        return
    }

    // While waiting, the progress bar is shown. The returned status is saved. Status 2 or 3
    // launches AgreementActivity with type USA_SENSI. Status 4 only logs. Any other value is only
    // saved.
    showProgressBar(true)
    compositeDisposable.add(
        ConsentManager.getInstance().checkCPRA(false).compose(RxUtils.asyncSingle()).subscribe({
            AppLog.i(AutofillListActivity.TAG, "checkCPRAConsentAgree : $it")
            SPassPref.set("KEY_55_INT_STATUS_CPRA_CONSENT", it!!)
            showProgressBar(false)
            if (it == 3 || it == 2) {
                val intent = Intent(this, AgreementActivity::class.java)
                intent.putExtra("type", "USA_SENSI")
                getCPRAAgreementLauncher.launch(intent)
            } else if (it == 4) {
                AppLog.i(AutofillListActivity.TAG, "checkCPRAConsentAgree : No consent required.")
            }
        }) { error ->
            AppLog.e(AutofillListActivity.TAG, "checkCPRAConsentAgree : ${error.message}")
            // On error the stored status is left unchanged, so the next call queries again.
            showProgressBar(false)
        }
    )
}

fun AutofillListActivity.checkSmartSwitchBackup() {
    // The backup check is posted to the main looper 500 ms later instead of running straight away.
    Handler(Looper.getMainLooper()).postDelayed({
        BnRHelper.checkSmartSwitchBackup(false)
    }, 500)
}

/**
 * In spinner mode the tabs are hidden and swiping is turned off, so the spinner is the only way to
 * change pages.
 */
fun AutofillListActivity.initSignedInView(needSpinner: Boolean = false) {
    if (needSpinner) {
        binding.tabLayout.visibility = View.GONE
        binding.activityAutofillViewPager.isUserInputEnabled = false
        binding.signedInSpinner.visibility = View.VISIBLE
        if (!DeviceFeature.isSupportPasskey(applicationContext)) {
            // Without passkeys the entries skip it, as getCurrentTabIndex maps position 2 to the codes.
            val passkeys = getString(R.string.sign_in_view_option_passkeys)
            // The adapter is replaced only when passkeys are unsupported. Otherwise the spinner
            // keeps the adapter it already has.
            binding.signedInSpinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item,
                resources.getStringArray(R.array.sign_in_view_options).filter { it != passkeys }).apply {
                setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            }
        }
        binding.signedInSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                tabIndex: Int,
                id: Long
            ) {
                // The spinner position goes through the same mapping as pager positions. Without
                // passkeys, entry 2 selects page 3.
                val currentTabIndex = getCurrentTabIndex(tabIndex)
                loggingTabChange(currentTabIndex)
                viewModel.selectedTab = currentTabIndex
                binding.activityAutofillViewPager.setCurrentItem(currentTabIndex, false)
                setMenuVisibility(currentTabIndex)
                selectedTabBehavior.onNext(currentTabIndex)
                binding.activityAutofillViewPager.setCurrentItem(currentTabIndex, false)
                setCurrentRecyclerView()
                autofillListView.handleMainPageLog()
                autofillListView.currentRecyclerView?.let {
                    DashboardUtils.animateCancelMultiSelect(it)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        return
    }
    if (viewModel.group == 2) {
        if (viewModel.group == 3) {
            binding.tabLayout.visibility = View.VISIBLE
            binding.activityAutofillViewPager.isUserInputEnabled = true
        } else {
            binding.tabLayout.visibility = View.GONE
            binding.activityAutofillViewPager.isUserInputEnabled = false
        }
        // When no spinner is requested, group 2 always hides the spinner.
        binding.signedInSpinner.visibility = View.GONE
    }
}

/**
 * A null bundle is logged and ignored.
 */
fun AutofillListActivity.doOnDialogResult(bundle: Bundle?) {
    if (bundle == null) {
        AppLog.e(AutofillListActivity.TAG, "onDialogResult bundle is null")
        return
    }

    if (bundle.getInt("result_code") == DialogInterface.BUTTON_POSITIVE) {
        // The item type passed to deleteMultiSelectItems depends on the adapter of the visible
        // page. If neither adapter type matches, nothing is deleted, but the steps below still
        // run.
        when (autofillListView.currentAdapter) {
            is WebItemListAdapter -> {
                // The progress bar is shown under the "DELETE" tag with a 100 ms argument. When
                // deletion completes on the main thread, it is hidden with 0.
                showProgressBar(true, 100L, "DELETE")
                compositeDisposable.add(
                    viewModel.deleteMultiSelectItems(
                        2,
                        autofillListView.selectedIds
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { showProgressBar(false, 0L, "DELETE") }
                )
                SamsungAnalyticsLog.insertEvent(
                    "004",
                    "0030"
                )
            }
            is AutoFillFormRecyclerViewAdapter -> {
                showProgressBar(true, 100L, "DELETE")
                compositeDisposable.add(
                    viewModel.deleteMultiSelectItems(
                        3,
                        autofillListView.selectedIds
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { showProgressBar(false, 0L, "DELETE") }
                )
            }
        }
        // The count is logged from selectedIds before the action mode is finished.
        if (autofillListView.isSelectedTabCards) {
            SamsungAnalyticsLog.insertEvent(
                "055",
                "0390",
                mapOf("STAT" to autofillListView.selectedIds.size.toString())
            )
        }

        // Finishing the action mode leaves multi-select, then a talkback message announces the
        // deletion.
        autofillListView.actionMode?.finish()
        UiUtils.sendTalkback(
            SamsungPassApplicationContext.getApplicationContext(),
            SamsungPassApplicationContext.getApplicationContext().getString(R.string.talkback_deleted)
        )
    } else if (bundle.getInt("result_code") == DialogInterface.BUTTON_NEGATIVE) {
        // On cancel only analytics events are sent. The selection and the action mode stay as they
        // are.
        if (autofillListView.currentAdapter is WebItemListAdapter) {
            SamsungAnalyticsLog.insertEvent("004", "0029")
        }
        if (autofillListView.isSelectedTabCards) {
            SamsungAnalyticsLog.insertEvent("055", "0391")
        }
    }
}

/**
 * Passes the call to the pager adapter. It does nothing if the adapter is not an
 * AutofillListViewPagerAdapter.
 */
fun AutofillListActivity.calculateEmptyLayout() {
    (binding.activityAutofillViewPager.adapter as? AutofillListViewPagerAdapter)?.calculateEmptyLayout()
}
