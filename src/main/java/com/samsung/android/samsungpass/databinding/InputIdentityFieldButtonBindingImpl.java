/*
 * Concrete binding for the button field layout. Its constructor collects the layout's views into
 * an array through mapBindings, hands the button and the title to the superclass and marks the
 * binding dirty. The layout binds no variables or observables, so the dirty flag only records
 * whether a rebind is still pending, and executeBindings just clears it.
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

public class InputIdentityFieldButtonBindingImpl extends InputIdentityFieldButtonBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills: title goes to slot 1 and
     * input_field to slot 2, while slot 0 holds the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.input_field, 2);
    }

    /**
     * Starts with all bits set, so the binding counts as pending until the first executeBindings.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;

    public InputIdentityFieldButtonBindingImpl(@Nullable DataBindingComponent bindings, @NonNull View root) {
        // The count of 3 sets the size of the array: the root plus the two id-mapped views.
        this(bindings, root, ViewDataBinding.mapBindings(bindings, root, 3, sIncludes, sViewsWithIds));
    }

    private InputIdentityFieldButtonBindingImpl(DataBindingComponent bindings, View root, Object[] bindingResults) {
        super(bindings, root, 0, (android.widget.Button) bindingResults[2], (android.widget.TextView) bindingResults[1]);
        this.mboundView0 = (android.widget.LinearLayout) bindingResults[0];
        // The root's tag is cleared before setRootTag records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is used; setting it and then requesting a rebind schedules
            // executeBindings to run later.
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
            // There are no expressions to evaluate, so running the bindings only clears the
            // pending state.
            this.mDirtyFlags = 0;
        }
    }
}
