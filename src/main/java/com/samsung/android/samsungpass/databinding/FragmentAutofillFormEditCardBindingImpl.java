/*
 * Binds the card edit form layout to typed view references and has no data variables. A static
 * table gives each child view id a slot from 1 to 22. The constructor has mapBindings fill a
 * 23-slot array from the inflated tree, casts each slot to its widget type and passes those views
 * to the superclass, and keeps slot 0 as the root ScrollView. The only state is mDirtyFlags,
 * guarded by the instance lock: invalidateAll sets it, hasPendingBindings reads it and
 * executeBindings clears it, with no view updates in between.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.View;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentAutofillFormEditCardBindingImpl extends FragmentAutofillFormEditCardBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers here must stay in step with the indexes the private constructor reads; slot
        // 0 is held for the root, so the table has no entry for it.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.import_vault_card, 1);
        sViewsWithIds.put(R.id.autofill_form_edit_item_card_number_input_layout, 2);
        sViewsWithIds.put(R.id.autofill_form_edit_item_card_number_title, 3);
        sViewsWithIds.put(R.id.edit_card_ocr_btn, 4);
        sViewsWithIds.put(R.id.autofill_form_edit_item_card_number, 5);
        sViewsWithIds.put(R.id.autofill_form_edit_item_card_number_error, 6);
        sViewsWithIds.put(R.id.autofill_form_text_expiry_date, 7);
        sViewsWithIds.put(R.id.autofill_form_edit_item_month, 8);
        sViewsWithIds.put(R.id.date_divider, 9);
        sViewsWithIds.put(R.id.autofill_form_edit_item_year, 10);
        sViewsWithIds.put(R.id.autofill_form_edit_item_month_year_error, 11);
        sViewsWithIds.put(R.id.autofill_form_edit_item_cardholder_name_input_layout, 12);
        sViewsWithIds.put(R.id.autofill_form_edit_item_cardholder_name_title, 13);
        sViewsWithIds.put(R.id.autofill_form_edit_item_cardholder_name, 14);
        sViewsWithIds.put(R.id.autofill_form_edit_item_cardholder_name_error, 15);
        sViewsWithIds.put(R.id.autofill_form_edit_item_card_issuer_name_input_layout, 16);
        sViewsWithIds.put(R.id.autofill_form_edit_item_card_issuer_name_title, 17);
        sViewsWithIds.put(R.id.autofill_form_edit_item_card_name, 18);
        sViewsWithIds.put(R.id.autofill_form_edit_item_card_name_error, 19);
        sViewsWithIds.put(R.id.billing_address_title, 20);
        sViewsWithIds.put(R.id.autofill_form_spinner_item_billing_address, 21);
        sViewsWithIds.put(R.id.error_billing_address, 22);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentAutofillFormEditCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 23 is the highest slot, 22, plus one for the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private FragmentAutofillFormEditCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not slot order, so slot
        // 16 comes first and slot 1 last; the 0 is the number of observed local fields, which fits
        // onFieldChange never reacting.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.EditText) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.EditText) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.EditText) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.EditText) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.EditText) bindings[10]
            , (android.widget.Spinner) bindings[21]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[20]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.TextView) bindings[22]
            , (android.widget.Button) bindings[1]
            );
        // Slot 0, the root ScrollView, is not among the superclass arguments and is held in this
        // class instead.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the tag that mapBindings read from the root; setRootTag then records this binding
        // on the root view so it can later be looked up from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty at once, so a binding pass is scheduled even though nothing is
        // bound.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means a pass is pending, and 1 is the only bit this layout
                // uses.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings to run later rather than calling it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any dirty bit is set, for example right after construction, when
            // invalidateAll has left the value 1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so every id is accepted, the value is dropped and
        // callers always get true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, a pass only resets the flags, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
