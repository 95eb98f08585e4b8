/*
 * Declares the data-binding holder for the card detail layout, keeping the six text views mapped
 * from that layout and the card item bound to them. The static inflate and bind methods hand the
 * layout resource to ViewDataBinding, which builds the concrete binding.
 * FragmentAutofillFormViewCardBindingImpl then fills the cardholder, month and year views from
 * mDetailItem after setDetailItem marks it dirty. The overloads without an Object argument
 * delegate with a null component.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.websignin.model.AutoFillFormCardItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class FragmentAutofillFormViewCardBinding extends ViewDataBinding {
    @NonNull
    public final TextView autofillFormBillingAddressView;
    @NonNull
    public final TextView autofillFormViewItemCardName;
    @NonNull
    public final TextView autofillFormViewItemCardNumber;
    @NonNull
    public final TextView autofillFormViewItemCardholderName;
    @NonNull
    public final TextView autofillFormViewItemMonth;
    @NonNull
    public final TextView autofillFormViewItemYear;
    /**
     * Card shown by the views; null until setDetailItem runs, and read by getDetailItem and by the
     * subclass's executeBindings.
     */
    @Bindable
    protected AutoFillFormCardItem mDetailItem;

    /**
     * The subclass stores the item, marks it dirty and schedules a rebind, so the views update
     * later rather than inside this call.
     */
    public abstract void setDetailItem(@Nullable AutoFillFormCardItem autoFillFormCardItem);

    public FragmentAutofillFormViewCardBinding(Object obj, View view, int i, TextView autofillFormBillingAddressView, TextView autofillFormViewItemCardName, TextView autofillFormViewItemCardNumber, TextView autofillFormViewItemCardholderName, TextView autofillFormViewItemMonth, TextView autofillFormViewItemYear) {
        // The int goes to ViewDataBinding as its count of observed fields; the subclass passes 0.
        super(obj, view, i);
        this.autofillFormBillingAddressView = autofillFormBillingAddressView;
        this.autofillFormViewItemCardName = autofillFormViewItemCardName;
        this.autofillFormViewItemCardNumber = autofillFormViewItemCardNumber;
        this.autofillFormViewItemCardholderName = autofillFormViewItemCardholderName;
        this.autofillFormViewItemMonth = autofillFormViewItemMonth;
        this.autofillFormViewItemYear = autofillFormViewItemYear;
    }

    @Nullable
    public AutoFillFormCardItem getDetailItem() {
        return this.mDetailItem;
    }

    @NonNull
    public static FragmentAutofillFormViewCardBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        DataBindingUtil.getDefaultComponent();
        // z is the attach-to-parent flag passed on to inflation, and viewGroup also supplies
        // layout parameters.
        return inflate(layoutInflater, viewGroup, z, null);
    }

    @Deprecated
    @NonNull
    public static FragmentAutofillFormViewCardBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        // The cast relies on the layout resource being generated for this binding class; any other
        // binding type would throw ClassCastException.
        return (FragmentAutofillFormViewCardBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_autofill_form_view_card, viewGroup, z, obj);
    }

    @NonNull
    public static FragmentAutofillFormViewCardBinding inflate(@NonNull LayoutInflater layoutInflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, null);
    }

    @Deprecated
    @NonNull
    public static FragmentAutofillFormViewCardBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // Inflated with no parent and not attached, so the caller must add the root view to a
        // container itself.
        return (FragmentAutofillFormViewCardBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_autofill_form_view_card, null, false, obj);
    }

    public static FragmentAutofillFormViewCardBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static FragmentAutofillFormViewCardBinding bind(@NonNull View view, @Nullable Object obj) {
        // Wraps a view already inflated from this layout instead of inflating a new one.
        return (FragmentAutofillFormViewCardBinding) ViewDataBinding.bind(obj, view, R.layout.fragment_autofill_form_view_card);
    }
}
