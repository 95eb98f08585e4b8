/*
 * Declares the data-binding contract for the permission header row built from
 * adapter_item_permission_header. It holds the header text view, the margin view and the bindable
 * PermissionItem. Every static bind and inflate overload ends in ViewDataBinding.bind or
 * ViewDataBinding.inflateInternal with that layout id, then casts the result to this type. setItem
 * is abstract, and getItem returns whatever was stored in mItem.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxLargeSizeTextView;
import com.samsung.android.samsungpass.settings.permission.PermissionItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class AdapterItemPermissionHeaderBinding extends ViewDataBinding {
    @NonNull
    public final View headerMargin;
    @NonNull
    public final MaxLargeSizeTextView permissionHeaderText;
    @Bindable
    protected PermissionItem mItem;

    public abstract void setItem(@Nullable PermissionItem permissionItem);

    /**
     * The int argument goes to ViewDataBinding as its count of observed local fields.
     */
    public AdapterItemPermissionHeaderBinding(Object obj, View view, int i, View headerMargin, MaxLargeSizeTextView maxLargeSizeTextView) {
        super(obj, view, i);
        this.headerMargin = headerMargin;
        this.permissionHeaderText = maxLargeSizeTextView;
    }

    @Nullable
    public PermissionItem getItem() {
        return this.mItem;
    }

    public static AdapterItemPermissionHeaderBinding bind(@NonNull View view) {
        // The default component is fetched but its result is discarded; null is what gets passed
        // on as the component.
        DataBindingUtil.getDefaultComponent();
        return bind(view, (Object) null);
    }

    @Deprecated
    public static AdapterItemPermissionHeaderBinding bind(@NonNull View view, @Nullable Object obj) {
        // The untyped Object is the binding component, handed straight to ViewDataBinding.bind
        // together with the header layout id.
        return (AdapterItemPermissionHeaderBinding) ViewDataBinding.bind(obj, view, R.layout.adapter_item_permission_header);
    }

    @NonNull
    public static AdapterItemPermissionHeaderBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, attachToParent, (Object) null);
    }

    @NonNull
    public static AdapterItemPermissionHeaderBinding inflate(@NonNull LayoutInflater layoutInflater) {
        DataBindingUtil.getDefaultComponent();
        // As in the other overloads, the default component is discarded and null is passed on.
        return inflate(layoutInflater, (Object) null);
    }

    @Deprecated
    @NonNull
    public static AdapterItemPermissionHeaderBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // Inflates with no parent and without attaching, so no parent layout params are generated
        // for the root.
        return (AdapterItemPermissionHeaderBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.adapter_item_permission_header, (ViewGroup) null, false, obj);
    }

    @Deprecated
    @NonNull
    public static AdapterItemPermissionHeaderBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object obj) {
        // When attachToParent is true, the inflated root is added to viewGroup.
        return (AdapterItemPermissionHeaderBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.adapter_item_permission_header, viewGroup, attachToParent, obj);
    }
}
