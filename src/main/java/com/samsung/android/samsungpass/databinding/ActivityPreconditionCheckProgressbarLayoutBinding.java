/*
 * Declares the typed holder for the activity_precondition_check_progressbar_layout layout on top
 * of the data binding base class, exposing its one progress bar. Every static bind and inflate
 * overload ends in ViewDataBinding's own bind or inflateInternal with this layout's ID, and the
 * result is cast to this type. The subclass ActivityPreconditionCheckProgressbarLayoutBindingImpl
 * supplies the concrete rebind behaviour.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SeslProgressBar;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ActivityPreconditionCheckProgressbarLayoutBinding
  extends ViewDataBinding
{
  @NonNull
  public final SeslProgressBar preconditionCheckProgressbar;
  
  /**
   * localFieldCount is the number of observed fields the base class tracks; the Impl passes 0.
   */
  public ActivityPreconditionCheckProgressbarLayoutBinding(Object bindingComponent, View view, int localFieldCount, SeslProgressBar preconditionCheckProgressbar)
  {
    super(bindingComponent, view, localFieldCount);
    this.preconditionCheckProgressbar = preconditionCheckProgressbar;
  }
  
  public static ActivityPreconditionCheckProgressbarLayoutBinding bind(@NonNull View view)
  {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    // A null component means no custom binding component is used for this bind.
    return bind(view, null);
  }
  
  @Deprecated
  public static ActivityPreconditionCheckProgressbarLayoutBinding bind(@NonNull View view, @Nullable Object bindingComponent)
  {
    // The cast assumes the binding that the base class returns for this layout ID is of this type.
    return (ActivityPreconditionCheckProgressbarLayoutBinding)bind(bindingComponent, view, R.layout.activity_precondition_check_progressbar_layout);
  }
  
  @NonNull
  public static ActivityPreconditionCheckProgressbarLayoutBinding inflate(@NonNull LayoutInflater inflater)
  {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    // With a null second argument, this resolves to the two-argument overload that takes an Object
    // component. The layout is therefore inflated with no parent and is not attached.
    return inflate(inflater, null);
  }
  
  @NonNull
  public static ActivityPreconditionCheckProgressbarLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
  {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, parent, attachToParent, null);
  }
  
  @Deprecated
  @NonNull
  public static ActivityPreconditionCheckProgressbarLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent)
  {
    // Parent and attach flag go straight to inflateInternal, which inflates the layout and returns
    // its binding.
    return (ActivityPreconditionCheckProgressbarLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_precondition_check_progressbar_layout, parent, attachToParent, bindingComponent);
  }
  
  @Deprecated
  @NonNull
  public static ActivityPreconditionCheckProgressbarLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent)
  {
    return (ActivityPreconditionCheckProgressbarLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_precondition_check_progressbar_layout, null, false, bindingComponent);
  }
}
