/*
 * Maps the fragment_ci_input_identity view tree onto the fields of FragmentCiInputIdentityBinding
 * and keeps its eight nested include bindings in step with it. The static tables tell
 * ViewDataBinding.mapBindings which slot of a 16-entry array each include and each id-tagged view
 * fills, and the private constructor casts those slots into fields. Dirty state lives in
 * mDirtyFlags, with one bit per nested binding plus 256 for a full refresh, always read and
 * written under the instance monitor. invalidateAll, hasPendingBindings, executeBindings and
 * setLifecycleOwner each fan out to all eight nested bindings, so the screen refreshes and
 * observes as one unit.
 */
package com.samsung.android.samsungpass.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.SeslProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.SeslLinearLayout;
import com.samsung.android.samsungpass.view.DottedLineView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentCiInputIdentityBindingImpl extends FragmentCiInputIdentityBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bits 1 to 128 record which nested binding reported a change through the onChange methods;
     * 256 is set by invalidateAll.
     */
    private long mDirtyFlags;
    @NonNull
    private final SeslLinearLayout mboundView1;

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object obj) {
        return true;
    }

    static {
        // Sixteen slots: 0 is the root, 1 the inner layout, 2 to 8 the field includes, 9 the
        // bottom bar and 10 to 15 the id-tagged views.
        IncludedLayouts includedLayouts = new IncludedLayouts(16);
        sIncludes = includedLayouts;
        // Listed under slot 0, so the bottom bar include sits directly in the root and lands in
        // slot 9.
        includedLayouts.setIncludes(0, new String[]{"bottom_navigation_bar_ci_fragment"}, new int[]{9}, new int[]{R.layout.bottom_navigation_bar_ci_fragment});
        // The name, slot and layout arrays are parallel, and the seven field includes live inside
        // slot 1. For example, the first edit text goes to slot 2 and becomes inputItemStartName,
        // and the second goes to slot 3 and becomes inputItemEndName.
        sIncludes.setIncludes(1, new String[]{"input_identity_field_edit_text", "input_identity_field_edit_text", "input_identity_field_radio_button", "input_identity_field_radio_button", "input_identity_field_button", "input_identity_field_radio_button", "input_identity_field_text_view"}, new int[]{2, 3, 4, 5, 6, 7, 8}, new int[]{R.layout.input_identity_field_edit_text, R.layout.input_identity_field_edit_text, R.layout.input_identity_field_radio_button, R.layout.input_identity_field_radio_button, R.layout.input_identity_field_button, R.layout.input_identity_field_radio_button, R.layout.input_identity_field_text_view});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // These views are found by id rather than by binding tag. Each slot must match the cast in
        // the constructor; for example, loading_view goes to 13 and is read as SeslProgressBar.
        sparseIntArray.put(R.id.main_layout, 10);
        sViewsWithIds.put(R.id.ci_input_body, 11);
        sViewsWithIds.put(R.id.ci_conditions_layout, 12);
        sViewsWithIds.put(R.id.loading_view, 13);
        sViewsWithIds.put(R.id.dottedLine, 14);
        sViewsWithIds.put(R.id.all_condition_checkbox, 15);
    }

    public FragmentCiInputIdentityBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Walks the tree once and fills the 16-slot array before the private constructor runs.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 16, sIncludes, sViewsWithIds));
    }

    private FragmentCiInputIdentityBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // The 8 matches the eight local field ids 0 to 7 handled in onFieldChange. Slot order is
        // not parameter order: slot 0, the root, becomes ciInputParentBody, and slot 2 (start
        // name) is the last include argument while slot 3 (end name) comes second.
        super(dataBindingComponent, view, 8, (CheckBox) objArr[15], (BottomNavigationBarCiFragmentBinding) objArr[9], (LinearLayout) objArr[12], (ScrollView) objArr[11], (FrameLayout) objArr[0], (DottedLineView) objArr[14], (InputIdentityFieldButtonBinding) objArr[6], (InputIdentityFieldEditTextBinding) objArr[3], (InputIdentityFieldRadioButtonBinding) objArr[5], (InputIdentityFieldRadioButtonBinding) objArr[4], (InputIdentityFieldTextViewBinding) objArr[8], (InputIdentityFieldRadioButtonBinding) objArr[7], (InputIdentityFieldEditTextBinding) objArr[2], (SeslProgressBar) objArr[13], (SeslLinearLayout) objArr[10]);
        // All bits set, until invalidateAll at the end of the constructor replaces them with 256.
        this.mDirtyFlags = -1L;
        // Links each nested binding to this one so that a rebind the child requests is routed
        // through this binding.
        setContainedBinding(this.bottomBarLayout);
        // The tag was only needed while mapBindings located the views.
        this.ciInputParentBody.setTag(null);
        setContainedBinding(this.inputItemBirth);
        setContainedBinding(this.inputItemEndName);
        setContainedBinding(this.inputItemGender);
        setContainedBinding(this.inputItemNationality);
        setContainedBinding(this.inputItemPhoneNumber);
        setContainedBinding(this.inputItemServiceProvider);
        setContainedBinding(this.inputItemStartName);
        SeslLinearLayout seslLinearLayout = (SeslLinearLayout) objArr[1];
        this.mboundView1 = seslLinearLayout;
        seslLinearLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(view);
        // Schedules the first bind pass.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        // Sets 256 alone, dropping any per-child bits, because a full pass covers them anyway.
        synchronized (this) {
            this.mDirtyFlags = 256L;
        }
        // Children are marked dirty too, since executeBindings only forwards to them and would
        // otherwise find nothing to run.
        this.inputItemStartName.invalidateAll();
        this.inputItemEndName.invalidateAll();
        this.inputItemNationality.invalidateAll();
        this.inputItemGender.invalidateAll();
        this.inputItemBirth.invalidateAll();
        this.inputItemServiceProvider.invalidateAll();
        this.inputItemPhoneNumber.invalidateAll();
        this.bottomBarLayout.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including 256, means this binding has pending work without asking the
            // children.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Children are then checked in the same order executeBindings uses, and the first one with
        // pending work ends the check.
        if (this.inputItemStartName.hasPendingBindings()) {
            return true;
        }
        if (this.inputItemEndName.hasPendingBindings()) {
            return true;
        }
        if (this.inputItemNationality.hasPendingBindings()) {
            return true;
        }
        if (this.inputItemGender.hasPendingBindings()) {
            return true;
        }
        if (this.inputItemBirth.hasPendingBindings()) {
            return true;
        }
        if (this.inputItemServiceProvider.hasPendingBindings()) {
            return true;
        }
        if (this.inputItemPhoneNumber.hasPendingBindings()) {
            return true;
        }
        return this.bottomBarLayout.hasPendingBindings();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int i, Object obj, int i2) {
        if (i == 0) {
            return onChangeInputItemStartName((InputIdentityFieldEditTextBinding) obj, i2);
        }
        if (i == 1) {
            return onChangeBottomBarLayout((BottomNavigationBarCiFragmentBinding) obj, i2);
        }
        if (i == 2) {
            return onChangeInputItemNationality((InputIdentityFieldRadioButtonBinding) obj, i2);
        }
        if (i == 3) {
            return onChangeInputItemGender((InputIdentityFieldRadioButtonBinding) obj, i2);
        }
        if (i == 4) {
            return onChangeInputItemEndName((InputIdentityFieldEditTextBinding) obj, i2);
        }
        if (i == 5) {
            return onChangeInputItemBirth((InputIdentityFieldButtonBinding) obj, i2);
        }
        if (i == 6) {
            return onChangeInputItemPhoneNumber((InputIdentityFieldTextViewBinding) obj, i2);
        }
        if (i != 7) {
            return false;
        }
        return onChangeInputItemServiceProvider((InputIdentityFieldRadioButtonBinding) obj, i2);
    }

    private boolean onChangeInputItemStartName(InputIdentityFieldEditTextBinding inputIdentityFieldEditTextBinding, int i) {
        // Only field id 0, the whole-object change, counts; any other id returns false, so no
        // rebind is requested for it.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            // Bits are OR-ed in, so if gender (8) is already pending the flags become 9, and a
            // repeated change leaves the same single bit.
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeBottomBarLayout(BottomNavigationBarCiFragmentBinding bottomNavigationBarCiFragmentBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Same pattern with distinct bits: nationality 4, gender 8, end name 16, birth 32, phone 64
     * and service provider 128.
     */
    private boolean onChangeInputItemNationality(InputIdentityFieldRadioButtonBinding inputIdentityFieldRadioButtonBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeInputItemGender(InputIdentityFieldRadioButtonBinding inputIdentityFieldRadioButtonBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeInputItemEndName(InputIdentityFieldEditTextBinding inputIdentityFieldEditTextBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangeInputItemBirth(InputIdentityFieldButtonBinding inputIdentityFieldButtonBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    private boolean onChangeInputItemPhoneNumber(InputIdentityFieldTextViewBinding inputIdentityFieldTextViewBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    private boolean onChangeInputItemServiceProvider(InputIdentityFieldRadioButtonBinding inputIdentityFieldRadioButtonBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        // Flags are cleared first, and nothing here reads them, so the pass consists only of
        // running each child's bindings in a fixed order.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(this.inputItemStartName);
        ViewDataBinding.executeBindingsOn(this.inputItemEndName);
        ViewDataBinding.executeBindingsOn(this.inputItemNationality);
        ViewDataBinding.executeBindingsOn(this.inputItemGender);
        ViewDataBinding.executeBindingsOn(this.inputItemBirth);
        ViewDataBinding.executeBindingsOn(this.inputItemServiceProvider);
        ViewDataBinding.executeBindingsOn(this.inputItemPhoneNumber);
        ViewDataBinding.executeBindingsOn(this.bottomBarLayout);
    }

    @Override // androidx.databinding.ViewDataBinding
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner, null included, is pushed to every child so that anything they observe follows
        // the same lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        this.inputItemStartName.setLifecycleOwner(lifecycleOwner);
        this.inputItemEndName.setLifecycleOwner(lifecycleOwner);
        this.inputItemNationality.setLifecycleOwner(lifecycleOwner);
        this.inputItemGender.setLifecycleOwner(lifecycleOwner);
        this.inputItemBirth.setLifecycleOwner(lifecycleOwner);
        this.inputItemServiceProvider.setLifecycleOwner(lifecycleOwner);
        this.inputItemPhoneNumber.setLifecycleOwner(lifecycleOwner);
        this.bottomBarLayout.setLifecycleOwner(lifecycleOwner);
    }
}
