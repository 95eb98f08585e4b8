/*
 * Creates the ci fragment bottom bar holder from one pass over the view tree. mapBindings returns
 * two slots, the root at 0 and the view with ci_bottom_navigation_bar at 1, which the private
 * constructor casts into the inherited fields. executeBindings, hasPendingBindings and
 * invalidateAll share one dirty flag under the object's lock, and there are no variables to bind.
 */
package com.samsung.android.samsungpass.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.samsung.android.samsungpass.R;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public class BottomNavigationBarCiFragmentBindingImpl extends BottomNavigationBarCiFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Index 1 here must equal the objArr index that is cast to BottomNavigationView below.
        sparseIntArray.put(R.id.ci_bottom_navigation_bar, 1);
    }

    public BottomNavigationBarCiFragmentBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private BottomNavigationBarCiFragmentBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, 0, (LinearLayout) objArr[0], (BottomNavigationView) objArr[1]);
        // Runs after super has stored the root in ciBottomBar, so the field is already set.
        this.ciBottomBar.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        // True while the flag is nonzero: it is -1 at first, then 1 after invalidateAll, until
        // executeBindings sets it to 0.
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object obj) {
        // Reports success for any variable id while storing nothing.
        return true;
    }
}
