/*
 * Abstract data-binding class for the activity_otp_issuance layout. It holds the toolbar, the
 * app-or-website description text, a list container and the sign-in RecyclerView, plus a bindable
 * OtpIssuanceViewModel variable. Callers get an instance through the static bind and inflate
 * overloads, which pass the layout ID to ViewDataBinding and cast the result; the non-deprecated
 * forms pass a null component. The model is read through getViewmodel and set through the abstract
 * setViewmodel.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxLargeSizeTextView;
import com.samsung.android.samsungpass.base.common.ui.view.SeslLinearLayout;
import com.samsung.android.samsungpass.otp.OtpIssuanceViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The Class ActivityOtpIssuanceBinding.
 */
public abstract class ActivityOtpIssuanceBinding extends ViewDataBinding {
    @NonNull
    public final MaxLargeSizeTextView appOrWebsiteAddressDesc;

    @NonNull
    public final SeslLinearLayout listContainer;

    @Bindable
    protected OtpIssuanceViewModel mViewmodel;

    @NonNull
    public final RecyclerView signInList;

    @NonNull
    public final Toolbar toolbar;

    public static ActivityOtpIssuanceBinding bind(
            @NonNull View view
    ) {
        DataBindingUtil.getDefaultComponent();
        // The default component is read and discarded; null is passed as the component.
        return bind(view, null);
    }

    @NonNull
    public static ActivityOtpIssuanceBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        DataBindingUtil.getDefaultComponent();
        // attachToParent is forwarded unchanged, so attaching is left to inflateInternal.
        return inflate(inflater, parent, attachToParent, null);
    }

    @Deprecated
    public static ActivityOtpIssuanceBinding bind(
            @NonNull View view,
            @Nullable Object component
    ) {
        // Builds the binding for a view already inflated from activity_otp_issuance; the cast
        // holds only for a view from that layout.
        return (ActivityOtpIssuanceBinding) bind(component, view, R.layout.activity_otp_issuance);
    }

    @Deprecated
    @NonNull
    public static ActivityOtpIssuanceBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent,
            @Nullable Object component
    ) {
        // inflateInternal inflates the layout into parent, attaching only when attachToParent is
        // true, and returns the binding built for it.
        return (ActivityOtpIssuanceBinding) inflateInternal(inflater, R.layout.activity_otp_issuance, parent, attachToParent, component);
    }

    @NonNull
    public static ActivityOtpIssuanceBinding inflate(
            @NonNull LayoutInflater inflater
    ) {
        DataBindingUtil.getDefaultComponent();
        // Uses the deprecated two-argument overload, which inflates with no parent and never
        // attaches.
        return inflate(inflater, null);
    }

    @Deprecated
    @NonNull
    public static ActivityOtpIssuanceBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable Object component
    ) {
        // With no parent and attach false, the caller must place the returned root itself.
        return (ActivityOtpIssuanceBinding) inflateInternal(inflater, R.layout.activity_otp_issuance, null, false, component);
    }

    /**
     * Called by the concrete subclass with views it has already mapped; localFieldCount is the
     * number of observable fields the binding tracks.
     */
    public ActivityOtpIssuanceBinding(
            Object component,
            View view,
            int localFieldCount,
            MaxLargeSizeTextView appOrWebsiteAddressDesc,
            SeslLinearLayout listContainer,
            RecyclerView signInList,
            Toolbar toolbar
    ) {
        super(component, view, localFieldCount);
        this.appOrWebsiteAddressDesc = appOrWebsiteAddressDesc;
        this.listContainer = listContainer;
        this.signInList = signInList;
        this.toolbar = toolbar;
    }

    @Nullable
    public OtpIssuanceViewModel getViewmodel() {
        // Returns null until a model has been assigned.
        return mViewmodel;
    }

    public abstract void setViewmodel(@Nullable OtpIssuanceViewModel viewModel);
}
