/*
 * Concrete binding for the address form layout. The constructor runs mapBindings over the inflated
 * tree into a seven-slot array: slot 0 is the root RelativeLayout, slots 1 and 2 hold the two
 * included bindings, and slots 3 to 6 hold the views listed in sViewsWithIds. mDirtyFlags records
 * pending work under this object's lock, with bit 1 for a change in the edit-delete bar, bit 2 for
 * the navigation bar and the value 4 for a full invalidation. The layout binds no values itself,
 * so executeBindings only clears the flags and pushes pending work down to the two included
 * bindings.
 */
package com.samsung.android.samsungpass.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SeslProgressBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentAutofillFormAddressBindingImpl extends FragmentAutofillFormAddressBinding {
    /**
     * Tells mapBindings that the root (index 0) includes two layouts, whose bindings land in slots
     * 1 and 2.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    /**
     * Maps view ids to array slots 3 to 6. These slots must match the casts in the private
     * constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 means the edit-delete bar changed, bit 2 means the navigation bar changed, and 4 means
     * everything is invalid. Zero means nothing is pending at this level.
     */
    private long mDirtyFlags;
    @NonNull
    private final RelativeLayout mboundView0;

    public FragmentAutofillFormAddressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // 7 is the slot count, which is the highest index used (6) plus one.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    private FragmentAutofillFormAddressBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The 2 is the number of observed field ids, 0 and 1, that onFieldChange handles. Slot 1
        // is the navigation bar and slot 2 is the edit-delete bar, the reverse of the
        // constructor's parameter order.
        super(bindingComponent, view, 2, (Toolbar) objArr[3], (BottomBarEditDeleteBinding) objArr[2], (BottomNavigationBarAutofillBinding) objArr[1], (ConstraintLayout) objArr[4], (LinearLayout) objArr[5], (SeslProgressBar) objArr[6]);
        // Marks every bit dirty until invalidateAll below replaces the value with 4.
        this.mDirtyFlags = -1;
        // Links each included binding to this one so that its rebind requests go through this
        // binding.
        setContainedBinding(this.bottomBarEditDelete);
        setContainedBinding(this.bottomNavigationBar);
        this.mboundView0 = (RelativeLayout) objArr[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be found from the view later.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags. The included bindings are invalidated outside it.
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        this.bottomNavigationBar.invalidateAll();
        this.bottomBarEditDelete.invalidateAll();
        // Schedules executeBindings rather than running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checks this binding's own flags first, then each included binding. Pending work in
            // any of them counts.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.bottomNavigationBar.hasPendingBindings()) {
            return true;
        } else if (this.bottomBarEditDelete.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        // Stores nothing and reports success for every id and value.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwards the owner so both included bindings follow the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.bottomNavigationBar.setLifecycleOwner(lifecycleOwner);
        this.bottomBarEditDelete.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        // Field id 0 is the edit-delete bar and 1 is the navigation bar, and other ids are
        // ignored. For example, onFieldChange(1, bar, 0) sets bit 2, so mDirtyFlags becomes 2 and
        // hasPendingBindings returns true.
        if (i == 0) {
            return onChangeBottomBarEditDelete((BottomBarEditDeleteBinding) obj, i2);
        }
        if (i != 1) {
            return false;
        }
        return onChangeBottomNavigationBar((BottomNavigationBarAutofillBinding) obj, i2);
    }

    private boolean onChangeBottomBarEditDelete(BottomBarEditDeleteBinding bottomBarEditDeleteBinding, int i) {
        // Only property id 0, the whole-object change, marks this binding dirty. Any other
        // property is left to the included binding to handle.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeBottomNavigationBar(BottomNavigationBarAutofillBinding bottomNavigationBarAutofillBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        // The flags are cleared before the children run, so a change reported in the meantime sets
        // fresh bits.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        // Runs the pending bindings of each include synchronously, navigation bar first.
        ViewDataBinding.executeBindingsOn(this.bottomNavigationBar);
        ViewDataBinding.executeBindingsOn(this.bottomBarEditDelete);
    }

    static {
        // Seven entries, matching the count passed to mapBindings.
        IncludedLayouts includedLayouts = new IncludedLayouts(7);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(0, new String[]{"bottom_navigation_bar_autofill", "bottom_bar_edit_delete"}, new int[]{1, 2}, new int[]{R.layout.bottom_navigation_bar_autofill, R.layout.bottom_bar_edit_delete});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.app_bar_toolbar, 3);
        sViewsWithIds.put(R.id.container, 4);
        sViewsWithIds.put(R.id.container_view, 5);
        sViewsWithIds.put(R.id.progress_bar, 6);
    }
}
