/*
 * Concrete binding for the passkey detail layout; it maps the inflated view tree into fixed slots
 * and tracks only whether its two included layouts need rebinding. The public constructor has
 * mapBindings walk the view tree and collect views into a 12-slot array, guided by sIncludes and
 * sViewsWithIds, and the private constructor casts each slot into the parent's fields. The layout
 * has no variables of its own, so mDirtyFlags is the only state: bit 1 marks the bottom bar
 * include, bit 2 the app or website include, and bit 4 is set by invalidateAll. Change
 * notifications from the includes arrive through onFieldChange. executeBindings then clears the
 * flags and forwards to both nested bindings.
 */
package com.samsung.android.samsungpass.databinding;

import android.util.SparseIntArray;
import android.view.View;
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

public class FragmentPasskeyDetailBindingImpl extends FragmentPasskeyDetailBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;

    static {
        // Slot layout of the 12 entries: 0 is the root ConstraintLayout, 1 the inner LinearLayout,
        // 2 and 3 the included bindings, and 4 to 11 the views listed below. The bottom bar
        // include sits inside slot 0 and lands in slot 2, and the sign-in title include sits
        // inside slot 1 and lands in slot 3.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(12);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(0, new String[]{"bottom_bar_edit_delete"}, new int[]{2}, new int[]{R.layout.bottom_bar_edit_delete});
        sIncludes.setIncludes(1, new String[]{"sign_in_info_item_title_layout"}, new int[]{3}, new int[]{R.layout.sign_in_info_item_title_layout});
        // Views found by resource id rather than by a binding tag; each value is the slot index
        // the private constructor reads back.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.app_bar_toolbar, 4);
        sViewsWithIds.put(R.id.container, 5);
        sViewsWithIds.put(R.id.display_name, 6);
        sViewsWithIds.put(R.id.user_name, 7);
        sViewsWithIds.put(R.id.created_time, 8);
        sViewsWithIds.put(R.id.autofill_item_edit_memo, 9);
        sViewsWithIds.put(R.id.about_passkey_layout, 10);
        sViewsWithIds.put(R.id.about_passkey_link, 11);
    }

    public FragmentPasskeyDetailBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // The slot count 12 must match the IncludedLayouts size and every index used in the
        // private constructor, or a slot stays null or falls out of range.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 12, sIncludes, sViewsWithIds));
    }

    /**
     * Only field id 0 marks this include dirty; any other id returns false, so the base class does
     * not schedule a rebind for it.
     */
    private boolean onChangeAppOrWebsiteLayout(SignInInfoItemTitleLayoutBinding signInInfoItemTitleLayoutBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Same pattern as the other include but sets bit 1; returning true lets the base class request
     * a rebind.
     */
    private boolean onChangeBottomBarEditDelete(BottomBarEditDeleteBinding bottomBarEditDeleteBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Flags are cleared under the lock before the nested bindings run, so a change that arrives
     * during the pass sets its bit again and is picked up later.
     */
    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(this.bottomBarEditDelete);
        ViewDataBinding.executeBindingsOn(this.appOrWebsiteLayout);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.bottomBarEditDelete.hasPendingBindings()) {
            return true;
        }
        return this.appOrWebsiteLayout.hasPendingBindings();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        this.bottomBarEditDelete.invalidateAll();
        this.appOrWebsiteLayout.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            return onChangeBottomBarEditDelete((BottomBarEditDeleteBinding) object, fieldId);
        }
        if (localFieldId != 1) {
            return false;
        }
        return onChangeAppOrWebsiteLayout((SignInInfoItemTitleLayoutBinding) object, fieldId);
    }

    @Override // androidx.databinding.ViewDataBinding
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.bottomBarEditDelete.setLifecycleOwner(lifecycleOwner);
        this.appOrWebsiteLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Reading bindings[2] and bindings[3] before setContainedBinding matters: registering them
     * hooks this binding to their change notifications under local fields 0 and 1. The -1 flag
     * value is replaced by 4 in the final invalidateAll. Clearing the tags on slots 0 and 1
     * removes the markers that mapBindings used to find them. setRootTag ties the root view back
     * to this binding.
     */
    private FragmentPasskeyDetailBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 2, (LinearLayout) bindings[10], (TextView) bindings[11], (Toolbar) bindings[4], (SignInInfoItemTitleLayoutBinding) bindings[3], (TextView) bindings[9], (BottomBarEditDeleteBinding) bindings[2], (ScrollView) bindings[5], (TextView) bindings[8], (TextView) bindings[6], (TextView) bindings[7]);
        this.mDirtyFlags = -1L;
        setContainedBinding(this.appOrWebsiteLayout);
        setContainedBinding(this.bottomBarEditDelete);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.mboundView0 = constraintLayout;
        constraintLayout.setTag(null);
        LinearLayout linearLayout = (LinearLayout) bindings[1];
        this.mboundView1 = linearLayout;
        linearLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
