package com.samsung.android.samsungpass.websignin.ui.common;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Callbacks through which a RecyclerView view holder reports taps, long presses and touch events
 * to its owner and asks whether multi-selection is on and whether an item id is checked.
 */
public interface OnViewHolderListener {
    boolean isCheckedInMultiSelection(long currentItemId);

    boolean isMultiSelection();

    void onUpdateViewHolderTouchState(RecyclerView.ViewHolder viewHolder, MotionEvent motionEvent);

    void onViewHolderClick(RecyclerView.ViewHolder viewHolder, View view);

    boolean onViewHolderLongClick(RecyclerView.ViewHolder viewHolder, View view);
}
