/*
 * Builds the concrete binding: the constructor walks the inflated tree once, using two static
 * index tables to place every view and the included layout's binding into a 22-slot array, then
 * hands the slots to the superclass constructor. The layout declares no bound variables, so the
 * binding work consists of tracking dirty state and forwarding rebinds, pending checks and the
 * lifecycle owner to the included title-layout binding. mDirtyFlags is read and written under this
 * object's lock: 0x2 marks a full refresh request, 0x1 a change reported by the included binding,
 * and executeBindings clears both.
 */
package com.samsung.android.samsungpass.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentWebsiteEditBindingImpl extends FragmentWebsiteEditBinding {
    /**
     * Sized 22 to match the slot count passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(22);
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags;
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        // Slot 1, the LinearLayout later stored as websiteItemEditView, contains the include of
        // sign_in_info_item_title_layout, whose binding is stored in slot 2.
        sIncludes.setIncludes(1, new String[]{"sign_in_info_item_title_layout"}, new int[]{2},
                new int[]{R.layout.sign_in_info_item_title_layout});
        // Maps view resource ids to array slots; slots 0, 1 and 2 are absent because they are the
        // root, the include's parent and the included binding, located by other means.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_toolbar, 3);
        sViewsWithIds.put(R.id.edit_bottom_navigation, 4);
        sViewsWithIds.put(R.id.container, 5);
        sViewsWithIds.put(R.id.createPasswordLayout, 16);
        sViewsWithIds.put(R.id.loading_panel, 21);
        sViewsWithIds.put(R.id.passwordToggleIconOff, 13);
        sViewsWithIds.put(R.id.passwordToggleIconOn, 14);
        sViewsWithIds.put(R.id.web_item_edit_user_name_input_layout, 6);
        sViewsWithIds.put(R.id.web_item_edit_user_name_header, 7);
        sViewsWithIds.put(R.id.web_item_edit_user_name, 8);
        sViewsWithIds.put(R.id.web_item_edit_user_name_error, 9);
        sViewsWithIds.put(R.id.web_item_edit_password_input_layout, 10);
        sViewsWithIds.put(R.id.web_item_edit_password_header, 11);
        sViewsWithIds.put(R.id.web_item_edit_password, 12);
        sViewsWithIds.put(R.id.web_item_edit_password_error, 15);
        sViewsWithIds.put(R.id.web_item_edit_memo_input_layout, 17);
        sViewsWithIds.put(R.id.web_item_edit_memo_header, 18);
        sViewsWithIds.put(R.id.web_item_edit_memo, 19);
        sViewsWithIds.put(R.id.web_item_edit_memo_error, 20);
    }

    public FragmentWebsiteEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills one Object per slot from the view tree; a slot the tree does not
        // provide stays null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private FragmentWebsiteEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each bindings index must line up with the superclass parameter at the same position: for
        // example slot 3 is the toolbar and slot 21 the loading panel, as set in the static table
        // above.
        super(bindingComponent, root, 1,
                (Toolbar) bindings[3],
                (SignInInfoItemTitleLayoutBinding) bindings[2],
                (ScrollView) bindings[5],
                (MaxLargeSizeTextView) bindings[16],
                (BottomNavigationView) bindings[4],
                (FrameLayout) bindings[21],
                (ImageButton) bindings[13],
                (ImageButton) bindings[14],
                (TextInputEditText) bindings[19],
                (TextView) bindings[20],
                (TextView) bindings[18],
                (LinearLayout) bindings[17],
                (TextInputEditText) bindings[12],
                (TextView) bindings[15],
                (TextView) bindings[11],
                (LinearLayout) bindings[10],
                (EditText) bindings[8],
                (TextView) bindings[9],
                (TextView) bindings[7],
                (LinearLayout) bindings[6],
                (LinearLayout) bindings[1]);
        // -1 sets every bit until invalidateAll below replaces the value with 0x2.
        this.mDirtyFlags = -1L;
        // Registers the included binding as observed local field 0, which is the id onFieldChange
        // handles.
        setContainedBinding(this.appOrWebsiteLayout);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clearing the tags removes the layout markers that mapBindings read to find the root and
        // slot 1.
        this.rootLayout.setTag(null);
        this.websiteItemEditView.setTag(null);
        // Stores this binding on the root view so a later bind of the same root can find it.
        setRootTag(root);
        // Marks everything dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing, so any pending 0x1 bit is replaced by the full-refresh
            // bit.
            this.mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated too, so its views refresh in the same cycle.
        this.appOrWebsiteLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only the parent's flags are read under the lock; the child is asked separately
            // afterwards.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.appOrWebsiteLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist in this layout; true is returned for any id, so no variable id is
        // ever rejected.
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so a pass just clears the flags and then runs
            // the included binding's pending work.
            this.mDirtyFlags = 0x0L;
        }
        executeBindingsOn(this.appOrWebsiteLayout);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding observes with the same lifecycle owner as this one.
        this.appOrWebsiteLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included binding; any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeAppOrWebsiteLayout((SignInInfoItemTitleLayoutBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeAppOrWebsiteLayout(SignInInfoItemTitleLayoutBinding object, int fieldId) {
        // 0 is the data binding id for "all fields"
        if (fieldId == 0) {
            synchronized (this) {
                // Sets the child-change bit; returning true tells the base class to schedule a
                // rebind.
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
