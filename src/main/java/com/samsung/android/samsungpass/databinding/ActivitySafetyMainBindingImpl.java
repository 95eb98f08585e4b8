/*
 * Concrete holder for the safety main layout. The constructor has the base class map the view tree
 * into a fifteen-slot array through sViewsWithIds. It then passes slots 1 to 14 to the superclass
 * fields and keeps slot 0, the ConstraintLayout root, in mboundView0. With no variables or
 * observed fields, the rebind cycle only sets the dirty flag in invalidateAll and clears it in
 * executeBindings.
 */
package com.samsung.android.samsungpass.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView;
import com.samsung.android.samsungpass.base.common.ui.view.SeslLinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivitySafetyMainBindingImpl
  extends ActivitySafetyMainBinding
{
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  // Non-zero while the bindings need to be re-evaluated
  private long mDirtyFlags = -1L;
  @NonNull
  private final ConstraintLayout mboundView0;
  
  static
  {
    sIncludes = null;
    // Maps each view ID to its index in the bindings array
    sViewsWithIds.put(R.id.activitySafetyMainToolbar, 1);
    sViewsWithIds.put(R.id.container, 2);
    sViewsWithIds.put(R.id.activitySafetyMainIllustration, 3);
    sViewsWithIds.put(R.id.activitySafetyMainDescription, 4);
    sViewsWithIds.put(R.id.activitySafetyMainProgressBar, 5);
    sViewsWithIds.put(R.id.activitySafetyMainChecking, 6);
    sViewsWithIds.put(R.id.activitySafetyMainLinearLayout, 7);
    sViewsWithIds.put(R.id.activitySafetyMainEasyPassword, 8);
    sViewsWithIds.put(R.id.activitySafetyMainEasyPasswordIcon, 9);
    sViewsWithIds.put(R.id.activitySafetyMainEasyPasswordTitle, 10);
    sViewsWithIds.put(R.id.activitySafetyMainEasyPasswordMessage, 11);
    sViewsWithIds.put(R.id.activitySafetyMainSamePassword, 12);
    sViewsWithIds.put(R.id.activitySafetyMainSamePasswordTitle, 13);
    sViewsWithIds.put(R.id.activitySafetyMainSamePasswordMessage, 14);
  }
  
  public ActivitySafetyMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view)
  {
    // The count 15 covers the root plus the fourteen registered IDs.
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 15, sIncludes, sViewsWithIds));
  }
  
  private ActivitySafetyMainBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings)
  {
    // Each argument picks its slot from the map. For example, activitySafetyMainChecking is
    // registered at 6, so bindings[6] fills the first parameter, and the toolbar at 1 fills the
    // thirteenth.
    super(bindingComponent, view, 0, (TextView)bindings[6], (TextView)bindings[4], (ConstraintLayout)bindings[8], (ImageView)bindings[9], (MaxSizeTextView)bindings[11], (MaxSizeTextView)bindings[10], (ImageView)bindings[3], (SeslLinearLayout)bindings[7], (ProgressBar)bindings[5], (ConstraintLayout)bindings[12], (MaxSizeTextView)bindings[14], (MaxSizeTextView)bindings[13], (Toolbar)bindings[1], (NestedScrollView)bindings[2]);
    this.mboundView0 = ((ConstraintLayout)bindings[0]);
    this.mboundView0.setTag(null);
    setRootTag(view);
    // Sets the flag to 1 and schedules executeBindings, so hasPendingBindings reports true until
    // that run.
    invalidateAll();
  }
  
  @Override
  public void executeBindings()
  {
    synchronized (this)
    {
      this.mDirtyFlags = 0L;
      return;
    }
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (this.mDirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }
  
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      this.mDirtyFlags = 1L;
    }
    // Called after leaving the lock, so scheduling the rebind does not hold this object's monitor.
    requestRebind();
  }
  
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    // Always false, because with zero observed fields no change can dirty the binding.
    return false;
  }
  
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)
  {
    // Returns true for any ID even though nothing is stored.
    return true;
  }
}
