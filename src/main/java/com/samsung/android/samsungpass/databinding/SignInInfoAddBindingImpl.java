/*
 * Binds one add-entry row. The title of a SignInInfo.Add goes into the row's text view, and a tap
 * on the root layout calls openAddSignInInfo on the OtpIssuanceViewModel. Setters record dirty bit
 * 1 for the item and bit 2 for the view model, invalidateAll sets bit 4, and executeBindings
 * consumes the bits under the instance lock. The view model bit triggers no view update, because
 * the view model is read only when the row is tapped.
 */
package com.samsung.android.samsungpass.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.generated.callback.OnClickListener;
import com.samsung.android.samsungpass.otp.OtpIssuanceViewModel;
import com.samsung.android.samsungpass.otp.SignInInfo;

/**
 * Listener id 1 is the only click source, and _internalCallbackOnClick ignores sourceId.
 */
public class SignInInfoAddBindingImpl extends SignInInfoAddBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives slots 2 and 3 to the id-only views addItems and addIcon.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    /**
     * Row click listener, attached to mboundView0 on the first full bind.
     */
    @Nullable
    private final View.OnClickListener mCallback1;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.add_items, 2);
        sViewsWithIds.put(R.id.add_icon, 3);
    }

    public SignInInfoAddBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Fills a 4-slot array: slot 0 is the root, slot 1 the title text view, and slots 2 and 3
        // the id-only views.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private SignInInfoAddBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] boundViews) {
        super(dataBindingComponent, view, 0, (AppCompatImageView) boundViews[3], (ConstraintLayout) boundViews[2]);
        // All bits stay set until invalidateAll narrows them to 4.
        this.mDirtyFlags = -1;
        LinearLayout linearLayout = (LinearLayout) boundViews[0];
        this.mboundView0 = linearLayout;
        linearLayout.setTag((Object) null);
        TextView textView = (TextView) boundViews[1];
        this.mboundView1 = textView;
        textView.setTag((Object) null);
        setRootTag(view);
        this.mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone runs both the click-listener update and the title update.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 20 selects the item and id 24 the view model; any other id returns false.
        if (20 == variableId) {
            setSignInInfoAdd((SignInInfo.Add) variable);
        } else if (24 != variableId) {
            return false;
        } else {
            setViewmodel((OtpIssuanceViewModel) variable);
        }
        return true;
    }

    @Override
    public void setSignInInfoAdd(@Nullable SignInInfo.Add add) {
        this.mSignInInfoAdd = add;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setViewmodel(@Nullable OtpIssuanceViewModel otpIssuanceViewModel) {
        this.mViewmodel = otpIssuanceViewModel;
        synchronized (this) {
            // Bit 2 is not tested by executeBindings, so this only schedules a pass that changes
            // no view.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // A tap with no view model set does nothing.
        OtpIssuanceViewModel otpIssuanceViewModel = this.mViewmodel;
        if (otpIssuanceViewModel != null) {
            otpIssuanceViewModel.openAddSignInInfo();
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        String title;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The flags are read and cleared together, so a setter that runs concurrently triggers
            // a new pass.
            this.mDirtyFlags = 0;
        }
        SignInInfo.Add add = this.mSignInInfoAdd;
        // 5 is 1|4: the title is read only when the item or a full invalidate is pending, and a
        // null item yields a null title.
        if ((5 & dirtyFlags) == 0 || add == null) {
            title = null;
        } else {
            title = add.getTitle();
        }
        if ((dirtyFlags & 4) != 0) {
            // Attached only on a full invalidate, so in practice it is set once, from the
            // constructor's pass.
            this.mboundView0.setOnClickListener(this.mCallback1);
        }
        if ((dirtyFlags & 5) != 0) {
            // A null title clears the text view.
            TextViewBindingAdapter.setText(this.mboundView1, title);
        }
    }
}
