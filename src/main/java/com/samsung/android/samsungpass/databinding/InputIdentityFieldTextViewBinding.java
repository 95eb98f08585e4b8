/*
 * Abstract data-binding holder for the input_identity_field_text_view layout, exposing two
 * TextViews and a LinearLayout as public fields. Each static inflate and bind method ends in
 * ViewDataBinding, which inflates or wraps the layout by its resource id and returns the concrete
 * binding. The overloads without a component argument pass null for it, and the three-argument
 * inflate passes the attach decision through.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class InputIdentityFieldTextViewBinding extends ViewDataBinding {

  @NonNull
  public final TextView inputField;

  @NonNull
  public final LinearLayout inputIdentityFiledLinearLayout;

  @NonNull
  public final TextView title;

  /**
   * A subclass has to pass the views in this order: inputField, inputIdentityFiledLinearLayout,
   * then title; the component and the local field count go to ViewDataBinding unchanged.
   */
  public InputIdentityFieldTextViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView inputField,
      LinearLayout inputIdentityFiledLinearLayout, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputField = inputField;
    this.inputIdentityFiledLinearLayout = inputIdentityFiledLinearLayout;
    this.title = title;
  }

  @NonNull
  public static InputIdentityFieldTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    DataBindingUtil.getDefaultComponent();
    // Delegates with a null component; attachToParent reaches the library unchanged.
    return inflate(inflater, parent, attachToParent, null);
  }

  @NonNull
  public static InputIdentityFieldTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Inflates with no parent and without attaching.
    return inflate(inflater, null);
  }

  public static InputIdentityFieldTextViewBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  @NonNull
  public static InputIdentityFieldTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The layout id tells the library which layout to inflate and which concrete binding to create
    // for it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.input_identity_field_text_view, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static InputIdentityFieldTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.input_identity_field_text_view, null, false, component);
  }

  @Deprecated
  public static InputIdentityFieldTextViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view has to be the root of this layout; the library uses the layout id to choose the
    // matching binding.
    return ViewDataBinding.bind(component, view, R.layout.input_identity_field_text_view);
  }
}
