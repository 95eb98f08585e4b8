/*
 * Binds the autofill empty-note layout to typed fields. Five view ids map to slots 1 to 5 of a
 * 6-entry array, and the root in slot 0 goes straight into the parent's empty field rather than a
 * separate root field. There are no variables or expressions, so binding passes only clear the
 * flags set by invalidateAll.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.View;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ViewItemAutofillNoNoteBindingImpl extends ViewItemAutofillNoNoteBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The guide view in slot 1 is cast to plain View, so code using emptyGuideView gets no
        // widget-specific methods.
        sViewsWithIds.put(R.id.empty_guide_view, 1);
        sViewsWithIds.put(R.id.card_description, 2);
        sViewsWithIds.put(R.id.autofill_note_list_add_button, 3);
        sViewsWithIds.put(R.id.autofill_note_add_button_plus_icon, 4);
        sViewsWithIds.put(R.id.autofill_note_add_button_text, 5);
    }

    public ViewItemAutofillNoNoteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 is the root plus five ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewItemAutofillNoNoteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[1]
            );
        // The root's tag is cleared through empty, since this class keeps no other reference to
        // the root.
        this.empty.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A nonzero value keeps hasPendingBindings true until the next executeBindings.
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
        // No variables exist, so any id yields true and nothing is kept.
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The pass updates no views; it only zeroes the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
