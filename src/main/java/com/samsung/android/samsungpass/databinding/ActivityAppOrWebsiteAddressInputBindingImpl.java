/*
 * Implements the generated binding for the address input layout. The public constructor has
 * mapBindings walk the tree into a nine-slot array, using the ID table built in the static block.
 * The private constructor hands slots 1 to 8 to the parent fields and keeps slot 0 as the root. A
 * long of dirty flags, guarded by synchronizing on the instance, records whether a rebind is
 * pending: invalidateAll sets it and schedules a rebind, and executeBindings clears it.
 */
package com.samsung.android.samsungpass.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.SeslLinearLayout;
import com.samsung.android.samsungpass.websignin.ui.idpass.AppOrWebsiteAddressInputViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityAppOrWebsiteAddressInputBindingImpl extends ActivityAppOrWebsiteAddressInputBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final ConstraintLayout mRootLayout;
    /**
     * A nonzero value means a rebind is pending; every read and write happens inside synchronized
     * blocks.
     */
    private long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.website_sub_header, 2);
        sViewsWithIds.put(R.id.website_input_layout, 3);
        sViewsWithIds.put(R.id.website_input, 4);
        sViewsWithIds.put(R.id.app_sub_header, 5);
        sViewsWithIds.put(R.id.list_container, 6);
        sViewsWithIds.put(R.id.app_list, 7);
        sViewsWithIds.put(R.id.bottom_navigation_bar, 8);
    }

    public ActivityAppOrWebsiteAddressInputBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ActivityAppOrWebsiteAddressInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[7], (TextView) bindings[5], (BottomNavigationView) bindings[8], (SeslLinearLayout) bindings[6], (Toolbar) bindings[1], (EditText) bindings[4], (SeslLinearLayout) bindings[3], (TextView) bindings[2]);
        // Set to all bits here, then overwritten with 2 by invalidateAll at the end of the
        // constructor.
        this.mDirtyFlags = -1;
        this.mRootLayout = (ConstraintLayout) bindings[0];
        // The root's tag is cleared, and then setRootTag attaches this binding to the root view.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only one variable ID is handled; any other ID returns false, so the caller learns this
        // binding has no such variable.
        if (24 != variableId) {
            return false;
        }
        setViewmodel((AppOrWebsiteAddressInputViewModel) variable);
        return true;
    }

    @Override
    public void setViewmodel(@Nullable AppOrWebsiteAddressInputViewModel viewmodel) {
        // Stores the model in the inherited field that getViewmodel returns.
        this.mViewmodel = viewmodel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never requests a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
