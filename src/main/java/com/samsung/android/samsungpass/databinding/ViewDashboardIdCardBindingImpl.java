/*
 * Binds the dashboard ID card layout, whose root is a DashboardMyCard, to seven typed child views.
 * mapBindings fills eight slots, the root at 0 and the ids in sViewsWithIds at 1 to 7. The private
 * constructor passes slots 1 to 7 to the parent and keeps slot 0 as mboundView0. The same
 * dirty-flag cycle applies: invalidateAll sets the flag and requests a rebind, executeBindings
 * clears it, and hasPendingBindings reads it.
 */
package com.samsung.android.samsungpass.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.main.dashboard.cardview.DashboardMyCard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ViewDashboardIdCardBindingImpl extends ViewDashboardIdCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The inner layout takes slot 1 under the root card at slot 0; the icon, user name, single
        // item, badges and error message take slots 2 to 7.
        sViewsWithIds.put(R.id.dashboardMyCardLayout, 1);
        sViewsWithIds.put(R.id.dashboardMyCardIcon, 2);
        sViewsWithIds.put(R.id.dashboardMyCardUserName, 3);
        sViewsWithIds.put(R.id.dashboardMyCardSingleItem, 4);
        sViewsWithIds.put(R.id.dashboardMyCardSingleItemBadge, 5);
        sViewsWithIds.put(R.id.dashboardMyCardSingleItemErrorBadge, 6);
        sViewsWithIds.put(R.id.dashboardMyCardSingleItemErrorMessage, 7);
    }
    // views
    @NonNull
    private final DashboardMyCard mboundView0;

    public ViewDashboardIdCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ViewDashboardIdCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's field order: the icon at slot 2 comes first, then the
        // layout at slot 1, and the user name at slot 3 comes last.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView) bindings[7]
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView) bindings[3]
            );
        // The root must be a DashboardMyCard; any other view type fails this cast.
        this.mboundView0 = (com.samsung.android.samsungpass.main.dashboard.cardview.DashboardMyCard) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and requests a rebind before the binding is first used.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without keeping the value, so a caller cannot tell a stored
        // variable from an ignored one.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is tracked, so a change is never treated as needing a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // After this, hasPendingBindings returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
