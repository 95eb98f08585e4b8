/*
 * Compares two AutoFillFormItem lists for RecyclerView DiffUtil. Rows match by id and contents
 * match by hashCode, but the last position can only match the other list's last position. The
 * constructor takes the new list before the old one.
 */
package com.samsung.android.samsungpass.main.dashboard.util

import androidx.recyclerview.widget.DiffUtil
import com.samsung.android.samsungpass.websignin.model.AutoFillFormItem

class AutoFillDiffUtil(private val newList: List<AutoFillFormItem>, private val oldList: List<AutoFillFormItem>) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        // Example: with an old size of 5 and a new size of 6, old index 4 pairs only with new
        // index 5, so a last row is never treated as moved into the middle.
        if (oldPosition == (getOldListSize() - 1) && newPosition != (newListSize - 1)) {
            return false
        }
        if (oldPosition != (getOldListSize() - 1) && newPosition == (newListSize - 1)) {
            return false
        }
        return oldList[oldPosition].id == newList[newPosition].id
    }

    override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        // Two rows with the same hashCode count as unchanged and are not rebound.
        return oldList[oldPosition].hashCode() == newList[newPosition].hashCode()
    }
}
