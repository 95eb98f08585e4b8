package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.websignin.model.AutoFillFormItem;
import com.samsung.android.samsungpass.websignin.model.WebItem;

import d.o0_2;
import d.q0_2;

/**
 * Row that shows one title, taken from a web item when one is set and from an autofill item
 * otherwise.
 */
public abstract class AdapterItemAutofillFormInfoBinding extends ViewDataBinding {
    @o0_2
    public final TextView itemInfo;

    /**
     * Set through setAutoFill. Used only while no web item is set.
     */
    @Bindable
    protected AutoFillFormItem mAutoFill;

    /**
     * Set through setWebItem. A non-null value takes precedence over the autofill item.
     */
    @Bindable
    protected WebItem mWebItem;

    public AdapterItemAutofillFormInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView itemInfo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemInfo = itemInfo;
    }

    /**
     * Null is accepted. With no web item either, the row shows an empty string.
     */
    public abstract void setAutoFill(@q0_2 AutoFillFormItem autoFill);

    @q0_2
    public AutoFillFormItem getAutoFill() {
        return mAutoFill;
    }

    public abstract void setWebItem(@q0_2 WebItem webItem);

    @q0_2
    public WebItem getWebItem() {
        return mWebItem;
    }

    @o0_2
    public static AdapterItemAutofillFormInfoBinding inflate(@o0_2 LayoutInflater inflater, @q0_2 ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @o0_2
    public static AdapterItemAutofillFormInfoBinding inflate(@o0_2 LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @o0_2
    @Deprecated
    public static AdapterItemAutofillFormInfoBinding inflate(@o0_2 LayoutInflater inflater, @q0_2 Object component) {
        return (AdapterItemAutofillFormInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_autofill_form_info, (ViewGroup)null, false, component);
    }

    @o0_2
    @Deprecated
    public static AdapterItemAutofillFormInfoBinding inflate(@o0_2 LayoutInflater inflater, @q0_2 ViewGroup root, boolean attachToRoot, @q0_2 Object component) {
        return (AdapterItemAutofillFormInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_autofill_form_info, root, attachToRoot, component);
    }

    /**
     * The view must be the root of an inflated adapter_item_autofill_form_info layout.
     */
    public static AdapterItemAutofillFormInfoBinding bind(@o0_2 View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static AdapterItemAutofillFormInfoBinding bind(@o0_2 View view, @q0_2 Object component) {
        return (AdapterItemAutofillFormInfoBinding)ViewDataBinding.bind(component, view, R.layout.adapter_item_autofill_form_info);
    }
}
