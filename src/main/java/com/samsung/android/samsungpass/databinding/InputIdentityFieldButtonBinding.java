/*
 * Abstract data-binding holder for the input_identity_field_button layout, exposing its Button and
 * its title TextView as public fields. Every static inflate and bind method ends in
 * ViewDataBinding, which inflates or wraps the layout by its resource id and returns the concrete
 * binding. The overloads without a component argument pass null for it.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class InputIdentityFieldButtonBinding extends ViewDataBinding {

  @NonNull
  public final Button inputField;

  @NonNull
  public final TextView title;

  /**
   * Called by the concrete subclass with views it has already found; the binding component and
   * _localFieldCount go to ViewDataBinding unchanged.
   */
  public InputIdentityFieldButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button inputField, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputField = inputField;
    this.title = title;
  }

  @NonNull
  public static InputIdentityFieldButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    DataBindingUtil.getDefaultComponent();
    // Delegates to the four-argument form with a null component, so attachToParent is still
    // honoured.
    return inflate(inflater, parent, attachToParent, null);
  }

  @NonNull
  public static InputIdentityFieldButtonBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Inflates with no parent and without attaching.
    return inflate(inflater, null);
  }

  public static InputIdentityFieldButtonBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  @NonNull
  public static InputIdentityFieldButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The layout id tells the library which layout to inflate and which concrete binding to build
    // for it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.input_identity_field_button, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static InputIdentityFieldButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.input_identity_field_button, null, false, component);
  }

  @Deprecated
  public static InputIdentityFieldButtonBinding bind(@NonNull View view, @Nullable Object component) {
    // The view has to be the root of this layout; the layout id lets the library match it to the
    // right concrete binding.
    return ViewDataBinding.bind(component, view, R.layout.input_identity_field_button);
  }
}
