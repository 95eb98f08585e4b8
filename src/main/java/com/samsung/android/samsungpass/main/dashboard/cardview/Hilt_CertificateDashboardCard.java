/*
 * This base class for CertificateDashboardCard runs dependency injection as soon as
 * DashboardCardView construction ends. inject() fetches a lazily built ViewComponentManager and
 * asks it for the component. It casts that component to CertificateDashboardCard_GeneratedInjector
 * and passes in this view. The injected flag makes injection happen only once per instance.
 */
package com.samsung.android.samsungpass.main.dashboard.cardview;

import android.content.Context;
import android.util.AttributeSet;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import androidx.annotation.Nullable;

public abstract class Hilt_CertificateDashboardCard extends DashboardCardView implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  private boolean injected = false;

  public Hilt_CertificateDashboardCard(Context context) {
    super(context);
    // Injection runs inside the super constructor call, so injected fields are set before the
    // subclass constructor body runs.
    inject();
  }

  public Hilt_CertificateDashboardCard(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    inject();
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public GeneratedComponentManager componentManager() {
    return getComponentManager();
  }

  public final ViewComponentManager getComponentManager() {
    // The manager is built on first use and then kept, so every later call returns the same
    // manager.
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  public ViewComponentManager createComponentManager() {
    // Passing false tells ViewComponentManager this view needs no fragment bindings.
    return new ViewComponentManager(this, false);
  }

  public void inject() {
    // The flag is set before the injector call, so a repeated or re-entrant inject() does nothing.
    if (!injected) {
      injected = true;
      ((CertificateDashboardCard_GeneratedInjector) generatedComponent()).injectCertificateDashboardCard((CertificateDashboardCard) UnsafeCasts.unsafeCast(this));
    }
  }
}
