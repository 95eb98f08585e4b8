package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The Databinding class for "view_dashboard_common_list_item.xml".
 */
@SuppressWarnings("unused")
public abstract class ViewDashboardCommonListItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView dashboardItemIcon;

    @NonNull
    public final MaxSizeTextView dashboardItemSubTitle;

    @NonNull
    public final MaxSizeTextView dashboardItemTitle;

    /**
     * The constructor
     * @param component the DataBindingComponent
     * @param view the root view
     * @param localFieldCount the field count
     * @param dashboardItemIcon view
     * @param dashboardItemSubTitle view
     * @param dashboardItemTitle view
     */
    public ViewDashboardCommonListItemBinding(Object component, View view, int localFieldCount,
            ImageView dashboardItemIcon,
            MaxSizeTextView dashboardItemSubTitle,
            MaxSizeTextView dashboardItemTitle
    ) {
        // localFieldCount is passed through unchanged; the generated subclass passes 0 because
        // nothing is observed.
        super(component, view, localFieldCount);
        // The three views are final and are set only here, so they cannot be swapped after
        // construction.
        this.dashboardItemIcon = dashboardItemIcon;
        this.dashboardItemSubTitle = dashboardItemSubTitle;
        this.dashboardItemTitle = dashboardItemTitle;
    }

    /**
     * Inflate ViewDashboardCommonListItemBinding from LayoutInflater
     * @param inflater the LayoutInflater
     * @return the generated ViewDashboardCommonListItemBinding
     */
    @NonNull
    public static ViewDashboardCommonListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Called first by every non-deprecated entry point; the deprecated overloads go straight
        // to ViewDataBinding.
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Passes a null component to the deprecated overload below.
        return inflate(inflater, null);
    }

    /**
     * Inflate ViewDashboardCommonListItemBinding from LayoutInflater
     * @param inflater the LayoutInflater
     * @param component the DataBindingComponent
     * @return the generated ViewDashboardCommonListItemBinding
     */
    @Deprecated
    @NonNull
    public static ViewDashboardCommonListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With no parent and no attaching, the returned root has no parent until the caller adds
        // it.
        return (ViewDashboardCommonListItemBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.view_dashboard_common_list_item, null, false, component);
    }

    /**
     * Inflate ViewDashboardCommonListItemBinding from LayoutInflater
     * @param inflater the LayoutInflater
     * @param parent the parent ViewGroup
     * @param attachToParent exec ViewGroup.addView()
     * @return the generated ViewDashboardCommonListItemBinding
     */
    @NonNull
    public static ViewDashboardCommonListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Passes a null component; when attachToParent is true, parent receives the inflated root.
        return inflate(inflater, parent, attachToParent, null);
    }

    /**
     * Inflate ViewDashboardCommonListItemBinding from LayoutInflater
     * @param inflater the LayoutInflater
     * @param parent the parent ViewGroup
     * @param attachToParent exec ViewGroup.addView()
     * @param component the DataBindingComponent
     * @return the generated ViewDashboardCommonListItemBinding
     */
    @Deprecated
    @NonNull
    public static ViewDashboardCommonListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // The cast assumes the binding created for view_dashboard_common_list_item is of this
        // type, otherwise a ClassCastException is thrown.
        return (ViewDashboardCommonListItemBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.view_dashboard_common_list_item, parent, attachToParent, component);
    }

    /**
     * Bind ViewDashboardCommonListItemBinding with View
     * @param view the View
     * @return the generated ViewDashboardCommonListItemBinding
     */
    public static ViewDashboardCommonListItemBinding bind(@NonNull View view) {
        // The view should come from view_dashboard_common_list_item for the cast in the overload
        // below to hold.
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    /**
     * Bind ViewDashboardCommonListItemBinding with View
     * @param view the View
     * @param component the DataBindingComponent
     * @return the generated ViewDashboardCommonListItemBinding
     */
    @Deprecated
    public static ViewDashboardCommonListItemBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Looks the binding up by this layout id and casts it to this type.
        return (ViewDashboardCommonListItemBinding)ViewDataBinding.bind(component, view,
                R.layout.view_dashboard_common_list_item);
    }
}
