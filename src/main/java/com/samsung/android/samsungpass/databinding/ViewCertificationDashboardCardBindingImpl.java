/*
 * Wraps an included no-item layout inside a dashboard certificate card whose root is a
 * CertificateDashboardCard, and forwards the binding lifecycle to the included binding. That
 * binding is registered as a contained binding and as local field 0. As a result, invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each reach the inner binding as well
 * as this one.
 */
package com.samsung.android.samsungpass.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.main.dashboard.cardview.CertificateDashboardCard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ViewCertificationDashboardCardBindingImpl extends ViewCertificationDashboardCardBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  @NonNull
  private final CertificateDashboardCard cardView;

  static  {
    // The root in slot 0 includes view_dashboard_base_no_item, whose binding fills slot 1 of the
    // two-slot array; no views are looked up by id.
    sIncludes = new ViewDataBinding.IncludedLayouts(2);
    sIncludes.setIncludes(0, 
            new String[] { "view_dashboard_base_no_item" },
            new int[] { 1 },
            new int[] { R.layout.view_dashboard_base_no_item });

    sViewsWithIds = null;
  }

  public ViewCertificationDashboardCardBindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View view) {
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
  }

  private ViewCertificationDashboardCardBindingImpl(DataBindingComponent bindingComponent, View root, 
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (ViewDashboardBaseNoItemBinding) bindings[1]
        );
    // Links the inner binding to this one so that its rebind requests go through the outer
    // binding.
    setContainedBinding(this.innerView);
    this.cardView = (CertificateDashboardCard) bindings[0];
    this.cardView.setTag(null);
    setRootTag(root);
    
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    innerView.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
      // Pending work inside the included layout counts as pending here too.
      if (innerView.hasPendingBindings()) {
          return true;
      }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    innerView.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeInnerView((ViewDashboardBaseNoItemBinding) object, fieldId);
        }
    return false;
  }
  private boolean onChangeInnerView(ViewDashboardBaseNoItemBinding InnerView, int fieldId) {
    // Only field id 0 from the included binding marks this binding dirty and reports a handled
    // change; any other id returns false.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // Runs the included binding's own bindings, since this layout has no values of its own to
    // write.
    executeBindingsOn(innerView);
  }
}
