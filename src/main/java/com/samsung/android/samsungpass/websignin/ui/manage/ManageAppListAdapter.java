/*
 * Adapter showing the WebItem list given to setAppList as rows of a single view type, each a
 * ManageAppItemViewHolder sharing one listener. Binding fills in the title, then either a favicon
 * decoded from bytes and loaded with Glide or the title's upper-cased first letter. The final
 * position gets a hidden divider and the bottom background. When a row attaches to the window it
 * is synced with the listener's current multi-selection state. Lookup methods map selected ids
 * back to items for MultiSelectionHelper, and removeItems removes rows and notifies RecyclerView.
 */
package com.samsung.android.samsungpass.websignin.ui.manage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.util.UiUtils;
import com.samsung.android.samsungpass.common.util.images.FaviconLoader;
import com.samsung.android.samsungpass.websignin.model.WebItem;
import com.samsung.android.samsungpass.websignin.ui.common.MultiSelectable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

class ManageAppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null until setAppList. getItemCount treats null as empty, but getItem, getAllAppItemId and
     * binding need it set. removeItems changes this same list object, which setAppList stores
     * without copying.
     */
    private ArrayList<WebItem> mAppBlockedList;
    private Context mContext;
    private LayoutInflater mInflater;
    private final ManageAppItemViewHolder.OnViewHolderListener mViewHolderListener;

    public ManageAppListAdapter(Context context, ManageAppItemViewHolder.OnViewHolderListener viewHolderListener) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mViewHolderListener = viewHolderListener;
    }

    /**
     * A Set, so items sharing an id are counted once.
     */
    public Set<Long> getAllAppItemId() {
        return mAppBlockedList.stream().map(i -> i.getId()).collect(Collectors.toSet());
    }

    /**
     * Linear scan returning the items whose id is in webItemIds. Ids with no matching item are
     * dropped. For example, ids {3, 9} against list ids 3 and 5 give only item 3. A null list
     * gives an empty set.
     */
    public Set<WebItem> getBlockedListApps(Set<Long> webItemIds) {
        Set<WebItem> apps = new HashSet<>();
        if (mAppBlockedList != null) {
            for (WebItem app : mAppBlockedList) {
                if (webItemIds.contains(app.getId())) {
                    apps.add(app);
                }
            }
        }

        return apps;
    }

    public WebItem getItem(int position) {
        return mAppBlockedList.get(position);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        if (mAppBlockedList == null) {
            return 0;
        }
        int size = mAppBlockedList.size();
        return size;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        return 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int position) {
        final ManageAppItemViewHolder itemViewHolder = (ManageAppItemViewHolder) viewHolder;
        WebItem webItem = mAppBlockedList.get(position);
        itemViewHolder.mTextTitle.setText(webItem.getTextTitle());
        byte[] faviconBytes = webItem.getFaviconBytes();
        // Holds a dimension resource id, not pixels. Items whose type is 14 use partners_icon_size
        // instead.
        int iconSize = R.dimen.partners_app_icon_size;
        if (webItem.getType() == 14) {
            iconSize = R.dimen.partners_icon_size;
        }
        // A favicon needs more than one byte. Arrays of zero or one byte fall through to the
        // letter icon.
        if (faviconBytes != null && faviconBytes.length > 1) {
            UiUtils.setFaviIconParams(itemViewHolder.mFaviconImage, iconSize);
            Glide.with(SamsungPassApplicationContext.getApplicationContext()).load(FaviconLoader.getBitmapFromBytes(faviconBytes)).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                    // The load finishes asynchronously, and by then the holder may be detached or
                    // rebound to another item. The reference comparison drops an image meant for a
                    // different WebItem.
                    int boundPosition = viewHolder.getAdapterPosition();
                    if (boundPosition == RecyclerView.NO_POSITION || mAppBlockedList.get(boundPosition) != webItem) {
                        return;
                    }
                    // The loaded drawable is passed through the package manager's icon-tray
                    // conversion before it is shown.
                    Drawable icon = viewHolder.itemView.getContext().getPackageManager().semGetDrawableForIconTray(drawable, 1);
                    itemViewHolder.mFaviconImage.setImageDrawable(icon);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable drawable) {
                }
            });
            // INVISIBLE rather than GONE keeps the hidden view's space in the row layout.
            itemViewHolder.mFaviconText.setVisibility(View.INVISIBLE);
            itemViewHolder.mFaviconImage.setVisibility(View.VISIBLE);
        } else if (webItem.getTextTitle() != null && !webItem.getTextTitle().isEmpty()) {
            // Without a favicon, show the first letter of the title instead
            UiUtils.setFaviIconParams(itemViewHolder.mFaviconText, iconSize);
            // For example, a title starting with m shows M. Locale.US keeps the upper-casing
            // independent of the device locale.
            itemViewHolder.mFaviconText.setText(String.valueOf(webItem.getTextTitle().charAt(0)).toUpperCase(Locale.US));
            itemViewHolder.mFaviconText.setVisibility(View.VISIBLE);
            // When there is no favicon and no title, neither branch runs and both icon views keep
            // their previous visibility.
            itemViewHolder.mFaviconImage.setVisibility(View.INVISIBLE);
        }
        // With five items, only position 4 takes this branch. The early return skips the non-last
        // setup below.
        if (position == mAppBlockedList.size() - 1) {
            itemViewHolder.updateDivider(View.GONE);
            itemViewHolder.setBackgroundResource(true);
            return;
        }
        itemViewHolder.updateDivider(View.VISIBLE);
        itemViewHolder.setBackgroundResource(false);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.adapter_item_manage_website_list, parent, false);
        return new ManageAppItemViewHolder(itemView, mViewHolderListener);
    }

    /**
     * Rows scrolled into view during selection mode show their checkbox without animation, checked
     * as the listener reports for that item. Outside selection mode the checkbox is hidden.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof MultiSelectable) {
            if (mViewHolderListener.isMultiSelection()) {
                WebItem item = mAppBlockedList.get(holder.getAdapterPosition());
                boolean isItemChecked = mViewHolderListener.isCheckedInMultiSelection(item);
                ((MultiSelectable) holder).startMultiSelect(false, isItemChecked);
                return;
            }
            ((MultiSelectable) holder).finishMultiSelect(false);
        }
    }

    /**
     * Each index is read before removal, so notifyItemRemoved gets the item's position at that
     * moment.
     */
    public void removeItems(Set<WebItem> blockedApps) {
        for (WebItem appItem : blockedApps) {
            int index = mAppBlockedList.indexOf(appItem);
            mAppBlockedList.remove(appItem);
            notifyItemRemoved(index);
            // The previous item may now be the last one and needs its bottom background
            if (index != 0) {
                // Rebinding the previous row runs onBindViewHolder again, which gives a newly last
                // row the hidden divider and bottom background.
                notifyItemChanged(index - 1);
            }
        }
    }

    /**
     * No notify call is made, so rows already shown are not rebound by this call.
     */
    public void setAppList(ArrayList<WebItem> appItems) {
        mAppBlockedList = appItems;
    }
}
