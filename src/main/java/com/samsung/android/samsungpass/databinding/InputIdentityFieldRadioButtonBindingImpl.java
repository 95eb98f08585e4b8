/*
 * Concrete binding for the radio-button field layout. The constructor collects the root, title and
 * radio group into an array through mapBindings, passes the two views to the superclass and marks
 * the binding dirty. The layout has no variables, so the dirty flag only records a pending rebind,
 * and executeBindings just clears it.
 */
package com.samsung.android.samsungpass.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class InputIdentityFieldRadioButtonBindingImpl extends InputIdentityFieldRadioButtonBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers for mapBindings: title goes to 1 and radio_group to 2, with slot 0 for the
     * root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.radio_group, 2);
    }

    /**
     * All bits are set at the start, so a rebind stays pending until the first executeBindings.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;

    public InputIdentityFieldRadioButtonBindingImpl(@Nullable DataBindingComponent bindings, @NonNull View root) {
        // The count of 3 sizes the array for the root plus two id-mapped views.
        this(bindings, root, ViewDataBinding.mapBindings(bindings, root, 3, sIncludes, sViewsWithIds));
    }

    private InputIdentityFieldRadioButtonBindingImpl(DataBindingComponent bindings, View root, Object[] bindingResults) {
        super(bindings, root, 0, (android.widget.RadioGroup) bindingResults[2], (android.widget.TextView) bindingResults[1]);
        this.mboundView0 = (android.widget.LinearLayout) bindingResults[0];
        // The root's tag is cleared before setRootTag records this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is used; the rebind request schedules executeBindings to run later.
            this.mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return (this.mDirtyFlags != 0);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // No expressions exist, so executing only resets the pending flag.
            this.mDirtyFlags = 0;
        }
    }
}
