/*
 * Declares typed references to each view in the digital key dashboard card layout, including a
 * progress container, a key list and two ConstraintLayout groups. It also holds one bindable
 * variable, the DigitalKeyDashboardCard the layout binds to. Static methods inflate the layout or
 * attach to an existing view through the data binding runtime, which returns the concrete
 * subclass. That subclass implements setFragment and decides how the variable reaches the views.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView;
import com.samsung.android.samsungpass.digitalkey.DigitalKeyDashboardCard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ViewDigitalKeyDashboardCardBinding extends ViewDataBinding
{
    @NonNull
    public final MaxSizeTextView cardSubTitle;
    
    @NonNull
    public final MaxSizeTextView cardTitle;
    
    @NonNull
    public final FrameLayout dashboardBaseViewProgressbar;
    
    @NonNull
    public final ConstraintLayout dashboardDigitalKeyCardView;
    
    @NonNull
    public final ConstraintLayout digitalkey;
    
    /**
     * This is a ConstraintLayout Group, so setting its visibility applies to every view it
     * references; the same holds for noItemViews.
     */
    @NonNull
    public final Group groupKeyListViews;
    
    @NonNull
    public final ImageButton ivInfo;
    
    @NonNull
    public final LinearLayout keyListLinear;
    
    @NonNull
    public final AppCompatImageView noItemImage;
    
    @NonNull
    public final ConstraintLayout noItemLayout;
    
    @NonNull
    public final Group noItemViews;
    
    @NonNull
    public final MaxSizeTextView viewSupportedBrandViewDescription;
    
    /**
     * Set through setFragment in the concrete binding; getFragment returns null until then.
     */
    @Bindable
    protected DigitalKeyDashboardCard mFragment;
    
    public static ViewDigitalKeyDashboardCardBinding bind(@NonNull final View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }
    
    @NonNull
    public static ViewDigitalKeyDashboardCardBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, b, null);
    }
    
    @Deprecated
    public static ViewDigitalKeyDashboardCardBinding bind(@NonNull final View view, @Nullable final Object o) {
        // Casts whatever binding the runtime has for view_digital_key_dashboard_card. The view
        // must be the root of that layout.
        return (ViewDigitalKeyDashboardCardBinding)ViewDataBinding.bind(o, view, R.layout.view_digital_key_dashboard_card);
    }
    
    @Deprecated
    @NonNull
    public static ViewDigitalKeyDashboardCardBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b, @Nullable final Object o) {
        // b is passed on as the inflater's attach-to-parent flag.
        return (ViewDigitalKeyDashboardCardBinding)ViewDataBinding.inflateInternal(layoutInflater, R.layout.view_digital_key_dashboard_card, viewGroup, b, o);
    }
    
    @NonNull
    public static ViewDigitalKeyDashboardCardBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        DataBindingUtil.getDefaultComponent();
        // Inflates without a parent, so the card is returned unattached.
        return inflate(layoutInflater, null);
    }
    
    @Deprecated
    @NonNull
    public static ViewDigitalKeyDashboardCardBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final Object o) {
        // Same as the four-argument form with a null parent and no attachment.
        return (ViewDigitalKeyDashboardCardBinding)ViewDataBinding.inflateInternal(layoutInflater, R.layout.view_digital_key_dashboard_card, null, false, o);
    }
    
    public ViewDigitalKeyDashboardCardBinding(final Object o, final View view, final int n, final MaxSizeTextView cardSubTitle, final MaxSizeTextView cardTitle, final FrameLayout dashboardBaseViewProgressbar, final ConstraintLayout dashboardDigitalKeyCardView, final ConstraintLayout digitalkey, final Group groupKeyListViews, final ImageButton ivInfo, final LinearLayout keyListLinear, final AppCompatImageView noItemImage, final ConstraintLayout noItemLayout, final Group noItemViews, final MaxSizeTextView viewSupportedBrandViewDescription) {
        // n is the count of observable objects the concrete binding tracks. Each view field is
        // assigned here once, and since the fields are final they never change.
        super(o, view, n);
        this.cardSubTitle = cardSubTitle;
        this.cardTitle = cardTitle;
        this.dashboardBaseViewProgressbar = dashboardBaseViewProgressbar;
        this.dashboardDigitalKeyCardView = dashboardDigitalKeyCardView;
        this.digitalkey = digitalkey;
        this.groupKeyListViews = groupKeyListViews;
        this.ivInfo = ivInfo;
        this.keyListLinear = keyListLinear;
        this.noItemImage = noItemImage;
        this.noItemLayout = noItemLayout;
        this.noItemViews = noItemViews;
        this.viewSupportedBrandViewDescription = viewSupportedBrandViewDescription;
    }
    
    @Nullable
    public DigitalKeyDashboardCard getFragment() {
        return this.mFragment;
    }
    
    /**
     * Implemented by the concrete class for this layout; getFragment only reads the stored field.
     */
    public abstract void setFragment(@Nullable final DigitalKeyDashboardCard p0);
}
