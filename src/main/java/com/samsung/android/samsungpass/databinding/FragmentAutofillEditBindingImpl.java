/*
 * Concrete binding for fragment_autofill_edit: a single mapBindings walk fills a 24-slot array,
 * and the entries are cast into the parent's fields. The layout has no variables, so the only
 * rebinding work is forwarding to the single include, titleEditLayout. A change reported by that
 * binding comes in through onFieldChange as local field 0 and sets bit 1 of mDirtyFlags. The next
 * executeBindings clears the word and rebinds the include. hasPendingBindings and invalidateAll
 * read and write the same word under this object's lock.
 */
package com.samsung.android.samsungpass.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxLargeSizeTextView;
import com.samsung.android.samsungpass.base.common.ui.view.SeslLinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentAutofillEditBindingImpl extends FragmentAutofillEditBinding {
    /**
     * 24 slots in all. Only slot 1, the LinearLayout later exposed as websiteItemEditView, carries
     * an include, which places editable_sign_in_info_item_title_layout into slot 2; the root at
     * slot 0 has none.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(24);
    /**
     * Id-to-slot table for slots 3 to 23, with the loading panel as the last entry.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 marks the title include and bit 2 a full invalidation. The starting value -1 sets
     * every bit until invalidateAll sets it to 2.
     */
    private long mDirtyFlags = -1;
    /**
     * The root, held privately because the parent class has no field for it.
     */
    @NonNull
    private final ConstraintLayout mboundView0;

    static {
        sIncludes.setIncludes(1, new String[]{"editable_sign_in_info_item_title_layout"}, new int[]{2}, new int[]{R.layout.editable_sign_in_info_item_title_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_toolbar, 3);
        sViewsWithIds.put(R.id.edit_bottom_navigation, 4);
        sViewsWithIds.put(R.id.container, 5);
        sViewsWithIds.put(R.id.autofill_item_edit_view, 6);
        sViewsWithIds.put(R.id.autofill_item_edit_user_name_input_layout, 7);
        sViewsWithIds.put(R.id.autofill_item_edit_user_name_header, 8);
        sViewsWithIds.put(R.id.autofill_item_edit_user_name, 9);
        sViewsWithIds.put(R.id.autofill_item_edit_user_name_error, 10);
        sViewsWithIds.put(R.id.autofill_item_edit_password_input_layout, 11);
        sViewsWithIds.put(R.id.autofill_item_edit_password_header, 12);
        sViewsWithIds.put(R.id.autofill_item_edit_password, 13);
        sViewsWithIds.put(R.id.passwordToggleIconOff, 14);
        sViewsWithIds.put(R.id.passwordToggleIconOn, 15);
        sViewsWithIds.put(R.id.autofill_item_edit_password_error, 16);
        sViewsWithIds.put(R.id.autofill_item_edit_password_desc, 17);
        sViewsWithIds.put(R.id.createPasswordLayout, 18);
        sViewsWithIds.put(R.id.autofill_item_edit_memo_input_layout, 19);
        sViewsWithIds.put(R.id.autofill_item_edit_memo_header, 20);
        sViewsWithIds.put(R.id.autofill_item_edit_memo, 21);
        sViewsWithIds.put(R.id.autofill_item_edit_memo_error, 22);
        sViewsWithIds.put(R.id.loading_panel, 23);
    }

    public FragmentAutofillEditBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Maps the tree once into an Object[24] using the include and id tables.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 24, sIncludes, sViewsWithIds));
    }

    private FragmentAutofillEditBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // The 1 passed up is the local field count, the single id 0 that onFieldChange handles.
        // Slots are read in parameter order, not slot order (slot 3, then 21, 22, 20 and so on),
        // so each index must stay in step with the static tables.
        super(dataBindingComponent, view, 1, (Toolbar) bindings[3], (TextInputEditText) bindings[21], (TextView) bindings[22], (TextView) bindings[20], (LinearLayout) bindings[19], (TextInputEditText) bindings[13], (TextView) bindings[17], (TextView) bindings[16], (TextView) bindings[12], (LinearLayout) bindings[11], (TextInputEditText) bindings[9], (TextView) bindings[10], (TextView) bindings[8], (LinearLayout) bindings[7], (SeslLinearLayout) bindings[6], (ScrollView) bindings[5], (MaxLargeSizeTextView) bindings[18], (BottomNavigationView) bindings[4], (FrameLayout) bindings[23], (ImageButton) bindings[14], (ImageButton) bindings[15], (EditableSignInInfoItemTitleLayoutBinding) bindings[2], (LinearLayout) bindings[1]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the include to this binding, so its pending rebinds run as part of this one.
        setContainedBinding(this.titleEditLayout);
        // The root and slot 1 are the only views absent from the id table; both have their tags
        // cleared once they are captured.
        this.websiteItemEditView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    private boolean onChangeTitleEditLayout(EditableSignInInfoItemTitleLayoutBinding editableSignInInfoItemTitleLayoutBinding, int i) {
        // Only field id 0, a change to the whole object, sets bit 1; other ids return false, so
        // nothing is rebound.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            // Clearing before the include rebinds means a change raised meanwhile sets a new bit
            // instead of being wiped.
            this.mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.titleEditLayout);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Example: right after the constructor the word is 2, so this returns true without
            // asking the include. Once executeBindings sets it to 0, the answer is the include's
            // own.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return this.titleEditLayout.hasPendingBindings();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, since bit 2 covers everything. The include is then
            // invalidated and one rebind is requested.
            this.mDirtyFlags = 2;
        }
        this.titleEditLayout.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Local field 0, titleEditLayout, is the only one; any other id returns false.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeTitleEditLayout((EditableSignInInfoItemTitleLayoutBinding) obj, fieldId);
    }

    @Override // androidx.databinding.ViewDataBinding
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include observes with the same owner as this binding.
        this.titleEditLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object obj) {
        // Accepts any id without storing the value and reports it as set.
        return true;
    }
}
