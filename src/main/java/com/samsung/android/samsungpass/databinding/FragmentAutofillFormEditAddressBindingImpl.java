/*
 * Concrete address edit binding: it maps the inflated tree into ten slots, with slot 0 the root
 * and slots 1 to 9 the views listed by id, and passes them to the base class. It has no includes,
 * no variables and no observed fields. Its dirty flag therefore only records that a rebind was
 * requested, and a binding pass just clears it.
 */
package com.samsung.android.samsungpass.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentAutofillFormEditAddressBindingImpl extends FragmentAutofillFormEditAddressBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes; // 包含的子布局信息（无）
    @Nullable
    private static final SparseIntArray sViewsWithIds; // 常规控件信息

    static {
        // Null because the layout has no include tags.
        sIncludes = null;
        // Fills slots 1 to 9; slot 0 is the root and is not looked up by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.autofill_form_spinner_item_country, 1);
        sViewsWithIds.put(R.id.autofill_form_edit_item_phone_number_input_layout, 2);
        sViewsWithIds.put(R.id.autofill_form_edit_item_phone_number_header, 3);
        sViewsWithIds.put(R.id.autofill_form_edit_item_phone_number, 4);
        sViewsWithIds.put(R.id.autofill_form_edit_item_phone_number_error, 5);
        sViewsWithIds.put(R.id.autofill_form_edit_item_email_input_layout, 6);
        sViewsWithIds.put(R.id.autofill_form_edit_item_email_header, 7);
        sViewsWithIds.put(R.id.autofill_form_edit_item_email, 8);
        sViewsWithIds.put(R.id.autofill_form_edit_item_email_error, 9);
    }

    // dirty flag
    private long mDirtyFlags = -1L;

    public FragmentAutofillFormEditAddressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 10 is the root plus the nine id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentAutofillFormEditAddressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
                , (EditText) bindings[8]
                , (TextView) bindings[9]
                , (TextView) bindings[7]
                , (LinearLayout) bindings[6]
                , (EditText) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[3]
                , (LinearLayout) bindings[2]
                , (Spinner) bindings[1]
                , (LinearLayout) bindings[0]);
        // The root's tag was only needed while mapping and is cleared once parentEditLayout holds
        // it.
        this.parentEditLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough, since no field change can mark this binding dirty.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from the constructor's invalidateAll until the next executeBindings clears the
            // flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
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
        // Clearing the flag is the whole pass; no view is written by the binding itself.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}
