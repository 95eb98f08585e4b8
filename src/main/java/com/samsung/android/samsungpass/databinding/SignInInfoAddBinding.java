/*
 * Declares the binding for the sign_in_info_add layout. It holds the addIcon and addItems views,
 * the SignInInfo.Add and OtpIssuanceViewModel variables, and abstract setters that a concrete
 * subclass implements. The static inflate and bind overloads all end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id, and each casts the
 * result.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.otp.OtpIssuanceViewModel;
import com.samsung.android.samsungpass.otp.SignInInfo;

public abstract class SignInInfoAddBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView addIcon;
    @NonNull
    public final ConstraintLayout addItems;
    /**
     * Row data as last passed to the setter; it may be null.
     */
    @Bindable
    protected SignInInfo.Add mSignInInfoAdd;
    /**
     * The subclass forwards row taps to this view model; it may be null.
     */
    @Bindable
    protected OtpIssuanceViewModel mViewmodel;

    public abstract void setSignInInfoAdd(@Nullable SignInInfo.Add add);

    public abstract void setViewmodel(@Nullable OtpIssuanceViewModel otpIssuanceViewModel);

    /**
     * localFieldCount is the number of observable fields the binding tracks; the two views come
     * from the subclass's bound-view array.
     */
    public SignInInfoAddBinding(Object bindingComponent, View view, int localFieldCount, AppCompatImageView addIcon, ConstraintLayout addItems) {
        super(bindingComponent, view, localFieldCount);
        this.addIcon = addIcon;
        this.addItems = addItems;
    }

    @Nullable
    public OtpIssuanceViewModel getViewmodel() {
        return this.mViewmodel;
    }

    @Nullable
    public SignInInfo.Add getSignInInfoAdd() {
        return this.mSignInInfoAdd;
    }

    @NonNull
    public static SignInInfoAddBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // Fetches the default component but passes null on, so the overload below runs with no
        // binding component.
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, attachToRoot, (Object) null);
    }

    @NonNull
    public static SignInInfoAddBinding inflate(@NonNull LayoutInflater layoutInflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, (Object) null);
    }

    @Deprecated
    @NonNull
    public static SignInInfoAddBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates the layout and binds it; attachToRoot set to true adds the new
        // view to viewGroup.
        return (SignInInfoAddBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.sign_in_info_add, viewGroup, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static SignInInfoAddBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object bindingComponent) {
        return (SignInInfoAddBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.sign_in_info_add, (ViewGroup) null, false, bindingComponent);
    }

    @Deprecated
    public static SignInInfoAddBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds a view of this layout that is already inflated, instead of inflating a new one.
        return (SignInInfoAddBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.sign_in_info_add);
    }

    public static SignInInfoAddBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, (Object) null);
    }
}
