package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.m_2;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxLargeSizeTextView;
import com.samsung.android.samsungpass.settings.permission.PermissionItem;

import d.o0_2;
import d.q0_2;

/**
 * Data-binding base for the permission section header; the header text comes from the item's name.
 */
public abstract class AdapterItemPermissionHeaderBinding extends ViewDataBinding {
    @o0_2
    public final View headerMargin;
    @o0_2
    public final MaxLargeSizeTextView permissionHeaderText;
    @Bindable
    protected PermissionItem mItem;

    /**
     * Implemented by the generated Impl, which marks the item dirty and schedules a rebind.
     */
    public abstract void setItem(@q0_2 PermissionItem permissionItem);

    public AdapterItemPermissionHeaderBinding(Object obj, View view, int i, View headerMargin, MaxLargeSizeTextView maxLargeSizeTextView) {
        super(obj, view, i);
        this.headerMargin = headerMargin;
        this.permissionHeaderText = maxLargeSizeTextView;
    }

    @q0_2
    public PermissionItem getItem() {
        return this.mItem;
    }

    public static AdapterItemPermissionHeaderBinding bind(@o0_2 View view) {
        m_2.d();
        return bind(view, (Object) null);
    }

    /**
     * The view must be the root of adapter_item_permission_header, or the cast of the result
     * fails.
     */
    @Deprecated
    public static AdapterItemPermissionHeaderBinding bind(@o0_2 View view, @q0_2 Object obj) {
        return (AdapterItemPermissionHeaderBinding) ViewDataBinding.bind(obj, view, R.layout.adapter_item_permission_header);
    }

    @o0_2
    public static AdapterItemPermissionHeaderBinding inflate(@o0_2 LayoutInflater layoutInflater, @q0_2 ViewGroup viewGroup, boolean attachToParent) {
        m_2.d();
        return inflate(layoutInflater, viewGroup, attachToParent, (Object) null);
    }

    @o0_2
    public static AdapterItemPermissionHeaderBinding inflate(@o0_2 LayoutInflater layoutInflater) {
        m_2.d();
        return inflate(layoutInflater, (Object) null);
    }

    @Deprecated
    @o0_2
    public static AdapterItemPermissionHeaderBinding inflate(@o0_2 LayoutInflater layoutInflater, @q0_2 Object obj) {
        // No parent is passed, so the root is never attached to one and its layout params are not
        // resolved against a parent.
        return (AdapterItemPermissionHeaderBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.adapter_item_permission_header, (ViewGroup) null, false, obj);
    }

    @Deprecated
    @o0_2
    public static AdapterItemPermissionHeaderBinding inflate(@o0_2 LayoutInflater layoutInflater, @q0_2 ViewGroup viewGroup, boolean attachToParent, @q0_2 Object obj) {
        // The deprecated overloads take an explicit component object, and the others pass null.
        return (AdapterItemPermissionHeaderBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.adapter_item_permission_header, viewGroup, attachToParent, obj);
    }
}
