/*
 * Fills a RecyclerView of autofill form rows from one mutable list, mItems. Each item's type is
 * its view type, and its id serves as the stable id and the multi-selection key.
 * onCreateViewHolder inflates a holder for each type, and onBindViewHolder fills it; ordinary rows
 * also get a divider and rounded corners based on the types of the rows next to them. setData,
 * setVPA, updateUPI and updateUPIButton rewrite the list. Only updateUPIButton, and updateUPI when
 * it appends, call notifyDataSetChanged themselves, so setData and setVPA need a later reLayout().
 */
package com.samsung.android.samsungpass.websignin.ui.privateinfo

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.utils.UiUtil
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.ListViewUtils
import com.samsung.android.samsungpass.common.util.TabletLayoutUtils
import com.samsung.android.samsungpass.databinding.AdapterItemAutofillFormInfoBinding
import com.samsung.android.samsungpass.databinding.AdapterItemAutofillFormListBinding
import com.samsung.android.samsungpass.databinding.SearchResultsHeaderBinding
import com.samsung.android.samsungpass.databinding.ViewItemAutofillNoNoteBinding
import com.samsung.android.samsungpass.websignin.model.AutoFillFormItem
import com.samsung.android.samsungpass.websignin.ui.common.InfoItemHolder
import com.samsung.android.samsungpass.websignin.ui.common.KnoxImageIconHolder
import com.samsung.android.samsungpass.websignin.ui.common.MultiSelectable
import com.samsung.android.samsungpass.websignin.ui.common.OnViewHolderListener
import com.samsung.android.samsungpass.websignin.utils.AutoFillFormUtil
import java.util.stream.Collectors

