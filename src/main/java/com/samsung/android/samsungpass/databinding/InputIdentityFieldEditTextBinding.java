/*
 * Abstract data-binding holder for the input_identity_field_edit_text layout, exposing an
 * error-message TextView, an EditText input and a title TextView. Each static inflate and bind
 * method ends in ViewDataBinding, which inflates or wraps the layout by its resource id and
 * returns the concrete binding. The overloads without a component argument pass null for it.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class InputIdentityFieldEditTextBinding extends ViewDataBinding {

  @NonNull
  public final TextView errorMessageText;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final TextView title;

  /**
   * The concrete subclass passes the three views in the order error text, input, title, matching
   * this parameter list.
   */
  public InputIdentityFieldEditTextBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView errorMessageText, EditText inputField, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorMessageText = errorMessageText;
    this.inputField = inputField;
    this.title = title;
  }

  @NonNull
  public static InputIdentityFieldEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    DataBindingUtil.getDefaultComponent();
    // Delegates with a null component; the attach decision is passed on unchanged.
    return inflate(inflater, parent, attachToParent, null);
  }

  @NonNull
  public static InputIdentityFieldEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Inflates with no parent and without attaching.
    return inflate(inflater, null);
  }

  public static InputIdentityFieldEditTextBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  @NonNull
  public static InputIdentityFieldEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The layout id tells the library which layout to inflate and which concrete binding to build
    // for it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.input_identity_field_edit_text, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static InputIdentityFieldEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.input_identity_field_edit_text, null, false, component);
  }

  @Deprecated
  public static InputIdentityFieldEditTextBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view has to be the root of this layout; the library uses the layout id to choose the
    // matching concrete binding.
    return ViewDataBinding.bind(component, view, R.layout.input_identity_field_edit_text);
  }
}
