/*
 * Diffs two lists of Int values for DiffUtil. Equal values count as the same item with the same
 * content, so a changed value shows up as a removal plus an insertion, never as a content change.
 */
package com.samsung.android.samsungpass.main.dashboard

import androidx.recyclerview.widget.DiffUtil

/**
 * The constructor takes the new list first; passing the lists in the other order reverses the
 * computed diff.
 */
class DashboardDiffUtil(private val newList: ArrayList<Int>,
                        private val oldList: ArrayList<Int>) : DiffUtil.Callback() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun getOldListSize(): Int {
   	    return oldList.size
    }
    override fun getNewListSize(): Int {
   	    return newList.size
    }
}
