/*
 * Declares the data-binding type for the register_biometric_activity layout. It exposes the
 * toolbar and the included select-biometric layout, which is held as its own nested binding. Every
 * static bind and inflate entry point ends in ViewDataBinding.bind or inflateInternal with that
 * layout ID and casts the result. The non-deprecated overloads only pass a null component on to
 * the deprecated ones.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;

public abstract class RegisterBiometricActivityBinding extends ViewDataBinding {
    @NonNull
    public final LayoutSelectBiometricBinding selectBiometricLayout;

    @NonNull
    public final Toolbar toolbar;

    /**
     * The int goes to ViewDataBinding as the number of locally observed fields.
     * selectBiometricLayout is a binding object, not a View.
     */
    public RegisterBiometricActivityBinding(Object obj, View view, int i, LayoutSelectBiometricBinding layoutSelectBiometricBinding, Toolbar toolbar2) {
        super(obj, view, i);
        this.selectBiometricLayout = layoutSelectBiometricBinding;
        this.toolbar = toolbar2;
    }

    public static RegisterBiometricActivityBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @NonNull
    public static RegisterBiometricActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    public static RegisterBiometricActivityBinding bind(@NonNull View view, @Nullable Object obj) {
        // The library selects the binding by the layout ID given here, so view should be the root
        // of a register_biometric_activity inflation.
        return (RegisterBiometricActivityBinding) ViewDataBinding.bind(obj, view, R.layout.register_biometric_activity);
    }

    @Deprecated
    @NonNull
    public static RegisterBiometricActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (RegisterBiometricActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.register_biometric_activity, root, attachToRoot, component);
    }

    @NonNull
    public static RegisterBiometricActivityBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @Deprecated
    @NonNull
    public static RegisterBiometricActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as the four-argument inflate with root null and attachToRoot false, so the result
        // is never attached to a parent.
        return (RegisterBiometricActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.register_biometric_activity, null, false, component);
    }
}
