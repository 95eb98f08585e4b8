/*
 * Builds the concrete binding for the website detail layout. A static table describes 14 slots:
 * the root, an inner LinearLayout, three included layouts and nine views found by id. The
 * constructor casts those slots into fields and registers each included binding as contained by
 * this one. Changes reported by the included bindings set dirty bits 1, 2 and 4, and invalidateAll
 * sets bit 8. Lifecycle owner, pending checks, execution and invalidation are each passed on to
 * all three included bindings, so included views update with this one.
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
import com.samsung.android.samsungpass.base.common.ui.view.SeslLinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentWebsiteDetailBindingImpl extends FragmentWebsiteDetailBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1 (every bit set), so the binding counts as pending until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final ConstraintLayout mboundView0;

    static {
        // Sized to the 14 slots that mapBindings fills.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(14);
        sIncludes = includedLayouts;
        // An include directly under the root (slot 0) goes into slot 2. The next line puts two
        // includes found under the slot 1 LinearLayout into slots 3 and 4. Each string must match
        // the include's tag in the layout.
        includedLayouts.setIncludes(0, new String[]{"bottom_bar_edit_delete"}, new int[]{2}, new int[]{R.layout.bottom_bar_edit_delete});
        sIncludes.setIncludes(1, new String[]{"sign_in_info_item_title_layout", "layout_verification_code_item"}, new int[]{3, 4}, new int[]{R.layout.sign_in_info_item_title_layout, R.layout.layout_verification_code_item});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Views found by id take slots 5 to 13, after the root, the inner layout and the three
        // includes.
        sparseIntArray.put(R.id.app_bar_toolbar, 5);
        sViewsWithIds.put(R.id.container, 6);
        sViewsWithIds.put(R.id.website_item_edit_view, 7);
        sViewsWithIds.put(R.id.web_item_edit_user_name, 8);
        sViewsWithIds.put(R.id.web_item_edit_password, 9);
        sViewsWithIds.put(R.id.web_item_edit_password_visible, 10);
        sViewsWithIds.put(R.id.passwordToggleIconOff, 11);
        sViewsWithIds.put(R.id.passwordToggleIconOn, 12);
        sViewsWithIds.put(R.id.web_item_edit_memo, 13);
    }

    public FragmentWebsiteDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a 14-slot array: 0 is the root, 1 the inner
        // LinearLayout, 2 to 4 the included bindings, and 5 to 13 the id views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private FragmentWebsiteDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read out of order. For example, webItemEditUserName comes from slot 8, and
        // passwordToggleIconOff comes from slot 11. Any change to the static table must be
        // mirrored in these casts.
        super(bindingComponent, root, 3, (Toolbar) bindings[5], (SignInInfoItemTitleLayoutBinding) bindings[3], (BottomBarEditDeleteBinding) bindings[2], (ScrollView) bindings[6], (LayoutVerificationCodeItemBinding) bindings[4], (ImageButton) bindings[11], (ImageButton) bindings[12], (TextView) bindings[13], (TextView) bindings[9], (TextView) bindings[10], (TextView) bindings[8], (SeslLinearLayout) bindings[7]);
        // Registers each included binding as contained by this binding, so their rebinds run as
        // part of this binding's.
        setContainedBinding(this.appOrWebsiteLayout);
        setContainedBinding(this.bottomBarEditDelete);
        setContainedBinding(this.layoutVerificationCode);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.mboundView0 = constraintLayout;
        // The root and inner layouts are held only privately. Their tags are cleared, and
        // setRootTag then records this binding on the root.
        constraintLayout.setTag((Object) null);
        LinearLayout linearLayout = (LinearLayout) bindings[1];
        this.mboundView1 = linearLayout;
        linearLayout.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids map to included bindings as follows: 0 is appOrWebsiteLayout, 1 is
        // layoutVerificationCode and 2 is bottomBarEditDelete. Each handler sets its own bit (1, 2
        // or 4). Any other id is ignored.
        switch (localFieldId) {
            case 0:
                return onChangeAppOrWebsiteLayout((SignInInfoItemTitleLayoutBinding) object, fieldId);
            case 1:
                return onChangeLayoutVerificationCode((LayoutVerificationCodeItemBinding) object, fieldId);
            case 2:
                return onChangeBottomBarEditDelete((BottomBarEditDeleteBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeAppOrWebsiteLayout(SignInInfoItemTitleLayoutBinding AppOrWebsiteLayout, int fieldId) {
        // Only fieldId 0 marks the binding dirty. For example, fieldId 0 on this binding turns
        // mDirtyFlags from 0 into 1, while any other fieldId returns false and leaves the flags
        // alone.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeLayoutVerificationCode(LayoutVerificationCodeItemBinding LayoutVerificationCode, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Sets bit 2 for the verification code layout. For example, flags of 1 become 3,
            // keeping the earlier change recorded.
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeBottomBarEditDelete(BottomBarEditDeleteBinding BottomBarEditDelete, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Sets bit 4, so all three changes together give 7.
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The parent is set first, then each included binding gets the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        this.bottomBarEditDelete.setLifecycleOwner(lifecycleOwner);
        this.appOrWebsiteLayout.setLifecycleOwner(lifecycleOwner);
        this.layoutVerificationCode.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks its own flags under the lock first, then asks the included bindings outside it.
        // It returns true if any of the four has work pending.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.bottomBarEditDelete.hasPendingBindings()) {
            return true;
        }
        if (this.appOrWebsiteLayout.hasPendingBindings() || this.layoutVerificationCode.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // The flags are cleared before the included bindings run. This binding has no
            // expressions of its own, so its work is to execute the three included bindings in
            // this pass.
            this.mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.bottomBarEditDelete);
        ViewDataBinding.executeBindingsOn(this.appOrWebsiteLayout);
        ViewDataBinding.executeBindingsOn(this.layoutVerificationCode);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 8, replacing any bits 1, 2 or 4 set earlier. The included bindings are
            // invalidated before this one requests its rebind.
            this.mDirtyFlags = 8;
        }
        this.bottomBarEditDelete.invalidateAll();
        this.appOrWebsiteLayout.invalidateAll();
        this.layoutVerificationCode.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and reports it as handled without storing the value.
        return true;
    }
}
