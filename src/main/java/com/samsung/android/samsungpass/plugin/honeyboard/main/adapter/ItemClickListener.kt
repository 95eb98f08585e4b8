/*
 * Callback that receives an adapter position after an item action.
 */
package com.samsung.android.samsungpass.plugin.honeyboard.main.adapter

interface ItemClickListener {
    fun onItemClick(position: Int)
}
