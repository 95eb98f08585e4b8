/*
 * Declares the views and bindable fields of the app_info_item row, along with static factories
 * that inflate or bind that layout. The non-deprecated overloads pass a null component to the
 * deprecated ones, which call the ViewDataBinding internals with R.layout.app_info_item.
 * Subclasses implement the two setters and decide when the views refresh.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.websignin.model.AppInfo;
import com.samsung.android.samsungpass.websignin.ui.idpass.AppOrWebsiteAddressInputViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class AppInfoItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView appIcon;
    @NonNull
    public final View divider;
    /**
     * The row's data. The setters assign it, and the click handler reads it again when a click
     * happens.
     */
    @Bindable
    protected AppInfo mAppInfo;
    /**
     * Receives the selection when the row is clicked. It is not used to draw anything.
     */
    @Bindable
    protected AppOrWebsiteAddressInputViewModel mViewmodel;
    @NonNull
    public final TextView mainText;

    public abstract void setAppInfo(@Nullable AppInfo appInfo);

    public abstract void setViewmodel(@Nullable AppOrWebsiteAddressInputViewModel appOrWebsiteAddressInputViewModel);

    @NonNull
    public static AppInfoItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // The default component is fetched but the result is discarded; null is passed on as the
        // component.
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, attachToRoot, null);
    }

    @NonNull
    public static AppInfoItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, null);
    }

    public static AppInfoItemBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    @NonNull
    public static AppInfoItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        // The view comes from inflateInternal and is cast to this type. The cast holds only when
        // the layout's binding class extends AppInfoItemBinding.
        return (AppInfoItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.app_info_item, viewGroup, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static AppInfoItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        return (AppInfoItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.app_info_item, null, false, component);
    }

    @Deprecated
    public static AppInfoItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (AppInfoItemBinding) ViewDataBinding.bind(component, view, R.layout.app_info_item);
    }

    /**
     * Stores the views that the subclass pulls out of its bindings array: slot 1 is the icon, slot
     * 3 the divider and slot 2 the text.
     */
    public AppInfoItemBinding(Object component, View view, int localFieldCount, ImageView appIcon, View divider, TextView mainText) {
        super(component, view, localFieldCount);
        this.appIcon = appIcon;
        this.divider = divider;
        this.mainText = mainText;
    }

    @Nullable
    public AppInfo getAppInfo() {
        return this.mAppInfo;
    }

    @Nullable
    public AppOrWebsiteAddressInputViewModel getViewmodel() {
        return this.mViewmodel;
    }
}
