/*
 * Concrete holder for the progress bar layout, whose root view is the progress bar itself. It has
 * no variables or observed fields, so its rebind cycle only tracks a dirty flag. Construction
 * calls invalidateAll, which sets the flag and requests a rebind, and executeBindings simply
 * clears it again.
 */
package com.samsung.android.samsungpass.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.SeslProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityPreconditionCheckProgressbarLayoutBindingImpl
  extends ActivityPreconditionCheckProgressbarLayoutBinding
{
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  // Non-zero while the bindings need to be re-evaluated
  private long mDirtyFlags = -1L;
  
  public ActivityPreconditionCheckProgressbarLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view)
  {
    // mapBindings fills a one-slot array, and slot 0 is the root.
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds));
  }
  
  private ActivityPreconditionCheckProgressbarLayoutBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings)
  {
    // The root is cast to SeslProgressBar, so the layout's top view must be one.
    super(bindingComponent, view, 0, (SeslProgressBar)bindings[0]);
    this.preconditionCheckProgressbar.setTag(null);
    // Marks the root with this binding, so the binding can later be found from the view.
    setRootTag(view);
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
