/*
 * Abstract data binding for the update layout, holding its four text views, which a subclass
 * passes in through the constructor. Every static inflate and bind overload narrows to one of two
 * calls: inflateInternal with the activity_update layout id, or the base bind with that same id.
 * Each is given a binding component, defaulting to DataBindingUtil's default component when the
 * caller supplies none. Only the overloads taking a parent let the caller choose to attach the
 * inflated root.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxLargeSizeTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ActivityUpdateBinding extends ViewDataBinding {
  @NonNull
  public final MaxLargeSizeTextView body;

  @NonNull
  public final MaxLargeSizeTextView cancelBtn;

  @NonNull
  public final MaxLargeSizeTextView title;

  @NonNull
  public final MaxLargeSizeTextView updateBtn;

  public ActivityUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaxLargeSizeTextView body, MaxLargeSizeTextView cancelBtn, MaxLargeSizeTextView title,
      MaxLargeSizeTextView updateBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.body = body;
    this.cancelBtn = cancelBtn;
    this.title = title;
    this.updateBtn = updateBtn;
  }

  @NonNull
  public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes the default component on to the deprecated overload, which inflates with no parent,
    // so the root is returned detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return inflate(inflater, null, false, _bindingComponent);
  }

  @NonNull
  public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    // inflateInternal inflates the layout and builds the matching binding object for it; the
    // generic result is returned directly as this type.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_update, root, attachToRoot, _bindingComponent);
  }

  public static ActivityUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUpdateBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    // The base bind creates the binding for an already inflated view using the layout id, and the
    // cast narrows its result to this type.
    return (ActivityUpdateBinding)bind(_bindingComponent, view, R.layout.activity_update);
  }
}
