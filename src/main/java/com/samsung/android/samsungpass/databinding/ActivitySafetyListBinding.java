/*
 * Declares the typed holder for the activity_safety_list layout, exposing its toolbar, a
 * SeslLinearLayout container and a RecyclerView. Its bind and inflate overloads pass this layout's
 * ID to ViewDataBinding's bind or inflateInternal and cast the result.
 * ActivitySafetyListBindingImpl fills the fields from its mapped views and keeps the root view
 * itself.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.SeslLinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ActivitySafetyListBinding
  extends ViewDataBinding
{
  @NonNull
  public final SeslLinearLayout container;
  @NonNull
  public final RecyclerView safetyActivityRecyclerView;
  @NonNull
  public final Toolbar safetyActivityToolbar;
  
  /**
   * Fields are final and set only here, and the Impl passes them from fixed slots of its
   * mapped-bindings array.
   */
  public ActivitySafetyListBinding(Object bindingComponent, View view, int localFieldCount, SeslLinearLayout container, RecyclerView safetyActivityRecyclerView, Toolbar safetyActivityToolbar)
  {
    super(bindingComponent, view, localFieldCount);
    this.container = container;
    this.safetyActivityRecyclerView = safetyActivityRecyclerView;
    this.safetyActivityToolbar = safetyActivityToolbar;
  }
  
  public static ActivitySafetyListBinding bind(@NonNull View view)
  {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }
  
  @Deprecated
  public static ActivitySafetyListBinding bind(@NonNull View view, @Nullable Object bindingComponent)
  {
    // The cast assumes the binding returned for activity_safety_list is of this type.
    return (ActivitySafetyListBinding)bind(bindingComponent, view, R.layout.activity_safety_list);
  }
  
  @NonNull
  public static ActivitySafetyListBinding inflate(@NonNull LayoutInflater inflater)
  {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    // The null argument resolves to the overload taking an Object component, which inflates with
    // no parent and does not attach.
    return inflate(inflater, null);
  }
  
  @NonNull
  public static ActivitySafetyListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
  {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, parent, attachToParent, null);
  }
  
  @Deprecated
  @NonNull
  public static ActivitySafetyListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent)
  {
    // Parent and attach flag are handed unchanged to inflateInternal along with this layout's ID.
    return (ActivitySafetyListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_safety_list, parent, attachToParent, bindingComponent);
  }
  
  @Deprecated
  @NonNull
  public static ActivitySafetyListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent)
  {
    return (ActivitySafetyListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_safety_list, null, false, bindingComponent);
  }
}
