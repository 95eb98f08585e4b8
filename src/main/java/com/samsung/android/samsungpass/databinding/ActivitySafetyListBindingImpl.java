/*
 * Concrete holder for the safety list layout. The constructor has the base class map the view tree
 * into a four-slot array through sViewsWithIds. It then hands slots 1 to 3 to the superclass
 * fields and keeps slot 0, the ConstraintLayout root, in mboundView0. With no variables or
 * observed fields, the rebind cycle only sets and clears the dirty flag.
 */
package com.samsung.android.samsungpass.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.SeslLinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivitySafetyListBindingImpl
  extends ActivitySafetyListBinding
{
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  // Non-zero while the bindings need to be re-evaluated
  private long mDirtyFlags = -1L;
  /**
   * The root sits in slot 0 without an entry in sViewsWithIds.
   */
  @NonNull
  private final ConstraintLayout mboundView0;
  
  static
  {
    sIncludes = null;
    // Maps each view ID to its index in the bindings array
    sViewsWithIds.put(R.id.safetyActivityToolbar, 1);
    sViewsWithIds.put(R.id.container, 2);
    sViewsWithIds.put(R.id.safetyActivityRecyclerView, 3);
  }
  
  public ActivitySafetyListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view)
  {
    // The count 4 is one more than the highest index in sViewsWithIds, so slots 0 to 3 all exist.
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
  }
  
  private ActivitySafetyListBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings)
  {
    // Arguments follow the superclass parameter order, not slot order: the container is slot 2,
    // the RecyclerView slot 3 and the toolbar slot 1.
    super(bindingComponent, view, 0, (SeslLinearLayout)bindings[2], (RecyclerView)bindings[3], (Toolbar)bindings[1]);
    this.mboundView0 = ((ConstraintLayout)bindings[0]);
    this.mboundView0.setTag(null);
    // Tags the root with this binding after its own tag was cleared just above.
    setRootTag(view);
    invalidateAll();
  }
  
  @Override
  public void executeBindings()
  {
    synchronized (this)
    {
      // With no expressions to evaluate, executing only marks the binding clean.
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
    requestRebind();
  }
  
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    return false;
  }
  
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)
  {
    return true;
  }
}
