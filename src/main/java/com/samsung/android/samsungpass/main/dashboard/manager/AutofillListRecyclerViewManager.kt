/*
 * Tracks multi-selection on an autofill list whose RecyclerView shows either a WebItemListAdapter
 * or an AutoFillFormRecyclerViewAdapter, and drives the action mode and the bottom delete bar
 * around it. Selection arrives three ways: taps go through handleItemClickedOnMultiSelect,
 * long-press drags reach handleItemClickedOnMultiSelectDrag through onItemSelected, and the range
 * gesture's onMultiSelectStop replays a tap for every position in its range. All three paths end
 * in handleAppItemSelected, which toggles an id in selectedIds, asks the listener to refresh the
 * toolbar and invalidates the action mode. pStart, pEnd and checkStatus are shared by the tap and
 * drag handlers to hold the anchor row, the last dragged row and the check state a drag applies.
 * The tab predicates pair the adapter type with viewModel.selectedTab, so currentAdapter must be
 * set before any of them can be true.
 */
package com.samsung.android.samsungpass.main.dashboard.manager

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.DeviceUtils
import com.samsung.android.samsungpass.main.dashboard.util.DashboardUtils
import com.samsung.android.samsungpass.main.dashboard.viewmodel.AutofillListViewModel
import com.samsung.android.samsungpass.websignin.model.WebItem
import com.samsung.android.samsungpass.websignin.ui.common.MultiSelectable
import com.samsung.android.samsungpass.websignin.ui.common.OnViewHolderListener
import com.samsung.android.samsungpass.websignin.ui.idpass.WebItemListAdapter
import com.samsung.android.samsungpass.websignin.ui.manage.ListAnimatorUtils
import com.samsung.android.samsungpass.websignin.ui.privateinfo.AutoFillFormRecyclerViewAdapter

