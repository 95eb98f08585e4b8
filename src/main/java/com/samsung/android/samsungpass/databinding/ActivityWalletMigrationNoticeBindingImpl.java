/*
 * Looks up the migration notice layout's views into a 10-slot array, passes them to the
 * superclass, and tracks a single dirty bit. No view takes a value from an expression, so
 * executeBindings only clears the flags and setVariable stores nothing.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.View;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityWalletMigrationNoticeBindingImpl extends ActivityWalletMigrationNoticeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These ids fill slots 1 to 9; slot 0 is the root, which is passed on as container.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.migrationScrollView, 1);
        sViewsWithIds.put(R.id.migrationContents, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.cardView, 4);
        sViewsWithIds.put(R.id.image, 5);
        sViewsWithIds.put(R.id.body, 6);
        sViewsWithIds.put(R.id.bottomButtons, 7);
        sViewsWithIds.put(R.id.later_btn, 8);
        sViewsWithIds.put(R.id.start_wallet_btn, 9);
    }

    public ActivityWalletMigrationNoticeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the root plus the 9 ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityWalletMigrationNoticeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxLargeSizeTextView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.airbnb.lottie.LottieAnimationView) bindings[5]
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxLargeSizeTextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ScrollView) bindings[1]
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxLargeSizeTextView) bindings[9]
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxLargeSizeTextView) bindings[3]
            );
        // container is bindings[0], the root itself, so unlike the other two layouts there is no
        // separate mboundView0 field.
        this.container.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x1 so that one rebind is pending.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to apply; clearing the flags makes hasPendingBindings return false
            // until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
