/*
 * Concrete binding for the passkey edit layout; it maps the inflated view tree into fixed slots
 * and tracks only whether its single included layout needs rebinding. The public constructor has
 * mapBindings collect views into a 19-slot array, guided by sIncludes and sViewsWithIds, and the
 * private constructor casts each slot into the parent's fields. mDirtyFlags is the only state: bit
 * 1 marks the app or website include as changed, and bit 2 is set by invalidateAll.
 * executeBindings clears the flags and forwards to the include. The include's notifications arrive
 * through onFieldChange as local field 0.
 */
package com.samsung.android.samsungpass.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentPasskeyEditBindingImpl extends FragmentPasskeyEditBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    private final ConstraintLayout mboundView0;

    static {
        // Slot layout of the 19 entries: 0 is the root ConstraintLayout, 1 the websiteItemEditView
        // container, 2 the included binding that lives inside slot 1, and 3 to 18 the views listed
        // below.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(19);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(1, new String[]{"sign_in_info_item_title_layout"}, new int[]{2}, new int[]{R.layout.sign_in_info_item_title_layout});
        // Views found by resource id; websiteItemEditView is absent here because it is reached as
        // tagged slot 1 instead.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.app_bar_toolbar, 3);
        sViewsWithIds.put(R.id.edit_bottom_navigation, 4);
        sViewsWithIds.put(R.id.container, 5);
        sViewsWithIds.put(R.id.edit_display_name_input_layout, 6);
        sViewsWithIds.put(R.id.edit_display_name_header, 7);
        sViewsWithIds.put(R.id.edit_display_name, 8);
        sViewsWithIds.put(R.id.edit_display_name_error, 9);
        sViewsWithIds.put(R.id.edit_user_name_input_layout, 10);
        sViewsWithIds.put(R.id.edit_user_name_header, 11);
        sViewsWithIds.put(R.id.edit_user_name, 12);
        sViewsWithIds.put(R.id.edit_user_name_error, 13);
        sViewsWithIds.put(R.id.web_item_edit_memo_input_layout, 14);
        sViewsWithIds.put(R.id.web_item_edit_memo_header, 15);
        sViewsWithIds.put(R.id.web_item_edit_memo, 16);
        sViewsWithIds.put(R.id.web_item_edit_memo_error, 17);
        sViewsWithIds.put(R.id.loading_panel, 18);
    }

    public FragmentPasskeyEditBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // The slot count 19 must agree with the IncludedLayouts size and with the highest index,
        // 18, read in the private constructor.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 19, sIncludes, sViewsWithIds));
    }

    /**
     * Only field id 0 marks the include dirty; other ids return false and trigger no rebind.
     */
    private boolean onChangeAppOrWebsiteLayout(SignInInfoItemTitleLayoutBinding signInInfoItemTitleLayoutBinding, int fieldId) {
        if (fieldId != 0) {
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
            this.mDirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(this.appOrWebsiteLayout);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return this.appOrWebsiteLayout.hasPendingBindings();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        this.appOrWebsiteLayout.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeAppOrWebsiteLayout((SignInInfoItemTitleLayoutBinding) object, fieldId);
    }

    @Override // androidx.databinding.ViewDataBinding
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.appOrWebsiteLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    private FragmentPasskeyEditBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 1, (Toolbar) bindings[3], (SignInInfoItemTitleLayoutBinding) bindings[2], (ScrollView) bindings[5], (BottomNavigationView) bindings[4], (EditText) bindings[8], (TextView) bindings[9], (TextView) bindings[7], (LinearLayout) bindings[6], (EditText) bindings[12], (TextView) bindings[13], (TextView) bindings[11], (LinearLayout) bindings[10], (FrameLayout) bindings[18], (TextInputEditText) bindings[16], (TextView) bindings[17], (TextView) bindings[15], (LinearLayout) bindings[14], (LinearLayout) bindings[1]);
        this.mDirtyFlags = -1L;
        setContainedBinding(this.appOrWebsiteLayout);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.mboundView0 = constraintLayout;
        constraintLayout.setTag(null);
        this.websiteItemEditView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
