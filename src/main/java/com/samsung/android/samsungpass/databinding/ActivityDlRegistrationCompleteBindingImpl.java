/*
 * Concrete binding for a layout whose views carry ids but which has no variables or expressions to
 * evaluate. The public constructor has ViewDataBinding.mapBindings collect the views into a
 * five-slot array, using sViewsWithIds to place each id. The private constructor then passes slots
 * 1 to 4 to the parent's fields and keeps slot 0 as the root. mDirtyFlags, read and written while
 * synchronized on this, records whether a rebind is pending, and executeBindings just clears it.
 */
package com.samsung.android.samsungpass.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityDlRegistrationCompleteBindingImpl extends ActivityDlRegistrationCompleteBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    private final ConstraintLayout mboundView0;

    static {
        // Maps each view id to its slot in the array mapBindings returns; slot 0 is left for the
        // root view.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.dlRegistrationCompleteMark, 1);
        sViewsWithIds.put(R.id.dlRegistrationCompleteText, 2);
        sViewsWithIds.put(R.id.dlRegistrationCompleteOKButton, 3);
        sViewsWithIds.put(R.id.dlRegistrationCompleteCheckBox, 4);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public ActivityDlRegistrationCompleteBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 5 is the array size: the root plus the four ids mapped above.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private ActivityDlRegistrationCompleteBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Slots are handed out by the mapping above, for example slot 4 (the CheckBox id) becomes
        // dlRegistrationCompleteCheckBox. The 0 passed to the base means no observed fields, which
        // matches onFieldChange always returning false.
        super(dataBindingComponent, view, 0, (CheckBox) objArr[4], (LottieAnimationView) objArr[1], (MaxSizeTextView) objArr[3], (MaxSizeTextView) objArr[2]);
        this.mDirtyFlags = -1;
        ConstraintLayout constraintLayout = (ConstraintLayout) objArr[0];
        this.mboundView0 = constraintLayout;
        // mapBindings reads view tags to place the views; once placing is done, the root's tag is
        // cleared.
        constraintLayout.setTag((Object) null);
        // Stores this binding on the root view, so later lookups of the binding from that view
        // find this instance.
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
            // 1 is the only flag in use; hasPendingBindings reports true from here until
            // executeBindings resets the flags to 0.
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
        // Returns true for any variable id and ignores obj, since the layout declares no variables
        // to store.
        return true;
    }
}
