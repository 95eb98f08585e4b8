package com.samsung.android.samsungpass.websignin.ui.privateinfo

import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.samsungpass.databinding.SearchResultsHeaderBinding

// ViewHolder for the category header of the autofill form list
class AutoFillFormCategoryHolder(var mBinding: SearchResultsHeaderBinding) :
    RecyclerView.ViewHolder(mBinding.root)
