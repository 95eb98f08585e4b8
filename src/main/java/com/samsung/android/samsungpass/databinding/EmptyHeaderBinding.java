/*
 * Abstract data binding for the empty_header layout, which declares no views or variables, so it
 * only offers static factories. Each non-deprecated inflate or bind overload calls
 * DataBindingUtil.getDefaultComponent() and then delegates to its deprecated twin with a null
 * component. That twin hands the empty_header layout id to ViewDataBinding's inflateInternal or
 * bind helper, which creates the concrete binding for the layout.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class EmptyHeaderBinding extends ViewDataBinding {
  /**
   * _localFieldCount is the number of observable fields the binding watches; the concrete subclass
   * passes 0.
   */
  public EmptyHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static EmptyHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The returned default component is discarded, and null is passed on as the component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static EmptyHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates empty_header into root, attaching only when attachToRoot is true,
    // and returns the binding created for it.
    return ViewDataBinding.<EmptyHeaderBinding>inflateInternal(inflater, R.layout.empty_header, root, attachToRoot, component);
  }

  @NonNull
  public static EmptyHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // With two arguments this resolves to the Object-component overload, so the layout is inflated
    // with no parent and is not attached.
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static EmptyHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EmptyHeaderBinding>inflateInternal(inflater, R.layout.empty_header, null, false, component);
  }

  public static EmptyHeaderBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static EmptyHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from empty_header, since bind looks up the binding
    // by that layout id.
    return (EmptyHeaderBinding)bind(component, view, R.layout.empty_header);
  }
}
