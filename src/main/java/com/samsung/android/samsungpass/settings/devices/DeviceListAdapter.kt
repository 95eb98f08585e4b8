/*
 * Shows a list of DeviceItem entries in a RecyclerView, where each item's type field picks its
 * layout: types 0 and 3 get a data-bound device row, and any other type gets a plain header view.
 * onBindViewHolder styles device rows by position (rounded corners, divider, bottom margin), then
 * passes the item and the constructor's click listener to the holder's bind. setDeviceList swaps
 * the contents but calls no notify method, so the view only refreshes after the adapter is
 * notified some other way.
 */
package com.samsung.android.samsungpass.settings.devices

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.utils.UiUtil
import com.samsung.android.samsungpass.common.util.UiUtils
import com.samsung.android.samsungpass.databinding.ViewDeviceItemBinding
import com.samsung.android.samsungpass.remote.server.DeviceItem

import java.util.ArrayList

/** Adapt the SettingDeviceList and Header text into the RecyclerView-View. */
class DeviceListAdapter(context: Context,
                        clickListener: DeviceBtnClickListener) : RecyclerView.Adapter<DeviceListViewHolder>() {
    private val deviceList = ArrayList<DeviceItem>()
    private var btnClickListener = clickListener

    override fun onBindViewHolder(holder: DeviceListViewHolder, position: Int) {
        val viewType = holder.itemViewType
        if (viewType == 0 || viewType == 3) {  // Device item views (not headers).
            val currentItem = deviceList[position]
            holder.binding?.device = currentItem
            holder.binding?.let {
                // A null device name gives a description that starts with a space before the
                // remove label.
                it.deviceRemoveBtn.contentDescription =
                    (currentItem.deviceName
                        ?: "") + " " + it.root.context.getString(R.string.devices_btn_remove)
            }
            val lp = (holder.itemView.layoutParams as RecyclerView.LayoutParams)
            // Corner flags are a bitmask combined with or, so both rules can apply: a type 0 row
            // at position 3 that is also the last one gets 3 or 12 = 15, which rounds all corners.
            var rcStyle = 0
            var dividerVisibility = View.VISIBLE
            // Rows are recycled, so every row resets its margin to 0 here, and only the last row
            // sets a margin again.
            var bottomMargin = 0
            // A type 0 row at position 1 is drawn as a card of its own, with all corners rounded
            // and no divider.
            if (holder.itemViewType == 0 && position == 1) {
                rcStyle = rcStyle or 15 // all corners
                dividerVisibility = View.GONE
            }
            if (holder.itemViewType == 0 && position == 3) {
                rcStyle = rcStyle or 3 // top corners
            }
            if (position == deviceList.size - 1) {
                rcStyle = rcStyle or 12 // bottom corners
                dividerVisibility = View.GONE
                bottomMargin = holder.itemView.context.resources.getDimensionPixelSize(R.dimen.list_go_to_top_bottom_margin)
            }
            holder.binding?.root?.let {
                // Calling this with 0 clears corners that a recycled row may still carry from an
                // earlier position.
                it.semSetRoundedCorners(rcStyle)
                if (rcStyle != 0) {
                    it.semSetRoundedCornerColor(rcStyle, UiUtil.getRoundedCornerColor(it.context))
                }
                lp.bottomMargin = bottomMargin
            }
            holder.binding?.deviceItemDivider?.visibility = dividerVisibility
        }

        // Header types also reach this call, and getItem returns null for positions at or past the
        // end, which makes the method return early.
        val item = getItem(position) as? DeviceItem ?: return
        holder.bind(item, holder.itemViewType, btnClickListener)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): DeviceListViewHolder {
        val lif = viewGroup.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Header holders are built without a binding, so on them binding stays null and only
        // headerTextView is set.
        return if (viewType != 0 && viewType != 3) {
            DeviceListViewHolder(lif.inflate(R.layout.view_device_header, viewGroup, false))
        } else {
            val binding = DataBindingUtil.inflate<ViewDeviceItemBinding>(lif, R.layout.view_device_item, viewGroup, false) as ViewDeviceItemBinding
            UiUtils.setToolTipWithoutHoverEnable(
                binding.deviceRemoveBtn,
                viewGroup.context.getString(R.string.devices_btn_remove)
            )
            DeviceListViewHolder(binding)
        }
    }

    override fun getItemCount(): Int {
        return deviceList.size
    }

    fun getItem(position: Int): Any? {
        return if (position < itemCount) deviceList[position] else null
    }

    override fun getItemViewType(position: Int): Int {
        // The stored type is used directly as the view type, and both methods above switch on it.
        return deviceList[position].type
    }

    fun setDeviceList(list: ArrayList<DeviceItem>) {
        // The entries are copied into the adapter's own list, so later changes to the caller's
        // list do not show up here.
        deviceList.clear()
        deviceList.addAll(list)
    }
}
