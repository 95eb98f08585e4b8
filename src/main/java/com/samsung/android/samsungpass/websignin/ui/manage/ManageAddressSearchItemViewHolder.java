/*
 * Holds one address search result row backed by a data binding, and forwards its clicks, together
 * with the holder itself, to an OnViewHolderListener. The adapter calls updateDivider and
 * setBackgroundResource to style the last row differently from the others.
 */
package com.samsung.android.samsungpass.websignin.ui.manage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.databinding.AdapterItemAddressSearchListBinding;

public class ManageAddressSearchItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
	AdapterItemAddressSearchListBinding mBinding;
	OnViewHolderListener mOnViewHolderListener;
	
	public ManageAddressSearchItemViewHolder(AdapterItemAddressSearchListBinding binding, OnViewHolderListener listener) {
		super(binding.getRoot());
		
		mBinding = binding;
		mOnViewHolderListener = listener;
		
		itemView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		itemView.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// A negative binding position (RecyclerView.NO_POSITION) means the holder is no longer
		// bound to an adapter item, so the click is dropped.
		if(getBindingAdapterPosition() < 0) {
			return;
		}
		
		if(mOnViewHolderListener != null) {
			mOnViewHolderListener.onViewHolderClick(this, v);
		}
	}
	
	public void updateDivider(int visibility) {
		mBinding.addressListDivider.setVisibility(visibility);
	}
	
	/**
	 * The last row gets the bottom background and ripple, and other rows get a flat color and a
	 * no-ripple foreground. Both branches set background and foreground, so rebinding a recycled
	 * holder always overwrites both.
	 */
	public void setBackgroundResource(boolean isLast) {
		if (isLast) {
			itemView.setBackground(itemView.getResources().getDrawable(R.drawable.list_item_bottom_background, null));
			itemView.setForeground(itemView.getResources().getDrawable(R.drawable.list_item_bottom_ripple, null));
		} else {
			itemView.setBackgroundColor(itemView.getResources().getColor(R.color.list_item_background_color, null));
			itemView.setForeground(itemView.getResources().getDrawable(R.drawable.list_item_none_ripple, null));
		}
	}
	
	public interface OnViewHolderListener {
		void onViewHolderClick(RecyclerView.ViewHolder viewHolder, View v);
	}
}
