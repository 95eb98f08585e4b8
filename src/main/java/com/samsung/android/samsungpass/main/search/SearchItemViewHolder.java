/*
 * View holder for item rows; the adapter reaches its binding directly to set the query, the item,
 * install state and divider visibility.
 */
package com.samsung.android.samsungpass.main.search;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.samsungpass.databinding.SearchResultsItemBinding;

public class SearchItemViewHolder extends RecyclerView.ViewHolder {
    public static final String TAG = SearchItemViewHolder.class.getSimpleName();
    SearchResultsItemBinding mBinding;

    public SearchItemViewHolder(SearchResultsItemBinding binding) {
        super(binding.getRoot());
        mBinding = binding;
    }
}
