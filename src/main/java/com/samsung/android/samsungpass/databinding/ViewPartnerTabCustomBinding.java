package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView;

import d.o0_2;
import d.q0_2;

/**
 * Binding for the view_partner_tab_custom layout. Its only exposed view is the tab text.
 */
public abstract class ViewPartnerTabCustomBinding extends ViewDataBinding {

    @o0_2
    public final MaxSizeTextView partnerTabText;

    public ViewPartnerTabCustomBinding(Object _bindingComponent, View _root, int _localFieldCount, MaxSizeTextView partnerTabText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.partnerTabText = partnerTabText;
    }

    @o0_2
    public static ViewPartnerTabCustomBinding inflate(@o0_2 LayoutInflater inflater) {
        // The default component is fetched but not used. The overload called next receives a null
        // component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @Deprecated
    @o0_2
    public static ViewPartnerTabCustomBinding inflate(@o0_2 LayoutInflater inflater, @q0_2 Object obj) {
        // Inflates with no parent and never attaches, so the caller must add the root view to a
        // hierarchy.
        return (ViewPartnerTabCustomBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_partner_tab_custom, null, false, obj);
    }

    @o0_2
    public static ViewPartnerTabCustomBinding inflate(@o0_2 LayoutInflater inflater, @q0_2 ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    @o0_2
    public static ViewPartnerTabCustomBinding inflate(@o0_2 LayoutInflater inflater, @q0_2 ViewGroup root, boolean attachToRoot, @q0_2 Object obj) {
        return (ViewPartnerTabCustomBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_partner_tab_custom, root, attachToRoot, obj);
    }

    public static ViewPartnerTabCustomBinding bind(@o0_2 View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static ViewPartnerTabCustomBinding bind(@o0_2 View view, @q0_2 Object obj) {
        // The view must be the root of a view_partner_tab_custom inflation for the cast to hold.
        return (ViewPartnerTabCustomBinding) ViewDataBinding.bind(obj, view, R.layout.view_partner_tab_custom);
    }
}
