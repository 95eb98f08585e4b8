/*
 * Abstract data binding for the verification select layout, exposing its toolbar and a
 * FrameLayout, which a subclass supplies through the constructor. The static inflate and bind
 * overloads all end in either inflateInternal or the base bind, each keyed by the
 * activity_verification_select layout id. A binding component may be given, otherwise
 * DataBindingUtil's default component is used, and only the overloads with a parent argument can
 * attach the root to it.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ActivityVerificationSelectBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar appBarToolbar;

  @NonNull
  public final FrameLayout fragmentPlace;

  public ActivityVerificationSelectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Toolbar appBarToolbar, FrameLayout fragmentPlace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarToolbar = appBarToolbar;
    this.fragmentPlace = fragmentPlace;
  }

  @NonNull
  public static ActivityVerificationSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVerificationSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // With no parent and attach set to false, the inflated root comes back detached for the caller
    // to place.
    return inflate(inflater, null, false, _bindingComponent);
  }

  @NonNull
  public static ActivityVerificationSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach choice and only fills in the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVerificationSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    // The explicit type argument makes inflateInternal return this binding type without a cast.
    return ViewDataBinding.<ActivityVerificationSelectBinding>inflateInternal(inflater, R.layout.activity_verification_select, root, attachToRoot, _bindingComponent);
  }

  public static ActivityVerificationSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVerificationSelectBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    // The base bind builds the binding for a view that is already inflated, found by the layout
    // id; the cast narrows it to this type.
    return (ActivityVerificationSelectBinding)bind(_bindingComponent, view, R.layout.activity_verification_select);
  }
}
