/*
 * Declares the binding for the sign_in_info_header layout, which exposes no views. It holds a
 * SignInInfo.Header and an OtpIssuanceViewModel, with abstract setters for a subclass to
 * implement. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.sign_in_info_header, and each casts the result.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.otp.OtpIssuanceViewModel;
import com.samsung.android.samsungpass.otp.SignInInfo;

public abstract class SignInInfoHeaderBinding extends ViewDataBinding {
    /**
     * Header data as last passed to the setter; it may be null.
     */
    @Bindable
    protected SignInInfo.Header mSignInInfoHeader;
    @Bindable
    protected OtpIssuanceViewModel mViewmodel;

    public abstract void setSignInInfoHeader(@Nullable SignInInfo.Header header);

    public abstract void setViewmodel(@Nullable OtpIssuanceViewModel otpIssuanceViewModel);

    /**
     * No view fields are passed, since this layout exposes none.
     */
    public SignInInfoHeaderBinding(Object bindingComponent, View view, int localFieldCount) {
        super(bindingComponent, view, localFieldCount);
    }

    @Nullable
    public OtpIssuanceViewModel getViewmodel() {
        return this.mViewmodel;
    }

    @Nullable
    public SignInInfo.Header getSignInInfoHeader() {
        return this.mSignInInfoHeader;
    }

    @NonNull
    public static SignInInfoHeaderBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // Fetches the default component but passes null on to the four-argument overload.
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, attachToRoot, (Object) null);
    }

    @NonNull
    public static SignInInfoHeaderBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates without a parent view.
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, (Object) null);
    }

    @Deprecated
    @NonNull
    public static SignInInfoHeaderBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object bindingComponent) {
        // attachToRoot set to true adds the inflated view to viewGroup.
        return (SignInInfoHeaderBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.sign_in_info_header, viewGroup, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static SignInInfoHeaderBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object bindingComponent) {
        return (SignInInfoHeaderBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.sign_in_info_header, (ViewGroup) null, false, bindingComponent);
    }

    @Deprecated
    public static SignInInfoHeaderBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps an existing view of this layout instead of inflating a new one.
        return (SignInInfoHeaderBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.sign_in_info_header);
    }

    public static SignInInfoHeaderBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, (Object) null);
    }
}
