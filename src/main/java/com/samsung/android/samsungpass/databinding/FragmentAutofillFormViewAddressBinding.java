/*
 * Declares the data-binding base type for the address view layout: a LinearLayout root holding
 * country, phone and email fields, exposed as public final references. Its static inflate and bind
 * methods go through the data-binding library, which creates the binding object for this layout
 * id. The non-deprecated overloads fetch the default component and then delegate with a null one.
 * The class holds no state beyond the view references set once in the constructor.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class FragmentAutofillFormViewAddressBinding extends ViewDataBinding {
  @NonNull
  public final EditText autofillFormCountryView;

  @NonNull
  public final TextView autofillFormTextCountry;

  @NonNull
  public final EditText autofillFormViewItemEmail;

  @NonNull
  public final EditText autofillFormViewItemPhoneNumber;

  @NonNull
  public final LinearLayout parentViewLayout;

  /**
   * _localFieldCount is passed straight to ViewDataBinding as the number of observed fields; the
   * view arguments are stored without checks, so they must come from this layout.
   */
  public FragmentAutofillFormViewAddressBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText autofillFormCountryView, TextView autofillFormTextCountry,
      EditText autofillFormViewItemEmail, EditText autofillFormViewItemPhoneNumber,
      LinearLayout parentViewLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.autofillFormCountryView = autofillFormCountryView;
    this.autofillFormTextCountry = autofillFormTextCountry;
    this.autofillFormViewItemEmail = autofillFormViewItemEmail;
    this.autofillFormViewItemPhoneNumber = autofillFormViewItemPhoneNumber;
    this.parentViewLayout = parentViewLayout;
  }

  @NonNull
  public static FragmentAutofillFormViewAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Runs DataBindingUtil.getDefaultComponent() and then delegates with a null component, as the other non-deprecated overloads
    // do.
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static FragmentAutofillFormViewAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, and returns the binding for the new root.
    return ViewDataBinding.<FragmentAutofillFormViewAddressBinding>inflateInternal(inflater, R.layout.fragment_autofill_form_view_address, null, false, component);
  }

  @NonNull
  public static FragmentAutofillFormViewAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static FragmentAutofillFormViewAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and binds it with the given component; when attachToRoot
    // is true the view is added to root.
    return ViewDataBinding.<FragmentAutofillFormViewAddressBinding>inflateInternal(inflater, R.layout.fragment_autofill_form_view_address, root, attachToRoot, component);
  }

  public static FragmentAutofillFormViewAddressBinding bind(@NonNull View view) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    // Passes a null component, so binding uses no custom component.
    return bind(view, null);
  }

  @Deprecated
  public static FragmentAutofillFormViewAddressBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id picks the binding, and the cast throws ClassCastException if view was bound as
    // a different layout.
    return (FragmentAutofillFormViewAddressBinding)bind(component, view, R.layout.fragment_autofill_form_view_address);
  }
}
