/*
 * Abstract data-binding class for the sign-in info list item layout. It holds six view references
 * and two bindable variables, a sign-in item and an OTP issuance view model, which a generated
 * subclass turns into view content. The static factories inflate or bind that layout through the
 * data binding library and cast the result to this type. The setters are abstract, so storing a
 * value and scheduling a rebind is left to the subclass. Each getter returns null until its setter
 * has been called.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.otp.OtpIssuanceViewModel;
import com.samsung.android.samsungpass.otp.SignInInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SignInInfoItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView appIcon;
    @NonNull
    public final TextView defaultIcon;
    @NonNull
    public final View divider;
    @NonNull
    public final FrameLayout iconContainer;
    @NonNull
    public final TextView mainText;
    @NonNull
    public final TextView secondaryText;
    /**
     * Item whose title and user name fill the row; the subclass writes it and marks the binding
     * dirty.
     */
    @Bindable
    protected SignInInfo.Item mSignInInfoItem;
    /**
     * View model that receives the row's clicks; it is read when a click happens, not when views
     * are bound.
     */
    @Bindable
    protected OtpIssuanceViewModel mViewmodel;

    /**
     * The view arguments come from the subclass's mapping of the inflated layout, and the local
     * field count is the number of observable fields tracked, zero in the subclass shown.
     */
    public SignInInfoItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView appIcon, TextView defaultIcon, View divider, FrameLayout iconContainer, TextView mainText, TextView secondaryText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appIcon = appIcon;
        this.defaultIcon = defaultIcon;
        this.divider = divider;
        this.iconContainer = iconContainer;
        this.mainText = mainText;
        this.secondaryText = secondaryText;
    }

    public abstract void setViewmodel(@Nullable OtpIssuanceViewModel mViewmodel);

    /**
     * The subclass stores the item, raises a property change and requests a rebind, so views
     * update on the next binding pass, not here.
     */
    public abstract void setSignInInfoItem(@Nullable SignInInfo.Item mSignInInfoItem);

    @Nullable
    public SignInInfo.Item getSignInInfoItem() {
        return this.mSignInInfoItem;
    }

    @Nullable
    public OtpIssuanceViewModel getViewmodel() {
        return this.mViewmodel;
    }

    @NonNull
    public static SignInInfoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static SignInInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    public static SignInInfoItemBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    /**
     * Inflates the sign-in item layout and casts the result to this type, so a layout mapped to
     * another binding class would fail with a ClassCastException here.
     */
    @Deprecated
    @NonNull
    public static SignInInfoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (SignInInfoItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.sign_in_info_item, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static SignInInfoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (SignInInfoItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.sign_in_info_item, null, false, component);
    }

    /**
     * The view must be the root of an inflated sign-in item layout for the library to find its
     * binding.
     */
    @Deprecated
    public static SignInInfoItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (SignInInfoItemBinding) ViewDataBinding.bind(component, view, R.layout.sign_in_info_item);
    }
}
