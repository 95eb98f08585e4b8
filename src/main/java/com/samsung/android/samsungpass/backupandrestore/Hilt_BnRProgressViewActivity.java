/*
 * Gives the activity its dependency-injection component and injects it once. The component manager
 * is created lazily on first use, under a lock, and is shared by generatedComponent, the ViewModel
 * factory and the saved-state setup. The constructor registers a listener that calls inject when a
 * Context becomes available. onCreate then fetches the saved-state holder from the component, and
 * onDestroy clears it.
 */
package com.samsung.android.samsungpass.backupandrestore;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.samsung.android.samsungpass.common.activity.SPassBaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for BnRProgressViewActivity: owns the activity component, injects once a Context exists,
 * and routes ViewModel creation through the component.
 */
public abstract class Hilt_BnRProgressViewActivity extends SPassBaseActivity implements GeneratedComponentManagerHolder {
  private final Object componentManagerLock = new Object();

  /**
   * volatile makes a manager built by one thread fully visible to others that skip the lock on the
   * first null check.
   */
  private volatile ActivityComponentManager componentManager;

  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Checked again under the lock so that two threads racing past the first check create only
        // one manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates a new component manager.  Subclasses can override this to provide a different {@link
   * ActivityComponentManager} subclass.
   */
  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  private SavedStateHandleHolder savedStateHandleHolder;

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  public Hilt_BnRProgressViewActivity() {
    // Registered in the constructor so that injection runs during super.onCreate, before subclass
    // code that follows it.
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @CallSuper
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  private void initSavedStateHandleHolder() {
    // Only an application that is itself a component manager supplies the holder; otherwise the
    // field stays null, which onDestroy allows for.
    if (getApplication() instanceof GeneratedComponentManager) {
      SavedStateHandleHolder holder = componentManager().getSavedStateHandleHolder();
      savedStateHandleHolder = holder;
      // An invalid holder has no extras yet, so it takes this activity's default creation extras.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  private boolean injected = false;

  public void inject() {
    // The flag makes any later call a no-op, so the members are injected only once.
    if (!injected) {
      injected = true;
      ((BnRProgressViewActivity_GeneratedInjector) generatedComponent()).injectBnRProgressViewActivity(UnsafeCasts.unsafeCast(
          this));
    }
  }
}
