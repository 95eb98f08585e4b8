/*
 * Declares the typed handle for a row with one text view, itemInfo, and two bindable inputs, an
 * AutoFillFormItem and a WebItem, each with its own getter and abstract setter. The static inflate
 * and bind methods create or attach the adapter_item_autofill_form_info layout and return it as
 * this type. The subclass decides which input's title the text view shows.
 */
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class AdapterItemAutofillFormInfoBinding extends ViewDataBinding {
    @NonNull
    public final TextView itemInfo;

    /**
     * Read back by getAutoFill; null until setAutoFill stores a value.
     */
    @Bindable
    protected AutoFillFormItem mAutoFill;

    /**
     * Read back by getWebItem; null until setWebItem stores a value.
     */
    @Bindable
    protected WebItem mWebItem;

    public AdapterItemAutofillFormInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView itemInfo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemInfo = itemInfo;
    }

    /**
     * The shown implementation records the value, sets its dirty bit and schedules a rebind; null
     * is accepted.
     */
    public abstract void setAutoFill(@Nullable AutoFillFormItem autoFill);

    @Nullable
    public AutoFillFormItem getAutoFill() {
        return mAutoFill;
    }

    public abstract void setWebItem(@Nullable WebItem webItem);

    @Nullable
    public WebItem getWebItem() {
        return mWebItem;
    }

    @NonNull
    public static AdapterItemAutofillFormInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static AdapterItemAutofillFormInfoBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        // Resolves to the (LayoutInflater, Object) overload, inflating with no parent and no
        // attachment.
        return inflate(inflater, null);
    }

    @NonNull
    @Deprecated
    public static AdapterItemAutofillFormInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (AdapterItemAutofillFormInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_autofill_form_info, (ViewGroup)null, false, component);
    }

    @NonNull
    @Deprecated
    public static AdapterItemAutofillFormInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (AdapterItemAutofillFormInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_autofill_form_info, root, attachToRoot, component);
    }

    public static AdapterItemAutofillFormInfoBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        // Binds to a view already inflated from adapter_item_autofill_form_info.
        return bind(view, null);
    }

    @Deprecated
    public static AdapterItemAutofillFormInfoBinding bind(@NonNull View view, @Nullable Object component) {
        return (AdapterItemAutofillFormInfoBinding)ViewDataBinding.bind(component, view, R.layout.adapter_item_autofill_form_info);
    }
}
