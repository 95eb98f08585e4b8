/*
 * Fills the edit and delete bottom bar holder by walking the inflated tree once. mapBindings
 * collects views into a five-slot array, with slot 0 for the tagged root and slots 1 to 4 taken
 * from the id map. The code binds no variables or observed fields, so binding only moves a dirty
 * flag between pending and clean.
 */
package com.samsung.android.samsungpass.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public class BottomBarEditDeleteBindingImpl extends BottomBarEditDeleteBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts nonzero so a binding counts as pending before the first executeBindings.
     * invalidateAll sets it to 1 and executeBindings sets it to 0.
     */
    private long mDirtyFlags = -1;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slot numbers must match the array indexes cast in the private constructor: action_edit
        // at 1 becomes actionEdit, and action_delete at 3 becomes actionDelete.
        sparseIntArray.put(R.id.action_edit, 1);
        sViewsWithIds.put(R.id.action_edit_textview, 2);
        sViewsWithIds.put(R.id.action_delete, 3);
        sViewsWithIds.put(R.id.action_delete_textview, 4);
    }

    public BottomBarEditDeleteBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private BottomBarEditDeleteBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, 0, (LinearLayout) objArr[3], (TextView) objArr[4], (LinearLayout) objArr[1], (TextView) objArr[2], (LinearLayout) objArr[0]);
        // Clears the root's tag after mapping so the view no longer carries the layout marker.
        // setRootTag then ties the view to this binding.
        this.bottomBarView.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object obj) {
        return true;
    }
}
