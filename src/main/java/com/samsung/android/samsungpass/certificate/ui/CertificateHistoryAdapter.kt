/*
 * Shows certificate push history in a RecyclerView, and falls back to a single no-history row when
 * the list is empty. setHistoryItem copies the given list and refreshes the view. The item count,
 * the view type and each bind all read that copy. Bound rows get rounded corners at the ends, and
 * the last row also gets a bottom margin with its divider hidden.
 */
package com.samsung.android.samsungpass.certificate.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.base.common.utils.UiUtil
import com.samsung.android.samsungpass.databinding.ViewCertificationHistoryItemBinding
import com.samsung.android.samsungpass.passservice.db.certificate.CertificatePushModel

class CertificateHistoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This is the adapter's own copy, and setHistoryItem replaces its contents, so later edits to
     * the caller's list do not reach the adapter.
     */
    private val historyItemList = ArrayList<CertificatePushModel>()

    companion object {
        const val VIEW_TYPE_NORMAL: Int = 0
        const val VIEW_TYPE_EMPTY: Int = 1
    }

    /**
     * Position is ignored here. The type depends only on whether the list is empty, which matches
     * getItemCount returning 1 for the single empty row.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            historyItemList.isEmpty() -> {
                VIEW_TYPE_EMPTY
            }
            else -> {
                VIEW_TYPE_NORMAL
            }
        }
    }

    override fun getItemCount(): Int {
        return if (historyItemList.isNotEmpty()) historyItemList.size else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == VIEW_TYPE_NORMAL) {
            holder as CertificateHistoryViewHolder
            val history: CertificatePushModel = historyItemList[position]
            holder.binding.push = history

            // rounded-corner flags for the first and the last item
            var isFirstOrLast = 0
            // These defaults are written back on every bind because holders are recycled; without
            // them, a row that was once last would keep its margin and its hidden divider.
            var margin = 0
            var divider = View.VISIBLE

            // This cast holds because onCreateViewHolder gives every normal row
            // RecyclerView.LayoutParams.
            val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams

            if (position == 0) {
                // Flags are ORed so that one row can be both first and last: with a single item,
                // position 0 gives 3 and the last-position check adds 0xc, for 0xf.
                isFirstOrLast = isFirstOrLast or 3
            }

            if (position == historyItemList.size - 1) {
                margin = holder.itemView.context.resources.getDimensionPixelSize(R.dimen.list_go_to_top_bottom_margin)
                isFirstOrLast = isFirstOrLast or 0xc
                divider = View.GONE
            }

            val rootView = holder.binding.root
            // Middle rows pass 0, which clears corners left over from a recycled holder; the
            // corner color is set only when some flag is present.
            rootView.semSetRoundedCorners(isFirstOrLast)
            if (isFirstOrLast != 0) {
                rootView.semSetRoundedCornerColor(
                    isFirstOrLast,
                    UiUtil.getRoundedCornerColor(rootView.context)
                )
            }

            layoutParams.bottomMargin = margin
            holder.binding.certificateHistoryItemDivider.visibility = divider
            SamsungAnalyticsLog.insertEvent("034", "0214", historyItemList.size.toLong())
        } else {
            holder as CertificateHistoryEmptyViewHolder
            SamsungAnalyticsLog.insertEvent("034", "0214", 0L)
            holder.title!!.setText(R.string.certificate_no_history)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        return if (viewType == VIEW_TYPE_NORMAL) {
            val binding = DataBindingUtil.inflate<ViewCertificationHistoryItemBinding>(
                inflater,
                R.layout.view_certification_history_item,
                null,
                false
            )

            // Inflating with a null parent leaves the root without layout parameters, so they are
            // set here, and onBindViewHolder depends on their type.
            binding.root.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            CertificateHistoryViewHolder(binding)
        } else {
            val view = inflater.inflate(R.layout.adapter_item_empty_view, null, false)
            view.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            CertificateHistoryEmptyViewHolder(view)
        }
    }

    fun setHistoryItem(list: ArrayList<CertificatePushModel>) {
        historyItemList.clear()
        historyItemList.addAll(list)
        // A full refresh is needed because the view type can switch between empty and normal along
        // with the count.
        notifyDataSetChanged()
    }
}
