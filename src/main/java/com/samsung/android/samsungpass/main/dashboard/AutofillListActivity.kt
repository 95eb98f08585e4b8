/*
 * Shows the autofill item lists as tabbed recycler lists in a view pager under a collapsing app
 * bar, with an options menu and a multi-select delete mode run through the support ActionMode
 * callbacks. onCreate builds the binding, lets the view model read the launch intent, creates the
 * recycler view manager that holds the selection state (isMultiSelect, selectedIds, actionMode),
 * and restores the saved tab and selection before the pager is set up. The remaining setup is
 * posted after uiDelay. A long press on a selectable row starts the action mode, and its create,
 * prepare and destroy callbacks switch the toolbar, bottom menu, tabs and pager swiping. Rx
 * subscriptions go into compositeDisposable, which onDestroy clears along with completing the tab
 * subject and removing the app bar listener.
 */
package com.samsung.android.samsungpass.main.dashboard

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.view.ActionMode
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.base.common.annotations.SecureScreen
import com.samsung.android.samsungpass.base.common.device.DeviceFeature
import com.samsung.android.samsungpass.base.common.utils.UiUtil
import com.samsung.android.samsungpass.common.SystemViewProvider
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.common.util.TabletLayoutUtils
import com.samsung.android.samsungpass.common.util.UiUtils
import com.samsung.android.samsungpass.databinding.ActivityAutofillListBinding
import com.samsung.android.samsungpass.databinding.ViewCheckPasswordSafetyStartBinding
import com.samsung.android.samsungpass.main.dashboard.manager.AutofillListRecyclerViewManager
import com.samsung.android.samsungpass.main.dashboard.manager.AutofillListTipCardManager
import com.samsung.android.samsungpass.main.dashboard.manager.AutofillListToolBarManager
import com.samsung.android.samsungpass.main.dashboard.util.DashboardUtils
import com.samsung.android.samsungpass.main.dashboard.viewmodel.AutofillListViewModel
import com.samsung.android.samsungpass.main.dashboard.viewmodel.AutofillListViewModelImpl
import com.samsung.android.samsungpass.settings.about.AboutActivity
import com.samsung.android.samsungpass.websignin.ui.common.MultiSelectable
import com.samsung.android.samsungpass.websignin.ui.common.OnViewHolderListener
import com.samsung.android.samsungpass.websignin.ui.idpass.WebItemListAdapter
import com.samsung.android.samsungpass.websignin.ui.privateinfo.AutoFillFormRecyclerViewAdapter
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.TimeUnit

/**
 * Acts as its own ActionMode callback and view holder listener, so the list adapters report
 * touches and clicks here and the action mode it starts calls back into this class.
 */
