/*
 * Binds a header row by writing the title of a SignInInfo.Header into the root TextView, which is
 * the only view. setSignInInfoHeader sets dirty bit 1 and invalidateAll sets bit 4.
 * executeBindings clears the bits under the lock and rewrites the text when either bit is set. The
 * view model is stored, but it never marks the binding dirty and is not read here.
 */
package com.samsung.android.samsungpass.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.samsung.android.samsungpass.otp.OtpIssuanceViewModel;
import com.samsung.android.samsungpass.otp.SignInInfo;

public class SignInInfoHeaderBindingImpl extends SignInInfoHeaderBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because the layout has no id-only views to look up.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags;
    @NonNull
    private final TextView mboundView0;

    public SignInInfoHeaderBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Maps a one-slot array holding the root TextView.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 1, sIncludes, sViewsWithIds));
    }

    private SignInInfoHeaderBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] boundViews) {
        super(dataBindingComponent, view, 0);
        // All bits stay set until invalidateAll narrows them to 4.
        this.mDirtyFlags = -1;
        TextView textView = (TextView) boundViews[0];
        this.mboundView0 = textView;
        textView.setTag((Object) null);
        setRootTag(view);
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
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 21 selects the header and id 24 the view model; other ids return false.
        if (21 == variableId) {
            setSignInInfoHeader((SignInInfo.Header) variable);
        } else if (24 != variableId) {
            return false;
        } else {
            setViewmodel((OtpIssuanceViewModel) variable);
        }
        return true;
    }

    @Override
    public void setSignInInfoHeader(@Nullable SignInInfo.Header header) {
        this.mSignInInfoHeader = header;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setViewmodel(@Nullable OtpIssuanceViewModel otpIssuanceViewModel) {
        // Only stores the value, with no dirty bit, property notification or rebind, since no view
        // here depends on it.
        this.mViewmodel = otpIssuanceViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        String title;
        synchronized (this) {
            // Reads and clears the flags under the lock, so setter calls made during the pass
            // schedule another one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        SignInInfo.Header header = this.mSignInInfoHeader;
        // 5 is 1|4; a null header, or neither bit being set, leaves title null.
        if ((dirtyFlags & 5) == 0 || header == null) {
            title = null;
        } else {
            title = header.getTitle();
        }
        if ((5 & dirtyFlags) != 0) {
            // A null title clears the text.
            TextViewBindingAdapter.setText(this.mboundView0, title);
        }
    }
}
