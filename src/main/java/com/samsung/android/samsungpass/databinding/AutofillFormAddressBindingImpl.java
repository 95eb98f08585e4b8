/*
 * Maps the address form's root LinearLayout and its two included layouts into a three-slot array,
 * then tracks change notices from those included bindings in a bit mask. invalidateAll,
 * onFieldChange and executeBindings share mDirtyFlags, always touched under the object's lock.
 * Executing clears the mask and then runs the pending work of the view binding before that of the
 * edit binding. The class keeps no variables of its own, so its work is to forward invalidation,
 * the lifecycle owner and execution to the two included bindings.
 */
package com.samsung.android.samsungpass.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AutofillFormAddressBindingImpl extends AutofillFormAddressBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Bits: 0x1 marks the view binding changed, 0x2 the edit binding changed and 0x4 a full
     * invalidation; starting at -1L sets every bit, so the object reads as pending until its first
     * execution.
     */
    private long mDirtyFlags = -1L;

    static {
        // Slot 0 is the root; its includes land in slots 1 and 2, the view-mode layout first and
        // the edit-mode layout second, matching the casts in the private constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[] {"fragment_autofill_form_view_address", "fragment_autofill_form_edit_address"}, new int[] {1, 2}, new int[] {R.layout.fragment_autofill_form_view_address, R.layout.fragment_autofill_form_edit_address});
        // Only the included layouts need mapping; no plain child views are looked up by id.
        sViewsWithIds = null;
    }

    public AutofillFormAddressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private AutofillFormAddressBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // A localFieldCount of 2 gives onFieldChange two ids: 0 for the view binding and 1 for the
        // edit binding.
        super(bindingComponent, root, 2, (FragmentAutofillFormEditAddressBinding) bindings[2],
                (LinearLayout) bindings[0], (FragmentAutofillFormViewAddressBinding) bindings[1]);
        this.mDirtyFlags = -1L;
        setContainedBinding(this.autofillFormEdit);
        // Clears the tag left on the root view after its bindings were mapped.
        this.autofillFormItemEditView.setTag(null);
        setContainedBinding(this.autofillFormView);
        setRootTag(root);
        // Marks everything dirty and asks for the first bind pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the mask with only the full-invalidation bit, then invalidates both
            // children so they rebind as well.
            this.mDirtyFlags = 4L;
        }
        this.autofillFormView.invalidateAll();
        this.autofillFormEdit.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checks its own mask first under the lock; the children are asked only when the mask
            // is zero.
            if (this.mDirtyFlags != 0L)
                return true;
        }
        if (this.autofillFormView.hasPendingBindings())
            return true;
        if (this.autofillFormEdit.hasPendingBindings())
            return true;
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and stores nothing, since this class has no variable fields.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.autofillFormView.setLifecycleOwner(lifecycleOwner);
        this.autofillFormEdit.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0)
            return (localFieldId != 1) ? false : onChangeAutofillFormEdit((FragmentAutofillFormEditAddressBinding)object, fieldId);
        return onChangeAutofillFormView((FragmentAutofillFormViewAddressBinding)object, fieldId);
    }

    private boolean onChangeAutofillFormView(FragmentAutofillFormViewAddressBinding object,
            int fieldId) {
        // Only fieldId 0 marks the view binding dirty, by setting 0x1; any other field id leaves
        // the mask alone and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAutofillFormEdit(FragmentAutofillFormEditAddressBinding object,
            int fieldId) {
        // Same rule as for the view binding, but it sets bit 0x2.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // The mask is cleared before the children run, so a change flagged while they run
            // stays set for the next pass.
            this.mDirtyFlags = 0L;
        }
        // The view binding runs first, then the edit binding.
        executeBindingsOn(this.autofillFormView);
        executeBindingsOn(this.autofillFormEdit);
    }
}
