/*
 * Declares the typed handle for the key-row item layout: seven final view fields, each set once by
 * the constructor. The static inflate and bind overloads all resolve against the layout
 * view_digital_key_dashboard_card_key_row_item. The non-deprecated overloads call
 * DataBindingUtil.getDefaultComponent, then pass null as the binding component to the deprecated
 * overloads. Those deprecated overloads do the work through ViewDataBinding.inflateInternal or
 * bind. ViewDigitalKeyDashboardCardKeyRowItemBindingImpl resolves the seven views from the
 * inflated tree and passes them to this constructor.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ViewDigitalKeyDashboardCardKeyRowItemBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView brandLogo;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView brandLogoBg;
    @NonNull
    public final androidx.cardview.widget.CardView brandLogoCardView;
    @NonNull
    public final com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView keyMemo;
    @NonNull
    public final com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView keyName;
    @NonNull
    public final com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView keyStatus;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout leftKeyLogoLayout;
    public ViewDigitalKeyDashboardCardKeyRowItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView brandLogo
        , androidx.appcompat.widget.AppCompatImageView brandLogoBg
        , androidx.cardview.widget.CardView brandLogoCardView
        , com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView keyMemo
        , com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView keyName
        , com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView keyStatus
        , androidx.constraintlayout.widget.ConstraintLayout leftKeyLogoLayout
    ) {
        // The parent uses _localFieldCount to size its table of observed fields; the subclass
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.brandLogo = brandLogo;
        this.brandLogoBg = brandLogoBg;
        this.brandLogoCardView = brandLogoCardView;
        this.keyMemo = keyMemo;
        this.keyName = keyName;
        this.keyStatus = keyStatus;
        this.leftKeyLogoLayout = leftKeyLogoLayout;
    }
    @NonNull
    public static ViewDigitalKeyDashboardCardKeyRowItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // The returned component is discarded; null is passed on as the binding component instead.
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @Deprecated
    @NonNull
    public static ViewDigitalKeyDashboardCardKeyRowItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates the row layout and returns its binding. With a non-null root
        // and attachToRoot true, the new view is added to root; with a null root, LayoutInflater
        // ignores attachToRoot and the row's root layout params.
        return androidx.databinding.ViewDataBinding.<ViewDigitalKeyDashboardCardKeyRowItemBinding>inflateInternal(inflater, R.layout.view_digital_key_dashboard_card_key_row_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewDigitalKeyDashboardCardKeyRowItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Delegates with a null component, which reaches the overload that inflates with no parent
        // and no attaching.
        return inflate(inflater, null);
    }
    @Deprecated
    @NonNull
    public static ViewDigitalKeyDashboardCardKeyRowItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passing a null parent and false leaves the inflated row detached, so the caller must add
        // it to a container itself.
        return androidx.databinding.ViewDataBinding.<ViewDigitalKeyDashboardCardKeyRowItemBinding>inflateInternal(inflater, R.layout.view_digital_key_dashboard_card_key_row_item, null, false, bindingComponent);
    }
    public static ViewDigitalKeyDashboardCardKeyRowItemBinding bind(@NonNull View view) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Delegates to the two-argument bind with a null component after the same
        // getDefaultComponent call.
        return bind(view, null);
    }
    @Deprecated
    public static ViewDigitalKeyDashboardCardKeyRowItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds a view that is already inflated; the cast holds only if view is the root of this
        // row layout.
        return (ViewDigitalKeyDashboardCardKeyRowItemBinding)bind(bindingComponent, view, R.layout.view_digital_key_dashboard_card_key_row_item);
    }
}
