/*
 * Shows dashboard cards from a list of Int group codes, where each code is both the item's view
 * type and its item id. Each card's layout is chosen and configured when its holder is created,
 * and binding does nothing. A card's content therefore depends only on its code. setDashboardList
 * replaces the whole list at once.
 */
package com.samsung.android.samsungpass.main.dashboard

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper
import com.samsung.android.samsungpass.main.dashboard.cardview.DashboardAutofillCard

class DashboardAdapter : RecyclerView.Adapter<DashboardViewHolder>() {
    private val groupList = ArrayList<Int>()

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): DashboardViewHolder {
        val view: View = when (viewType) {
            0 -> View.inflate(
                viewGroup.context,
                R.layout.view_dashboard_tips, null
            )
            4 -> View.inflate(
                viewGroup.context,
                R.layout.view_certification_dashboard_card, null
            ).apply {
                // For a kids account, the certification and digital-key cards are built with every
                // view in them disabled.
                setAllChildEnabled(this, !SamsungAccountHelper.getInstance().isKidsAccount)
            }
            5 -> View.inflate(
                viewGroup.context,
                R.layout.view_dashboard_knox_icon, null
            )
            6 -> View.inflate(
                viewGroup.context,
                R.layout.view_digital_key_dashboard_card, null
            ).apply {
                setAllChildEnabled(this, !SamsungAccountHelper.getInstance().isKidsAccount)
            }
            7 -> {
                View.inflate(
                    viewGroup.context,
                    R.layout.view_dashboard_id_card, null
                )
            }
            else -> {
                // Any code not matched above, say 2, gets the autofill card, which is told its
                // code. The cast fails with a ClassCastException if the layout root is not that
                // card class.
                View.inflate(
                    viewGroup.context,
                    R.layout.view_dashboard_autofill, null
                ).apply {
                    (this as DashboardAutofillCard).setDashboardGroup(viewType)
                }
            }
        }
        view.layoutParams = RecyclerView.LayoutParams(-1, -2)
        return DashboardViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: DashboardViewHolder, position: Int) {
        // Nothing to bind; each card is set up in onCreateViewHolder.
    }

    override fun getItemCount(): Int {
        return groupList.size
    }

    /**
     * Duplicate codes in the list would give duplicate ids.
     */
    override fun getItemId(position: Int): Long {
        return groupList[position].toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return groupList[position]
    }

    /**
     * Returns a copy, so callers can change it without touching the adapter's list.
     */
    fun getCurrentList(): ArrayList<Int> {
        return ArrayList(groupList)
    }

    /**
     * Replaces the list in place without notifying observers, so the caller has to notify the
     * adapter afterwards for the list to redraw.
     */
    fun setDashboardList(list: ArrayList<Int>) {
        groupList.clear()
        groupList.addAll(list)
    }

    /**
     * Walks the tree depth-first and sets the flag on the view and every descendant. Nested groups
     * get the flag set twice, which has the same result.
     */
    private fun setAllChildEnabled(view: View, enable: Boolean) {
        view.isEnabled = enable
        if (view is ViewGroup) {
            val childCount = view.childCount
            for (i in 0 until childCount) {
                view.getChildAt(i).let {
                    it.isEnabled = enable
                    if (it is ViewGroup) {
                        setAllChildEnabled(it, enable)
                    }
                }
            }
        }
    }
}
