/*
 * Shows announcements in a RecyclerView. setData stores its own copy of a caller's list, sorted
 * newest first, and the bind callbacks render each entry through a data-bound row. Tapping a row
 * opens a detail screen with the item's fields packed into a Bundle; a URL item with no network
 * connection shows an error dialog instead. Opening an item marks it read on the item object and
 * through AnnounceListHelper, then redraws its row after a short delay. Binding, counting,
 * view-type lookup and click handling all read the same backing list.
 */
package com.samsung.android.samsungpass.settings.notices

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.base.common.utils.UiUtil
import com.samsung.android.samsungpass.common.dialog.DialogFactory
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.DeviceUtils
import com.samsung.android.samsungpass.common.util.ListViewUtils
import com.samsung.android.samsungpass.databinding.AdapterItemAnnouncementBinding

class AnnouncementListAdapter(val context: Context) :
    RecyclerView.Adapter<AnnouncementListViewHolder>() {

    private val mInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * Backing list for every position lookup. setData replaces its contents, and marking an item
     * read changes the items in place.
     */
    private val mAnnouncementListItem: ArrayList<AnnouncementListItem> = ArrayList()
    /**
     * Resolved once at construction and passed to ListViewUtils for every row's background.
     */
    private val mRoundedCornerColor: Int = UiUtil.getRoundedCornerColor(context)

    companion object {
        private val TAG: String = AnnouncementListAdapter::class.java.simpleName
        // The view model writes this value into each item's type field. The adapter builds the
        // same holder whatever the view type.
        const val ANNOUNCEMENT_LIST_ITEM = 1
    }

    /**
     * Binds only when getItem returns an AnnouncementListItem; a position past the end gives null
     * and the holder is left untouched. The listener is set again on every bind, so a recycled
     * view captures the current item and position.
     */
    override fun onBindViewHolder(viewHolder: AnnouncementListViewHolder, position: Int) {
        val listItemRecord = getItem(position)
        if (listItemRecord is AnnouncementListItem) {
            updateItem(viewHolder, listItemRecord, position)
            viewHolder.itemView.setOnClickListener { v -> recyclerViewListClicked(v, listItemRecord, position) }
        }
    }

    /**
     * viewType is not used: every row inflates the same layout. attachToParent is false because
     * RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): AnnouncementListViewHolder {
        val announcementItemBinding = DataBindingUtil.inflate<AdapterItemAnnouncementBinding>(mInflater, R.layout.adapter_item_announcement, viewGroup, false)!!

        return AnnouncementListViewHolder(announcementItemBinding)
    }

    private fun recyclerViewListClicked(v: View, listItemRecord: AnnouncementListItem, index: Int) {
        // URL announcements need a network connection to be shown
        if (listItemRecord.contentType == AnnouncementListItem.TYPE_URL && !DeviceUtils.isNetworkConnected()) {
            AppLog.e(TAG, "Network isn't connected")
            // On this path the item stays unread and no analytics event is logged.
            DialogFactory.showAppTerminatingDialog(v.context,
                v.context.getString(R.string.network_error),
                v.context.getString(R.string.network_try_again),
                true)
        } else {
            // The detail page starts before the item is marked read. Marking read only flips the
            // status flags, and the Bundle does not carry them.
            startAnnouncementDetailPage(v.context, listItemRecord)
            setAnnouncementItemRead(listItemRecord, index)
            // Logged on every successful open, even when the item was already read.
            SamsungAnalyticsLog.insertEvent("117", "1171")
        }
    }

    /**
     * An item that is already read and not new is skipped, so repeated taps neither write storage
     * again nor redraw.
     */
    private fun setAnnouncementItemRead(announcementItem: AnnouncementListItem, position: Int) {
        if (announcementItem.unReadStatus || announcementItem.newStatus) {
            announcementItem.setMarkedRead()
            AnnounceListHelper.setAnnouncementMarkedRead(announcementItem.id)
            // The redraw is posted 200 ms later on the main looper, so the bold style drops after
            // that delay rather than during the tap.
            val waitToShowAnimatorHandler: Handler = Handler(Looper.getMainLooper())
            waitToShowAnimatorHandler.postDelayed({ notifyItemChanged(position) }, 200)
        }
    }

    /**
     * The detail screen gets one nested Bundle under ANNOUNCEMENT_INFO: the title, the date
     * formatted by the item, the content type and the content.
     */
    private fun startAnnouncementDetailPage(context: Context, listItem: AnnouncementListItem) {
        val bundle = Bundle()

        with(bundle) {
            putString(AnnouncementViewModel.ANNOUNCEMENT_TITLE, listItem.subject)
            putString(AnnouncementViewModel.ANNOUNCEMENT_DATE, listItem.time)
            putInt(AnnouncementViewModel.ANNOUNCEMENT_CONTENT_TYPE, listItem.contentType)
            putString(AnnouncementViewModel.ANNOUNCEMENT_CONTENT, listItem.content)
        }

        val intent = Intent(context, AnnouncementDetailActivity::class.java)
        intent.putExtra(AnnouncementViewModel.ANNOUNCEMENT_INFO, bundle)

        // A missing activity is only logged. The caller still marks the item read afterwards.
        try {
            context.startActivity(intent)
        } catch (exception1: ActivityNotFoundException) {
            AppLog.i(TAG, "Activity not found: $exception1")
        }
    }

    /**
     * Unread rows show title and description in bold. Both typefaces are set on every bind because
     * a recycled view keeps the previous row's style.
     */
    private fun updateItem(viewHolder: AnnouncementListViewHolder, result: AnnouncementListItem, position: Int) {
        viewHolder.binding.setItem(result)

        val font = if (result.unReadStatus) Typeface.BOLD else Typeface.NORMAL
        viewHolder.binding.announcementItemTitle.setTypeface(null, font)
        viewHolder.binding.announcementItemDescription.setTypeface(null, font)

        // Only the last row hides its divider and gets a bottom margin; the else branch resets
        // both so a recycled former last row drops them. With 5 items, only position 4 takes this
        // branch.
        if (position == itemCount - 1) {
            viewHolder.binding.noticesListDivider.visibility = View.GONE

            val lp1 = viewHolder.itemView.layoutParams
            (lp1 as RecyclerView.LayoutParams).bottomMargin = viewHolder.itemView.context.resources.getDimensionPixelSize(R.dimen.list_go_to_top_bottom_margin)
            viewHolder.itemView.layoutParams = lp1
        } else {
            viewHolder.binding.noticesListDivider.visibility = View.VISIBLE

            val lp2 = viewHolder.itemView.layoutParams
            (lp2 as RecyclerView.LayoutParams).bottomMargin = 0
            viewHolder.itemView.layoutParams = lp2
        }
        // The background depends on where the row sits in the list, using the colour resolved at
        // construction.
        ListViewUtils.updateViewBackground(itemCount, position, viewHolder.itemView, mRoundedCornerColor)
    }

    /**
     * Counts items whose newStatus is true. The count falls as opened items are marked read.
     */
    fun getCurrentNewItemCnt():Int {
        var newItemCnt = 0
        for (element in mAnnouncementListItem) {
            if(element.newStatus) {
                newItemCnt++
            }
        }
        return newItemCnt
    }

    /**
     * Returns null for a position at or beyond the list size instead of throwing.
     */
    fun getItem(position: Int): Any? {
        return if (position >= itemCount) {
            null
        } else mAnnouncementListItem[position]
    }

    override fun getItemCount(): Int {
        return mAnnouncementListItem.size
    }

    /**
     * Returns the item's own type value, or -1 with an error log when the position holds no item.
     */
    override fun getItemViewType(position: Int): Int {
        val listItemRecord = getItem(position) as AnnouncementListItem?
        if (listItemRecord == null) {
            AppLog.e(TAG, "getItemViewType - Fail: item is null position: $position")
            return -1
        }
        return listItemRecord.type
    }

    /**
     * Old contents are cleared first, so repeated calls don't duplicate entries.
     */
    fun setData(items: ArrayList<AnnouncementListItem>) {
        mAnnouncementListItem.clear()
        // newest announcements first
        val arraySort = items.sortedWith(Comparator { o1, o2 -> o2.timeMillis.compareTo(o1.timeMillis) })
        // Example: timeMillis values 300, 100, 200 are stored as 300, 200, 100. Equal times keep
        // their input order because sortedWith is stable.
        mAnnouncementListItem.addAll(arraySort)
    }
}
