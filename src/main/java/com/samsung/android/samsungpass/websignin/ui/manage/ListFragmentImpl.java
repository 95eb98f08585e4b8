/*
 * Turns RecyclerView multi-selection gestures into calls on a MultiSelectionActionListener, and
 * ends multi-selection mode once item animations have settled. The drag listener records the row
 * under the touch when the gesture starts, and when it stops it reports every row between the two
 * ends. The long-press listener forwards each selected row and asks for a bottom-view update when
 * the gesture ends. handlePendingFinishMultiSelect closes the helper's mode only when the
 * pending-finish flag has been set from outside and the helper reports multi-select mode.
 */
package com.samsung.android.samsungpass.websignin.ui.manage;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class ListFragmentImpl {

    /**
     * In a drag range, onStartMultiSelectionMode is called once before the per-row
     * onHandleItemDragSelected calls. Long-press selection calls onHandleItemDragSelected without
     * it.
     */
    public interface MultiSelectionActionListener {
        void onStartMultiSelectionMode();
        void onHandleItemDragSelected(int position);
        void onUpdateBottomView();
    }

    private MultiSelectionActionListener mMultiSelectionActionListener;

    private RecyclerView mRecyclerView;
    private ManageAppListAdapter mListAdapter;
    private MultiSelectionHelper mMultiSelectionHelper;
    /**
     * Read through the getter by canHandleFinishMultiSelect. handlePendingFinishMultiSelect leaves
     * it as it is, so it stays set until setPendingFinishMultiSelect changes it.
     */
    private boolean mIsPendingFinishMultiSelect = false;

    public ListFragmentImpl(Context context,
                            RecyclerView recyclerView,
                            ManageAppListAdapter adapter,
                            MultiSelectionHelper multiSelectionHelper,
                            MultiSelectionActionListener listener) {
        mRecyclerView = recyclerView;
        mListAdapter = adapter;
        mMultiSelectionActionListener = listener;
        mMultiSelectionHelper = multiSelectionHelper;
    }

    /*
        Multi Selection Listener
    */
    RecyclerView.SeslOnMultiSelectedListener mOnMultiSelectedListener = new RecyclerView.SeslOnMultiSelectedListener() {
        @Override
        public void onMultiSelected(RecyclerView parent, View view, int position, long id) {
        }

        // Carries the start row from onMultiSelectStart to onMultiSelectStop; -1 means no row was
        // found at the start point.
        private int mSelectionStartPosition = 0;

        @Override
        public void onMultiSelectStart(int x, int y) {
            View child = mRecyclerView.findChildViewUnder(x, y);
            if (null != child) {
                mSelectionStartPosition = mRecyclerView.getChildLayoutPosition(child);
            } else {
                mSelectionStartPosition = -1;
            }

            // When the touch falls between rows, the nearest row is used instead. If no row is
            // near, the position stays -1.
            if (mSelectionStartPosition == -1) {
                View nearChild = mRecyclerView.seslFindNearChildViewUnder(x, y);
                if (null != nearChild) {
                    mSelectionStartPosition = mRecyclerView.getChildLayoutPosition(nearChild);
                }
            }
        }

        @Override
        public void onMultiSelectStop(int x, int y) {
            View child = mRecyclerView.findChildViewUnder(x, y);
            int mSelectionEndPosition = -1;
            if (null != child) {
                mSelectionEndPosition = mRecyclerView.getChildLayoutPosition(child);
            }
            if (mSelectionEndPosition == -1) {
                View nearChild = mRecyclerView.seslFindNearChildViewUnder(x, y);
                if (null != nearChild) {
                    mSelectionEndPosition = mRecyclerView.getChildLayoutPosition(nearChild);
                }
            }
            // Dragging upward gives a start below the end, so the two are swapped to get an
            // ascending range; for example, start 5 and stop 2 become 2..5. The swap also writes
            // the smaller value back into the shared start field.
            if (mSelectionStartPosition > mSelectionEndPosition) {
                int temp = mSelectionStartPosition;
                mSelectionStartPosition = mSelectionEndPosition;
                mSelectionEndPosition = temp;
            }

            // Clamping covers ends of -1: a start of -1 becomes 0, and the end is capped at the
            // last adapter index. If both ends are -1, start 0 exceeds end -1 and nothing is
            // reported.
            int start = Math.max(0, mSelectionStartPosition);
            mSelectionEndPosition = Math.min(mListAdapter.getItemCount() - 1,
                    mSelectionEndPosition);
            // Example: with 10 items, start 2 and end 5 give one onStartMultiSelectionMode call,
            // then onHandleItemDragSelected for 2, 3, 4 and 5.
            if (start <= mSelectionEndPosition) {
                mMultiSelectionActionListener.onStartMultiSelectionMode();
                for (int i = start; i <= mSelectionEndPosition; ++i) {
                    mMultiSelectionActionListener.onHandleItemDragSelected(i);
                }
            }
        }
    };

    /*
        Long Press Multi Selection Listener
     */
    RecyclerView.SeslLongPressMultiSelectionListener mLongPressMultiSelectionListener = new RecyclerView.SeslLongPressMultiSelectionListener() {
        @Override
        public void onLongPressMultiSelectionStarted(int x, int y) {

        }

        @Override
        public void onItemSelected(RecyclerView parent, View view, int position, long id) {
            // Each row reached during the long-press drag is forwarded at once; the bottom view is
            // refreshed only when the gesture ends.
            mMultiSelectionActionListener.onHandleItemDragSelected(position);
        }

        @Override
        public void onLongPressMultiSelectionEnded(int x, int y) {
            mMultiSelectionActionListener.onUpdateBottomView();
        }
    };

    private boolean canHandleFinishMultiSelect() {
        return mMultiSelectionHelper.isMultiSelectMode() && getPendingFinishMultiSelect();
    }

    private void finishMultiSelectionMode() {
        // The guard keeps finish from being called on a helper that has already left multi-select
        // mode, for instance if the mode ended while waiting for animations.
        if (mMultiSelectionHelper.isMultiSelectMode()) {
            mMultiSelectionHelper.finish();
        }
    }

    public boolean getPendingFinishMultiSelect() {
        return mIsPendingFinishMultiSelect;
    }

    public void setPendingFinishMultiSelect(boolean value) {
        mIsPendingFinishMultiSelect = value;
    }

    public void handlePendingFinishMultiSelect() {
        if(canHandleFinishMultiSelect()) {
            RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
            if(null != itemAnimator) {
                // isRunning with a listener calls it right away if no animations are running, or
                // once they all finish, so the mode is not torn down in the middle of an item
                // animation.
                itemAnimator.isRunning(() -> finishMultiSelectionMode());
            } else {
                finishMultiSelectionMode();
            }
        }
    }
}
