/*
 * Concrete data binding for fragment_manual_detail. Two static tables tell mapBindings where each
 * view belongs in a 13-slot array: included layouts go to slots 2 to 4 under parent slots 0 and 1,
 * and plain ids go to slots 5 to 12. The public constructor maps the view tree once, and the
 * private one unpacks that array into the superclass fields, registers the three included bindings
 * and marks everything dirty. The layout declares no variables of its own, so executeBindings only
 * clears the dirty flags and forwards execution to the included bindings, whose change
 * notifications each set one flag bit.
 */
package com.samsung.android.samsungpass.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentManualDetailBindingImpl extends FragmentManualDetailBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Dirty bits: 1 means the bottom bar changed, 2 the app-or-website title, 4 the verification
     * code, and 8 is the value invalidateAll sets. Every access locks this object.
     */
    private long mDirtyFlags;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;

    static {
        // 13 is the length of the mapped array, covering slots 0 to 12, and must equal the count
        // passed to mapBindings.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(13);
        sIncludes = includedLayouts;
        // Within slot 0, the include tagged bottom_bar_edit_delete is bound as slot 2 using that
        // layout's resource.
        includedLayouts.setIncludes(0, new String[]{"bottom_bar_edit_delete"}, new int[]{2}, new int[]{R.layout.bottom_bar_edit_delete});
        // Within slot 1, two includes are bound as slots 3 and 4, in the order their names are
        // listed.
        includedLayouts.setIncludes(1, new String[]{"sign_in_info_item_title_layout", "layout_verification_code_item"}, new int[]{3, 4}, new int[]{R.layout.sign_in_info_item_title_layout, R.layout.layout_verification_code_item});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slots 5 to 12 are read back by the private constructor; changing a slot number here
        // requires the matching change in its cast there.
        sparseIntArray.put(R.id.app_bar_toolbar, 5);
        sparseIntArray.put(R.id.container, 6);
        sparseIntArray.put(R.id.autofill_item_edit_user_name, 7);
        sparseIntArray.put(R.id.manualPasswordToggleIconOff, 8);
        sparseIntArray.put(R.id.manualPasswordToggleIconOn, 9);
        sparseIntArray.put(R.id.autofill_item_edit_password, 10);
        sparseIntArray.put(R.id.autofill_item_edit_password_visible, 11);
        sparseIntArray.put(R.id.autofill_item_edit_memo, 12);
    }

    public FragmentManualDetailBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // mapBindings walks the view tree once and returns the 13-slot array that the private
        // constructor unpacks.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 13, sIncludes, sViewsWithIds));
    }

    private boolean onChangeAppOrWebsiteLayout(SignInInfoItemTitleLayoutBinding signInInfoItemTitleLayoutBinding, int fieldId) {
        // Only fieldId 0 is handled; any other id returns false, and no bit is set.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Locked because executeBindings, hasPendingBindings and invalidateAll read or
            // overwrite the same flags.
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeBottomBarEditDelete(BottomBarEditDeleteBinding bottomBarEditDeleteBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeLayoutVerificationCode(LayoutVerificationCodeItemBinding layoutVerificationCodeItemBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Flags are cleared before the child bindings run, so a change reported while they
            // execute sets a new bit instead of being wiped afterwards.
            this.mDirtyFlags = 0L;
        }
        // Executes the included bindings in a fixed order: bottom bar, then app-or-website title,
        // then verification code.
        ViewDataBinding.executeBindingsOn(this.bottomBarEditDelete);
        ViewDataBinding.executeBindingsOn(this.appOrWebsiteLayout);
        ViewDataBinding.executeBindingsOn(this.layoutVerificationCode);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit of this binding's own flags is enough; otherwise the result depends on
            // whether any included binding still has pending work.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return this.bottomBarEditDelete.hasPendingBindings() || this.appOrWebsiteLayout.hasPendingBindings() || this.layoutVerificationCode.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with 8 instead of combining bits 1, 2 and 4, then invalidates
            // each child; requestRebind schedules the next executeBindings.
            this.mDirtyFlags = 8L;
        }
        this.bottomBarEditDelete.invalidateAll();
        this.appOrWebsiteLayout.invalidateAll();
        this.layoutVerificationCode.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Local field ids match the observed slots: 0 is the bottom bar, 1 the app-or-website
        // title, 2 the verification code; any other id returns false.
        if (localFieldId == 0) {
            return onChangeBottomBarEditDelete((BottomBarEditDeleteBinding) obj, fieldId);
        }
        if (localFieldId == 1) {
            return onChangeAppOrWebsiteLayout((SignInInfoItemTitleLayoutBinding) obj, fieldId);
        }
        if (localFieldId != 2) {
            return false;
        }
        return onChangeLayoutVerificationCode((LayoutVerificationCodeItemBinding) obj, fieldId);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so each included binding uses the same lifecycle owner as this one.
        this.bottomBarEditDelete.setLifecycleOwner(lifecycleOwner);
        this.appOrWebsiteLayout.setLifecycleOwner(lifecycleOwner);
        this.layoutVerificationCode.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object obj) {
        // The layout has no variables to store, so every id is accepted and the value ignored.
        return true;
    }

    private FragmentManualDetailBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Casts each mapped slot in the superclass constructor's parameter order; for example,
        // slot 12 becomes autofillItemEditMemo and slot 7 autofillItemEditUserName, as the id
        // table assigns.
        super(dataBindingComponent, view, 3, (Toolbar) objArr[5], (SignInInfoItemTitleLayoutBinding) objArr[3], (TextView) objArr[12], (TextView) objArr[10], (TextView) objArr[11], (TextView) objArr[7], (BottomBarEditDeleteBinding) objArr[2], (ScrollView) objArr[6], (LayoutVerificationCodeItemBinding) objArr[4], (ImageButton) objArr[8], (ImageButton) objArr[9]);
        // Starts with every bit set, so the binding counts as dirty until its first execution;
        // invalidateAll at the end then replaces this with 8.
        this.mDirtyFlags = -1L;
        // Links each included binding to this parent once the superclass fields exist.
        setContainedBinding(this.appOrWebsiteLayout);
        setContainedBinding(this.bottomBarEditDelete);
        setContainedBinding(this.layoutVerificationCode);
        ConstraintLayout constraintLayout = (ConstraintLayout) objArr[0];
        this.mboundView0 = constraintLayout;
        // Tags on the two bound containers are cleared once mapping is done; setRootTag then
        // stores this binding on the root view.
        constraintLayout.setTag(null);
        LinearLayout linearLayout = (LinearLayout) objArr[1];
        this.mboundView1 = linearLayout;
        linearLayout.setTag(null);
        setRootTag(view);
        // Schedules the first executeBindings, which in turn runs the three included bindings.
        invalidateAll();
    }
}
