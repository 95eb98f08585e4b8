/*
 * Binds the dashboard digital-key card layout to typed view fields. A static table gives twelve
 * view ids slots 1 to 12, and the constructor lets mapBindings fill a 13-entry array from the
 * inflated root. Each slot is then cast and handed to the parent constructor, with slot 0 holding
 * the root as a DigitalKeyDashboardCard. The one variable, a fragment under id 10, is stored but
 * no binding expression reads it. So executeBindings only clears mDirtyFlags, which invalidateAll,
 * hasPendingBindings and executeBindings share under this object's lock.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.View;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ViewDigitalKeyDashboardCardBindingImpl extends ViewDigitalKeyDashboardCardBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each slot number here must agree with the cast applied to that index in the private
        // constructor; for example card_sub_title goes to slot 5, and bindings[5] is cast to
        // MaxSizeTextView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.dashboard_digitalKey_card_view, 1);
        sViewsWithIds.put(R.id.dashboardBaseViewProgressbar, 2);
        sViewsWithIds.put(R.id.digitalkey, 3);
        sViewsWithIds.put(R.id.card_title, 4);
        sViewsWithIds.put(R.id.card_sub_title, 5);
        sViewsWithIds.put(R.id.group_key_list_views, 6);
        sViewsWithIds.put(R.id.iv_info, 7);
        sViewsWithIds.put(R.id.keyListLinear, 8);
        sViewsWithIds.put(R.id.no_item_image, 9);
        sViewsWithIds.put(R.id.view_supported_brand_view_description, 10);
        sViewsWithIds.put(R.id.no_item_layout, 11);
        sViewsWithIds.put(R.id.no_item_views, 12);
    }
    // views
    @NonNull
    private final com.samsung.android.samsungpass.digitalkey.DigitalKeyDashboardCard mboundView0;

    public ViewDigitalKeyDashboardCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 13 covers slot 0 for the root plus the twelve slots from sViewsWithIds;
        // sIncludes is null because the layout pulls in no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ViewDigitalKeyDashboardCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView) bindings[5]
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView) bindings[4]
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.Group) bindings[6]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.Group) bindings[12]
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView) bindings[10]
            );
        this.mboundView0 = (com.samsung.android.samsungpass.digitalkey.DigitalKeyDashboardCard) bindings[0];
        // Clears the tag mapBindings read from the root, then setRootTag stores this binding on
        // the root so later lookups on that view return it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings report true until executeBindings
                // runs; no code here tests this particular bit.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Id 10 is the id this layout uses for its fragment variable; any other id returns false,
        // telling the caller the variable does not belong to this binding.
        if (10 == variableId) {
            setFragment((com.samsung.android.samsungpass.digitalkey.DigitalKeyDashboardCard) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.samsung.android.samsungpass.digitalkey.DigitalKeyDashboardCard Fragment) {
        // No dirty bit is set and no rebind is requested, because nothing in executeBindings reads
        // mFragment.
        this.mFragment = Fragment;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No view is updated here; resetting the flags to zero is the whole pass, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
