/*
 * View holder for header rows, keeping the inflated header binding so onBindViewHolder can set the
 * row's search item on it.
 */
package com.samsung.android.samsungpass.main.search;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.samsungpass.databinding.SearchResultsHeaderBinding;

class SearchItemCategoryHolder extends RecyclerView.ViewHolder {
    SearchResultsHeaderBinding mBinding;

    public SearchItemCategoryHolder(SearchResultsHeaderBinding binding) {
        super(binding.getRoot());
        mBinding = binding;
    }
}
