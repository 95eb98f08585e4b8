/*
 * Binds the permission header row to a PermissionItem and shows only the item's name in the header
 * text view. It uses the same dirty-flag cycle as the permission row binding. setItem sets bit 1,
 * invalidateAll sets bit 2, and each one requests a rebind. executeBindings then snapshots and
 * clears the bits under the lock before it writes the text. The header margin view is located by
 * its id and is never bound to data.
 */
package com.samsung.android.samsungpass.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxLargeSizeTextView;
import com.samsung.android.samsungpass.settings.permission.PermissionItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class AdapterItemPermissionHeaderBindingImpl extends AdapterItemPermissionHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps R.id.header_margin to slot 2, so mapBindings places that view in bindings[2] even
        // though no expression binds it.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.header_margin, 2);
    }

    @NonNull
    private final ConstraintLayout boundRoot;
    private long mDirtyFlags = -1L;

    public AdapterItemPermissionHeaderBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // There are three slots: 0 is the root layout, 1 the header text and 2 the header margin.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private AdapterItemPermissionHeaderBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (View) bindings[2], (MaxLargeSizeTextView) bindings[1]);
        this.boundRoot = (ConstraintLayout) bindings[0];
        this.boundRoot.setTag((Object) null);
        this.permissionHeaderText.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns the refresh bit outright, which also absorbs any pending item bit.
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
        // Only variable id 12 is accepted; any other id returns false.
        if (12 != variableId) {
            return false;
        }
        setItem((PermissionItem) variable);
        return true;
    }

    @Override
    public void setItem(@Nullable PermissionItem permissionItem) {
        // The item is stored before the flag is raised, so the scheduled rebind sees it.
        this.mItem = permissionItem;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The flags are cleared before binding, so changes made during binding land in the
            // next pass.
            this.mDirtyFlags = 0;
        }
        String name = null;
        PermissionItem permissionItem = this.mItem;
        // With a null item the name stays null, so the header text is cleared and does not keep an
        // earlier name.
        if ((dirtyFlags & 3) != 0 && permissionItem != null) {
            name = permissionItem.getName();
        }
        // The text is rewritten only when the item changed or a full refresh was requested.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.permissionHeaderText, name);
        }
    }
}
