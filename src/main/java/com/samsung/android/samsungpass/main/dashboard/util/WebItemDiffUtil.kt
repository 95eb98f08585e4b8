/*
 * Compares two WebItem lists for RecyclerView DiffUtil. The first, second and last positions are
 * pinned, so each can only match the same position in the other list. Other rows match by id, and
 * contents match by hashCode. The constructor takes the new list first.
 */
package com.samsung.android.samsungpass.main.dashboard.util

import androidx.recyclerview.widget.DiffUtil
import com.samsung.android.samsungpass.websignin.model.WebItem

class WebItemDiffUtil(private val newList: List<WebItem>, private val oldList: List<WebItem>) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        if (oldPosition == (getOldListSize() - 1) && newPosition != (newListSize - 1)) {
            return false
        }
        if (oldPosition != (getOldListSize() - 1) && newPosition == (newListSize - 1)) {
            return false
        }
        // Example: an item moving from old position 0 to new position 3 is reported as a different
        // item, so it is removed and inserted rather than moved.
        if ((oldPosition == 0 && newPosition != 0) || (oldPosition != 0 && newPosition == 0)) {
            return false
        }
        if (oldPosition == 1 && newPosition != 1 || oldPosition != 1 && newPosition == 1) {
            return false
        }
        // Outside the pinned positions, equal ids let DiffUtil treat a row as moved or kept.
        return oldList[oldPosition].id == newList[newPosition].id
    }

    override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        return oldList[oldPosition].hashCode() == newList[newPosition].hashCode()
    }
}
