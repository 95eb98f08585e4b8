/*
 * Keeps the autofill dashboard's list state for one of two groups: group 2 shows sign-in data
 * (item ids 0..3), and any other group shows private info (item ids 4..6). Adapters, empty flags
 * and index scroll managers are all held in sparse arrays keyed by item id, and tab indexes are
 * mapped to item ids through getItem and selectedTab. The expected order is: initByIntent picks
 * the group and subscribes to that repository's query results, getAdapter registers each tab's
 * adapter, and startSubscribe asks the repository for data. Each result then either fills the
 * matching adapter through a DiffUtil pass or shows a single placeholder row when the list is
 * empty.
 */
package com.samsung.android.samsungpass.main.dashboard.viewmodel

import dagger.hilt.android.lifecycle.HiltViewModel
import android.content.Context
import android.content.Intent
import android.util.SparseArray
import android.util.SparseBooleanArray
import androidx.indexscroll.widget.SeslIndexScrollView
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.DeviceUtils
import com.samsung.android.samsungpass.main.dashboard.indexscroll.IndexScrollManager
import com.samsung.android.samsungpass.main.dashboard.repository.IdPasswordRepository
import com.samsung.android.samsungpass.main.dashboard.repository.PrivateInfoRepository
import com.samsung.android.samsungpass.main.dashboard.util.AutoFillDiffUtil
import com.samsung.android.samsungpass.main.dashboard.util.WebItemDiffUtil
import com.samsung.android.samsungpass.websignin.model.AutoFillFormItem
import com.samsung.android.samsungpass.websignin.model.WebItem
import com.samsung.android.samsungpass.websignin.ui.common.OnViewHolderListener
import com.samsung.android.samsungpass.websignin.ui.idpass.WebItemListAdapter
import com.samsung.android.samsungpass.websignin.ui.privateinfo.AutoFillFormRecyclerViewAdapter
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Observable
import androidx.annotation.StringRes

