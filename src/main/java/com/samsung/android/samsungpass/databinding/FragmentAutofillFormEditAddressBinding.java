/*
 * Declares the binding for the address edit form: ten public final view references filled in by a
 * subclass constructor, plus static entry points that inflate or bind the
 * fragment_autofill_form_edit_address layout. The non-deprecated inflate and bind overloads
 * delegate to the deprecated ones with a null component. Those in turn call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id and cast the result.
 * No bindable variables are exposed here, so callers work with the views directly.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class FragmentAutofillFormEditAddressBinding extends ViewDataBinding {

    /**
     * Email group: the EditText, its error and header TextViews, and the LinearLayout that wraps
     * them.
     */
    @NonNull
    public final EditText autofillFormEditItemEmail;
    @NonNull
    public final TextView autofillFormEditItemEmailError;
    @NonNull
    public final TextView autofillFormEditItemEmailHeader;
    @NonNull
    public final LinearLayout autofillFormEditItemEmailInputLayout;
    /**
     * Phone group, built the same way as the email group: input, error, header and wrapping
     * layout.
     */
    @NonNull
    public final EditText autofillFormEditItemPhoneNumber;
    @NonNull
    public final TextView autofillFormEditItemPhoneNumberError;
    @NonNull
    public final TextView autofillFormEditItemPhoneNumberHeader;
    @NonNull
    public final LinearLayout autofillFormEditItemPhoneNumberInputLayout;
    /**
     * Spinner for the country choice; the Impl fills it from slot 1.
     */
    @NonNull
    public final Spinner autofillFormSpinnerItemCountry;
    /**
     * Root of the layout; the Impl fills it from slot 0.
     */
    @NonNull
    public final LinearLayout parentEditLayout;
    /**
     * The subclass supplies every view from its mapped slots; _localFieldCount sizes the base
     * class's table of observed fields and is 0 for the Impl.
     */
    public FragmentAutofillFormEditAddressBinding(Object _bindingComponent, View _root, int _localFieldCount
            , EditText autofillFormEditItemEmail
            , TextView autofillFormEditItemEmailError
            , TextView autofillFormEditItemEmailHeader
            , LinearLayout autofillFormEditItemEmailInputLayout
            , EditText autofillFormEditItemPhoneNumber
            , TextView autofillFormEditItemPhoneNumberError
            , TextView autofillFormEditItemPhoneNumberHeader
            , LinearLayout autofillFormEditItemPhoneNumberInputLayout
            , Spinner autofillFormSpinnerItemCountry
            , LinearLayout parentEditLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.autofillFormEditItemEmail = autofillFormEditItemEmail;
        this.autofillFormEditItemEmailError = autofillFormEditItemEmailError;
        this.autofillFormEditItemEmailHeader = autofillFormEditItemEmailHeader;
        this.autofillFormEditItemEmailInputLayout = autofillFormEditItemEmailInputLayout;
        this.autofillFormEditItemPhoneNumber = autofillFormEditItemPhoneNumber;
        this.autofillFormEditItemPhoneNumberError = autofillFormEditItemPhoneNumberError;
        this.autofillFormEditItemPhoneNumberHeader = autofillFormEditItemPhoneNumberHeader;
        this.autofillFormEditItemPhoneNumberInputLayout = autofillFormEditItemPhoneNumberInputLayout;
        this.autofillFormSpinnerItemCountry = autofillFormSpinnerItemCountry;
        this.parentEditLayout = parentEditLayout;
    }

    @NonNull
    public static FragmentAutofillFormEditAddressBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @NonNull
    public static FragmentAutofillFormEditAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    @NonNull
    public static FragmentAutofillFormEditAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The result of inflateInternal is cast to this type, so the layout id must be the one
        // this binding was made for.
        return (FragmentAutofillFormEditAddressBinding)ViewDataBinding.<FragmentAutofillFormEditAddressBinding>inflateInternal(inflater, R.layout.fragment_autofill_form_edit_address, null, false, component);
    }

    @Deprecated
    @NonNull
    public static FragmentAutofillFormEditAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentAutofillFormEditAddressBinding)ViewDataBinding.<FragmentAutofillFormEditAddressBinding>inflateInternal(inflater, R.layout.fragment_autofill_form_edit_address, root, attachToRoot, component);
    }

    /**
     * Binds a view that was already inflated from this layout, using a null component.
     */
    public static FragmentAutofillFormEditAddressBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static FragmentAutofillFormEditAddressBinding bind(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding.bind resolves the binding for the given view and this layout id, and the
        // result is cast to this type.
        return (FragmentAutofillFormEditAddressBinding)ViewDataBinding.<FragmentAutofillFormEditAddressBinding>bind(component, view, R.layout.fragment_autofill_form_edit_address);
    }
}
