/*
 * Declares the data-binding type for layout_verification_code_item, with final fields for its text
 * views, button, image and layouts. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding's bind, which create the binding for that
 * layout and return it cast to this abstract type. Each non-deprecated overload first calls
 * DataBindingUtil.getDefaultComponent() and then delegates with a null component.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.SeslLinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Abstract, so inflate and bind hand back the concrete binding that the data binding library
 * creates for this layout, typed as this class.
 */
public abstract class LayoutVerificationCodeItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView codeValidFor;
    @NonNull
    public final ImageView moreOptions;
    @NonNull
    public final Button setUpButton;
    @NonNull
    public final SeslLinearLayout setUpVerificationCodeLayout;
    @NonNull
    public final TextView twoStepVerificationDesc;
    @NonNull
    public final TextView verificationCode;
    @NonNull
    public final SeslLinearLayout verificationCodeItem;
    @NonNull
    public final LinearLayout verificationCodeLayout;

    /**
     * Passes the binding component, root and field count to ViewDataBinding unchanged, then stores
     * the eight views. It does no lookups or null checks, so the caller must supply every view.
     */
    public LayoutVerificationCodeItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView codeValidFor,
                                             ImageView moreOptions, Button setUpButton, SeslLinearLayout setUpVerificationCodeLayout,
                                             TextView twoStepVerificationDesc, TextView verificationCode,
                                             SeslLinearLayout verificationCodeItem, LinearLayout verificationCodeLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.codeValidFor = codeValidFor;
        this.moreOptions = moreOptions;
        this.setUpButton = setUpButton;
        this.setUpVerificationCodeLayout = setUpVerificationCodeLayout;
        this.twoStepVerificationDesc = twoStepVerificationDesc;
        this.verificationCode = verificationCode;
        this.verificationCodeItem = verificationCodeItem;
        this.verificationCodeLayout = verificationCodeLayout;
    }

    /**
     * Calls DataBindingUtil.getDefaultComponent() first, then uses the null-component overload, which inflates with no root and
     * without attaching.
     */
    @NonNull
    public static LayoutVerificationCodeItemBinding inflate(@NonNull LayoutInflater inflater) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    /**
     * Unlike the one-argument version, this keeps the caller's root and attach flag, forwarding
     * both to the four-argument overload with a null component.
     */
    @NonNull
    public static LayoutVerificationCodeItemBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    @NonNull
    public static LayoutVerificationCodeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                            boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout with the given root and attach flag and returns its
        // binding; the cast relies on that binding extending this class.
        return (LayoutVerificationCodeItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_verification_code_item, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static LayoutVerificationCodeItemBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable Object component) {
        return (LayoutVerificationCodeItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_verification_code_item, null, false, component);
    }

    /**
     * view must be the root of an inflated layout_verification_code_item, because the lookup goes
     * through ViewDataBinding's bind using this layout's ID.
     */
    public static LayoutVerificationCodeItemBinding bind(@NonNull View view) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static LayoutVerificationCodeItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutVerificationCodeItemBinding) bind(component, view, R.layout.layout_verification_code_item);
    }
}
