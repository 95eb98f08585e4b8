/*
 * Adapts a list of AddressItem results for a RecyclerView and appends one page-navigator footer
 * after the address rows. Address rows use ManageAddressSearchItemViewHolder. The footer uses
 * ManageAddressSearchPageViewHolder, which receives the total result count and the current page on
 * bind. The last footer holder bound is kept, so a page change can update it directly. The list,
 * total count and page number are set from outside, and none of the setters notify the
 * RecyclerView.
 */
package com.samsung.android.samsungpass.websignin.ui.manage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.databinding.AdapterItemAddressSearchListBinding;
import com.samsung.android.samsungpass.websignin.model.AddressItem;

import java.util.ArrayList;

public class ManageAddressSearchListAdapter extends RecyclerView.Adapter {
	/**
	 * View type of the footer; address rows use -1.
	 */
	public static final int FOOTER = 0;
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Total results across all pages, as set from the search; the footer turns it into a page
	 * count.
	 */
	private int mTotalCnt;
	private int mPageNo = 1;
	
	private ArrayList<AddressItem> mAddrItemList;
	private final ManageAddressSearchItemViewHolder.OnViewHolderListener mViewHolderListener;
	private final ManageAddressSearchPageViewHolder.OnViewHolderListener mPageNavListener;
	private ManageAddressSearchPageViewHolder mItemHolder;
	
	public ManageAddressSearchListAdapter(Context context,
										  ManageAddressSearchItemViewHolder.OnViewHolderListener onViewHolderListener,
										  ManageAddressSearchPageViewHolder.OnViewHolderListener pageNavListener) {
		super();
		mContext = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mViewHolderListener = onViewHolderListener;
		mPageNavListener = pageNavListener;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Positions below the list size are address rows, and the one position equal to the size
		// is the footer. Example: 3 items give types -1, -1, -1, 0.
		if (position < mAddrItemList.size()) {
			return -1;
		} else {
			return FOOTER;
		}
	}
	
	@Override
	public int getItemCount() {
		if (mAddrItemList == null) {
			return 0;
		} else {
			// Adds one slot for the footer. With no list set there is no footer either, while an
			// empty list that is set yields 1, the footer alone.
			return mAddrItemList.size() + 1;
		}
	}
	
	@Override
	@NonNull
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		if (viewType != FOOTER) {
			// Inflated without the parent view group, unlike the footer below.
			AdapterItemAddressSearchListBinding binding = AdapterItemAddressSearchListBinding.inflate(mInflater);
			return new ManageAddressSearchItemViewHolder(binding, mViewHolderListener);
		} else {
			View view = mInflater.inflate(R.layout.adapter_item_address_search_list_page, parent, false);
			return new ManageAddressSearchPageViewHolder(view, mPageNavListener);
		}
	}
	
	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		// Example: with 3 items, position 3 is the footer and position 2 is the last address row.
		if (position == mAddrItemList.size()) {
			// Kept so setPageNo can refresh the footer without a rebind; it is replaced each time
			// a footer is bound.
			mItemHolder = (ManageAddressSearchPageViewHolder)holder;
			mItemHolder.setTotalItemCnt(mTotalCnt);
			mItemHolder.refreshPageNo(mPageNo);
		} else {
			ManageAddressSearchItemViewHolder itemholder = (ManageAddressSearchItemViewHolder)holder;
			AddressItem item = mAddrItemList.get(position);
			itemholder.mBinding.setAddressItem(item);
			
			// The last address row sits directly above the footer, so it drops its divider and
			// takes the bottom background.
			if (position == (mAddrItemList.size() - 1)) {
				itemholder.updateDivider(View.GONE);
				itemholder.setBackgroundResource(true);
			} else {
				itemholder.updateDivider(View.VISIBLE);
				itemholder.setBackgroundResource(false);
			}
		}
	}
	
	@Override
	public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
		super.onViewAttachedToWindow(holder);
	}
	
	public AddressItem getItem(int index) { return mAddrItemList.get(index); }
	
	public void setAppList(ArrayList<AddressItem> addressItems) {
		mAddrItemList = addressItems;
	}
	
	public int getTotalAddrCnt() {
		return mTotalCnt;
	}

	public void setTotalAddrCnt(int totalCnt) {
		mTotalCnt = totalCnt;
	}
	
	/**
	 * The stored value is used at the next footer bind, and the kept holder, if any, is updated at
	 * once.
	 */
	public void setPageNo (int pageNo) {
		mPageNo = pageNo;

		if (mItemHolder != null) {
			mItemHolder.refreshPageNo(pageNo);
		}
	}
}