@SecureScreen
@AndroidEntryPoint
class AutofillListActivity : Hilt_AutofillListActivity(), ActionMode.Callback, OnViewHolderListener,
        SystemViewProvider {

    companion object {
        internal val TAG: String = AutofillListActivity::class.java.simpleName
        /**
         * Keys for the saved instance state. The tab and multi-select flag are always written; the
         * ids and the select-all state are written only while multi-select is on.
         */
        private const val SAVE_INSTANCE_MULTI_SELECTION: String = "isMultiSelection"
        private const val SAVE_INSTANCE_SELECTED_IDS: String = "selectedIds"
        private const val SAVE_INSTANCE_SELECTED_TAB: String = "selectedTab"
        private const val SAVE_INSTANCE_ALL_CHECKBOX_STATE: String = "isAllChecked"
    }

    /**
     * The view model is obtained through viewModels with AutofillListViewModelImpl as the concrete
     * class, so it survives configuration changes and keeps selectedTab across them.
     */
    internal val viewModel: AutofillListViewModel by viewModels<AutofillListViewModelImpl>()
    /**
     * Holds the subscriptions made in onResume. onResume can add a nested CompositeDisposable, so
     * clearing this one also disposes the nested one.
     */
    internal val compositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()
    /**
     * onCreate passes an implementation to initViewPager that rebuilds the multi-select UI from
     * restored state; it ignores the result argument.
     */
    interface OnPageChangeCallbackListener {
        fun onCallbackReceived(result: Boolean)
    }
    /**
     * Given to the recycler view manager so that it can open the delete confirmation and refresh
     * the toolbar title through this activity.
     */
    private val listener = object : AutofillListRecyclerViewManager.ActionListener {
        override fun onShowDeleteDialog() {
            this@AutofillListActivity.showDeleteConfirmDialog()
        }

        override fun onUpdateToolbar() {
            toolBarManager.changeToolbarTitle()
        }
    }

    /**
     * Maps the selected tab to the start index for the search screen: cards 1, address 2, note 3,
     * anything else 0. The checks run in that order, so the first flag that is true decides.
     */
    private fun getSearchResultFirstItem(): Int {
        return if (autofillListView.isSelectedTabCards) 1
        else if (autofillListView.isSelectedTabAddress) 2
        else if (autofillListView.isSelectedTabNote) 3
        else 0
    }

    /**
     * Assigned in onCreate before toolBarManager is first read, because the lazy toolbar manager
     * takes this value when it is built.
     */
    internal lateinit var autofillListView: AutofillListRecyclerViewManager
    internal lateinit var binding: ActivityAutofillListBinding
    internal var isLandScape = false
    internal var mMenu: Menu? = null
    /**
     * Created in onCreate from viewModel.selectedTab after any saved tab is restored, so the first
     * emitted value is the restored tab. onDestroy completes it.
     */
    internal lateinit var selectedTabBehavior: io.reactivex.rxjava3.subjects.BehaviorSubject<Int>
    /**
     * The constructor arguments are read once, on first access. binding and autofillListView must
     * be set by then, and mMenu is passed as it stands at that moment. The first access happens in
     * onCreate.
     */
    private val toolBarManager: AutofillListToolBarManager by lazy {
        AutofillListToolBarManager(binding, autofillListView, mMenu, supportActionBar, viewModel.group)
    }
    internal var menuAboutPasskeys: MenuItem? = null
    internal var menuAppBlockList: MenuItem? = null
    internal var menuDeleteItemList: MenuItem? = null
    internal var menuWebBlockList: MenuItem? = null
    /**
     * True while a finger is down or moving on a row. onPrepareActionMode then holds back the
     * bottom menu so it does not appear in the middle of a touch.
     */
    private var mIsTouchingViewHolder = false
    /**
     * While the action mode is active it is dimmed and made unclickable, and it is restored when
     * the mode ends.
     */
    internal var checkPasswordSafety: ViewCheckPasswordSafetyStartBinding? = null
    /**
     * Built on the first delayed tick in onResume and reused afterwards.
     */
    private var tipCardController: AutofillListTipCardManager? = null

    /**
     * Read from the "dashboard_group" extra, with 2 as the default. onCreateActionMode compares it
     * to pick the analytics screen view.
     */
    internal var group: Int = 0

    /**
     * Launcher for the add-item screen, used from the menu and from the launch_for_add path in
     * onCreate.
     */
    private val addManualLaunch = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK
            && viewModel.group == 2) {
            // Re-select the current tab without animation once an item was added
            binding.activityAutofillViewPager.setCurrentItem(viewModel.selectedTab, false)
        }
    }

    /**
     * Launcher for the agreement screen. A RESULT_OK result is only logged.
     */
    internal val getCPRAAgreementLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if(result.resultCode == Activity.RESULT_OK) {
            AppLog.i(TAG, "checkCPRAConsentAgree finish")
        }
    }
    /**
     * Delay for the UI work posted from onCreate and onResume: 200 ms when
     * DeviceFeature.isJDMDevice() is true, otherwise 0. It is computed once, on first use.
     */
    private val uiDelay by lazy {
        if (DeviceFeature.isJDMDevice()) 200L else 0L
    }

    /**
     * Updates the go-to-top button, the fast scroller and the empty layout
     * as the app bar collapses or expands.
     */
    internal val appBarOffsetChangedListener =
        AppBarLayout.OnOffsetChangedListener { appBar, verticalOffset ->
            if (Math.abs(verticalOffset) == appBar.totalScrollRange) {
                // Collapsed
                setGotoTopAndFastScroller(true)
                // Collapsed means the absolute offset equals totalScrollRange. For example, a
                // range of 300 with an offset of -300 lands here, while -120 takes the expanded
                // branch. The current tab's index scroll manager receives false here and true when
                // expanded.
                viewModel.getIndexScrollManager(viewModel.selectedTab).setAppbarStatus(false)
            } else {
                // Expanded
                setGotoTopAndFastScroller(false)
                viewModel.getIndexScrollManager(viewModel.selectedTab).setAppbarStatus(true)
            }
            // Runs on every offset change, whichever branch was taken.
            calculateEmptyLayout()
        }

    /**
     * Returns false, so no action mode item click is consumed here.
     */
    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        return false
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // For this one intent action, every activity tracked by SPassActivityManager is closed.
        // Otherwise only this activity finishes.
        if ("com.samsung.android.authfw.samsungpass.SHOW_ADDRESS_CARD_LIST" == intent.action) {
            SPassActivityManager.killAllActivity()
        }
        finish()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        UiUtils.changeLayoutWidthForTablet(this, binding.container)
        // Treated as landscape only when the device is in landscape and the tablet list margin is
        // 0. onCreate computes the same rule.
        isLandScape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                && TabletLayoutUtils.getTabletListMargin(this) == 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAutofillListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must run before group, activityTitle and the tab data are read below.
        viewModel.initByIntent(intent)
        group = intent.getIntExtra("dashboard_group", 2)
        // Created before any toolBarManager access, because the lazy manager takes this instance.
        autofillListView = AutofillListRecyclerViewManager(this, viewModel, listener)

        setSupportActionBar(binding.toolbar)
        binding.collapsingToolbar.title = getString(viewModel.activityTitle)

        supportActionBar?.let { actionbar ->
            actionbar.setTitle(getString(viewModel.activityTitle))
            actionbar.setDisplayHomeAsUpEnabled(true)
            // Logs an analytics event when the overflow menu opens. The sign-in list and cards
            // tabs log different events, and other tabs log nothing.
            actionbar.addOnMenuVisibilityListener { isVisible ->
                if (isVisible) {
                    if (autofillListView.isSelectedSignInList) {
                        SamsungAnalyticsLog.insertEvent("001", "0003")
                    } else if (autofillListView.isSelectedTabCards) {
                        SamsungAnalyticsLog.insertEvent("012", "0070")
                    }
                }
            }
        }
        if (savedInstanceState != null) {
            // The tab is restored before selectedTabBehavior is created, so the subject starts
            // with it.
            viewModel.selectedTab = savedInstanceState.getInt(SAVE_INSTANCE_SELECTED_TAB)
        }
        selectedTabBehavior = io.reactivex.rxjava3.subjects.BehaviorSubject.createDefault(viewModel.selectedTab)

        isLandScape = (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                && TabletLayoutUtils.getTabletListMargin(this) == 0)

        binding.col.semSetRoundedCorners(12)
        binding.col.semSetRoundedCornerColor(12, UiUtil.getRoundedCornerColor(this))
        if (savedInstanceState != null) {
            // The selected ids are restored only when multi-select was saved as true. The as? cast
            // means that a missing or differently typed value adds nothing.
            autofillListView.isMultiSelect = savedInstanceState.getBoolean(SAVE_INSTANCE_MULTI_SELECTION, false)
            toolBarManager.isAllCheckBoxChecked = savedInstanceState.getBoolean(SAVE_INSTANCE_ALL_CHECKBOX_STATE, false)
            if (autofillListView.isMultiSelect) {
                val serializable = savedInstanceState.getSerializable(SAVE_INSTANCE_SELECTED_IDS)
                (serializable as? ArrayList<Long>)?.forEach { longList ->
                    autofillListView.selectedIds.add(longList)
                }
            }
        }

        // When multi-select was restored, this re-enters the mode, re-applies the saved select-all
        // check, and shows the bottom menu only if at least one id was restored.
        initViewPager(object : OnPageChangeCallbackListener {
            override fun onCallbackReceived(result: Boolean) {
                if (autofillListView.isMultiSelect) {
                    autofillListView.onStartMultiSelectionMode()
                    toolBarManager.setSelectAllChecked(toolBarManager.isAllCheckBoxChecked)
                    if (autofillListView.selectedIds.size > 0) {
                        autofillListView.initBottomMenu()
                        autofillListView.showBottomMenuView(visible = true, animate = true)
                    }
                }
            }
        })
        initSignedInView(toolBarManager.needSpinner)

        // Deferred by uiDelay (0 or 200 ms). It attaches the app bar listener, prepares the bottom
        // menu, and starts the progress and view model subscriptions. When split screen is
        // supported and "launch_for_add" is true, it also opens the add screen for the current tab
        // position.
        Handler(Looper.getMainLooper()).postDelayed({
            initOffsetChangedListener()
            autofillListView.initBottomMenu()
            subscribeProgressBarVisibility()
            viewModel.startSubscribe()
            if (UiUtils.isSupportSplitScreen(applicationContext)) {
                if (intent.getBooleanExtra("launch_for_add", false)) {
                    DashboardUtils.addItem(
                        this,
                        viewModel.getItem(binding.tabLayout.selectedTabPosition),
                        addManualLaunch
                    )
                }
            }
        }, uiDelay)

        UiUtils.changeLayoutWidthForTablet(this, binding.container)
        UiUtils.changeBackgroundAndSystemBarColor(R.color.background_color, this)
        // Shows the progress indicator from the start, before the deferred subscriptions report.
        showProgressBar(true, 1000)
        autofillListView.handleMainPageLog()

        // The agreement check runs only when the "launch_from" extra equals this exact string.
        if("wallet" == intent.getStringExtra("launch_from")) {
            AppLog.i(TAG, "from wallet / check CPRA")
            checkCPRAAgreed()
        }
    }

    /**
     * Enters multi-select: hides the options menu items, relabels the bottom button, switches to
     * the selection toolbar and sets isMultiSelect. The when takes only the first matching branch,
     * so with group 2 the cards screen view is never logged. The tabs are disabled after 100 ms,
     * the password safety card goes to 0.6 alpha and stops taking clicks, and pager swiping is
     * turned off. Returning true lets the mode start.
     */
    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        AppLog.i(TAG, "onCreateActionMode")
        toolBarManager.onCreateActionMode()
        setCurrentRecyclerView()
        setAllMenuVisibility(false)
        autofillListView.bottomDeleteTextView?.setText(R.string.action_delete)
        toolBarManager.changeToolbarTitle()
        toolBarManager.showMultiSelectionToolbar(true)
        autofillListView.isMultiSelect = true
        when {
            group == 2 -> {
                SamsungAnalyticsLog.insertScreenView("004")
                // Item multiselect log
                val adapter = autofillListView.currentAdapter
                if (adapter != null) {
                    val itemCount = adapter.itemCount
                    SamsungAnalyticsLog.insertStatus(applicationContext, "0026", itemCount)
                }
            }

            autofillListView.isSelectedTabCards -> {
                SamsungAnalyticsLog.insertScreenView("055")
            }
        }
        Handler(Looper.getMainLooper()).postDelayed({ enableTabView(false) }, 100)
       checkPasswordSafety?.apply {
           root.alpha = 0.6f
           autofillCheckPasswordSafetyStart.setClickable(false)
       }
        binding.activityAutofillViewPager.isUserInputEnabled = false
        return true
    }

    /**
     * Keeps the menu and its four item references for later visibility changes, then applies the
     * visibility for the selected tab.
     */
    override fun onCreateOptionsMenu(mMenu: Menu?): Boolean {
        this.mMenu = mMenu
        menuInflater.inflate(R.menu.menu_list_activity, mMenu)
        mMenu?.let {
            menuAppBlockList = it.findItem(R.id.menu_block_listed_app)
            menuWebBlockList = it.findItem(R.id.menu_block_listed_web)
            menuDeleteItemList = it.findItem(R.id.list_action_delete)
            menuAboutPasskeys = it.findItem(R.id.menu_about_passkeys)
        }
        setMenuVisibility(viewModel.selectedTab)
        return super.onCreateOptionsMenu(mMenu)
    }

    /**
     * Releases what onCreate and onResume set up: the Rx subscriptions, the tab subject and the
     * app bar offset listener.
     */
    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.clear()
        selectedTabBehavior.onComplete()
        binding.autoFillAppBar.removeOnOffsetChangedListener(appBarOffsetChangedListener)
    }

    /**
     * Undoes onCreateActionMode. Clearing actionMode makes isMultiSelection return false. The
     * bottom menu is hidden only when ids were selected, and that check must run before
     * selectedIds is cleared. After 100 ms, the cancel animation runs and the menus and tabs come
     * back.
     */
    override fun onDestroyActionMode(mode: ActionMode?) {
        AppLog.i(TAG, "onDestroyActionMode")
        toolBarManager.onDestroyActionMode()
        autofillListView.actionMode = null
        autofillListView.isMultiSelect = false
        if (autofillListView.selectedIds.size > 0) {
            autofillListView.showBottomMenuView(visible = false, animate = true)
        }
        autofillListView.selectedIds.clear()
        toolBarManager.showMultiSelectionToolbar(false)
        invalidateOptionsMenu()
        checkPasswordSafety?.apply {
            root.alpha = 1.0f
            autofillCheckPasswordSafetyStart.setClickable(true)
        }
        Handler(Looper.getMainLooper()).postDelayed({
            autofillListView.currentRecyclerView?.let { recyclerView ->
                DashboardUtils.animateCancelMultiSelect(recyclerView)
            }
            setAllMenuVisibility(true)
            enableTabView(true)
           autofillListView.checkUPIItem()
        }, 100)
    }

    /**
     * Module-internal entry point that forwards to onDialogResult, so other classes can deliver
     * dialog results through this activity.
     */
    internal fun callOnDialogResult(dialog: DialogFragment, bundle: Bundle?) {
        onDialogResult(dialog, bundle)
    }

    /**
     * Module-internal entry point that forwards to saveDialogState for the given dialog.
     */
    internal fun saveDialogFragmentState(dialog: DialogFragment) {
        saveDialogState(dialog)
    }

    /**
     * The base class handles the result first, then doOnDialogResult acts on the returned bundle.
     */
    override fun onDialogResult(dialog: DialogFragment, bundle: Bundle?) {
        super.onDialogResult(dialog, bundle)
        doOnDialogResult(bundle)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Stays true for every id handled below; only unknown ids defer to the superclass result.
        var result = true
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                if (autofillListView.isSelectedTabCards) {
                    SamsungAnalyticsLog.insertEvent("012", "0301")
                }
            }

            R.id.list_action_delete -> {
                if (autofillListView.isSelectedSignInList) {
                    SamsungAnalyticsLog.insertEvent("001", "0010")
                } else if (autofillListView.isSelectedTabCards) {
                    SamsungAnalyticsLog.insertEvent("012", "0071")
                }
                // Selecting delete from the options menu goes straight into multi-select, the same
                // mode a long press starts.
                autofillListView.onStartMultiSelectionMode()
            }

            R.id.menu_block_listed_app -> {
                DashboardUtils.openAppBlockList(this)
                SamsungAnalyticsLog.insertEvent("001", "0011")
            }

            R.id.menu_block_listed_web -> {
                DashboardUtils.openWebBlockList(this)
            }

            R.id.menu_about_passkeys -> {
                val intent = Intent(this, AboutActivity::class.java)
                // Opens the about screen in mode 6, as passed in the extra.
                intent.putExtra("extra_about_mode", 6)
                startActivity(intent)
            }

            R.id.menu_add_item -> {
                DashboardUtils.addItem(
                    this,
                    viewModel.getItem(binding.tabLayout.selectedTabPosition),
                    addManualLaunch
                )
            }

            R.id.menu_search -> {
                if (autofillListView.isSelectedSignInList) {
                    SamsungAnalyticsLog.insertEvent("001", "0002")
                } else if (autofillListView.isSelectedTabCards) {
                    SamsungAnalyticsLog.insertEvent("012", "0069")
                }
                // The search screen starts on the index from getSearchResultFirstItem; for
                // example, the address tab passes 2.
                DashboardUtils.openSearchList(this, getSearchResultFirstItem())
            }

            else -> {
                result = super.onOptionsItemSelected(item)
            }
        }

        return result
    }

    /**
     * The bottom menu is shown when at least one id is selected and no row is being touched, and
     * hidden when nothing is selected. With one id selected during a touch, it is left as it was.
     * The select-all checkbox always follows isAllSelected.
     */
    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        AppLog.i(TAG, "onPrepareActionMode")
        if (autofillListView.selectedIds.size > 0) {
            if (!mIsTouchingViewHolder) {
                autofillListView.showBottomMenuView(visible = true, animate = true)
            }
        } else {
            autofillListView.showBottomMenuView(visible = false, animate = true)
        }
        toolBarManager.setSelectAllChecked(autofillListView.isAllSelected)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Add is shown according to canAddItem for the tab layout position. Delete is hidden when
        // the selected tab has no items.
        menu?.findItem(R.id.menu_add_item)?.isVisible =
            viewModel.canAddItem(binding.tabLayout.selectedTabPosition)
        menu?.findItem(R.id.list_action_delete)?.isVisible = !viewModel.isEmpty(viewModel.selectedTab)

        // In multi-select, all menu items are hidden again, which overrides the two settings
        // above.
        if (autofillListView.isMultiSelect) {
            setAllMenuVisibility(false)
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        AppLog.i(TAG, "onResume")
        super.onResume()
        setMenuVisibility(viewModel.selectedTab)

        // While multi-select is active, this waits for the selected tab's progress to become
        // hidden. It then clears its own subscription so that it runs only once, and re-binds the
        // current list. 500 ms later it syncs the select-all checkbox.
        if (autofillListView.isMultiSelect) {
            val inner = io.reactivex.rxjava3.disposables.CompositeDisposable()
            compositeDisposable.add(inner)
            inner.add(
                viewModel.subscribeProgressVisibility(viewModel.selectedTab)
                    .compose(RxUtils.asyncObservable())
                    .subscribe {
                        if (!it) { // progress is hidden
                            inner.clear()
                            setCurrentRecyclerView()

                            Handler(Looper.getMainLooper()).postDelayed({
                                toolBarManager.setSelectAllChecked(autofillListView.isAllSelected)
                            }, 500
                            )
                        }
                    })
        }

        // Runs after uiDelay, so the UPI item check is not tied to the timer below.
        Handler(Looper.getMainLooper()).postDelayed({autofillListView.checkUPIItem()}, uiDelay)
        // After 300 ms, the browser tips are refreshed only if the activity is still resumed. A
        // failure is only logged.
        compositeDisposable.add(
            io.reactivex.rxjava3.core.Single
                .timer(
                    300L,
                    TimeUnit.MILLISECONDS
                )
                .compose(RxUtils.asyncSingle())
                .subscribe(
                    {
                        if (isActivityResumed()) { // check activity is still resumed
                            (tipCardController ?: AutofillListTipCardManager(
                                binding,
                                viewModel
                            ).also {
                                tipCardController = it
                            }).refreshBrowserTips()
                        }
                    }, {
                        AppLog.w(TAG, "addBrowserTip fail $it")
                    }
                )
        )
        autofillListView.handleMainPageLog()
        checkSmartSwitchBackup()
    }

    /**
     * The tab and the multi-select flag are always saved. The selected ids are copied into an
     * ArrayList so they can be stored as a Serializable, and they are saved with the select-all
     * state only during multi-select. onCreate reads the same keys.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(SAVE_INSTANCE_MULTI_SELECTION, autofillListView.isMultiSelect)
        outState.putInt(SAVE_INSTANCE_SELECTED_TAB, viewModel.selectedTab)
        if (autofillListView.isMultiSelect) {
            val savedSet = ArrayList<Long>(autofillListView.selectedIds)
            outState.putSerializable(SAVE_INSTANCE_SELECTED_IDS, savedSet)
            outState.putBoolean(SAVE_INSTANCE_ALL_CHECKBOX_STATE, toolBarManager.mSelectAllCheckBox?.isChecked ?: false)
        }
    }

    /**
     * Adapters ask this to draw each row's checkbox.
     */
    override fun isCheckedInMultiSelection(itemId: Long): Boolean {
        return autofillListView.selectedIds.contains(itemId)
    }

    /**
     * Depends on whether an action mode exists, not on the isMultiSelect flag.
     */
    override fun isMultiSelection(): Boolean {
        return autofillListView.actionMode != null
    }

    /**
     * A null event leaves the flag unchanged. DOWN and MOVE set it, and any other action, such as
     * UP or CANCEL, clears it.
     */
    override fun onUpdateViewHolderTouchState(vh: RecyclerView.ViewHolder?, event: MotionEvent?) {
        if (event != null) {
            mIsTouchingViewHolder = when (event.actionMasked) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> true
                else -> false
            }
        }
    }

    /**
     * A position of -1 is skipped. With an adapter of another type, the id stays null. Outside
     * multi-select a click does nothing here.
     */
    override fun onViewHolderClick(vh: RecyclerView.ViewHolder?, view: View?) {
        var itemId: Long? = null
        val index = vh?.adapterPosition
        if (index != null && index > -1) {
            val adapter = autofillListView.currentAdapter
            when (adapter) {
                is WebItemListAdapter -> itemId = adapter.getItemId(index)
                is AutoFillFormRecyclerViewAdapter -> itemId = adapter.getItemId(index)
            }

            if (autofillListView.isMultiSelect) {
                autofillListView.handleItemClickedOnMultiSelect(vh, itemId, index)
            }
        }
    }

    /**
     * Only MultiSelectable holders react, and returning true consumes the long press. Here itemId
     * holds the adapter position, and selectedItemId holds the adapter's item id. If a mode is
     * already active, the row is toggled. Otherwise startSupportActionMode runs
     * onCreateActionMode, and then the row is animated, selected and marked as checked.
     */
    override fun onViewHolderLongClick(vh: RecyclerView.ViewHolder?, view: View?): Boolean {
        if (vh is MultiSelectable) {
            setCurrentRecyclerView()
            val itemId = vh.adapterPosition
            val itemAdapter = autofillListView.currentAdapter
            val selectedItemId: Long? = when (itemAdapter) {
                is WebItemListAdapter -> itemAdapter.getItemId(itemId)
                is AutoFillFormRecyclerViewAdapter -> itemAdapter.getItemId(itemId)
                else -> null
            }

            autofillListView.currentRecyclerView?.seslStartLongPressMultiSelection()

            if (isMultiSelection()) {
                autofillListView.handleItemClickedOnMultiSelect(vh, selectedItemId, itemId)
            } else {
                autofillListView.actionMode = startSupportActionMode(this)
                autofillListView.currentRecyclerView?.run {
                    DashboardUtils.animateMultiSelect(this, itemId)
                }
                autofillListView.handleLongAppItemSelected(selectedItemId, vh)
                autofillListView.setDuplicateChecked(selectedItemId, itemId, true)
            }

            return true
        }
        return false
    }
}
