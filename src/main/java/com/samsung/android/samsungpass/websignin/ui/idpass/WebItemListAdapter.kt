/*
 * Feeds a RecyclerView with WebItem entries and uses each item's integer type as the view type, so
 * one list can mix a tip card, an empty-state view, an info row, category and empty headers, an
 * add-item view, an icon row and plain website rows. onCreateViewHolder picks the holder and
 * layout for each type, and onBindViewHolder switches on the same type to fill it. Plain rows also
 * get a divider and rounded corners worked out from their neighbours. setData replaces mItems in
 * full without notifying, while removeItem and isBrowserTipNeed change it in place and do notify.
 */
package com.samsung.android.samsungpass.websignin.ui.idpass

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.utils.UiUtil
import com.samsung.android.samsungpass.common.framework.SPassPref
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.DeviceUtils
import com.samsung.android.samsungpass.common.util.ListViewUtils
import com.samsung.android.samsungpass.databinding.EmptyHeaderBinding
import com.samsung.android.samsungpass.databinding.FavoriteHeaderBinding
import com.samsung.android.samsungpass.databinding.ViewItemAutofillNoNoteBinding
import com.samsung.android.samsungpass.websignin.model.WebItem
import com.samsung.android.samsungpass.websignin.ui.common.EmptyHeaderHolder
import com.samsung.android.samsungpass.websignin.ui.common.InfoItemHolder
import com.samsung.android.samsungpass.websignin.ui.common.KnoxImageIconHolder
import com.samsung.android.samsungpass.websignin.ui.common.MultiSelectable
import com.samsung.android.samsungpass.websignin.ui.common.OnViewHolderListener
import com.samsung.android.samsungpass.websignin.ui.common.WebItemCategoryHolder

