/*
 * Drives one row of the blocked-entry list and its look in multi-selection mode. The constructor
 * looks up the checkbox, title, favicon image, letter icon and divider views. It sends click,
 * long-click and touch events on the whole row to OnViewHolderListener. startMultiSelect and
 * finishMultiSelect show or hide the checkbox, and can animate the row bounds and a checkbox fade
 * with one transition that is built lazily and reused. changeBackground and setBackgroundResource
 * keep the row tint and its rounded-bottom or flat background in step with the checked state and
 * the divider's visibility; a hidden divider marks the last row.
 */
package com.samsung.android.samsungpass.websignin.ui.manage;

import android.content.res.Configuration;
import android.transition.ChangeBounds;
import android.transition.Fade;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.websignin.model.WebItem;
import com.samsung.android.samsungpass.websignin.ui.common.MultiSelectable;

import interpolator.SineInOut90Interpolator;

public class ManageAppItemViewHolder extends RecyclerView.ViewHolder implements MultiSelectable,
        View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {
    /**
     * Milliseconds for the row bounds change. The checkbox fade below runs at the same time but is
     * shorter, so it ends first.
     */
    public static final long ANIM_DURATION_SELECT_MODE = 400L;
    static final long ANIM_DURATION_CHECKBOX_FADE = 300L;
    /**
     * One interpolator instance shared by both transitions of every row.
     */
    public static Interpolator SINE_IN_OUT_90 = new SineInOut90Interpolator();
    OnViewHolderListener mOnViewHolderListener;
    View mDivider;
    public ImageView mFaviconImage;
    public TextView mFaviconText;
    public TextView mTextTitle;
    private CheckBox mCheckBox;
    /**
     * Built on the first animated call by ensureTransition, then reused for every later animation
     * of this row.
     */
    private Transition mMultiSelectionTransition = null;

    public ManageAppItemViewHolder(View itemView, OnViewHolderListener onViewHolderListener) {
        super(itemView);
        mOnViewHolderListener = onViewHolderListener;
        mCheckBox = itemView.findViewById(R.id.web_list_checkbox);
        mTextTitle = itemView.findViewById(R.id.web_list_key);
        mFaviconImage = itemView.findViewById(R.id.web_list_network_icon);
        mFaviconText = itemView.findViewById(R.id.web_list_icon);
        mDivider = itemView.findViewById(R.id.web_list_divider);

        // A MeasureSpec of 0 is UNSPECIFIED with size 0, so the row is measured at its natural
        // size.
        itemView.measure(0, 0);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
        itemView.setOnTouchListener(this);
    }

    /**
     * ChangeBounds animates the row's size and position shift as the checkbox appears or
     * disappears. Fade targets only the checkbox. ORDERING_TOGETHER starts both at the same
     * moment.
     */
    private void ensureTransition() {
        if (mMultiSelectionTransition == null) {
            Transition changeBounce = new ChangeBounds().setDuration(ANIM_DURATION_SELECT_MODE).setInterpolator(SINE_IN_OUT_90);
            Transition fadeCheckbox = new Fade().addTarget(mCheckBox).setDuration(ANIM_DURATION_CHECKBOX_FADE).setInterpolator(SINE_IN_OUT_90);

            mMultiSelectionTransition = new TransitionSet().addTransition(changeBounce)
                    .addTransition(fadeCheckbox)
                    .setOrdering(TransitionSet.ORDERING_TOGETHER);
        }
    }

    /**
     * A checked row gets the multi-selection tint. An unchecked row gets the list tint and its
     * background drawable is set again, with a hidden divider treated as the last row.
     */
    public void changeBackground(boolean checked) {
        if (checked) {
            this.itemView.getBackground().setTint(this.itemView.getResources().getColor(R.color.multiselected_list_background, null));

            // The selection tint is blended differently in light and dark mode
            int mode = this.itemView.getResources().getConfiguration().uiMode
                    & Configuration.UI_MODE_NIGHT_MASK;
            // Alpha is out of 255, so 20 is about 8 percent in light mode and 51 is 20 percent in
            // dark mode. UI_MODE_NIGHT_UNDEFINED matches no case and leaves the alpha unchanged.
            switch (mode) {
                case Configuration.UI_MODE_NIGHT_NO:
                    this.itemView.getBackground().setAlpha(20);
                    break;
                case Configuration.UI_MODE_NIGHT_YES:
                    this.itemView.getBackground().setAlpha(51);
                    break;
            }
        } else {
            this.itemView.getBackground().setTint(this.itemView.getResources().getColor(R.color.list_item_background_color, null));
            // The adapter hides the divider only on the last position, so a hidden divider selects
            // the rounded bottom background.
            setBackgroundResource(mDivider.getVisibility() != View.VISIBLE);
        }
    }

    /**
     * beginDelayedTransition must run before the visibility change so the transition captures the
     * starting layout. jumpDrawablesToCurrentState skips the checkmark animation, so clearing the
     * check is not animated.
     */
    @Override
    public void finishMultiSelect(boolean animation) {
        if (animation) {
            ensureTransition();
            TransitionManager.beginDelayedTransition((ViewGroup) itemView, mMultiSelectionTransition);
        }
        mCheckBox.setVisibility(View.GONE);
        mCheckBox.setChecked(false);
        mCheckBox.jumpDrawablesToCurrentState();
        changeBackground(false);
    }

    @Override
    public boolean isChecked() {
        return mCheckBox.isChecked();
    }

    /**
     * getAdapterPosition is negative (NO_POSITION) while the holder is removed or its position is
     * pending, and such clicks are ignored.
     */
    @Override
    public void onClick(View view) {
        if (getAdapterPosition() < 0) {
            return;
        } else if (mOnViewHolderListener != null) {
            mOnViewHolderListener.onViewHolderClick(this, view);
        }
    }

    /**
     * The listener's result decides whether the long click is consumed. Without a listener, or
     * without a position, it is not consumed.
     */
    @Override
    public boolean onLongClick(View view) {
        if (getAdapterPosition() < 0) {
            return false;
        }
        if (mOnViewHolderListener != null) {
            return mOnViewHolderListener.onViewHolderLongClick(this, view);
        }
        return false;
    }

    /**
     * Always returns false, so the row's normal click and long-click handling still runs after the
     * listener sees the event.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (mOnViewHolderListener != null) {
            mOnViewHolderListener.onUpdateViewHolderTouchState(this, motionEvent);
        }
        return false;
    }

    /**
     * The last row gets the bottom background and its ripple foreground. Any other row gets a flat
     * color and the ripple-free foreground.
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

    /**
     * Also updates the background. A visible divider is moved to the end of its parent's child
     * order, so it is drawn over its siblings.
     */
    @Override
    public void setChecked(boolean checked) {
        mCheckBox.setChecked(checked);
        changeBackground(checked);
        if (mDivider.getVisibility() == View.VISIBLE) {
            mDivider.bringToFront();
        }
    }

    /**
     * The checkbox state is set without animation, and only when it differs. The background is
     * updated before the transition starts. The checkbox is made visible only after
     * beginDelayedTransition, so its fade-in and the bounds shift are animated. setPressed(false)
     * clears any pressed highlight on the row.
     */
    @Override
    public void startMultiSelect(boolean animation, boolean initialChecked) {
        if (mCheckBox.isChecked() != initialChecked) {
            mCheckBox.setChecked(initialChecked);
            mCheckBox.jumpDrawablesToCurrentState();
        }

        changeBackground(initialChecked);

        if (animation) {
            ensureTransition();
            TransitionManager.beginDelayedTransition((ViewGroup) itemView, mMultiSelectionTransition);
        }

        mCheckBox.setVisibility(View.VISIBLE);
        itemView.setPressed(false);
    }

    /**
     * Goes through setChecked, so the tint and divider order follow the new state.
     */
    @Override
    public void toggle() {
        setChecked(!isChecked());
    }

    /**
     * changeBackground and setChecked read this visibility to tell whether the row is the last
     * one.
     */
    public void updateDivider(int visibility) {
        mDivider.setVisibility(visibility);
    }

    /**
     * The adapter queries isMultiSelection and isCheckedInMultiSelection when a row attaches. The
     * other three methods receive this row's touch, click and long-click events.
     */
    public interface OnViewHolderListener {
        boolean isCheckedInMultiSelection(WebItem appItem);

        boolean isMultiSelection();

        void onUpdateViewHolderTouchState(RecyclerView.ViewHolder viewHolder, MotionEvent motionEvent);

        void onViewHolderClick(RecyclerView.ViewHolder viewHolder, View view);

        boolean onViewHolderLongClick(RecyclerView.ViewHolder viewHolder, View view);
    }
}
