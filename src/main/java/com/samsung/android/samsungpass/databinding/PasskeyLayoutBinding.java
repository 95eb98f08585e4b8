/*
 * Binding type for passkey_layout, exposing only the layout's toolbar. Its static inflate and bind
 * methods pass R.layout.passkey_layout to ViewDataBinding, which creates the concrete subclass and
 * returns it cast to this type. Each non-deprecated overload forwards a null component object to
 * its deprecated counterpart.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class PasskeyLayoutBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar passkeyToolbar;

    /**
     * The int is handed to ViewDataBinding as the number of observed fields.
     */
    public PasskeyLayoutBinding(Object obj, View view, int i, Toolbar toolbar) {
        super(obj, view, i);
        this.passkeyToolbar = toolbar;
    }

    @NonNull
    public static PasskeyLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, (Object) null);
    }

    @Deprecated
    @NonNull
    public static PasskeyLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // Inflated without a parent and not attached, so the caller must add the root to a
        // hierarchy.
        return (PasskeyLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.passkey_layout, (ViewGroup) null, false, obj);
    }

    public static PasskeyLayoutBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, (Object) null);
    }

    @Deprecated
    public static PasskeyLayoutBinding bind(@NonNull View view, @Nullable Object obj) {
        // The cast holds only if the view was inflated from passkey_layout.
        return (PasskeyLayoutBinding) ViewDataBinding.bind(obj, view, R.layout.passkey_layout);
    }

    @NonNull
    public static PasskeyLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, z, (Object) null);
    }

    @Deprecated
    @NonNull
    public static PasskeyLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        // Forwards the caller's parent and attach flag unchanged.
        return (PasskeyLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.passkey_layout, viewGroup, z, obj);
    }
}
