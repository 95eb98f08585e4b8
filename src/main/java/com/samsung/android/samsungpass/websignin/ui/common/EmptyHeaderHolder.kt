/*
 * Holds an inflated empty header layout as a RecyclerView row; no data is bound to it.
 */
package com.samsung.android.samsungpass.websignin.ui.common

import androidx.recyclerview.widget.RecyclerView

import com.samsung.android.samsungpass.databinding.EmptyHeaderBinding

class EmptyHeaderHolder(private val mBinding: EmptyHeaderBinding) : RecyclerView.ViewHolder(
    mBinding.root
)
