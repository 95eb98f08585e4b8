/*
 * Declares the data-binding base for the adapter_item_permission layout. It keeps the bound
 * PermissionItem and the description, icon and title views, while a subclass supplies the concrete
 * setItem. Each inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind, and the result is cast to this type.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxLargeSizeTextView;
import com.samsung.android.samsungpass.settings.permission.PermissionItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class AdapterItemPermissionBinding extends ViewDataBinding {
    /**
     * Set through setItem. getItem returns it, and may return null before any item is set.
     */
    @Bindable
    protected PermissionItem mItem;
    @NonNull
    public final MaxLargeSizeTextView permissionDesc;
    @NonNull
    public final ImageView permissionIc;
    @NonNull
    public final MaxLargeSizeTextView permissionTitle;

    @Nullable
    public PermissionItem getItem() {
        return this.mItem;
    }

    public abstract void setItem(@Nullable PermissionItem permissionItem);

    public AdapterItemPermissionBinding(Object obj, View view, int localFieldCount, MaxLargeSizeTextView maxLargeSizeTextView, ImageView imageView, MaxLargeSizeTextView maxLargeSizeTextView2) {
        // localFieldCount goes straight to ViewDataBinding, which sizes its tracking of observable
        // local fields by it.
        super(obj, view, localFieldCount);
        this.permissionDesc = maxLargeSizeTextView;
        this.permissionIc = imageView;
        this.permissionTitle = maxLargeSizeTextView2;
    }

    @NonNull
    public static AdapterItemPermissionBinding inflate(@NonNull LayoutInflater layoutInflater) {
        DataBindingUtil.getDefaultComponent();
        // Passes null as the binding component, as the other non-deprecated overloads do.
        return inflate(layoutInflater, null);
    }

    @NonNull
    public static AdapterItemPermissionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, attachToParent, null);
    }

    @Deprecated
    @NonNull
    public static AdapterItemPermissionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object obj) {
        // inflateInternal inflates the layout and builds its binding; attachToParent is passed
        // through unchanged.
        return (AdapterItemPermissionBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.adapter_item_permission, viewGroup, attachToParent, obj);
    }

    @Deprecated
    @NonNull
    public static AdapterItemPermissionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        return (AdapterItemPermissionBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.adapter_item_permission, null, false, obj);
    }

    public static AdapterItemPermissionBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static AdapterItemPermissionBinding bind(@NonNull View view, @Nullable Object obj) {
        // Builds the binding for a view already inflated from this layout. obj is the binding
        // component, which is null when called from the one-argument overload.
        return (AdapterItemPermissionBinding) ViewDataBinding.bind(obj, view, R.layout.adapter_item_permission);
    }
}
