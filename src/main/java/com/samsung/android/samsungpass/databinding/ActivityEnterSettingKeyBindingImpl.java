/*
 * Concrete binding for a layout with id-bearing views but no variables or expressions. The public
 * constructor has ViewDataBinding.mapBindings gather the views into a six-slot array placed by
 * sViewsWithIds. The private constructor passes slots 1 to 5 to the parent's fields and keeps slot
 * 0 as the root. mDirtyFlags, accessed while synchronized on this, marks a pending rebind, and
 * executeBindings only clears it.
 */
package com.samsung.android.samsungpass.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxLargeSizeTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityEnterSettingKeyBindingImpl extends ActivityEnterSettingKeyBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    private final ConstraintLayout mboundView0;

    static {
        // Maps each view id to its array slot; slot 0 is reserved for the root.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.enter_setting_key_desc, 2);
        sViewsWithIds.put(R.id.input_setting_key_layout, 3);
        sViewsWithIds.put(R.id.input_setting_key, 4);
        sViewsWithIds.put(R.id.bottom_navigation_bar, 5);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public ActivityEnterSettingKeyBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 6 is the array size: the root plus the five mapped ids.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    private ActivityEnterSettingKeyBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Slots follow the mapping above, for example slot 5 (bottom_navigation_bar) becomes
        // bottomNavigationBar and slot 1 becomes toolbar. The 0 means no observed fields.
        super(dataBindingComponent, view, 0, (BottomNavigationView) objArr[5], (MaxLargeSizeTextView) objArr[2], (EditText) objArr[4], (TextInputLayout) objArr[3], (Toolbar) objArr[1]);
        this.mDirtyFlags = -1;
        ConstraintLayout constraintLayout = (ConstraintLayout) objArr[0];
        this.mboundView0 = constraintLayout;
        // The root's tag was read by mapBindings to place views and is cleared now that placing is
        // done.
        constraintLayout.setTag((Object) null);
        // Records this binding on the root view, so it can later be found from that view.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // With this flag set, hasPendingBindings reports true until executeBindings resets the
            // flags to 0.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        // Accepts any variable id and discards obj, since the layout defines no variables.
        return true;
    }
}
