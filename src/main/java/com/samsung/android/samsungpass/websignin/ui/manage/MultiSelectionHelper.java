/*
 * Keeps the set of selected item ids while an ActionMode is active, and acts as that mode's
 * callback. Selection is held as ids, not positions or holders, so it survives row recycling,
 * deletion and state save. Rows on screen are updated directly through setCheckedViewHolder. Rows
 * that attach later get their state when the adapter asks the listener. start needs the host
 * activity to implement OnListActivityListener, or no mode starts. Each invalidate triggers
 * onPrepareActionMode, which prunes stale ids and pushes the count and select-all state to the
 * activity. onDestroyActionMode resets the mode, the listener and the cached count.
 */
package com.samsung.android.samsungpass.websignin.ui.manage;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.samsungpass.websignin.model.WebItem;
import com.samsung.android.samsungpass.websignin.ui.common.MultiSelectable;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import androidx.appcompat.view.ActionMode;

import org.apache.commons.lang3.ArrayUtils;

public class MultiSelectionHelper implements ActionMode.Callback {
    private static final String KEY_IS_MULTI_SELECT = "isMultiSelect";
    private static final String KEY_SELECTED_ID_LIST = "selectedIdList";
    private static final String TAG = "ListFragment:MultiSelectionHelper";
    private ActionMode mActionMode = null;
    /**
     * -1 never equals a real item count, so the first onPrepareActionMode after a start always
     * prunes the selection.
     */
    private long mLastAppItemCount = -1;
    private OnListActivityListener mOnListActivityListener = null;
    /**
     * Ids of selected WebItems. Cleared on each start and replaced on restore.
     */
    private Set<Long> mSelectedUuidSet = new HashSet<>();
    private ManageAppFragment listFragment;

    public void start() {
        start(null);
    }

    /**
     * Any earlier selection is discarded, and the given item, if any, starts as the only selected
     * one.
     */
    public void start(@Nullable WebItem selectedApp) {
        mSelectedUuidSet.clear();
        if (selectedApp != null) {
            mSelectedUuidSet.add(selectedApp.getId());
        }
        FragmentActivity activity = listFragment.getActivity();
        // If the activity is not an OnListActivityListener, mActionMode stays null and
        // isMultiSelectMode stays false.
        if (activity instanceof OnListActivityListener) {
            mOnListActivityListener = (OnListActivityListener) activity;
            mActionMode = this.mOnListActivityListener.startActionMode(this);
            setAllChecked();
        }
    }

    public MultiSelectionHelper(ManageAppFragment listFragment) {
        this.listFragment = listFragment;
    }

    /**
     * An empty list never counts as all selected. For example, 3 items with 3 selected gives true.
     */
    private boolean isAllSelected() {
        return listFragment.getBlockedListedItemCount() != 0 &&
                listFragment.getBlockedListedItemCount() == getSelectedCount();
    }

    /**
     * findViewHolderForAdapterPosition returns null for positions not laid out, and the instanceof
     * check skips them.
     */
    private void setCheckAllAppItemViewHolders(boolean checked) {
        long appItemCount = listFragment.getAdapter().getItemCount();
        for (int i = 0; i < appItemCount; i++) {
            setCheckedViewHolder(i, checked);
        }
    }

    private void setCheckAllAppItems(boolean checked) {
        mSelectedUuidSet.clear();
        if (checked) {
            Set<Long> allAppItemId = this.listFragment.getAdapter().getAllAppItemId();
            mSelectedUuidSet.addAll(allAppItemId);
        }
    }

    private void setCheckedViewHolder(int position, boolean checked) {
        RecyclerView.ViewHolder holder = listFragment.mBlockedAppRecyclerView.findViewHolderForAdapterPosition(position);
        if (holder instanceof MultiSelectable) {
            ((MultiSelectable) holder).setChecked(checked);
        }
    }

    // Drops selected ids whose items are no longer in the list
    private void updateSelectedAppItemSet() {
        // For example, selected ids {2, 7} when only item 2 is still listed leave {2}.
        Set<WebItem> appItems = listFragment.getAdapter().getBlockedListApps(mSelectedUuidSet);
        Set<Long> selectedAppItemIdSet = appItems.stream().map(WebItem::getId).collect(Collectors.toSet());
        mSelectedUuidSet.clear();
        mSelectedUuidSet.addAll(selectedAppItemIdSet);
    }

    public boolean contains(WebItem webItem) {
        return mSelectedUuidSet.contains(webItem.getId());
    }

