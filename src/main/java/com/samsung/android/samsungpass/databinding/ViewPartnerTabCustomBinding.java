/*
 * Declares the data-binding type for the view_partner_tab_custom layout. It exposes the layout's
 * single MaxSizeTextView and static factories that either inflate the layout or bind a view that
 * is already inflated. The overloads without an object argument delegate to the deprecated
 * overloads with a null binding component. Those call ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout id and cast the result to this type.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ViewPartnerTabCustomBinding extends ViewDataBinding {

    /**
     * Set once in the constructor from the view the binding library found for partner_tab_text,
     * and non-null by contract.
     */
    @NonNull
    public final MaxSizeTextView partnerTabText;

    public ViewPartnerTabCustomBinding(Object _bindingComponent, View _root, int _localFieldCount, MaxSizeTextView partnerTabText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.partnerTabText = partnerTabText;
    }

    @NonNull
    public static ViewPartnerTabCustomBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @Deprecated
    @NonNull
    public static ViewPartnerTabCustomBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object obj) {
        // Inflates with no parent and without attaching, so the layout's root params are not
        // resolved against any parent; obj becomes the binding component and may be null.
        return (ViewPartnerTabCustomBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_partner_tab_custom, null, false, obj);
    }

    @NonNull
    public static ViewPartnerTabCustomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    @NonNull
    public static ViewPartnerTabCustomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object obj) {
        // When attachToRoot is true the inflated view is added to root, so root must then be
        // non-null.
        return (ViewPartnerTabCustomBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_partner_tab_custom, root, attachToRoot, obj);
    }

    public static ViewPartnerTabCustomBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static ViewPartnerTabCustomBinding bind(@NonNull View view, @Nullable Object obj) {
        // Looks up the binding for view by this layout id and casts it to this type, so the view
        // must come from view_partner_tab_custom.
        return (ViewPartnerTabCustomBinding) ViewDataBinding.bind(obj, view, R.layout.view_partner_tab_custom);
    }
}
