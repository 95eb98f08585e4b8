/*
 * Binds the dashboard tips layout by mapping the card, its inner layout, the close button, the
 * title, the description and three buttons to fields of the parent binding. It has no variables or
 * expressions, so a binding pass only clears the dirty flag. The constructor fills the fields from
 * a view array, then marks the binding dirty so that one pass is scheduled.
 */
package com.samsung.android.samsungpass.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ViewDashboardTipsBindingImpl extends ViewDashboardTipsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, so
     * the array needs 9 slots for these 8 ids.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dashboard_tips_card, 1);
        sViewsWithIds.put(R.id.dashboard_tips_card_inner_layout, 2);
        sViewsWithIds.put(R.id.dashboard_tips_close, 3);
        sViewsWithIds.put(R.id.dashboard_tips_title, 4);
        sViewsWithIds.put(R.id.dashboard_tips_description, 5);
        sViewsWithIds.put(R.id.dashboard_tips_button, 6);
        sViewsWithIds.put(R.id.internet_tips_button, 7);
        sViewsWithIds.put(R.id.not_now_button, 8);
    }

    public ViewDashboardTipsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ViewDashboardTipsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which is why onFieldChange returns false.
        // Slot 0, the root, becomes dashboardTipsLayout.
        super(bindingComponent, root, 0
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxLargeSizeTextView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (com.samsung.android.samsungpass.main.dashboard.cardview.DashboardTipsCard) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxLargeSizeTextView) bindings[7]
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxLargeSizeTextView) bindings[8]
            );
        // Clears the layout's binding tag on the root before setRootTag records this binding on
        // it.
        this.dashboardTipsLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment rather than an OR, because 0x1 is the only flag this
                // class ever sets.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound here, so a pass only marks the binding clean, and
            // hasPendingBindings returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
