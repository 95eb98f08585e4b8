package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxLargeSizeTextView;
import com.samsung.android.samsungpass.main.dashboard.cardview.DashboardTipsCard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The Databinding class for "view_dashboard_tips.xml".
 */
@SuppressWarnings("unused")
public abstract class ViewDashboardTipsBinding extends ViewDataBinding {

    /**
     * All nine views are final and assigned once in the constructor.
     */
    @NonNull
    public final MaxLargeSizeTextView dashboardTipsButton;

    @NonNull
    public final CardView dashboardTipsCard;

    @NonNull
    public final ConstraintLayout dashboardTipsCardInnerLayout;

    @NonNull
    public final ImageButton dashboardTipsClose;

    @NonNull
    public final TextView dashboardTipsDescription;

    /**
     * The field type is DashboardTipsCard, so the view with this id must be that class.
     */
    @NonNull
    public final DashboardTipsCard dashboardTipsLayout;

    @NonNull
    public final TextView dashboardTipsTitle;

    @NonNull
    public final MaxLargeSizeTextView internetTipsButton;

    @NonNull
    public final MaxLargeSizeTextView notNowButton;

    /**
     * The constructor
     * @param component the DataBindingComponent
     * @param view the root view
     * @param localFieldCount the field count
     * @param dashboardTipsButton view
     * @param dashboardTipsCard view
     * @param dashboardTipsCardInnerLayout view
     * @param dashboardTipsClose view
     * @param dashboardTipsDescription view
     * @param dashboardTipsLayout view
     * @param dashboardTipsTitle view
     * @param internetTipsButton view
     * @param notNowButton view
     */
    public ViewDashboardTipsBinding(Object component, View view, int localFieldCount,
            MaxLargeSizeTextView dashboardTipsButton,
            CardView dashboardTipsCard,
            ConstraintLayout dashboardTipsCardInnerLayout,
            ImageButton dashboardTipsClose,
            TextView dashboardTipsDescription,
            DashboardTipsCard dashboardTipsLayout,
            TextView dashboardTipsTitle,
            MaxLargeSizeTextView internetTipsButton,
            MaxLargeSizeTextView notNowButton
    ) {
        // localFieldCount is passed to ViewDataCbinding as given.
        super(component, view, localFieldCount);
        // Each parameter is stored under the field of the same name. Callers must keep the
        // declared parameter order: tips button first, not-now button last.
        this.dashboardTipsButton = dashboardTipsButton;
        this.dashboardTipsCard = dashboardTipsCard;
        this.dashboardTipsCardInnerLayout = dashboardTipsCardInnerLayout;
        this.dashboardTipsClose = dashboardTipsClose;
        this.dashboardTipsDescription = dashboardTipsDescription;
        this.dashboardTipsLayout = dashboardTipsLayout;
        this.dashboardTipsTitle = dashboardTipsTitle;
        this.internetTipsButton = internetTipsButton;
        this.notNowButton = notNowButton;
    }

    /**
     * Inflate ViewDashboardTipsBinding from LayoutInflater
     * @param inflater the LayoutInflater
     * @return the generated ViewDashboardTipsBinding
     */
    @NonNull
    public static ViewDashboardTipsBinding inflate(@NonNull LayoutInflater inflater) {
        // Called first on every non-deprecated entry point; the deprecated overloads skip it.
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Delegates with a null component.
        return inflate(inflater, null);
    }

    /**
     * Inflate ViewDashboardTipsBinding from LayoutInflater
     * @param inflater the LayoutInflater
     * @param component the DataBindingComponent
     * @return the generated ViewDashboardTipsBinding
     */
    @Deprecated
    @NonNull
    public static ViewDashboardTipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the root to a
        // parent.
        return (ViewDashboardTipsBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.view_dashboard_tips, null, false, component);
    }

    /**
     * Inflate ViewDashboardTipsBinding from LayoutInflater
     * @param inflater the LayoutInflater
     * @param parent the parent ViewGroup
     * @param attachToParent exec ViewGroup.addView()
     * @return the generated ViewDashboardTipsBinding
     */
    @NonNull
    public static ViewDashboardTipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Delegates with a null component; parent and attachToParent are passed through.
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, parent, attachToParent, null);
    }

    /**
     * Inflate ViewDashboardTipsBinding from LayoutInflater
     * @param inflater the LayoutInflater
     * @param parent the parent ViewGroup
     * @param attachToParent exec ViewGroup.addView()
     * @param component the DataBindingComponent
     * @return the generated ViewDashboardTipsBinding
     */
    @Deprecated
    @NonNull
    public static ViewDashboardTipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // The result is cast to this type. A binding of another type registered for
        // view_dashboard_tips would throw ClassCastException.
        return (ViewDashboardTipsBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.view_dashboard_tips, parent, attachToParent, component);
    }

    /**
     * Bind ViewDashboardTipsBinding with View
     * @param view the View
     * @return the generated ViewDashboardTipsBinding
     */
    public static ViewDashboardTipsBinding bind(@NonNull View view) {
        // Called before binding, as in the inflate overloads.
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Delegates with a null component.
        return bind(view, null);
    }

    /**
     * Bind ViewDashboardTipsBinding with View
     * @param view the View
     * @param component the DataBindingComponent
     * @return the generated ViewDashboardTipsBinding
     */
    @Deprecated
    public static ViewDashboardTipsBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The view must come from view_dashboard_tips; the binding is looked up by that layout id
        // and then cast.
        return (ViewDashboardTipsBinding)ViewDataBinding.bind(component, view,
                R.layout.view_dashboard_tips);
    }
}
