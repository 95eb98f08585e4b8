package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.m_2;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.otp.OtpIssuanceViewModel;
import com.samsung.android.samsungpass.otp.SignInInfo;

import d.o0_2;
import d.q0_2;

/**
 * Binding for the sign_in_info_item layout, holding its six views and two bindable values, a
 * sign-in item and the OTP issuance view model. Both values stay null until their setters run.
 */
public abstract class SignInInfoItemBinding extends ViewDataBinding {
    @o0_2
    public final ImageView appIcon;
    @o0_2
    public final TextView defaultIcon;
    @o0_2
    public final View divider;
    @o0_2
    public final FrameLayout iconContainer;
    @o0_2
    public final TextView mainText;
    @o0_2
    public final TextView secondaryText;
    @Bindable
    protected SignInInfo.Item mSignInInfoItem;
    @Bindable
    protected OtpIssuanceViewModel mViewmodel;

    /**
     * Each view is handed in already resolved, and the fields are final, so one binding always
     * points at the same views.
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

    public abstract void setViewmodel(@q0_2 OtpIssuanceViewModel mViewmodel);

    public abstract void setSignInInfoItem(@q0_2 SignInInfo.Item mSignInInfoItem);

    @q0_2
    public SignInInfo.Item getSignInInfoItem() {
        return this.mSignInInfoItem;
    }

    @q0_2
    public OtpIssuanceViewModel getViewmodel() {
        return this.mViewmodel;
    }

    /**
     * The one- and three-argument inflate and the one-argument bind all pass on to the
     * component-taking overloads with a null component.
     */
    @o0_2
    public static SignInInfoItemBinding inflate(@o0_2 LayoutInflater inflater, @q0_2 ViewGroup root, boolean attachToRoot) {
        m_2.d();
        return inflate(inflater, root, attachToRoot, null);
    }

    @o0_2
    public static SignInInfoItemBinding inflate(@o0_2 LayoutInflater inflater) {
        m_2.d();
        return inflate(inflater, null);
    }

    public static SignInInfoItemBinding bind(@o0_2 View view) {
        m_2.d();
        return bind(view, null);
    }

    @Deprecated
    @o0_2
    public static SignInInfoItemBinding inflate(@o0_2 LayoutInflater inflater, @q0_2 ViewGroup root, boolean attachToRoot, @q0_2 Object component) {
        return (SignInInfoItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.sign_in_info_item, root, attachToRoot, component);
    }

    @Deprecated
    @o0_2
    public static SignInInfoItemBinding inflate(@o0_2 LayoutInflater inflater, @q0_2 Object component) {
        return (SignInInfoItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.sign_in_info_item, null, false, component);
    }

    /**
     * The view must be the root of an inflated sign_in_info_item layout.
     */
    @Deprecated
    public static SignInInfoItemBinding bind(@o0_2 View view, @q0_2 Object component) {
        return (SignInInfoItemBinding) ViewDataBinding.bind(component, view, R.layout.sign_in_info_item);
    }
}
