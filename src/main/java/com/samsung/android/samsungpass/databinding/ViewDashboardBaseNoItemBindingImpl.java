/*
 * Binds the dashboard "no item" card layout to typed view fields. The public constructor has
 * mapBindings walk the inflated tree and fill an 11-slot array: slot 0 holds the root and slots 1
 * to 10 hold the ids listed in sViewsWithIds. The private constructor hands those slots to the
 * parent class. No variable or observable field is bound, so the rebind cycle only moves a dirty
 * flag: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports it.
 */
package com.samsung.android.samsungpass.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ViewDashboardBaseNoItemBindingImpl extends ViewDashboardBaseNoItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id's value is its slot in the bindings array. The count of 11 passed to mapBindings
        // is the highest slot, 10, plus one for the root at slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dashboardBaseCardView, 1);
        sViewsWithIds.put(R.id.dashboardBaseInnerLayout, 2);
        sViewsWithIds.put(R.id.dashboardBaseViewTitle, 3);
        sViewsWithIds.put(R.id.dashboardBaseViewIcon, 4);
        sViewsWithIds.put(R.id.dashboardBaseViewDescription, 5);
        sViewsWithIds.put(R.id.dashboardBaseViewAboutButton, 6);
        sViewsWithIds.put(R.id.dashboardBaseViewDivider, 7);
        sViewsWithIds.put(R.id.dashboardBaseViewHelpButton, 8);
        sViewsWithIds.put(R.id.dashboardBaseViewStartButton, 9);
        sViewsWithIds.put(R.id.dashboardBaseViewProgressbar, 10);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ViewDashboardBaseNoItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ViewDashboardBaseNoItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero is the number of observed local fields. Slots are passed in the parent's field
        // order, not slot order: the about button at slot 6 is the third view argument, and the
        // title at slot 3 is the last.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView) bindings[6]
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView) bindings[5]
            , (android.view.View) bindings[7]
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[10]
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView) bindings[9]
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first executeBindings pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Returns true for any id without keeping the value.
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
            // Clearing to zero is what makes hasPendingBindings return false. The flag starts with
            // every bit set, so a new instance already counts as pending.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
