/*
 * Declares the data-binding holder for the autofill_form_address layout, a LinearLayout that
 * includes a view-mode and an edit-mode address layout, each exposed as its own binding object.
 * Every static inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout id, and the library returns the concrete subclass that
 * fills the three fields. Overloads that take no component pass null for it.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class AutofillFormAddressBinding extends ViewDataBinding {
    @NonNull
    public final FragmentAutofillFormEditAddressBinding autofillFormEdit;

    @NonNull
    public final LinearLayout autofillFormItemEditView;

    @NonNull
    public final FragmentAutofillFormViewAddressBinding autofillFormView;

    /**
     * _localFieldCount is how many observed fields the subclass tracks; the two included bindings
     * arrive already built and are only stored here.
     */
    public AutofillFormAddressBinding(Object _bindingComponent, View _root,
            int _localFieldCount, FragmentAutofillFormEditAddressBinding autofillFormEdit,
            LinearLayout autofillFormItemEditView,
            FragmentAutofillFormViewAddressBinding autofillFormView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.autofillFormEdit = autofillFormEdit;
        this.autofillFormItemEditView = autofillFormItemEditView;
        this.autofillFormView = autofillFormView;
    }

    @NonNull
    public static AutofillFormAddressBinding inflate(@NonNull LayoutInflater inflater) {
        // The call then goes to the two-argument overload with a null component, which inflates
        // without a parent and without attaching.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @NonNull
    public static AutofillFormAddressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    @NonNull
    public static AutofillFormAddressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and builds the binding that the library maps to this
        // layout id, cast to this type.
        return ViewDataBinding.inflateInternal(inflater, R.layout.autofill_form_address, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static AutofillFormAddressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.autofill_form_address, null, false, component);
    }

    public static AutofillFormAddressBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        // Passes a null component to the deprecated overload below.
        return bind(view, null);
    }

    @Deprecated
    public static AutofillFormAddressBinding bind(@NonNull View view, @Nullable Object component) {
        // The library builds the binding for view using this layout id, and the result is cast to
        // this abstract type.
        return (AutofillFormAddressBinding)bind(component, view, R.layout.autofill_form_address);
    }
}
