/*
 * Concrete binding for the editable_sign_in_info_item_title_layout layout with a SeslLinearLayout
 * root. The static ID table fixes each child's slot in the array that mapBindings fills, and the
 * constructor forwards those slots to the superclass fields. The layout has no variables, so
 * setVariable, onFieldChange and executeBindings only maintain mDirtyFlags.
 */
package com.samsung.android.samsungpass.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.SeslLinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class EditableSignInInfoItemTitleLayoutBindingImpl extends EditableSignInInfoItemTitleLayoutBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @NonNull
    private final SeslLinearLayout mboundView0;
    /**
     * Slot 0 is the root; the header, edit title and error take slots 1 to 3.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * All bits start set, so the binding counts as pending until executeBindings runs.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.autofill_item_edit_title_header, 1);
        sViewsWithIds.put(R.id.autofill_item_edit_title, 2);
        sViewsWithIds.put(R.id.autofill_item_edit_title_error, 3);
    }

    public EditableSignInInfoItemTitleLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 4 holds the root and the three mapped children.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private EditableSignInInfoItemTitleLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 (edit title), slot 3 (error) and slot 1 (header) are reordered to match the
        // superclass parameters title, error, header.
        super(bindingComponent, root, 0, (TextInputEditText) bindings[2], (TextView) bindings[3], (TextView) bindings[1]);
        this.mboundView0 = (SeslLinearLayout) bindings[0];
        // Clears the root tag that mapBindings reads; setRootTag then stores this binding on the
        // root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single dirty bit before scheduling a rebind.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variableId even though no variables exist.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole bind step, after which hasPendingBindings returns
            // false.
            this.mDirtyFlags = 0;
        }
    }
}
