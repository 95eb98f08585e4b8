/*
 * Concrete binding for fragment_manual_edit: mapBindings walks the inflated tree once into a
 * 23-slot array, and the private constructor casts each slot into a field of the parent class.
 * Slot 0 is the root ConstraintLayout, slot 1 a LinearLayout holding the included title layout,
 * slot 2 that included binding, and slots 3 to 22 the views listed by id. The included binding is
 * the only observed child, so invalidation, pending checks, the lifecycle owner and
 * executeBindings each also act on it. mDirtyFlags is guarded by synchronized(this) in every
 * method that reads or changes it.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.View;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentManualEditBindingImpl extends FragmentManualEditBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(23);
        // Slot 1 contains the include of sign_in_info_item_title_layout, whose binding goes in
        // slot 2; the size 23 must match the count given to mapBindings.
        sIncludes.setIncludes(1, 
            new String[] {"sign_in_info_item_title_layout"},
            new int[] {2},
            new int[] {com.samsung.android.samsungpass.R.layout.sign_in_info_item_title_layout});
        // Maps view ids to slots 3 to 22; these numbers must agree with the casts in the private
        // constructor, or a view would be cast to the wrong type.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_toolbar, 3);
        sViewsWithIds.put(R.id.edit_bottom_navigation, 4);
        sViewsWithIds.put(R.id.container, 5);
        sViewsWithIds.put(R.id.manual_item_edit_view, 6);
        sViewsWithIds.put(R.id.manual_item_edit_user_name_input_layout, 7);
        sViewsWithIds.put(R.id.manual_item_edit_user_name_header, 8);
        sViewsWithIds.put(R.id.manual_item_edit_user_name, 9);
        sViewsWithIds.put(R.id.manual_item_edit_user_name_error, 10);
        sViewsWithIds.put(R.id.manual_item_edit_password_input_layout, 11);
        sViewsWithIds.put(R.id.manual_item_edit_password_header, 12);
        sViewsWithIds.put(R.id.manual_item_edit_password, 13);
        sViewsWithIds.put(R.id.manualPasswordToggleIconOff, 14);
        sViewsWithIds.put(R.id.manualPasswordToggleIconOn, 15);
        sViewsWithIds.put(R.id.manual_item_edit_password_error, 16);
        sViewsWithIds.put(R.id.createPasswordLayout, 17);
        sViewsWithIds.put(R.id.manual_item_edit_memo_input_layout, 18);
        sViewsWithIds.put(R.id.manual_item_edit_memo_header, 19);
        sViewsWithIds.put(R.id.manual_item_edit_memo, 20);
        sViewsWithIds.put(R.id.manual_item_edit_memo_error, 21);
        sViewsWithIds.put(R.id.loading_panel, 22);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public FragmentManualEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private FragmentManualEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 is the included binding, observed as local field 0 in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (com.samsung.android.samsungpass.databinding.SignInInfoItemTitleLayoutBinding) bindings[2]
            , (android.widget.ScrollView) bindings[5]
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxLargeSizeTextView) bindings[17]
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[4]
            , (android.widget.FrameLayout) bindings[22]
            , (com.google.android.material.textfield.TextInputEditText) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[18]
            , (com.google.android.material.textfield.TextInputEditText) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (com.samsung.android.samsungpass.base.common.ui.view.SeslLinearLayout) bindings[6]
            , (android.widget.ImageButton) bindings[14]
            , (android.widget.ImageButton) bindings[15]
            );
        // Registers the included binding as a child so its changes reach onFieldChange.
        setContainedBinding(this.appOrWebsiteLayout);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Runs last, once every field is set; it replaces the all-ones initial value of
        // mDirtyFlags with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        appOrWebsiteLayout.invalidateAll();
        requestRebind();
    }

    /**
     * True if this binding's own flags are non-zero or the included binding still has work; the
     * lock covers only the read of mDirtyFlags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appOrWebsiteLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Stores nothing and returns true for every variableId and value, including null.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        appOrWebsiteLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any id other than 0 returns false, so no rebind is asked for.
        switch (localFieldId) {
            case 0 :
                return onChangeAppOrWebsiteLayout((com.samsung.android.samsungpass.databinding.SignInInfoItemTitleLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppOrWebsiteLayout(com.samsung.android.samsungpass.databinding.SignInInfoItemTitleLayoutBinding AppOrWebsiteLayout, int fieldId) {
        // field id 0 stands for any change of the included binding
        if (fieldId == 0) {
            synchronized(this) {
                    // Raises flag 0 and returns true to request a rebind; for example, 0x2 becomes
                    // 0x3.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Flags are cleared before the included binding runs, so a change flagged during
        // executeBindingsOn is not wiped by this step.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(appOrWebsiteLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appOrWebsiteLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