    public void finish() {
        if (this.mActionMode != null) {
            this.mActionMode.finish();
        }
    }

    public Set<WebItem> getBlockedListApps() {
        return listFragment.getAdapter().getBlockedListApps(mSelectedUuidSet);
    }

    public int getSelectedCount() {
        return mSelectedUuidSet.size();
    }

    /**
     * Flips membership of the item's id, then refreshes the action mode so counts update.
     */
    public void handleAppItemSelected(WebItem webItem) {
        if (contains(webItem)) {
            mSelectedUuidSet.remove(webItem.getId());
        } else {
            mSelectedUuidSet.add(webItem.getId());
        }
        invalidate();
    }

    /**
     * Updates the id set first, then the visible rows, then the action mode display.
     */
    public void handleSelectAllClicked(boolean checked) {
        setCheckAllAppItems(checked);
        setCheckAllAppItemViewHolders(checked);
        invalidate();
    }

    public void invalidate() {
        if (this.mActionMode != null) {
            this.mActionMode.invalidate();
        }
    }

    public boolean isMultiSelectMode() {
        return this.mActionMode != null;
    }

    /**
     * Returns false, so menu item clicks are not handled by this callback.
     */
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    /**
     * Returning true lets the action mode start.
     */
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        Log.i(TAG, "onCreateActionMode");
        this.listFragment.onStartMultiSelect();
        return true;
    }

    /**
     * Clearing mActionMode makes isMultiSelectMode false. Resetting the cached count makes the
     * next session prune again.
     */
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        Log.i(TAG, "onDestroyActionMode");
        this.listFragment.onFinishMultiSelect();
        this.mActionMode = null;
        this.mOnListActivityListener = null;
        this.mLastAppItemCount = -1;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        Log.i(TAG, "onPrepareActionMode");
        // While a finish is pending, the count and menu are not updated.
        if (this.listFragment.getPendingFinishMultiSelect()) {
            return true;
        }
        // Stale ids are pruned only when the list size has changed since the last prepare.
        long totalAppItemCount = this.listFragment.getBlockedListedItemCount();
        if (this.mLastAppItemCount != totalAppItemCount) {
            updateSelectedAppItemSet();
            this.mLastAppItemCount = totalAppItemCount;
        }
        int selectedCount = getSelectedCount();
        if (this.mOnListActivityListener != null) {
            this.listFragment.onPrepareActionModeMenu(getBlockedListApps());
            this.mOnListActivityListener.updateSelectedCount(selectedCount);
            this.mOnListActivityListener.setSelectAllChecked(isAllSelected());
        }
        return true;
    }

    /**
     * Runs only if state was saved in selection mode. It does not start an action mode itself, and
     * invalidate has no effect unless one is already running. Each adapter position is then
     * checked or unchecked by whether its item's id was restored.
     */
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        if (savedInstanceState.getBoolean(KEY_IS_MULTI_SELECT, false)) {
            long[] selectedIdList = savedInstanceState.getLongArray(KEY_SELECTED_ID_LIST);
            List<Long> selectedIdArrayList = Arrays.asList(ArrayUtils.toObject(selectedIdList));
            if (selectedIdList != null) {
                mSelectedUuidSet.clear();
                mSelectedUuidSet.addAll(selectedIdArrayList);
                invalidate();
                long totalAppItemCount = this.listFragment.getAdapter().getAllAppItemId().size();
                for (int i =0; i<totalAppItemCount;i++) {
                    setCheckedViewHolder(i, mSelectedUuidSet.contains(this.listFragment.getAdapter().getItem(i).getId()));
                }
            }
        }
    }

    /**
     * The id list is written only in selection mode. The flag is always written, and restore reads
     * it first.
     */
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(KEY_IS_MULTI_SELECT, isMultiSelectMode());
        if (isMultiSelectMode()) {
            Long[] selectedIdArray = new Long[mSelectedUuidSet.size()];
            mSelectedUuidSet.toArray(selectedIdArray);
            outState.putLongArray(KEY_SELECTED_ID_LIST, ArrayUtils.toPrimitive(selectedIdArray));
        }
    }

    /**
     * Does nothing until start has set the activity listener.
     */
    public void setAllChecked() {
        OnListActivityListener onListActivityListener = mOnListActivityListener;
        if (onListActivityListener != null) {
            onListActivityListener.setSelectAllChecked(isAllSelected());
        }
    }
}