class AutoFillFormRecyclerViewAdapter(
    private val context: Context,
    private val mViewHolderListener: OnViewHolderListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), AdapterNotifyDataSetChanged {
    // items & Views
    private val mItems: ArrayList<AutoFillFormItem> = arrayListOf(AutoFillFormItem(UPI_ITEM_ID, 1))
    private var autoFillFormViewItemHolder: AutoFillFormViewItemHolder? = null
    private var autofillCatogoryViewHolder: AutoFillFormCategoryHolder? = null
    private var knoxImageIconHolder: KnoxImageIconHolder? = null
    /**
     * Holds the most recently created add-button holder, which is the one updateVPA refreshes.
     */
    private var autoFillFormAddItemHolder: AutoFillFormAddItemHolder? = null
    private var infoItemHolder: InfoItemHolder? = null
    /**
     * Read once at construction and reused by applyRoundedCorner for every row.
     */
    private val roundedCornerColor: Int = UiUtil.getRoundedCornerColor(context)

    private fun updateHeader(viewHolder: AutoFillFormCategoryHolder, result: AutoFillFormItem?) {
        viewHolder.mBinding.autofill = result
    }

    private fun updateAutofillEmptyView(viewHolder: AutoFillFormAddNoteItemHolder, result: AutoFillFormItem?) {
        viewHolder.setAutoFill(result)
    }

    private fun updateItem(viewHolder: AutoFillFormViewItemHolder, result: AutoFillFormItem?) {
        viewHolder.setAutoFill(result)
    }

    private fun updateDivider(holder: AutoFillFormViewItemHolder, position: Int) {
        var margin: Int
        // && binds tighter than ||, so the divider is hidden in three cases: the next row is a
        // category header (type 0), this is the last row, or the next row is type 6. On the last
        // row the second test short-circuits the third, so getItemViewType is never asked about a
        // missing position.
        if (position < mItems.size - 1 && getItemViewType(position + 1) == 0 || position == mItems.size - 1 || 6 == getItemViewType(position + 1)) {
            holder.mDivider.visibility = View.GONE
            val params = holder.itemView.layoutParams as? RecyclerView.LayoutParams
            if (params != null) {
                margin = context.resources.getDimensionPixelSize(R.dimen.list_go_to_top_bottom_margin)
                params.bottomMargin = margin
            }
            holder.itemView.layoutParams = params
        } else if (getItemViewType(position) != 11 && getItemViewType(
                position
            ) != 12
        ) {
            // Rows in the middle of a section show a divider and drop any bottom margin left from
            // an earlier end-of-section binding.
            holder.mDivider.visibility = View.VISIBLE
            val params = holder.itemView.layoutParams as? RecyclerView.LayoutParams
            margin = 0
            if (params != null) {
                params.bottomMargin = margin
            }
            holder.itemView.layoutParams = params
        } else {
            // Types 11 and 12 never show a divider, and their bottom margin is left as it was.
            holder.mDivider.visibility = View.GONE
        }
    }

    /**
     * Rounds a row's top corners (bits 3) when the row above is type 0, 5 or 6, and its bottom
     * corners (bits 12) when the row below is one of those types or the row is last. Example: a
     * row between a category header and the type 6 footer gets mask 3 or 12 = 15.
     */
    private fun applyRoundedCorner(position: Int, view: View) {
        var mask = 0
        if (position > 0 && mExcludeRoundedCorner.contains(mItems[position - 1].type)) {
            // top corners
            mask = mask or 3
        }
        // The last-row test comes first, so mItems[position + 1] is never read past the end.
        if (position == itemCount - 1 || mExcludeRoundedCorner.contains(mItems[position + 1].type)) {
            // bottom corners
            mask = mask or 12
        }
        view.semSetRoundedCorners(mask)
        // The corner colour is set only when at least one corner is rounded; mask 0 still goes to
        // updateViewBackground.
        if (mask != 0) {
            view.semSetRoundedCornerColor(mask, roundedCornerColor)
        }
        ListViewUtils.updateViewBackground(view, mask)
    }

    private fun updateInfoItem(viewHolder: InfoItemHolder, result: AutoFillFormItem?) {
        viewHolder.binding.autoFill = result
    }

    fun getAllItemId(): List<Long> {
        return mItems.stream().map { item -> item.id }.collect(Collectors.toList())
    }

    /**
     * Returns a copy, so callers can change the returned list without changing the adapter's rows.
     */
    fun getCurrentData(): java.util.ArrayList<AutoFillFormItem> {
        return java.util.ArrayList(mItems)
    }

    /**
     * Returns null for positions at or past the end and for -1, which is the value RecyclerView
     * uses for no position.
     */
    fun getItem(position: Int): Any? {
        return if (position < itemCount && position != -1) mItems[position] else null
    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    /**
     * Past the end it returns -1, which matches ID_CATEGORY.
     */
    override fun getItemId(position: Int): Long {
        return if (position >= itemCount) -1 else mItems[position].id
    }

    override fun getItemViewType(position: Int): Int {
        // A missing row reports type -6, so neighbour checks near the end of the list get a type
        // that matches none of the handled ones.
        val item = getItem(position) as AutoFillFormItem?
        return if (item == null) -6 else item.type
    }

    /**
     * Binding dispatches on the holder's view type, which was fixed in onCreateViewHolder, not on
     * the current item's type.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder.itemViewType) {
            0 -> updateHeader(viewHolder as AutoFillFormCategoryHolder, getItem(position) as AutoFillFormItem?)
            1 -> updateAutofillEmptyView(
                viewHolder as AutoFillFormAddNoteItemHolder,
                getItem(position) as AutoFillFormItem?
            )
            5 -> updateInfoItem(viewHolder as InfoItemHolder, getItem(position) as AutoFillFormItem?)
            // The footer has no data to bind.
            6 -> {
            }
            else -> if (viewHolder is AutoFillFormViewItemHolder) {
                // Other types are bound only when the holder is an AutoFillFormViewItemHolder;
                // these rows also get their divider and rounded corners here.
                val holder = viewHolder
                updateItem(holder, getItem(position) as AutoFillFormItem?)
                updateDivider(holder, position)
                val itemView = viewHolder.itemView
                applyRoundedCorner(position, itemView)
            }
        }
        // Every row, of any type, carries its item as the view tag.
        viewHolder.itemView.tag = getItem(position)
    }

    /**
     * Each holder is also stored in a field, which replaces any holder of that type stored before.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = viewGroup.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The adapter's context must be an Activity for this cast. The value only changes the
        // height of the type 13 add button: WRAP_CONTENT on a landscape layout with no tablet list
        // margin, otherwise MATCH_PARENT.
        val isTabletView = context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && TabletLayoutUtils.getTabletListMargin(
            context as Activity
        ) == 0
        return when (viewType) {
            // category header
            0 -> {
                val holder: AutoFillFormCategoryHolder = AutoFillFormCategoryHolder(
                    DataBindingUtil.inflate<ViewDataBinding>(
                        inflater,
                        R.layout.search_results_header,
                        viewGroup,
                        false
                    ) as SearchResultsHeaderBinding
                )
                autofillCatogoryViewHolder = holder
                holder
            }
            // empty list
            1 -> {
                // Inflated without a parent, so the RecyclerView layout params below are set by
                // hand to fill the list in both directions.
                val binding = DataBindingUtil.inflate<ViewDataBinding>(
                    inflater,
                    R.layout.view_item_autofill_no_note,
                    null,
                    false
                ) as ViewItemAutofillNoNoteBinding
                binding.root.layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.MATCH_PARENT
                )
                binding.root.setBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.list_item_background_color))
                AutoFillFormAddNoteItemHolder(binding)
            }
            // info
            5 -> {
                val holder: InfoItemHolder = InfoItemHolder(
                    DataBindingUtil.inflate<ViewDataBinding>(
                        inflater,
                        R.layout.adapter_item_autofill_form_info,
                        viewGroup,
                        false
                    ) as AdapterItemAutofillFormInfoBinding
                ).also {
                    infoItemHolder = it
                }
                holder
            }
            // add button
            13 -> {
                val view = inflater.inflate(R.layout.view_autofill_add_card_button, viewGroup, false)
                view.layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    if (isTabletView) RecyclerView.LayoutParams.WRAP_CONTENT else RecyclerView.LayoutParams.MATCH_PARENT
                )
                // The adapter is passed in so the holder can call updateUPIButton.
                autoFillFormAddItemHolder = AutoFillFormAddItemHolder(view, this)
                autoFillFormAddItemHolder as AutoFillFormAddItemHolder
            }
            // Knox footer
            6 -> {
                val view = inflater.inflate(R.layout.adapter_item_secure_by_knox_icon, viewGroup, false)
                knoxImageIconHolder = KnoxImageIconHolder(view).also { knoxImageIconHolder = it }
                knoxImageIconHolder as KnoxImageIconHolder
            }
            else -> {
                autoFillFormViewItemHolder = AutoFillFormViewItemHolder(
                    DataBindingUtil.inflate<ViewDataBinding>(
                        inflater,
                        R.layout.adapter_item_autofill_form_list,
                        viewGroup,
                        false
                    ) as AdapterItemAutofillFormListBinding, mViewHolderListener, this
                )
                autoFillFormViewItemHolder as AutoFillFormViewItemHolder
            }
        }
    }

    /**
     * Brings a reattached holder in line with the current selection mode; in multi-selection its
     * checked state is looked up by the item's id.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is MultiSelectable) {
            if (mViewHolderListener.isMultiSelection) {
                val item = mItems[holder.adapterPosition]
                val isChecked = mViewHolderListener.isCheckedInMultiSelection(item.id)
                holder.startMultiSelect(false, isChecked)
            } else {
                holder.finishMultiSelect(false)
            }
        }
    }

    override fun reLayout() {
        notifyDataSetChanged()
    }

    /**
     * Replaces every row, including the initial one, and does not notify the RecyclerView.
     */
    fun setData(items: List<AutoFillFormItem>, type: String) {
        mItems.clear()
        mItems.addAll(items)
        AppLog.i(TAG, "$type, size: ${mItems.size}")
    }

    /**
     * Appends the fetched UPI rows after the current ones without notifying.
     */
    fun setVPA() {
        mItems.addAll(AutoFillFormUtil.fetchUPIFromSpay())
    }

    /**
     * First drops a trailing type 11 or 12 row. Then, unless the first row is the type 13 add
     * button, it appends freshly fetched UPI rows and refreshes the list. On an empty list it does
     * nothing.
     */
    fun updateUPI() {
        if (mItems.isNotEmpty()) {
            if (mItems[mItems.size - 1].type == 11 || mItems[mItems.size - 1].type == 12) {
                mItems.removeAt(mItems.size - 1)
            }
            if (mItems.firstOrNull()?.type == 13) {
                return
            }
            mItems.addAll(AutoFillFormUtil.fetchUPIFromSpay())
            notifyDataSetChanged()
        }
    }

    /**
     * Only the add-button holder created most recently is refreshed, and only when there are rows.
     */
    fun updateVPA() {
        if (mItems.isNotEmpty()) {
            autoFillFormAddItemHolder?.update()
        }
    }

    /**
     * Replaces the last data row with upiItem. When a type 6 footer is last, the row before it is
     * swapped so the footer stays at the end. Example: with rows [A, B, footer], B is removed and
     * upiItem is inserted at index 1. The list must not be empty, and it needs two rows when a
     * footer is present.
     */
    override fun updateUPIButton(upiItem: AutoFillFormItem) {
        if (mItems[mItems.size - 1].type == 6) {
            mItems.removeAt(mItems.size - 2)
            mItems.add(mItems.size - 1, upiItem)
        } else {
            mItems.removeAt(mItems.size - 1)
            mItems.add(upiItem)
        }
        notifyDataSetChanged()
    }

    companion object {
        private const val TAG = "AutoFillFormRecyclerViewAdapter"

        // item types whose neighbours get rounded corners
        private val mExcludeRoundedCorner = arrayListOf(
            0,
            5,
            6
        )
        const val AUTOFILL_FORM_INFO: Int = -4
        const val ADD_NOTE: Long = -6
        const val ADD_CARD: Long = -3
        const val ADD_ADDRESS: Long = -2

        // special value
        const val ID_RESERVED: Long = -5
        const val ID_CATEGORY: Long = -1
        const val UPI_ITEM_ID: Long = ID_RESERVED // already set on mItems Initializer
        const val ADD_UPI_ID: Long = -4
        const val ADD_UPI_ID_EMPTY: Long = -7L
    }
}