@HiltViewModel
class AutofillListViewModelImpl @Inject constructor(
    @ApplicationContext
    private val context: Context,
    private val idPasswordRepository: IdPasswordRepository,
    private val privateInfoRepository: PrivateInfoRepository
) : ViewModel(), AutofillListViewModel {
    /**
     * Selected item id, not a tab index. In group 3 it is 4..6 (see the selectedTab setter).
     */
    private var innerItem: Int = 0
    /**
     * Defaults to the sign-in group. Every branch below treats 2 as sign-in and any other value as
     * private info.
     */
    private var innerGroup: Int = 2
    /**
     * Holds the last adapter created for each item id. Query results for an item with no entry
     * here cannot be shown.
     */
    private val adapterList = SparseArray<RecyclerView.Adapter<*>>()
    /**
     * Keyed by item id. Ids that have never had a result read as empty through isEmpty's default
     * of true.
     */
    private val emptyList = SparseBooleanArray()
    /**
     * One index scroll manager per item id. When present, it reorders or annotates incoming lists
     * before they reach the adapter.
     */
    private val indexScrollManagerList = SparseArray<IndexScrollManager>()

    override var item: Int
        get() {
            return this.innerItem
        }
        set(value) {
            this.innerItem = value
        }

    // Maps a tab index of the current group to its item id (0..3 sign-in data, 4..6 private info)
    override fun getItem(index: Int): Int {
        // Outside group 2, tab 0 maps to 4 and tab 1 maps to 5. Every other index, including
        // negative ones, maps to 6.
        if (this.group != 2) {
            return when (index) {
                0 -> 4
                1 -> 5
                else -> 6
            }
        }
        // In group 2 a tab index is its own item id. Out-of-range indexes fall back to item 0.
        return when (index) {
            0 -> 0
            1 -> 1
            2 -> 2
            3 -> 3
            else -> 0
        }
    }

    private fun initIdPasswordSubscribeQuery() {
        // result.first is the item id and result.second is its list. Lists are routed by id, not
        // by the tab currently shown.
        this.idPasswordRepository.queryResult.subscribe { result ->
            AppLog.i("AutofillListViewModel", "queryResult " + result.first + " " + result.second.size)
            val item: Int = result.first
            // A negative id carries no tab to update and is dropped.
            if (item < 0) {
                return@subscribe
            }
            if (result.second.isEmpty()) {
                setEmptyList(item)
                return@subscribe
            }
            // Clears the empty flag before the type check, so an id outside 0..3 still counts as
            // non-empty even though its list is dropped.
            emptyList.put(item, false)
            val favorites = context.getString(R.string.favorites)
            val dataType: String = when (item) {
                0 -> "allSignIn"
                1 -> "password"
                2 -> "passkey"
                3 -> "otp"
                else -> return@subscribe
            }
            val adapter = adapterList.get(item) as? WebItemListAdapter
            if (adapter != null) {
                // The old data is captured before setData replaces it, so the diff below compares
                // the new list against what the adapter showed before.
                val currentData = adapter.getCurrentData()
                // The index scroll manager receives the favorites label with the list and returns
                // the list that is shown. With no manager, the raw result is shown.
                val list = indexScrollManagerList.get(item)?.updateIndexScroll(result.second, favorites) ?: result.second
                adapter.setData(list, dataType)
                // Move detection is off, so reordered rows are dispatched as removals and
                // insertions.
                DiffUtil.calculateDiff(WebItemDiffUtil(list, currentData), false).dispatchUpdatesTo(adapter)
            } else {
                // The tab's adapter does not exist yet, so reload the sign-in data
                idPasswordRepository.getAllSignIn(300L)
            }
        }
    }

    private fun initPrivateInfoSubscribeQuery() {
        // Mirrors the sign-in handler for ids 4..6, with card-specific handling for the VPA
        // feature.
        this.privateInfoRepository.queryResult.subscribe { result ->
            AppLog.i("AutofillListViewModel", "queryResult " + result.first)
            val item: Int = result.first
            if (item < 0) {
                return@subscribe
            }
            if (result.second.isEmpty()) {
                setEmptyList(item)
                return@subscribe
            }
            emptyList.put(item, false)
            val dataType: String = when (item) {
                4 -> "Card"
                5 -> "Address"
                6 -> "Note"
                else -> return@subscribe
            }
            val adapter = adapterList.get(item) as? AutoFillFormRecyclerViewAdapter
            if (adapter != null) {
                val currentData = adapter.getCurrentData()
                val list = indexScrollManagerList.get(item)?.updateIndexScroll(result.second) ?: result.second
                adapter.setData(list, dataType)
                // The VPA mode is applied after the new data is set and before the diff is
                // dispatched. The diff therefore runs against an adapter already in that mode.
                if (item == 4 && DeviceUtils.isVPAFeatureSupported()) {
                    adapter.setVPA()
                }
                DiffUtil.calculateDiff(AutoFillDiffUtil(list, currentData), false).dispatchUpdatesTo(adapter)
            } else if (item == 5) {
                privateInfoRepository.getAddress(100L)
            } else {
                privateInfoRepository.getCards(100L)
            }
        }
    }

    /**
     * Marks the id empty and replaces the adapter's contents with one placeholder row typed
     * "Empty". The adapter type must match the group, otherwise nothing is shown.
     */
    private fun setEmptyList(value: Int) {
        val emptyAutoFillItem: AutoFillFormItem
        this.emptyList.put(value, true)
        if (this.group != 2) {
            val adapter = this.adapterList.get(value)
            if (adapter is AutoFillFormRecyclerViewAdapter) {
                // Each private-info id gets its own placeholder. For example, id 5 gets
                // AutoFillFormItem(-2L, 1), and id 4 switches to (-7L, 13) when VPA is supported.
                if (value == 4) {
                    if (DeviceUtils.isVPAFeatureSupported()) {
                        emptyAutoFillItem = AutoFillFormItem(-7L, 13)
                    } else {
                        emptyAutoFillItem = AutoFillFormItem(-3L, 1)
                    }
                } else if (value != 5) {
                    if (value != 6) {
                        emptyAutoFillItem = AutoFillFormItem(-5L, 1)
                    } else {
                        emptyAutoFillItem = AutoFillFormItem(-6L, 1)
                    }
                } else {
                    emptyAutoFillItem = AutoFillFormItem(-2L, 1)
                }
                adapter.setData(arrayListOf(emptyAutoFillItem), "Empty")
                // A full refresh is used here rather than a diff. A later non-empty result then
                // diffs against this placeholder row.
                adapter.notifyDataSetChanged()
            }
        } else {
            val adapter = this.adapterList.get(value)
            if (adapter is WebItemListAdapter) {
                val collection: ArrayList<WebItem> = ArrayList<WebItem>()
                val emptyItem: WebItem = WebItem(-2L, 19)
                // Sign-in tabs share one placeholder whose title comes from a string resource.
                emptyItem.textTitle = this.context.getString(R.string.no_sign_in_info)
                collection.add(emptyItem)
                adapter.setData(collection, "Empty")
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun addBrowserTip() {
        // Only item 0 (all sign-in data) can show the browser tip. The call is skipped when that
        // adapter is missing or has another type.
        val adapter: Any? = if (this.adapterList.get(0) != null) {
            this.adapterList.get(0)
        } else {
            null
        }
        if (adapter != null) {
            if (adapter is WebItemListAdapter) {
                adapter.isBrowserTipNeed()
            }
        }
    }

    override fun canAddItem(seletedTab: Int): Boolean {
        // Reads the view type of the first row of the tab's adapter. With no adapter, the type is
        // 0 and adding stays allowed. It returns false only for view types 23 and 4.
        val itemType = this.adapterList.get(this.getItem(seletedTab))?.getItemViewType(0) ?: 0
        return !(23 == itemType || 4 == itemType)
    }

    override fun deleteMultiSelectItems(type: Int, selectedIds: List<Long>): Observable<Boolean> {
        // Copies the ids up front, so later changes to the caller's list do not affect the
        // deletion, which runs only when the Observable is subscribed.
        val ids: ArrayList<Long> = ArrayList(selectedIds)
        return Observable.create { emitter ->
            AppLog.i(
                "AutofillListViewModel",
                "deleteMultiSelectItems " + type + " " + ids.size
            )
            // The type argument selects the repository, while both repositories receive
            // selectedTab. The sign-in path also passes the current data of item 0's adapter, if
            // one exists.
            if (type == 2) {
                idPasswordRepository.deleteItems(selectedTab, ids, (adapterList.get(0) as? WebItemListAdapter)?.getCurrentData())
            } else {
                privateInfoRepository.deleteItems(selectedTab, ids)
            }
            // Emits true once the repository call returns, then completes.
            emitter.onNext(true)
            emitter.onComplete()
        }
    }

    override val activityTitle: Int
        get() {
            // The title depends only on the group: group 2 gets the sign-in title, and any other
            // group gets the private-data title.
            if (this.group == 2) {
                return R.string.id_and_password
            }
            return R.string.my_data
        }

    override fun getAdapter(context: Context, index: Int, viewHolderListener: OnViewHolderListener): RecyclerView.Adapter<*> {
        val recyclerViewAdapter: RecyclerView.Adapter<*>
        val item = getItem(index)
        // Item ids 0..3 get the sign-in adapter and every other id gets the form adapter.
        recyclerViewAdapter = if (item != 0 && item != 1 && item != 2 && item != 3) {
            AutoFillFormRecyclerViewAdapter(context, viewHolderListener)
        } else {
            WebItemListAdapter(context, viewHolderListener)
        }
        // Each call creates a new adapter and replaces any earlier one for the same item id, so
        // later results go only to the newest one.
        adapterList.put(getItem(index), recyclerViewAdapter)
        return recyclerViewAdapter
    }

    override var group: Int
        get() {
            return this.innerGroup
        }
        set(value) {
            this.innerGroup = value
        }

    override fun getIndexScrollManager(tabIndex: Int): IndexScrollManager {
        // Created on first request and then reused, so repeated calls for one tab return the same
        // manager until setIndexScrollManager replaces it.
        var scrollManager: IndexScrollManager? = this.indexScrollManagerList.get(this.getItem(tabIndex))
        if (scrollManager == null) {
            scrollManager = IndexScrollManager()
            this.indexScrollManagerList.put(this.getItem(tabIndex), scrollManager)
        }
        return scrollManager
    }

    override val itemTypeTitle: Int
        get() {
            val tab: Int = this.selectedTab
            // The group is checked through activityTitle, so the branches follow group 2 versus
            // any other group.
            if (this.activityTitle == R.string.id_and_password) {
                if (tab != 0 && tab != 1 && tab != 2 && tab != 3) {
                    return -1
                }
                return R.string.select_items
            }
            // In private info, tab 0 selects cards, 1 addresses and 2 notes. Any other tab returns
            // -1, as does a sign-in tab outside 0..3.
            if (tab != 0) {
                if (tab == 1) {
                    return R.string.select_addresses
                }
                if (tab != 2) {
                    return -1
                }
                return R.string.select_notes
            }
            return R.string.select_cards
        }

    /**
     * Reverses the setter: item 5 -> tab 1, item 6 -> tab 2. Item 4 and any unmatched id fall
     * through to tab 0.
     */
    override var selectedTab: Int
        get() {
            val item = this.item
            val result: Int = if (item != 1) {
                if (item != 2) {
                    if (item != 3) {
                        0
                    } else {
                        3
                    }
                } else {
                    2
                }
            } else {
                1
            }
            if (item == 5) {
                return 1
            }
            if (item == 6) {
                return 2
            }
            return result
        }
        set(index) {
            this.item = index
            // In group 3 the tab index is shifted into the private-info range, so tab 1 stores
            // item 5. Values of 4 or more, and any group other than 3, are stored unchanged.
            if (this.group == 3 && index < 4) {
                this.item = index + 4
            }
        }

    @StringRes
    override fun getTabTitle(item: Int): Int {
        return when(item) {
            0 -> R.string.sign_in_view_option_all
            1 -> R.string.sign_in_view_option_passwords
            2 -> R.string.sign_in_view_option_passkeys
            3 -> R.string.sign_in_view_option_otp
            // Item 4 is titled as payments when VPA is supported, and as cards otherwise. Ids
            // above 5 fall to notes.
            4 -> if (DeviceUtils.isVPAFeatureSupported()) {
                R.string.payments
            } else {
                R.string.dashboard_cards
            }
            5 -> R.string.dashboard_addresses
            else -> R.string.autofill_form_notes_header
        }
    }

    override val tabs: IntArray
        get() {
            // Lists the item ids of the current group's tabs, in tab order.
            if (this.group == 2) {
                return intArrayOf(0, 1, 2, 3)
            }
            return intArrayOf(4, 5, 6)
        }

    override fun initByIntent(intent: Intent) {
        // Extras win over every default. Without them, the start is group 2, item 0.
        this.group = intent.getIntExtra("dashboard_group", 2)
        this.item = intent.getIntExtra("dashboard_item", 0)
        // For this action, the launch mode only changes the defaults used when the extras are
        // missing. For example, "address" with no extras gives group 3, item 5.
        if (intent.getAction() == "com.samsung.android.authfw.samsungpass.SHOW_ADDRESS_CARD_LIST") {
            val bundle = intent.getExtras()
            val value: String = bundle?.getString("launchMode") ?: ""
            when (value) {
                "address" -> {
                    this.group = intent.getIntExtra("dashboard_group", 3)
                    this.item = intent.getIntExtra("dashboard_item", 5)
                }
                "card" -> {
                    this.group = intent.getIntExtra("dashboard_group", 3)
                    this.item = intent.getIntExtra("dashboard_item", 4)
                }
                "login" -> this.item = intent.getIntExtra("dashboard_item", 0)
            }
        }
        // Exactly one repository's results are subscribed, chosen by the group after the intent is
        // applied. Adapters and startSubscribe should follow this call.
        if (this.group == 2) {
            initIdPasswordSubscribeQuery()
        } else {
            initPrivateInfoSubscribeQuery()
        }
    }

    override fun isEmpty(index: Int): Boolean {
        // True for ids with no result yet, as well as for those whose last result was empty.
        return emptyList.get(getItem(index), true)
    }

    public override fun onCleared() {
        super.onCleared()
        // The maps are cleared before the repositories are finished.
        adapterList.clear()
        indexScrollManagerList.clear()
        privateInfoRepository.onFinish()
        idPasswordRepository.onFinish()
    }


    override fun setIndexScrollManager(tabIndex: Int, indexScrollView: SeslIndexScrollView?, listView: RecyclerView?) {
        // Always creates a new manager, replacing any one that getIndexScrollManager made for this
        // tab.
        val scrollManager = IndexScrollManager(tabIndex, indexScrollView, listView)
        indexScrollManagerList.put(getItem(tabIndex), scrollManager)
    }


    /**
     * Subscribes for the current item id, so selectedTab must be set first.
     */
    override fun startSubscribe() {
        if (this.group == 2) {
            // The repository replies through queryResult, which is handled by the subscriber set
            // up in initByIntent.
            this.idPasswordRepository.subscribeIdPassword(this.item)
        } else {
            this.privateInfoRepository.subscribeMyData(this.item)
        }
    }

    override fun subscribeProgressVisibility(index: Int): Observable<Boolean> {
        // The index is passed through unchanged. Only the group decides which repository's stream
        // is returned.
        if (this.group == 2) {
            return this.idPasswordRepository.subscribeProgressVisibility(index)
        }
        return this.privateInfoRepository.subscribeProgressVisibility(index)
    }

    override fun updateUPIItem() {
        AppLog.i("AutofillListViewModel", "updateUPIItem")
        // Only item 4's adapter is updated. Nothing happens if it has not been created or has
        // another type.
        val adapter: Any? = if (this.adapterList.get(4) != null) {
            this.adapterList.get(4)
        } else {
            null
        }
        if (adapter != null) {
            if (adapter is AutoFillFormRecyclerViewAdapter) {
                adapter.updateUPI()
            }
        }
    }

    companion object {
        /**
         * Same text as the literal tag passed to each AppLog call above.
         */
        const val TAG = "AutofillListViewModel"
    }
}
