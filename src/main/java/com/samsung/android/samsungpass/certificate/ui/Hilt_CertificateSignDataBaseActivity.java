/*
 * Gives the sign-data activity its Hilt component. A lazily created ActivityComponentManager backs
 * generatedComponent(), field injection and the view-model factory. The constructor schedules
 * inject() for when the context becomes available. onCreate attaches the saved-state holder,
 * onDestroy clears it, and getDefaultViewModelProviderFactory hands view-model creation to the
 * component's activity factory.
 */
package com.samsung.android.samsungpass.certificate.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.samsung.android.samsungpass.common.activity.SPassLockBaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CertificateSignDataBaseActivity extends SPassLockBaseActivity implements GeneratedComponentManagerHolder {

   private final Object componentManagerLock = new Object();
   /**
    * Volatile, so other threads that read it outside the lock see a completely constructed
    * manager.
    */
   private volatile ActivityComponentManager componentManager;
   /**
    * Remains null if the application is not a GeneratedComponentManager, which is why onDestroy
    * tests it.
    */
   private SavedStateHandleHolder savedStateHandleHolder;

   @Override
   public GeneratedComponentManager componentManager() {
    return componentManagerInternal();
   }

  /** Returns the component manager, creating it once under a lock. */
  public final ActivityComponentManager componentManagerInternal() {
    // The outer check avoids locking after the first creation. The inner check, made under the
    // lock, ensures only one of two concurrent callers builds the manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Overridable factory method, invoked at most once per activity by componentManagerInternal.
   */
  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private boolean injected = false;

  public Hilt_CertificateSignDataBaseActivity() {
    _initHiltInternal();
  }

  @Override
  @CallSuper
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  private void initSavedStateHandleHolder() {
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManagerInternal().getSavedStateHandleHolder();
      // When the holder reports itself invalid, it receives the activity's default creation
      // extras.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
      }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManagerInternal().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory( 
        this, super.getDefaultViewModelProviderFactory());
  }

   public void inject() {
       if (injected) {
           return;
       }
       // The flag is set ahead of the injector call, so repeated calls return early even if an
       // earlier attempt threw.
       injected = true;
       ((CertificateSignDataBaseActivity_GeneratedInjector) generatedComponent()).injectCertificateSignDataBaseActivity(((CertificateSignDataBaseActivity) UnsafeCasts.unsafeCast(this)));
   }
}
