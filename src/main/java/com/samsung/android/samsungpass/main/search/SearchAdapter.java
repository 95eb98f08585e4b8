/*
 * Adapter showing a flat list of search results in which header rows, view type 0, split the list
 * into groups of item rows. The activity replaces the whole list and the query string through
 * setSearchItems before notifying. Each item row gets the query, its item, a divider and corner
 * rounding decided from its neighbours' view types, and the shared view model is handed to every
 * item binding.
 */
package com.samsung.android.samsungpass.main.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.utils.UiUtil;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.util.DeviceUtils;
import com.samsung.android.samsungpass.common.util.ListViewUtils;
import com.samsung.android.samsungpass.databinding.SearchResultsHeaderBinding;
import com.samsung.android.samsungpass.databinding.SearchResultsItemBinding;

import java.util.ArrayList;
import java.util.Collection;

public class SearchAdapter extends RecyclerView.Adapter {

    private static final String TAG = SearchAdapter.class.getSimpleName();
    /**
     * View type of header rows; every other type value binds as an item row.
     */
    public static final int SEARCH_ITEM_TYPE_CATEGORY = 0;

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<SearchItem> mItems;
    private SearchViewModel mViewModel;
    private String mSearchString;

    /**
     * Read once in the constructor and reused for every rounded item row.
     */
    private final int mRoundedCornerColor;

    /**
     * The view model is fetched only when the context is an AppCompatActivity, in which case it is
     * the same instance that activity gets from its own provider; otherwise it stays null.
     */
    public SearchAdapter(Context context){
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mItems = new ArrayList<>();

        mRoundedCornerColor = UiUtil.getRoundedCornerColor(mContext);

        if (context instanceof AppCompatActivity) {
            mViewModel = new ViewModelProvider((AppCompatActivity) context).get(SearchViewModelImpl.class);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Returns null instead of throwing for a position past the end.
     */
    public Object getItem(int position) {
        if (position >= getItemCount()) {
            return null;
        }

        return mItems.get(position);
    }

    /**
     * Ids back the stable-id setting made by the activity: a header uses its title's hash, so it
     * keeps its id across refreshes, and other rows use the item id.
     */
    @Override
    public long getItemId(int position) {
        if (mItems.get(position).getType() == SEARCH_ITEM_TYPE_CATEGORY) {
            return mItems.get(position).getTextTitle().hashCode();
        }

        return mItems.get(position).getId();
    }

    /**
     * Returns -1 when no item exists, which onCreateViewHolder treats as an item row.
     */
    @Override
    public int getItemViewType(int position) {
        SearchItem searchData = (SearchItem) getItem(position);
        if(searchData != null) {
            return searchData.getType();
        }
        AppLog.e(TAG, "getItemViewType - item is null");
        return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);
        Object item = getItem(position);

        // Nothing is bound when the position has no item.
        if(!(item instanceof SearchItem)){
            return;
        }

        SearchItem searchItem = (SearchItem) item;
        switch (viewType) {
            case SEARCH_ITEM_TYPE_CATEGORY:
                SearchItemCategoryHolder searchCategoryHolder = (SearchItemCategoryHolder) viewHolder;
                searchCategoryHolder.mBinding.setSearch(searchItem);
                break;

            default:
                SearchItemViewHolder searchItemViewHolder = (SearchItemViewHolder) viewHolder;

                // items of type 3 are bound only as AppSearchItem, together with their install state
                if (viewType != 3) {
                    bindNormalItems(searchItemViewHolder, searchItem, position);
                } else if(searchItem instanceof AppSearchItem) {
                    AppSearchItem appSearchItem = (AppSearchItem) searchItem;
                    // Install state is checked on every bind, so it is current whenever the row is
                    // redrawn.
                    boolean isPackageInstalled = DeviceUtils.isPackageInstalled(appSearchItem.getPackageName());
                    searchItemViewHolder.mBinding.setIsInstalled(isPackageInstalled);
                    bindNormalItems(searchItemViewHolder, searchItem, position);
                }

                break;
        }
    }

    private void bindNormalItems(SearchItemViewHolder searchItemViewHolder, SearchItem searchItem, int position) {
        SearchResultsItemBinding binding = searchItemViewHolder.mBinding;
        binding.setSearchText(mSearchString);
        binding.setSearch(searchItem);
        updateDivider(searchItemViewHolder, position);
        applyRoundedCorner(position, searchItemViewHolder.itemView);
    }

    /**
     * Example with rows header, item, item, header, item: position 1 follows a header and gets 3;
     * position 2 precedes a header and gets 0xc; position 4 follows a header and is last, so it
     * gets 0xf.
     */
    private void applyRoundedCorner(int position, View view) {
        int type = 0;
        // 3: top corners, 0xc: bottom corners
        if (position == 0 || getItemViewType(position-1) == SEARCH_ITEM_TYPE_CATEGORY) {
            type = 3;
        }

        if (position == getItemCount() - 1 || getItemViewType(position+1) == SEARCH_ITEM_TYPE_CATEGORY) {
            type |= 0xc;
        }

        view.semSetRoundedCorners(type);

        if (type != 0) {
            view.semSetRoundedCornerColor(type, mRoundedCornerColor);
        }
        ListViewUtils.updateViewBackground(view, type);
    }

    /**
     * A row directly above a header and the last row hide the divider; only the last row gets the
     * extra bottom margin, and the remaining rows show the divider with zero margin.
     */
    private void updateDivider(SearchItemViewHolder searchItemViewHolder, int position) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) searchItemViewHolder.itemView.getLayoutParams();
        if (position < mItems.size() -1 && getItemViewType(position + 1) == SEARCH_ITEM_TYPE_CATEGORY) {
            searchItemViewHolder.mBinding.searchListDivider.setVisibility(View.GONE);
            layoutParams.bottomMargin = 0;
        } else if (position == mItems.size() -1) {
            searchItemViewHolder.mBinding.searchListDivider.setVisibility(View.GONE);
            layoutParams.bottomMargin = searchItemViewHolder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.list_go_to_top_bottom_margin);
            searchItemViewHolder.itemView.setLayoutParams(layoutParams);
        } else {
            searchItemViewHolder.mBinding.searchListDivider.setVisibility(View.VISIBLE);
            layoutParams.bottomMargin = 0;
            searchItemViewHolder.itemView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Header rows inflate the header layout; any other type, including -1, inflates the item
     * layout and receives the view model.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case SEARCH_ITEM_TYPE_CATEGORY:
                SearchResultsHeaderBinding binding = (SearchResultsHeaderBinding) DataBindingUtil.inflate(
                        mInflater, R.layout.search_results_header, viewGroup, false);
                return new SearchItemCategoryHolder(binding);
            default:
                SearchResultsItemBinding binder = (SearchResultsItemBinding) DataBindingUtil.inflate(
                        mInflater, R.layout.search_results_item, viewGroup, false);
                binder.setViewModel(mViewModel);
                return new SearchItemViewHolder(binder);
        }
    }

    /**
     * Copies the items so later changes to the caller's collection do not reach the list; callers
     * must notify the adapter afterwards, as setData does.
     */
    public void setSearchItems(Collection<SearchItem> items, String searchString) {
        mItems.clear();
        mItems.addAll(items);
        mSearchString = searchString;
    }
}
