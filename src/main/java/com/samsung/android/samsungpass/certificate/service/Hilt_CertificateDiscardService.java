/*
 * Gives the discard job service its Hilt component and injects it during onCreate, before
 * super.onCreate. inject reads the component through the lazily built manager and hands this
 * instance to CertificateDiscardService_GeneratedInjector; the injected flag limits that to once
 * per instance.
 */
package com.samsung.android.samsungpass.certificate.service;

import android.app.job.JobService;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CertificateDiscardService extends JobService implements GeneratedComponentManagerHolder {
  private final Object componentManagerLock = new Object();

  /**
   * volatile so a thread passing the unlocked null check in componentManager sees a fully built
   * manager.
   */
  private volatile ServiceComponentManager componentManager;

  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  // Created lazily with double-checked locking.
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injecting first means the fields are set by the time a subclass's onCreate resumes after its
    // super call.
    inject();
    super.onCreate();
  }

  public void inject() {
    if (!injected) {
      injected = true;
      ((CertificateDiscardService_GeneratedInjector) generatedComponent()).injectCertificateDiscardService(UnsafeCasts.unsafeCast(this));
    }
  }
}
