package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;

import d.o0_2;
import d.q0_2;

/**
 * Abstract data binding for activity_verification_select. It holds the toolbar and the frame named
 * fragmentPlace.
 */
public abstract class ActivityVerificationSelectBinding extends ViewDataBinding {
  @o0_2
  public final Toolbar appBarToolbar;

  @o0_2
  public final FrameLayout fragmentPlace;

  public ActivityVerificationSelectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Toolbar appBarToolbar, FrameLayout fragmentPlace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarToolbar = appBarToolbar;
    this.fragmentPlace = fragmentPlace;
  }

  @o0_2
  public static ActivityVerificationSelectBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @o0_2
  public static ActivityVerificationSelectBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 Object _bindingComponent) {
    // A null parent with attach false gives the layout root unattached.
    return inflate(inflater, null, false, _bindingComponent);
  }

  @o0_2
  public static ActivityVerificationSelectBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup root, boolean attachToRoot) {
    // attachToRoot true needs a non-null root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @o0_2
  public static ActivityVerificationSelectBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup root, boolean attachToRoot, @q0_2 Object _bindingComponent) {
    // The binding class created is picked by the layout id, so it must stay
    // activity_verification_select.
    return ViewDataBinding.<ActivityVerificationSelectBinding>inflateInternal(inflater, R.layout.activity_verification_select, root, attachToRoot, _bindingComponent);
  }

  public static ActivityVerificationSelectBinding bind(@o0_2 View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVerificationSelectBinding bind(@o0_2 View view,
      @q0_2 Object _bindingComponent) {
    // The cast fails if the view did not come from this layout.
    return (ActivityVerificationSelectBinding)bind(_bindingComponent, view, R.layout.activity_verification_select);
  }
}
