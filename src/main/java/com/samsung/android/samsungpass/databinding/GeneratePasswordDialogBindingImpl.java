/*
 * The concrete binding for generate_password_dialog. Its constructor maps the layout's views into
 * an indexed array and hands them to the abstract parent. Binding state is a single dirty-flag
 * word guarded by synchronized(this): invalidateAll sets it and requests a rebind,
 * hasPendingBindings reads it, and executeBindings clears it without touching any view.
 */
package com.samsung.android.samsungpass.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxLargeSizeTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GeneratePasswordDialogBindingImpl extends GeneratePasswordDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view ids to slots in the bindings array. Slot 0 is the root, and slots 1 to 6 hold the
     * views whose indexes are read in the private constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Non-zero means a rebind is pending. It is read and written only inside synchronized(this).
     */
    private long mDirtyFlags;

    @NonNull
    private final LinearLayout mboundView0;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.generateItemEditLayout, 1);
        sViewsWithIds.put(R.id.generate_item_edit_password, 2);
        sViewsWithIds.put(R.id.GenerateRandomStringReload, 3);
        sViewsWithIds.put(R.id.excluding_Symbols_Layout, 4);
        sViewsWithIds.put(R.id.excluding_symbols, 5);
        sViewsWithIds.put(R.id.excludeSymbol_text, 6);
    }

    public GeneratePasswordDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 7 covers the root at index 0 plus the six ids in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private GeneratePasswordDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The indexes must match the static map, for example 3 for GenerateRandomStringReload and
        // 6 for excludeSymbol_text. A local field count of 0 matches onFieldChange, which observes
        // nothing.
        super(bindingComponent, root, 0, (ImageButton) bindings[3], (MaxLargeSizeTextView) bindings[6], (AppCompatCheckBox) bindings[5], (LinearLayout) bindings[4], (RelativeLayout) bindings[1], (MaxLargeSizeTextView) bindings[2]);
        // Starts with every bit set; invalidateAll then narrows the word to 1.
        this.mDirtyFlags = -1;
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.mboundView0 = linearLayout;
        // Clears the root LinearLayout's tag, after which setRootTag records this binding on the
        // root view.
        linearLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Stores nothing and returns true for every id and value.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
