/*
 * Holds a favorite header row and passes a WebItem into its binding so the layout's expressions
 * render it.
 */
package com.samsung.android.samsungpass.websignin.ui.common

import androidx.recyclerview.widget.RecyclerView

import com.samsung.android.samsungpass.databinding.FavoriteHeaderBinding
import com.samsung.android.samsungpass.websignin.model.WebItem

class WebItemCategoryHolder(private val mBinding: FavoriteHeaderBinding) :
    RecyclerView.ViewHolder(mBinding.root) {
    fun setWebItem(webItem: WebItem?) {
        // Null is accepted, and no executePendingBindings follows, so the views refresh on data
        // binding's scheduled pass.
        mBinding.webItem = webItem
    }
}
