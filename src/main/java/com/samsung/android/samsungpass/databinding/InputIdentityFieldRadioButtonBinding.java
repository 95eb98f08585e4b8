/*
 * Abstract data-binding holder for the input_identity_field_radio_button layout, exposing its
 * RadioGroup and title TextView. Each static inflate and bind method ends in ViewDataBinding,
 * which inflates or wraps the layout by its resource id and returns the concrete binding. The
 * overloads without a component argument pass null for it.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class InputIdentityFieldRadioButtonBinding extends ViewDataBinding {

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView title;

  /**
   * The concrete subclass supplies the already-found views; the component and the local field
   * count go to ViewDataBinding unchanged.
   */
  public InputIdentityFieldRadioButtonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RadioGroup radioGroup, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.radioGroup = radioGroup;
    this.title = title;
  }

  @NonNull
  public static InputIdentityFieldRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    DataBindingUtil.getDefaultComponent();
    // Delegates with a null component and passes the attach decision through.
    return inflate(inflater, parent, attachToParent, null);
  }

  @NonNull
  public static InputIdentityFieldRadioButtonBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Inflates with no parent and without attaching.
    return inflate(inflater, null);
  }

  public static InputIdentityFieldRadioButtonBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  @NonNull
  public static InputIdentityFieldRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The layout id tells the library which layout to inflate and which concrete binding to
    // create.
    return ViewDataBinding.inflateInternal(inflater, R.layout.input_identity_field_radio_button, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static InputIdentityFieldRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.input_identity_field_radio_button, null, false, component);
  }

  @Deprecated
  public static InputIdentityFieldRadioButtonBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view has to be the root of this layout, or the library cannot match it to this binding.
    return ViewDataBinding.bind(component, view, R.layout.input_identity_field_radio_button);
  }
}
