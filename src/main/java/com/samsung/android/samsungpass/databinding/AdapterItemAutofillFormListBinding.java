package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.websignin.model.AutoFillFormItem;

import d.o0_2;
import d.q0_2;

/**
 * Row of the autofill form list, with a checkbox, an image, key and value texts, an expired label
 * and a divider.
 */
public abstract class AdapterItemAutofillFormListBinding extends ViewDataBinding {
    @o0_2
    public final AppCompatImageView adapterItemAutofillFormImage;

    @o0_2
    public final FrameLayout adapterItemAutofillFormImageLayout;

    @o0_2
    public final TextView autofillFormListExpired;

    @o0_2
    public final View autofillFormListItemDivider;

    @o0_2
    public final TextView autofillFormListKey;

    @o0_2
    public final TextView autofillFormListValue;

    @o0_2
    public final CheckBox webListCheckbox;

    /**
     * Set through setAutoFill, which marks the row for rebinding. Assigning the field alone does
     * not refresh the views.
     */
    @Bindable
    protected AutoFillFormItem mAutoFill;

    /**
     * The view arguments must arrive in this order. The concrete subclass passes them from its
     * mapped slots.
     */
    public AdapterItemAutofillFormListBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView adapterItemAutofillFormImage, FrameLayout adapterItemAutofillFormImageLayout, TextView autofillFormListExpired, View autofillFormListItemDivider, TextView autofillFormListKey, TextView autofillFormListValue, CheckBox webListCheckbox) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adapterItemAutofillFormImage = adapterItemAutofillFormImage;
        this.adapterItemAutofillFormImageLayout = adapterItemAutofillFormImageLayout;
        this.autofillFormListExpired = autofillFormListExpired;
        this.autofillFormListItemDivider = autofillFormListItemDivider;
        this.autofillFormListKey = autofillFormListKey;
        this.autofillFormListValue = autofillFormListValue;
        this.webListCheckbox = webListCheckbox;
    }

    /**
     * Takes the item shown in the row. Null is allowed by its annotation.
     */
    public abstract void setAutoFill(@q0_2 AutoFillFormItem autoFill);

    @q0_2
    public AutoFillFormItem getAutoFill() {
        return mAutoFill;
    }

    @o0_2
    public static AdapterItemAutofillFormListBinding inflate(@o0_2 LayoutInflater inflater, @q0_2 ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @o0_2
    public static AdapterItemAutofillFormListBinding inflate(@o0_2 LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @o0_2
    @Deprecated
    public static AdapterItemAutofillFormListBinding inflate(@o0_2 LayoutInflater inflater, @q0_2 Object component) {
        return (AdapterItemAutofillFormListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_autofill_form_list, (ViewGroup)null, false, component);
    }

    @o0_2
    @Deprecated
    public static AdapterItemAutofillFormListBinding inflate(@o0_2 LayoutInflater inflater, @q0_2 ViewGroup root, boolean attachToRoot, @q0_2 Object component) {
        return (AdapterItemAutofillFormListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_autofill_form_list, root, attachToRoot, component);
    }

    /**
     * The view must be the root of an inflated adapter_item_autofill_form_list layout.
     */
    public static AdapterItemAutofillFormListBinding bind(@o0_2 View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static AdapterItemAutofillFormListBinding bind(@o0_2 View view, @q0_2 Object component) {
        return (AdapterItemAutofillFormListBinding)ViewDataBinding.bind(component, view, R.layout.adapter_item_autofill_form_list);
    }
}