class WebItemListAdapter(
    private val context: Context,
    private val viewHolderListener: OnViewHolderListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), AdapterNotifyDataSetChanged {

    /**
     * Starts with one type-19 placeholder that has the reserved id -2 and an empty title, so the
     * empty-state view shows until setData replaces it.
     */
    private val mItems: ArrayList<WebItem> = arrayListOf(
        WebItem(-2L, 19).apply {
            textTitle = ""
        }
    )

    /**
     * Set whenever a type-19 holder is created, so it holds only the most recent one; reLayout
     * reads it.
     */
    private var emptyViewHolder: EmptyViewHolder? = null
    private var tipCardViewHolder: TipCardViewHolder? = null
    /**
     * Read once from the context at construction and reused for every rounded row.
     */
    private val roundedCornerColor = UiUtil.getRoundedCornerColor(context)

    /**
     * Rounds the top corners when the previous item's type is in EXCLUDE_ROUNDED_CORNER, and the
     * bottom corners when the next item's is or when this is the last row. Example: at position 3
     * of 5, with a type-25 header at 2 and a plain row at 4, the mask is 3. At position 4, the
     * last, it is 12.
     */
    private fun applyRoundedCorner(position: Int, itemView: View) {
        var roundedCorners = 0
        // 3 = top corners, 12 = bottom corners
        if (position > 0 && EXCLUDE_ROUNDED_CORNER.contains(getItem<WebItem>(position - 1)?.type ?: -1)) {
            roundedCorners = roundedCorners or 3
        }
        if (position != itemCount - 1 && EXCLUDE_ROUNDED_CORNER.contains(getItem<WebItem>(position + 1)?.type ?: -1)) {
            roundedCorners = roundedCorners or 12
        } else if (position == itemCount - 1) {
            roundedCorners = roundedCorners or 12
        }
        itemView.semSetRoundedCorners(roundedCorners)
        // The mask is always set, but the corner colour is applied only when some corner is
        // rounded.
        if (roundedCorners != 0) {
            itemView.semSetRoundedCornerColor(roundedCorners, roundedCornerColor)
        }
        ListViewUtils.updateViewBackground(itemView, roundedCorners)
    }

    /**
     * When the next row is type 25 or 26, the divider is hidden and the bottom margin cleared.
     * Otherwise the divider shows, unless this is the last row or the next row is type 20; then
     * the divider is hidden and list_go_to_top_bottom_margin is added below. Example: with 4 rows,
     * position 3 skips both checks and gets the margin.
     */
    private fun updateDivider(holder: WebItemViewHolder, position: Int) {
        if (position < mItems.size - 1) {
            if (25 == getItemViewType(position + 1) ||
                26 == getItemViewType(position + 1)
            ) {
                holder.mDivider.visibility = View.GONE
                holder.itemView.layoutParams = (holder.itemView.layoutParams as? RecyclerView.LayoutParams)?.apply {
                    bottomMargin = 0
                }
                return
            }
        }
        // Reached when no header follows. It also runs for the last row, where the first check is
        // skipped.
        if (position != mItems.size - 1 && 20 != getItemViewType(position + 1)) {
            holder.mDivider.visibility = View.VISIBLE
            holder.itemView.layoutParams = (holder.itemView.layoutParams as? RecyclerView.LayoutParams)?.apply {
                bottomMargin = 0
            }
        } else {
            holder.mDivider.visibility = View.GONE
            holder.itemView.layoutParams = (holder.itemView.layoutParams as? RecyclerView.LayoutParams)?.apply {
                bottomMargin = holder.itemView.context.resources.getDimensionPixelSize(
                    R.dimen.list_go_to_top_bottom_margin)
            }
        }
    }

    /**
     * Always asks the empty view to lay out again, but replaces the texts only when an item is
     * given. reLayout passes null, so the current title and description stay.
     */
    private fun updateEmptyView(holder: EmptyViewHolder?, result: WebItem?) {
        holder?.let {
            it.mEmptyLayout.requestLayout()
            result?.let {
                holder.mTitle?.text = result.textTitle
                holder.mDescription?.text = result.textSubTitle
            }
        }
    }

    /**
     * A null item leaves the previous binding in place.
     */
    private fun updateSignInInfo(holder: InfoItemHolder, result: WebItem?) {
        result?.let {
            holder.binding.webItem = it
        }
    }

    /**
     * Positions at or past the end are ignored and send no notification.
     */
    override fun removeItem(position: Int) {
        if (mItems.size > position) {
            mItems.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    /**
     * Returns null for -1 and for positions at or past the end. The generic cast is unchecked, so
     * a wrong T surfaces only where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : WebItem> getItem(position: Int): T? {
        return if (position < itemCount && position != -1) {
            mItems[position] as T
        } else {
            null
        }
    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    /**
     * Rows of type 25 and 26 take their id from the hash of their title; all other rows use
     * WebItem.id.
     */
    override fun getItemId(position: Int): Long {
        return if (25 == mItems[position].type ||
            26 == mItems[position].type) {
            mItems[position].textTitle.hashCode().toLong()
        } else {
            mItems[position].id
        }
    }

    /**
     * Returns -3 where there is no item, and onCreateViewHolder's else branch treats that as a
     * plain website row.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem<WebItem>(position)?.type ?: -3
    }

    /**
     * Inserts the type-18 tip card at the top only when it is not already first. The browser
     * package must also be missing, the preference flag must be false and isGalaxyAppsInstalled
     * must pass. Checking index 0 first keeps repeated calls from adding a second card.
     */
    fun isBrowserTipNeed() {
        if (mItems.isEmpty() || mItems[0].type != 18) {
            if (!DeviceUtils.isPackageInstalled(DeviceUtils.getSBrowserPackageName()) &&
                !SPassPref.getBoolean("key_16_boolean__dnt_show_download_browser") &&
                DeviceUtils.isGalaxyAppsInstalled()) {
                mItems.add(0, WebItem(-2L, 18))
                // Refreshes everything, since inserting at 0 shifts every position.
                notifyDataSetChanged()
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Switches on the same type used at creation, so each cast matches the holder
        // onCreateViewHolder built. Types 20 and 26 have nothing to bind.
        when(getItemViewType(position)) {
            18 -> {
                updateTipCard(holder as TipCardViewHolder)
            }
            20 -> return
            26 -> return
            23 -> {
                (holder as WebSignInAddItemHolder).apply {
                    setEmptyManualView()
                }
            }
            19 -> {
                updateEmptyView(holder as EmptyViewHolder, getItem(position))
            }
            17 -> {
                updateSignInInfo(holder as InfoItemHolder, getItem(position))
            }
            25 -> {
                (holder as WebItemCategoryHolder).setWebItem(getItem(position))
            }
            else -> {
                (holder as WebItemViewHolder).let {
                    // Every other type, including -3, is a plain website row and also gets divider
                    // and corner styling.
                    it.setWebItem(getItem(position))
                    updateDivider(it, position)
                    applyRoundedCorner(position, holder.itemView)
                }
            }
        }
    }

    private fun updateTipCard(holder: TipCardViewHolder) {
        holder.refreshTipCard()
        // The params are assigned back so the new bottom margin takes effect.
        val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
        params.bottomMargin =
            holder.itemView.context.resources.getDimensionPixelSize(R.dimen.tip_card_margin_bottom)
        holder.itemView.layoutParams = params
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        return when(viewType) {
            23 -> {
                // Inflated without a parent, so it is given match_parent RecyclerView params by
                // hand to fill the list.
                WebSignInAddItemHolder((DataBindingUtil.inflate(inflater,
                    R.layout.view_item_autofill_no_note,
                    null,
                    false) as ViewItemAutofillNoNoteBinding).apply {
                    root.layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.MATCH_PARENT)
                })
            }
            25 -> {
                WebItemCategoryHolder(DataBindingUtil.inflate(inflater,
                    R.layout.favorite_header,
                    parent,
                    false) as FavoriteHeaderBinding)
            }
            26 -> {
                EmptyHeaderHolder(DataBindingUtil.inflate(inflater,
                    R.layout.empty_header,
                    parent,
                    false) as EmptyHeaderBinding)
            }
            20 -> {
                KnoxImageIconHolder(inflater.inflate(R.layout.adapter_item_secure_by_knox_icon,
                    parent,
                    false))
            }
            17 -> {
                InfoItemHolder(DataBindingUtil.inflate(inflater,
                    R.layout.adapter_item_autofill_form_info,
                    parent,
                    false))
            }
            19 -> {
                // Also given match_parent params and the list background colour so the empty state
                // covers the whole list.
                EmptyViewHolder(inflater.inflate(R.layout.adapter_item_empty_view,
                    parent,
                    false).apply {
                    setBackgroundColor(ContextCompat.getColor(context, R.color.list_item_background_color))
                    layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.MATCH_PARENT)
                }).also {
                    emptyViewHolder = it
                }
            }
            18 -> {
                val view = inflater.inflate(R.layout.view_dashboard_tips, parent, false).apply{
                    setTag(R.layout.view_dashboard_tips, true)
                }
                TipCardViewHolder(view, itemCount, this).also {
                    tipCardViewHolder = it
                }
            }
            else -> {
                WebItemViewHolder(DataBindingUtil.inflate(inflater,
                    R.layout.adapter_item_website_list,
                    parent,
                    false), viewHolderListener)
            }
        }
    }

    /**
     * Lays out the cached empty view again with its text unchanged, then rebinds every row.
     */
    override fun reLayout() {
        updateEmptyView(emptyViewHolder, null)
        notifyDataSetChanged()
    }
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)

        // Each multi-select holder is synced with the listener's current mode as it comes into
        // view. The holder's adapter position finds its item, whose id is used to ask whether it
        // is checked.
        if (holder is MultiSelectable) {
            if (viewHolderListener.isMultiSelection()) {
                val webItem = mItems[holder.bindingAdapterPosition]
                holder.startMultiSelect(false, viewHolderListener.isCheckedInMultiSelection(webItem.id))
            } else {
                holder.finishMultiSelect(false)
            }
        }
    }

    /**
     * Returns a shallow copy, so callers cannot change mItems itself, but the WebItem objects are
     * shared.
     */
    fun getCurrentData() = ArrayList(mItems)

    /**
     * Sends no change notification, so callers must notify the adapter after calling it. The size
     * is logged under the caller's type label.
     */
    fun setData(items: List<WebItem>, type: String) {
        mItems.clear()
        mItems.addAll(items)
        AppLog.i(TAG, "$type, size: ${mItems.size}")
    }

    /**
     * Collects the distinct ids of all rows except types 25 and 26, so the reserved id -2 of a tip
     * card or placeholder appears at most once.
     */
    fun getAllItemId(): List<Long> = mutableListOf<Long>().apply {
        mItems.forEach { webItem ->
            if (webItem.type != 25 &&
                webItem.type != 26 &&
                !contains(webItem.id))
            {
                add(webItem.id)
            }
        }
    }

    /**
     * Returns the first index other than selectedPos that holds itemId, or -1 when itemId is null
     * or no other row matches. Example: with ids [5, 7, 5], itemId 5 and selectedPos 2, the result
     * is 0.
     */
    fun getDuplicateCheckedPosition(itemId: Long?, selectedPos: Int): Int {
        mItems.forEachIndexed { i, webItem ->
            if (itemId != null && webItem.id == itemId && i != selectedPos)
                return i
        }
        return -1
    }

    companion object {
        private const val TAG = "WebItemListAdapter"
        const val ID_RESERVED: Long = -2
        const val ID_CATEGORY: Long = -1

        // View types whose neighbours get rounded corners
        private val EXCLUDE_ROUNDED_CORNER = arrayListOf(
            25,
            26,
            17,
            19,
            18,
            20
        )

        const val ADD_MANUAL: Long = 4;
        const val EMPTY_WEB_ITEM_SIZE = 3;
    }
}
