/*
 * Concrete binding for fragment_autofill_detail: it maps the inflated view tree into a 13-slot
 * array and hands the slots to the parent's fields. A dirty-flag word tracks pending rebinds. The
 * layout has no variables of its own, so rebinding only forwards to the three included bindings
 * (bottom bar, title and verification code). Changes reported by those bindings arrive through
 * onFieldChange, which routes them by local field id to a handler that sets one dirty bit.
 * executeBindings clears the word and rebinds the children, and hasPendingBindings reads the same
 * word under the same lock.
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

public class FragmentAutofillDetailBindingImpl extends FragmentAutofillDetailBinding {
    /**
     * Slot plan for mapBindings, 13 entries in all. The root (slot 0) includes
     * bottom_bar_edit_delete into slot 2, and the LinearLayout (slot 1) includes the title and
     * verification-code layouts into slots 3 and 4.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(13);
    /**
     * Maps view ids to slots 5 to 12, where mapBindings places the matching views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 marks the bottom bar, 2 the title layout, 4 the verification-code layout and 8 a full
     * invalidation. The starting value -1 sets every bit, until the constructor's invalidateAll
     * replaces it with 8.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;

    static {
        sIncludes.setIncludes(0, new String[]{"bottom_bar_edit_delete"}, new int[]{2}, new int[]{R.layout.bottom_bar_edit_delete});
        sIncludes.setIncludes(1, new String[]{"sign_in_info_item_title_layout", "layout_verification_code_item"}, new int[]{3, 4}, new int[]{R.layout.sign_in_info_item_title_layout, R.layout.layout_verification_code_item});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_toolbar, 5);
        sViewsWithIds.put(R.id.container, 6);
        sViewsWithIds.put(R.id.autofill_item_edit_user_name, 7);
        sViewsWithIds.put(R.id.passwordToggleIconOff, 8);
        sViewsWithIds.put(R.id.passwordToggleIconOn, 9);
        sViewsWithIds.put(R.id.autofill_item_edit_password, 10);
        sViewsWithIds.put(R.id.autofill_item_edit_password_visible, 11);
        sViewsWithIds.put(R.id.autofill_item_edit_memo, 12);
    }

    public FragmentAutofillDetailBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Walks view once and fills an Object[13] from the include and id tables, then defers to
        // the private constructor.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 13, sIncludes, sViewsWithIds));
    }

    private FragmentAutofillDetailBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Each cast reads the slot that the static tables assigned, for example slot 5 for the
        // toolbar and slot 3 for the title include. The 3 passed up is the local field count and
        // matches ids 0 to 2 in onFieldChange.
        super(dataBindingComponent, view, 3, (Toolbar) bindings[5], (SignInInfoItemTitleLayoutBinding) bindings[3], (TextView) bindings[12], (TextView) bindings[10], (TextView) bindings[11], (TextView) bindings[7], (BottomBarEditDeleteBinding) bindings[2], (ScrollView) bindings[6], (LayoutVerificationCodeItemBinding) bindings[4], (ImageButton) bindings[8], (ImageButton) bindings[9]);
        // Links each included binding to this one, so that their pending rebinds are handled as
        // part of this binding's.
        setContainedBinding(this.appOrWebsiteLayout);
        setContainedBinding(this.bottomBarEditDelete);
        setContainedBinding(this.layoutVerificationCode);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The root and the slot-1 LinearLayout are the two views absent from the id table; their
        // tags are cleared once they have been captured.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view, where the library looks it up later.
        setRootTag(view);
        invalidateAll();
    }

    private boolean onChangeAppOrWebsiteLayout(SignInInfoItemTitleLayoutBinding signInInfoItemTitleLayoutBinding, int i) {
        // Only field id 0, a change to the whole object, marks the title dirty; any other id
        // returns false, so no rebind follows.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeBottomBarEditDelete(BottomBarEditDeleteBinding bottomBarEditDeleteBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeLayoutVerificationCode(LayoutVerificationCodeItemBinding layoutVerificationCodeItemBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            // Clears every bit before rebinding, so a change reported while the children rebind
            // sets a fresh bit and is not lost.
            this.mDirtyFlags = 0;
        }
        // Having no expressions of its own, the binding only rebinds the includes, starting with
        // the bottom bar.
        ViewDataBinding.executeBindingsOn(this.bottomBarEditDelete);
        ViewDataBinding.executeBindingsOn(this.appOrWebsiteLayout);
        ViewDataBinding.executeBindingsOn(this.layoutVerificationCode);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the 8 left by invalidateAll, means work is pending. Otherwise
            // the answer comes from the children, checked in short-circuit order.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return this.bottomBarEditDelete.hasPendingBindings() || this.appOrWebsiteLayout.hasPendingBindings() || this.layoutVerificationCode.hasPendingBindings();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which drops the child bits because the full-invalidation
            // bit already covers them. Each child is then invalidated and one rebind is requested.
            this.mDirtyFlags = 8;
        }
        this.bottomBarEditDelete.invalidateAll();
        this.appOrWebsiteLayout.invalidateAll();
        this.layoutVerificationCode.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Example: (1, title binding, 0) reaches onChangeAppOrWebsiteLayout, which ORs in 2 and
        // returns true. An id of 3 or higher returns false and leaves the flags untouched.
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

    @Override // androidx.databinding.ViewDataBinding
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the owner on to every included binding, so all of them observe with the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.bottomBarEditDelete.setLifecycleOwner(lifecycleOwner);
        this.appOrWebsiteLayout.setLifecycleOwner(lifecycleOwner);
        this.layoutVerificationCode.setLifecycleOwner(lifecycleOwner);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object obj) {
        // Accepts any id without storing the value and reports every variable as set.
        return true;
    }
}
