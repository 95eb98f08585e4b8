package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The Databinding class for "view_dashboard_id_card.xml".
 */
@SuppressWarnings("unused")
public abstract class ViewDashboardIdCardBinding extends ViewDataBinding {

    /**
     * All seven views are final and assigned once in the constructor.
     */
    @NonNull
    public final ImageView dashboardMyCardIcon;

    @NonNull
    public final ConstraintLayout dashboardMyCardLayout;

    @NonNull
    public final MaxSizeTextView dashboardMyCardSingleItem;

    @NonNull
    public final ImageView dashboardMyCardSingleItemBadge;

    @NonNull
    public final ImageView dashboardMyCardSingleItemErrorBadge;

    @NonNull
    public final MaxSizeTextView dashboardMyCardSingleItemErrorMessage;

    @NonNull
    public final MaxSizeTextView dashboardMyCardUserName;

    /**
     * The constructor
     * @param component the DataBindingComponent
     * @param view the root view
     * @param localFieldCount the field count
     * @param dashboardMyCardIcon view
     * @param dashboardMyCardLayout view
     * @param dashboardMyCardSingleItem view
     * @param dashboardMyCardSingleItemBadge view
     * @param dashboardMyCardSingleItemErrorBadge view
     * @param dashboardMyCardSingleItemErrorMessage view
     * @param dashboardMyCardUserName view
     */
    public ViewDashboardIdCardBinding(Object component, View view, int localFieldCount,
            ImageView dashboardMyCardIcon,
            ConstraintLayout dashboardMyCardLayout,
            MaxSizeTextView dashboardMyCardSingleItem,
            ImageView dashboardMyCardSingleItemBadge,
            ImageView dashboardMyCardSingleItemErrorBadge,
            MaxSizeTextView dashboardMyCardSingleItemErrorMessage,
            MaxSizeTextView dashboardMyCardUserName
    ) {
        // localFieldCount goes to ViewDataBinding as given; the generated subclass passes 0.
        super(component, view, localFieldCount);
        // Each parameter is stored under the field of the same name. Callers must pass the views
        // in the declared parameter order, for example icon first and user name last.
        this.dashboardMyCardIcon = dashboardMyCardIcon;
        this.dashboardMyCardLayout = dashboardMyCardLayout;
        this.dashboardMyCardSingleItem = dashboardMyCardSingleItem;
        this.dashboardMyCardSingleItemBadge = dashboardMyCardSingleItemBadge;
        this.dashboardMyCardSingleItemErrorBadge = dashboardMyCardSingleItemErrorBadge;
        this.dashboardMyCardSingleItemErrorMessage = dashboardMyCardSingleItemErrorMessage;
        this.dashboardMyCardUserName = dashboardMyCardUserName;
    }

    /**
     * Inflate ViewDashboardIdCardBinding from LayoutInflater
     * @param inflater the LayoutInflater
     * @return the generated ViewDashboardIdCardBinding
     */
    @NonNull
    public static ViewDashboardIdCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Called first on every non-deprecated entry point; the deprecated overloads skip it.
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Delegates with a null component.
        return inflate(inflater, null);
    }

    /**
     * Inflate ViewDashboardIdCardBinding from LayoutInflater
     * @param inflater the LayoutInflater
     * @param component the DataBindingComponent
     * @return the generated ViewDashboardIdCardBinding
     */
    @Deprecated
    @NonNull
    public static ViewDashboardIdCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent and no attaching, so the caller must add the returned root to a parent.
        return (ViewDashboardIdCardBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.view_dashboard_id_card, null, false, component);
    }

    /**
     * Inflate ViewDashboardIdCardBinding from LayoutInflater
     * @param inflater the LayoutInflater
     * @param parent the parent ViewGroup
     * @param attachToParent exec ViewGroup.addView()
     * @return the generated ViewDashboardIdCardBinding
     */
    @NonNull
    public static ViewDashboardIdCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Delegates with a null component; parent and attachToParent are passed on unchanged.
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, parent, attachToParent, null);
    }

    /**
     * Inflate ViewDashboardIdCardBinding from LayoutInflater
     * @param inflater the LayoutInflater
     * @param parent the parent ViewGroup
     * @param attachToParent exec ViewGroup.addView()
     * @param component the DataBindingComponent
     * @return the generated ViewDashboardIdCardBinding
     */
    @Deprecated
    @NonNull
    public static ViewDashboardIdCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // The result is cast to this type. A binding of another type for view_dashboard_id_card
        // would throw ClassCastException.
        return (ViewDashboardIdCardBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.view_dashboard_id_card, parent, attachToParent, component);
    }

    /**
     * Bind ViewDashboardIdCardBinding with View
     * @param view the View
     * @return the generated ViewDashboardIdCardBinding
     */
    public static ViewDashboardIdCardBinding bind(@NonNull View view) {
        // Called before binding, as in the inflate overloads.
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    /**
     * Bind ViewDashboardIdCardBinding with View
     * @param view the View
     * @param component the DataBindingComponent
     * @return the generated ViewDashboardIdCardBinding
     */
    @Deprecated
    public static ViewDashboardIdCardBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The view must have been inflated from view_dashboard_id_card for this lookup and cast to
        // hold.
        return (ViewDashboardIdCardBinding)ViewDataBinding.bind(component, view,
                R.layout.view_dashboard_id_card);
    }
}