class AutofillListRecyclerViewManager(
    private val context: Context,
    internal val viewModel: AutofillListViewModel,
    private val listener: AutofillListRecyclerViewManager.ActionListener,
) {
    /**
     * Set from the constructor's context; the cast in init throws ClassCastException unless that
     * context is an AppCompatActivity.
     */
    private val activity: AppCompatActivity

    /**
     * onUpdateToolbar runs after every selection change, and onShowDeleteDialog runs when the
     * bottom delete button is tapped, before any analytics event.
     */
    interface ActionListener {
        fun onUpdateToolbar()

        fun onShowDeleteDialog()
    }

    private var bottomDeleteButton: LinearLayout? = null
    private var bottomEditButton: LinearLayout? = null
    internal var bottomDeleteTextView: TextView? = null
    private var bottomSheet: LinearLayout? = null
    private var bottomLayout: View? = null
    internal var isMultiSelect: Boolean = false
    /**
     * Holds adapter item ids. onStartMultiSelectionMode replaces it with a fresh list on first
     * entry, so a reference kept from before then no longer tracks the selection.
     */
    internal var selectedIds = mutableListOf<Long>()
    /**
     * pStart is the anchor layout position of a drag and pEnd is the last position the drag
     * touched; a drag only flips rows whose checked state differs from checkStatus.
     */
    private var pStart = 0
    private var pEnd = 0
    private var checkStatus = true

    /**
     * While this is null, every tab predicate is false and isAllSelected returns false.
     */
    internal var currentAdapter: RecyclerView.Adapter<*>? = null

    internal var currentRecyclerView: RecyclerView? = null

    internal var actionMode: ActionMode? = null

    init {
        this.activity = this.context as AppCompatActivity
    }

    /**
     * Looked up again on every read; only the insertStatus calls in handleMainPageLog use it.
     */
    private val applicationContext: Context
        get() {
            val context = SamsungPassApplicationContext.getApplicationContext()
            return context
        }

    /**
     * The same tab index means a different tab for each adapter type, e.g. selectedTab 0 is cards
     * with the form adapter but signed-in with the web item adapter.
     */
    val isSelectedTabCards: Boolean
        get() = (currentAdapter is AutoFillFormRecyclerViewAdapter) &&
            viewModel.selectedTab == 0

    val isSelectedTabPasskey: Boolean
        get() = (currentAdapter is WebItemListAdapter) &&
            viewModel.selectedTab == 2

    val isSelectedTabPassword: Boolean
        get() = (currentAdapter is WebItemListAdapter) &&
            viewModel.selectedTab == 1

    val isSelectedTabSignedIn: Boolean
        get() = (currentAdapter is WebItemListAdapter) &&
            viewModel.selectedTab == 0

    val isSelectedTabAddress: Boolean
        get() = (currentAdapter is AutoFillFormRecyclerViewAdapter) &&
            viewModel.selectedTab == 1

    val isSelectedTabNote: Boolean
        get() = (currentAdapter is AutoFillFormRecyclerViewAdapter) &&
            viewModel.selectedTab == 2

    val isSelectedSignInList: Boolean
        get() = currentAdapter is WebItemListAdapter

    /**
     * itemTypeTitle is used as a string resource id; -1 gives an empty string, and any other value
     * goes to getString, which throws if it is not a valid resource.
     */
    fun getItemTypeTitle(): String {
        val itemTypeTitle = viewModel.itemTypeTitle
        return if (itemTypeTitle == -1) "" else context.resources.getString(itemTypeTitle)
    }

    /**
     * Nothing is wired when the delete button was not found. Each call replaces the button's click
     * listener rather than adding another; in group 2 one event is logged and the card event is
     * skipped.
     */
    private fun addEditDeleteNavigationBar() {
        val linearLayout = bottomDeleteButton ?: return
        linearLayout.setOnClickListener {
            listener.onShowDeleteDialog()
            if (viewModel.group == 2) {
                SamsungAnalyticsLog.insertEvent("004", "0028")
                return@setOnClickListener
            }
            if (isSelectedTabCards) {
                SamsungAnalyticsLog.insertEvent("055", "0389")
            }
        }
    }

    /**
     * With an empty selection, the pressed row becomes the anchor (pStart and pEnd) and
     * checkStatus resets to true, so a following drag checks rows measured from here. A holder
     * that is not MultiSelectable leaves the anchor unchanged.
     */
    fun handleLongAppItemSelected(
        itemId: Long?,
        vh: RecyclerView.ViewHolder?,
    ) {
        if (selectedIds.size == 0) {
            checkStatus = true
            if (vh is MultiSelectable) {
                pStart = vh.layoutPosition
                pEnd = pStart
            }
        }
        handleAppItemSelected(itemId)
    }

    /**
     * An id already present is removed and an absent non-null id is added. A null id changes
     * nothing, yet the toolbar and action mode are still refreshed.
     */
    fun handleAppItemSelected(itemId: Long?) {
        if (selectedIds.contains(itemId)) {
            selectedIds.remove(itemId)
        } else if (itemId != null) {
            selectedIds.add(itemId)
        }
        listener.onUpdateToolbar()
        invalidate()
    }

    /**
     * The sign-in list check comes first, so any WebItemListAdapter logs only a screen view. The
     * form tabs also log the adapter's itemCount, which counts every row the adapter reports.
     */
    fun handleMainPageLog() {
        if (isSelectedSignInList) {
            SamsungAnalyticsLog.insertScreenView("001")
        } else if (isSelectedTabCards) {
            SamsungAnalyticsLog.insertScreenView("012")
            currentAdapter?.let {
                SamsungAnalyticsLog.insertStatus(applicationContext, "0067", it.itemCount)
            }
        } else if (isSelectedTabAddress) {
            SamsungAnalyticsLog.insertScreenView("016")
            currentAdapter?.let {
                SamsungAnalyticsLog.insertStatus(applicationContext, "0094", it.itemCount)
            }
        } else if (isSelectedTabNote) {
            SamsungAnalyticsLog.insertScreenView("020")
            currentAdapter?.let {
                SamsungAnalyticsLog.insertStatus(applicationContext, "0231", it.itemCount)
            }
        }
    }

    /**
     * The selection is changed only in multi-select mode, but the analytics events below are
     * logged either way.
     */
    fun handleSelectAllClicked(checked: Boolean) {
        if (isMultiSelect) {
            setCheckAllItems(checked)
            setCheckAllItemViewHolders(checked)
            listener.onUpdateToolbar()
            invalidate()
        }
        if (viewModel.group == 2) {
            SamsungAnalyticsLog.insertEvent("004", "0025", checked)
            return
        }
        if (isSelectedTabCards) {
            SamsungAnalyticsLog.insertEvent("055", "0387")
        }
    }

    /**
     * Clearing first means an unchecked call leaves an empty selection. A checked call refills it
     * with every id the adapter reports; the delete label set here is not reset by an unchecked
     * call.
     */
    private fun setCheckAllItems(checked: Boolean) {
        selectedIds.clear()
        if (checked) {
            val list = when (currentAdapter) {
                is WebItemListAdapter -> (currentAdapter as WebItemListAdapter).getAllItemId()
                is AutoFillFormRecyclerViewAdapter -> (currentAdapter as AutoFillFormRecyclerViewAdapter).getAllItemId()
                else -> null
            }
            if (list != null) {
                selectedIds.addAll(list)
            }
            bottomDeleteTextView?.setText(R.string.action_delete_all)
        }
    }

    /**
     * findViewHolderForAdapterPosition returns null for rows that are not laid out, so only
     * visible rows get their checkbox set here. The later branches, reached when the holder is
     * missing, not MultiSelectable or of type 11, 12 or 22, take back ids that setCheckAllItems
     * added. Example: a web list of 5 rows where row 0 is type 18 with no bound holder ends with 4
     * ids selected.
     */
    private fun setCheckAllItemViewHolders(checked: Boolean) {
        val itemCount = currentAdapter?.itemCount ?: 0
        for (i in 0 until itemCount) {
            val findViewHolderForAdapterPosition =
                currentRecyclerView?.findViewHolderForAdapterPosition(i)
            if ((findViewHolderForAdapterPosition is MultiSelectable) &&
                (
                    findViewHolderForAdapterPosition.itemViewType != 12 &&
                        findViewHolderForAdapterPosition.itemViewType != 11
                    ) && findViewHolderForAdapterPosition.itemViewType != 22
            ) {
                (findViewHolderForAdapterPosition as MultiSelectable).isChecked = checked
            } else if ((currentAdapter is AutoFillFormRecyclerViewAdapter) &&
                (
                    currentAdapter!!.getItemViewType(i) == 12 ||
                        currentAdapter!!.getItemViewType(i) == 11
                    )
            ) {
                // This removal runs whether or not the row's holder is bound.
                selectedIds.remove((currentAdapter as AutoFillFormRecyclerViewAdapter).getItemId(i))
            } else if ((currentAdapter is WebItemListAdapter) &&
                (
                    currentAdapter!!.getItemViewType(i) == 18 ||
                        currentAdapter!!.getItemViewType(i) == 22
                    )
            ) {
                val adapter = currentAdapter
                val itemId = adapter?.getItemId(i)
                selectedIds.remove(itemId)
            }
        }
    }

    /**
     * View types 18 and 22 return false before the selection is touched. The id is toggled even
     * when the holder is null or not MultiSelectable, as for off-screen rows during a range
     * replay; then no checkbox changes and false is returned. Otherwise the checkbox flips, its
     * new state becomes checkStatus, and the row becomes the anchor for a later drag.
     */
    fun handleItemClickedOnMultiSelect(
        vh: RecyclerView.ViewHolder?,
        itemId: Long?,
        position: Int,
    ): Boolean {
        if (vh != null && vh.itemViewType == 18) {
            return false
        }
        if (vh != null && vh.itemViewType == 22) {
            return false
        }
        handleAppItemSelected(itemId)
        if (vh !is MultiSelectable) {
            return false
        }
        val multiSelectable = vh as MultiSelectable
        multiSelectable.toggle()
        checkStatus = multiSelectable.isChecked
        pStart = vh.layoutPosition
        pEnd = vh.layoutPosition
        if (viewModel.group == 2 && viewModel.selectedTab == 0) {
            SamsungAnalyticsLog.insertEvent("004", "0027", multiSelectable.isChecked)
        }
        setDuplicateChecked(itemId, position, multiSelectable.isChecked)
        return multiSelectable.isChecked
    }

    /**
     * Unlike a tap, the id changes only when the holder is MultiSelectable. Example: pStart 3,
     * pEnd 5, and the drag comes back to row 4 while its id is selected; then pEnd > pStart and 4
     * <= 5, so row 4 is deselected and unchecked and pEnd becomes 4.
     */
    fun handleItemClickedOnMultiSelectDrag(
        vh: RecyclerView.ViewHolder?,
        itemId: Long?,
        position: Int,
    ): Boolean {
        if (vh != null && vh.itemViewType == 18) {
            return false
        }
        if (vh != null && vh.itemViewType == 22) {
            return false
        }
        if (vh !is MultiSelectable) {
            return false
        }
        val multiSelectable = vh as MultiSelectable
        // When the row has reached or crossed the anchor, pEnd collapses to pStart, e.g. pStart 3,
        // pEnd 1, row 4 gives pEnd 3, so only the last branch runs and row 4 flips only if its
        // state differs from checkStatus.
        if (vh.layoutPosition >= pStart && pEnd <= pStart) {
            pEnd = pStart
        } else if (vh.layoutPosition <= pStart && pEnd >= pStart) {
            pEnd = pStart
        }
        if (pEnd > pStart) {
            if (selectedIds.contains(itemId) && vh.layoutPosition <= pEnd) {
                handleAppItemSelected(itemId)
                multiSelectable.toggle()
            } else if (multiSelectable.isChecked != checkStatus) {
                handleAppItemSelected(itemId)
                multiSelectable.toggle()
            }
        } else if (pEnd < pStart) {
            if (selectedIds.contains(itemId) && vh.layoutPosition >= pEnd) {
                handleAppItemSelected(itemId)
                multiSelectable.toggle()
            } else if (multiSelectable.isChecked != checkStatus) {
                handleAppItemSelected(itemId)
                multiSelectable.toggle()
            }
        } else if (multiSelectable.isChecked != checkStatus) {
            handleAppItemSelected(itemId)
            multiSelectable.toggle()
        }
        if (viewModel.group == 2 && viewModel.selectedTab == 0) {
            SamsungAnalyticsLog.insertEvent("004", "0027", multiSelectable.isChecked)
        }
        // Stored after the checks so the next drag event compares against the row just handled.
        pEnd = vh.layoutPosition
        setDuplicateChecked(itemId, position, multiSelectable.isChecked)
        return multiSelectable.isChecked
    }

    /**
     * Only the web item list does this. The adapter returns another position tied to this id and
     * position, or -1 for none. If that row is bound and MultiSelectable its checkbox is mirrored,
     * but selectedIds is not changed for it.
     */
    fun setDuplicateChecked(
        itemId: Long?,
        selectedPos: Int,
        isChecked: Boolean,
    ) {
        if (currentAdapter !is WebItemListAdapter) {
            return
        }
        val adapterDuplicateChecked =
            (currentAdapter as WebItemListAdapter).getDuplicateCheckedPosition(itemId,
                selectedPos)
        if (adapterDuplicateChecked == -1) {
            return
        }
        val findViewHolderForAdapterPosition =
            currentRecyclerView?.findViewHolderForAdapterPosition(adapterDuplicateChecked)
        if (findViewHolderForAdapterPosition is MultiSelectable) {
            (findViewHolderForAdapterPosition as MultiSelectable).isChecked = isChecked
        }
    }

    /**
     * Compares only counts, not which ids are chosen. Example: 10 rows, 2 rows of the counted view
     * types and a second value of 1 give 7 selectable rows, so all are selected when selectedIds
     * has 7 ids; zero selectable rows gives false.
     */
    val isAllSelected: Boolean
        get() {
            val tipsAndHeaderCountInList = tipsAndHeaderCountInList
            val adapter = currentAdapter ?: return false
            if (isUpiInList) {
                // The UPI row is not selectable
                val selectableCount = adapter.itemCount - (tipsAndHeaderCountInList.first + 1)
                return selectableCount > 0 && selectableCount == selectedIds.size
            }
            val selectableCount =
                adapter.itemCount - (tipsAndHeaderCountInList.first + tipsAndHeaderCountInList.second)
            return selectableCount != 0 && selectableCount == selectedIds.size
        }

    // First: tip and header rows; second: half the number of favorite items
    private val tipsAndHeaderCountInList:
        Pair<Int, Int>
        get() {
            // The first value counts rows of view types 18, 25 and 26. The second counts WebItem
            // favorites and uses integer division, so 5 favorites give 2; rows that are not
            // WebItem are skipped by the safe cast.
            val itemCount = currentAdapter?.itemCount ?: 0
            var count = 0
            var count2 = 0
            for (i in 0 until itemCount) {
                if (currentAdapter?.getItemViewType(i) == 18) {
                    count++
                } else if (currentAdapter?.getItemViewType(i) == 25) {
                    count++
                } else if (currentAdapter?.getItemViewType(i) == 26) {
                    count++
                }
                val adapter = currentAdapter
                if (adapter is WebItemListAdapter) {
                    val item = (currentAdapter as WebItemListAdapter).getItem(i) as? WebItem
                    if (item != null && item.isFavorites) {
                        count2++
                    }
                }
            }
            return Pair(count, count2 / 2)
        }

    /**
     * Counts only view type 18; setGotoTopAndFastScroller uses it to keep scrolling aids on in
     * landscape when the tab is empty.
     */
    private fun getTipCountInList():
        Int {
        val itemCount = currentAdapter?.itemCount ?: 0
        var count = 0
        for (i in 0 until itemCount) {
            if (currentAdapter?.getItemViewType(i) == 18) {
                count++
            }
        }
        return count
    }

    /**
     * Does nothing without an action mode; otherwise the activity's ActionMode.Callback prepares
     * its menu again, which refreshes its items.
     */
    private fun invalidate() {
        actionMode?.invalidate()
    }

    /**
     * The lookups run once, guarded by bottomSheet; if bottom_bar_view is missing they run again
     * on each call. The !! throws when action_delete_textview is absent. The edit button is always
     * hidden, and the delete handler is re-attached on every call.
     */
    fun initBottomMenu() {
        if (bottomSheet == null) {
            bottomLayout = activity.findViewById(R.id.bottom_layout)
            bottomSheet =
                activity.findViewById(R.id.bottom_bar_view)
            bottomDeleteButton =
                activity.findViewById(R.id.action_delete)
            val textview = activity.findViewById<TextView>(R.id.action_delete_textview)
            textview!!.semSetButtonShapeEnabled(true)
            bottomDeleteTextView = textview
            bottomEditButton =
                activity.findViewById(R.id.action_edit)
            val linearLayout = bottomEditButton
            if (linearLayout != null) {
                linearLayout.visibility = View.GONE
            }
        }
        addEditDeleteNavigationBar()
    }

    /**
     * Before initBottomMenu, bottomLayout and bottomSheet are null, so only the col lookup and the
     * animator call happen. The layout's visibility changes at once, and the bar's animation is
     * left to ListAnimatorUtils.
     */
    fun showBottomMenuView(
        visible: Boolean,
        animate: Boolean,
    ) {
        val findViewById = activity.findViewById<CoordinatorLayout>(R.id.col)
        if (visible) {
            bottomLayout?.setVisibility(View.VISIBLE)
            ListAnimatorUtils.showBottomBar(bottomSheet, findViewById, animate)
        } else {
            bottomLayout?.setVisibility(View.GONE)
            ListAnimatorUtils.hideBottomBar(bottomSheet, findViewById, animate)
        }
    }

    /**
     * Does nothing when the feature is unsupported. The view model is refreshed only on tab 0, and
     * updateVPA runs only when the current adapter is the form adapter.
     */
    fun checkUPIItem() {
        if (DeviceUtils.isVPAFeatureSupported()) {
            AppLog.i(TAG, "UPI feature is supported.")
            if (viewModel.selectedTab == 0) {
                viewModel.updateUPIItem()
            }
            val autoFillFormRecyclerViewAdapter =
                currentAdapter as? AutoFillFormRecyclerViewAdapter
            autoFillFormRecyclerViewAdapter?.updateVPA()
        }
    }

    /**
     * True only on the cards tab, with the feature supported and the cursor available;
     * isAllSelected and the single-item auto select then leave one row out.
     */
    val isUpiInList:
        Boolean
        get() = isSelectedTabCards && DeviceUtils.isVPAFeatureSupported() && AutofillListViewModel.isUpiCursorAvailable()

    /**
     * && binds tighter than ||, so the aids are on when the tab has items, or in landscape when at
     * least one type 18 row exists. The fast scroller is on only when no index scroll is needed;
     * go-to-top follows enable.
     */
    fun setGotoTopAndFastScroller(
        enable: Boolean,
        isLandScape: Boolean,
    ) {
        if (!viewModel.isEmpty(viewModel.selectedTab) || isLandScape && getTipCountInList() != 0) {
            currentRecyclerView?.seslSetFastScrollerEnabled(!viewModel.getIndexScrollManager(
                viewModel.selectedTab).needIndexScroll())
            currentRecyclerView?.seslSetGoToTopEnabled(enable)
        } else {
            currentRecyclerView?.seslSetFastScrollerEnabled(false)
            currentRecyclerView?.seslSetGoToTopEnabled(false)
        }
    }

    /**
     * The recycler view's context must implement OnViewHolderListener or the cast throws. This
     * method does not set currentRecyclerView or currentAdapter.
     */
    fun initRecyclerView(recyclerView: RecyclerView, index: Int) {
        val context = recyclerView.context
        recyclerView.layoutManager = CustomLinearLayoutManager(context)
        val context2 = recyclerView.context
        recyclerView.adapter = viewModel.getAdapter(recyclerView.context, index,
            context2 as OnViewHolderListener)
        recyclerView.seslSetLastRoundedCorner(false)
        recyclerView.seslSetOnMultiSelectedListener(object : RecyclerView.SeslOnMultiSelectedListener {
            // Layout position where the range gesture began, found under the touch point or,
            // failing that, at the nearest child.
            private var mSelectionStartPosition = 0

            override fun onMultiSelectStart(
                startX: Int,
                startY: Int,
            ) {
                val findChildViewUnder =
                    recyclerView.findChildViewUnder(startX.toFloat(),
                        startY.toFloat())
                mSelectionStartPosition = if (findChildViewUnder != null) {
                    recyclerView.getChildLayoutPosition(findChildViewUnder)
                } else {
                    -1
                }
                if (mSelectionStartPosition != -1) {
                    return
                }
                // Reached only when no child lies directly under the start point.
                mSelectionStartPosition =
                    recyclerView.getChildLayoutPosition(recyclerView.seslFindNearChildViewUnder(startX.toFloat(),
                        startY.toFloat()))
            }

            override fun onMultiSelected(
                recyclerView: RecyclerView,
                view: View,
                position: Int,
                id: Long,
            ) {
            }

            override fun onMultiSelectStop(
                endX: Int,
                endY: Int,
            ) {
                // An empty tab ignores the gesture, so it neither enters multi-select mode nor
                // toggles anything.
                if (viewModel.isEmpty(viewModel.selectedTab)) {
                    return
                }
                val findViewUnder = recyclerView.findChildViewUnder(endX.toFloat(), endY.toFloat())
                var layoutPosition = if (findViewUnder != null) recyclerView.getChildLayoutPosition(findViewUnder) else -1
                if (layoutPosition == -1) {
                    layoutPosition = recyclerView.getChildLayoutPosition(recyclerView.seslFindNearChildViewUnder(endX.toFloat(), endY.toFloat()))
                }
                // Swaps the ends so the start is never after the end, e.g. start 6 and end 2
                // become 2 and 6.
                var i = this.mSelectionStartPosition
                if (i > layoutPosition) {
                    this.mSelectionStartPosition = layoutPosition
                    layoutPosition = i
                }
                // The start is raised to at least 0 and the end capped at itemCount; a null
                // adapter gives -1, which skips the loop.
                var max = kotlin.math.max(0, this.mSelectionStartPosition)
                val adapter = recyclerView.adapter
                val min = kotlin.math.min(layoutPosition, adapter?.itemCount ?: -1)
                if (max <= min) {
                    // Multi-select mode starts before the replay. Each position from start to end,
                    // e.g. 2 through 6, goes through handleItemClickedOnMultiSelect, which
                    // toggles, so rows already selected in the range become deselected.
                    onStartMultiSelectionMode()
                    if (max <= min) {
                        while (true) {
                            val adapter2 = currentAdapter
                            var adapterId: Long? = null
                            if (adapter2 is WebItemListAdapter) {
                                adapterId = (currentAdapter as WebItemListAdapter).getItemId(max)
                            } else if (currentAdapter is AutoFillFormRecyclerViewAdapter) {
                                adapterId = (currentAdapter as AutoFillFormRecyclerViewAdapter).getItemId(max)
                            }
                            handleItemClickedOnMultiSelect(recyclerView.findViewHolderForAdapterPosition(max), adapterId, max)
                            if (max == min) {
                                return
                            }
                            i = max
                            max = i + 1
                        }
                    }
                }
            }
        })
        recyclerView.seslSetLongPressMultiSelectionListener(object : RecyclerView.SeslLongPressMultiSelectionListener {
            override fun onLongPressMultiSelectionStarted(
                startX: Int,
                startY: Int,
            ) {
            }

            // Animates the bar in when at least one id is selected and out when none are.
            override fun onLongPressMultiSelectionEnded(
                endX: Int,
                endY: Int,
            ) {
                showBottomMenuView(selectedIds.size > 0, true)
            }

            // Maps the position to an id through currentAdapter; the id stays null for any other
            // adapter type, and then the drag handler adds nothing.
            override fun onItemSelected(
                parent: RecyclerView,
                view: View,
                position: Int,
                id: Long,
            ) {
                var adapterId: Long? = null
                if (currentAdapter is WebItemListAdapter) {
                    adapterId = (currentAdapter as WebItemListAdapter).getItemId(position)
                } else if (currentAdapter is AutoFillFormRecyclerViewAdapter) {
                    adapterId = (currentAdapter as AutoFillFormRecyclerViewAdapter).getItemId(position)
                }
                handleItemClickedOnMultiSelectDrag(
                    recyclerView.findViewHolderForAdapterPosition(position),
                    adapterId,
                    position,
                )
            }
        })
    }

    /**
     * checkStatus resets on every call. On first entry the selection is replaced and the action
     * mode starts with the activity as its callback, which throws unless the activity implements
     * ActionMode.Callback.
     */
    fun onStartMultiSelectionMode() {
        checkStatus = true
        if (!isMultiSelect) {
            selectedIds = mutableListOf()
            isMultiSelect = true
            if (actionMode == null) {
                actionMode =
                    activity.startSupportActionMode(activity as ActionMode.Callback)
                currentRecyclerView?.let {
                    DashboardUtils.animateMultiSelect(it,
                        -1)
                }
            }
            // Select everything right away when the list holds a single selectable item
            Handler(Looper.getMainLooper())
                .postDelayed({
                    // Runs 100 ms later and reads currentAdapter then. Example: UPI shown and 2
                    // rows gives 2 - 1 == 1, so all are selected; without UPI only exactly 1 row
                    // selects all. If multi-select ended meanwhile, handleSelectAllClicked only
                    // logs analytics.
                    val adapter = currentAdapter
                    if (!isUpiInList || adapter == null || adapter.itemCount - 1 != 1) {
                        val adapter2 = currentAdapter
                        if (adapter2 == null || adapter2.itemCount != 1) {
                            return@postDelayed
                        }
                    }
                    handleSelectAllClicked(true)
                }, 100L)
        } else if (actionMode == null) {
            actionMode =
                activity.startSupportActionMode(activity as ActionMode.Callback)
            currentRecyclerView?.let {
                DashboardUtils.animateMultiSelect(it,
                    -1)
            }
        }
        if (this.isSelectedTabCards) {
            SamsungAnalyticsLog.insertScreenView("055")
        }
    }

    companion object {
        private const val TAG = "AutofillListRecyclerViewManager"
    }
}
