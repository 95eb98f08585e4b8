/*
 * Wires PassOnlyDeviceListActivity into Hilt on top of SPassLockBaseActivity. At construction a
 * context-available listener is registered, and when it fires it calls inject(). inject() obtains
 * the activity component from the lazily created ActivityComponentManager and casts it to
 * PassOnlyDeviceListActivity_GeneratedInjector to populate the activity's fields. In onCreate the
 * saved-state holder receives the default creation extras, view model creation goes through Hilt's
 * activity factory, and onDestroy clears the holder.
 */
package com.samsung.android.samsungpass.settings.devices;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.samsung.android.samsungpass.common.activity.SPassLockBaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PassOnlyDeviceListActivity extends SPassLockBaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so that a thread reading it without the lock in getComponentManager sees either null
   * or a fully constructed manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Flipped by inject() before it injects, so every later call, whether from the listener or a
   * direct call, returns without injecting.
   */
  private boolean injected = false;

  private SavedStateHandleHolder savedStateHandleHolder;

  public GeneratedComponentManager componentManager() {
    return getComponentManager();
  }

  /**
   * Lazily creates the component manager, guarded by a lock.
   */
  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Rechecked inside the lock so that when two threads race past the first check, only one
        // manager is created.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager for this activity.
   */
  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * Hands the default creation extras to the saved-state holder when the application
   * holds a generated component manager.
   */
  private void initSavedStateHandleHolder() {
    // Only runs when the application is a GeneratedComponentManager; otherwise savedStateHandleHolder remains null and
    // onDestroy tolerates that.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
      // Only an invalid holder receives the extras; a valid one keeps its current state.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's activity factory handles view models registered in its key set and delegates every
    // other class to the factory from super.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public Hilt_PassOnlyDeviceListActivity() {
    super();
    this._initHiltInternal();
  }

  private void _initHiltInternal() {
    // Injection is triggered by the context becoming available, not by onCreate, so the injected
    // fields are set before code that depends on the context runs.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  public void inject() {
    if (!injected) {
      // Marked before the injection call, so a reentrant call cannot inject twice.
      injected = true;
      ((PassOnlyDeviceListActivity_GeneratedInjector)generatedComponent()).injectPassOnlyDeviceListActivity((PassOnlyDeviceListActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @CallSuper
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Called after the base class's onCreate, once the application and the component manager can
    // be reached.
    initSavedStateHandleHolder();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
