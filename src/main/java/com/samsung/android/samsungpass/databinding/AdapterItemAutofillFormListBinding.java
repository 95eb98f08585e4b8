/*
 * Declares the typed handle for an autofill form list row. It holds references to an image inside
 * a frame layout, an expired label, a divider, key and value text views and a checkbox, plus one
 * bindable AutoFillFormItem. The static inflate and bind methods create or attach the
 * adapter_item_autofill_form_list layout and return the concrete binding as this type. setAutoFill
 * is left abstract, so a subclass supplies the row's data to the views.
 */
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class AdapterItemAutofillFormListBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView adapterItemAutofillFormImage;

    @NonNull
    public final FrameLayout adapterItemAutofillFormImageLayout;

    @NonNull
    public final TextView autofillFormListExpired;

    @NonNull
    public final View autofillFormListItemDivider;

    @NonNull
    public final TextView autofillFormListKey;

    @NonNull
    public final TextView autofillFormListValue;

    @NonNull
    public final CheckBox webListCheckbox;

    /**
     * Returned by getAutoFill; stays null until a value is stored through setAutoFill.
     */
    @Bindable
    protected AutoFillFormItem mAutoFill;

    /**
     * Callers pass views already located in the inflated layout. The fields are final, so a
     * binding keeps pointing at the same row views for its whole life.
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
     * Abstract, so the concrete binding decides how a new item, including null, reaches the views.
     */
    public abstract void setAutoFill(@Nullable AutoFillFormItem autoFill);

    @Nullable
    public AutoFillFormItem getAutoFill() {
        return mAutoFill;
    }

    @NonNull
    public static AdapterItemAutofillFormListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Delegates with a null component, so whether the row joins root depends only on
        // attachToRoot.
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static AdapterItemAutofillFormListBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        // Resolves to the (LayoutInflater, Object) overload: no parent and not attached.
        return inflate(inflater, null);
    }

    @NonNull
    @Deprecated
    public static AdapterItemAutofillFormListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (AdapterItemAutofillFormListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_autofill_form_list, (ViewGroup)null, false, component);
    }

    @NonNull
    @Deprecated
    public static AdapterItemAutofillFormListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns the binding created for it, which is
        // cast here to this type.
        return (AdapterItemAutofillFormListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_autofill_form_list, root, attachToRoot, component);
    }

    public static AdapterItemAutofillFormListBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        // Wraps an existing view instead of inflating one; the view is expected to come from
        // adapter_item_autofill_form_list.
        return bind(view, null);
    }

    @Deprecated
    public static AdapterItemAutofillFormListBinding bind(@NonNull View view, @Nullable Object component) {
        return (AdapterItemAutofillFormListBinding)ViewDataBinding.bind(component, view, R.layout.adapter_item_autofill_form_list);
    }
}
