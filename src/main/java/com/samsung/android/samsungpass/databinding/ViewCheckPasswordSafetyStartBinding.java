/*
 * Declares the typed handle for the view_check_password_safety_start layout, exposing its one
 * ConstraintLayout. Its inflate and bind factories obtain the concrete binding through
 * ViewDataBinding, and each short overload fills in the default DataBindingComponent before
 * forwarding to the overload that takes one explicitly.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ViewCheckPasswordSafetyStartBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout autofillCheckPasswordSafetyStart;

  public ViewCheckPasswordSafetyStartBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout autofillCheckPasswordSafetyStart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.autofillCheckPasswordSafetyStart = autofillCheckPasswordSafetyStart;
  }

  @NonNull
  public static ViewCheckPasswordSafetyStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new view is added to root; with false, root only supplies layout
    // parameters and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewCheckPasswordSafetyStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewCheckPasswordSafetyStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewCheckPasswordSafetyStartBinding>inflateInternal(inflater, R.layout.view_check_password_safety_start, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewCheckPasswordSafetyStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned root is detached and uses default layout
    // parameters.
    return ViewDataBinding.<ViewCheckPasswordSafetyStartBinding>inflateInternal(inflater, R.layout.view_check_password_safety_start, null, false, component);
  }

  public static ViewCheckPasswordSafetyStartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewCheckPasswordSafetyStartBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this layout; the cast assumes the base bind returns this
    // layout's binding for it.
    return (ViewCheckPasswordSafetyStartBinding)bind(component, view, R.layout.view_check_password_safety_start);
  }
}
