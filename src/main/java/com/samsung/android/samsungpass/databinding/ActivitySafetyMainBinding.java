/*
 * Declares the typed holder for the activity_safety_main layout on top of the data binding base
 * class, exposing fourteen views. They are a toolbar, a NestedScrollView container, an
 * illustration, a description, a progress bar with a checking text, and a SeslLinearLayout. There
 * are also two ConstraintLayout fields: the easy-password one comes with icon, title and message
 * views, the same-password one with title and message views. The static bind and inflate overloads
 * pass this layout's ID to ViewDataBinding's bind or inflateInternal and cast the result.
 * ActivitySafetyMainBindingImpl supplies the constructor arguments from its mapped views.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView;
import com.samsung.android.samsungpass.base.common.ui.view.SeslLinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ActivitySafetyMainBinding
  extends ViewDataBinding
{
  @NonNull
  public final TextView activitySafetyMainChecking;
  @NonNull
  public final TextView activitySafetyMainDescription;
  @NonNull
  public final ConstraintLayout activitySafetyMainEasyPassword;
  @NonNull
  public final ImageView activitySafetyMainEasyPasswordIcon;
  /**
   * This field and the other three title and message fields are typed as MaxSizeTextView rather
   * than a plain TextView, so the layout must declare that class for them.
   */
  @NonNull
  public final MaxSizeTextView activitySafetyMainEasyPasswordMessage;
  @NonNull
  public final MaxSizeTextView activitySafetyMainEasyPasswordTitle;
  @NonNull
  public final ImageView activitySafetyMainIllustration;
  @NonNull
  public final SeslLinearLayout activitySafetyMainLinearLayout;
  @NonNull
  public final ProgressBar activitySafetyMainProgressBar;
  @NonNull
  public final ConstraintLayout activitySafetyMainSamePassword;
  @NonNull
  public final MaxSizeTextView activitySafetyMainSamePasswordMessage;
  @NonNull
  public final MaxSizeTextView activitySafetyMainSamePasswordTitle;
  @NonNull
  public final Toolbar activitySafetyMainToolbar;
  /**
   * Here the container is a NestedScrollView, unlike the SeslLinearLayout of the same name in the
   * safety list holder, and the Impl's cast depends on this type.
   */
  @NonNull
  public final NestedScrollView container;
  
  /**
   * Parameters arrive in alphabetical order of field name, which differs from the slot order the
   * Impl reads them in. The Impl passes 0 for localFieldCount.
   */
  public ActivitySafetyMainBinding(Object bindingComponent, View view, int localFieldCount, TextView activitySafetyMainChecking, TextView activitySafetyMainDescription, ConstraintLayout activitySafetyMainEasyPassword, ImageView activitySafetyMainEasyPasswordIcon, MaxSizeTextView activitySafetyMainEasyPasswordMessage, MaxSizeTextView activitySafetyMainEasyPasswordTitle, ImageView activitySafetyMainIllustration, SeslLinearLayout activitySafetyMainLinearLayout, ProgressBar activitySafetyMainProgressBar, ConstraintLayout activitySafetyMainSamePassword, MaxSizeTextView activitySafetyMainSamePasswordMessage, MaxSizeTextView activitySafetyMainSamePasswordTitle, Toolbar activitySafetyMainToolbar, NestedScrollView container)
  {
    super(bindingComponent, view, localFieldCount);
    this.activitySafetyMainChecking = activitySafetyMainChecking;
    this.activitySafetyMainDescription = activitySafetyMainDescription;
    this.activitySafetyMainEasyPassword = activitySafetyMainEasyPassword;
    this.activitySafetyMainEasyPasswordIcon = activitySafetyMainEasyPasswordIcon;
    this.activitySafetyMainEasyPasswordMessage = activitySafetyMainEasyPasswordMessage;
    this.activitySafetyMainEasyPasswordTitle = activitySafetyMainEasyPasswordTitle;
    this.activitySafetyMainIllustration = activitySafetyMainIllustration;
    this.activitySafetyMainLinearLayout = activitySafetyMainLinearLayout;
    this.activitySafetyMainProgressBar = activitySafetyMainProgressBar;
    this.activitySafetyMainSamePassword = activitySafetyMainSamePassword;
    this.activitySafetyMainSamePasswordMessage = activitySafetyMainSamePasswordMessage;
    this.activitySafetyMainSamePasswordTitle = activitySafetyMainSamePasswordTitle;
    this.activitySafetyMainToolbar = activitySafetyMainToolbar;
    this.container = container;
  }
  
  public static ActivitySafetyMainBinding bind(@NonNull View view)
  {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    // A null component means no custom binding component is used.
    return bind(view, null);
  }
  
  @Deprecated
  public static ActivitySafetyMainBinding bind(@NonNull View view, @Nullable Object bindingComponent)
  {
    // The cast assumes the binding returned for activity_safety_main is of this type.
    return (ActivitySafetyMainBinding)bind(bindingComponent, view, R.layout.activity_safety_main);
  }
  
  @NonNull
  public static ActivitySafetyMainBinding inflate(@NonNull LayoutInflater inflater)
  {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    // The null argument resolves to the two-argument overload taking an Object component, so the
    // layout is inflated with no parent and is not attached.
    return inflate(inflater, null);
  }
  
  @NonNull
  public static ActivitySafetyMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
  {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, parent, attachToParent, null);
  }
  
  @Deprecated
  @NonNull
  public static ActivitySafetyMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent)
  {
    // Parent and attach flag are handed unchanged to inflateInternal with this layout's ID.
    return (ActivitySafetyMainBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_safety_main, parent, attachToParent, bindingComponent);
  }
  
  @Deprecated
  @NonNull
  public static ActivitySafetyMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent)
  {
    return (ActivitySafetyMainBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_safety_main, null, false, bindingComponent);
  }
}
