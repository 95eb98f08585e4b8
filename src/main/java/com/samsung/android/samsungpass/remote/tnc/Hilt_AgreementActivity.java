package com.samsung.android.samsungpass.remote.tnc;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import b.b_2;

import com.samsung.android.samsungpass.common.activity.SPassLockBaseActivity;

import d.i_2;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import fj.g_2;

public abstract class Hilt_AgreementActivity extends SPassLockBaseActivity implements fj.d_2 {
  /**
   * volatile makes a manager written under the lock fully visible to threads that read it without
   * the lock.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;

  public fj.c_2 componentManager() {
    return componentManagerInternal();
  }

  public final ActivityComponentManager componentManagerInternal(
      ) {
    // Double-checked locking: the lock is taken only while the manager is unset, and the second
    // check keeps two threads from each creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public ActivityComponentManager createComponentManager(
      ) {
    return new ActivityComponentManager(this);
  }

  private boolean injected = false;

  public Hilt_AgreementActivity() {
    // Registered in the constructor so injection runs once a context is available, ahead of any
    // use in the subclass's onCreate.
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new b_2() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void initSavedStateHandleHolder() {
    // When this check fails the holder stays null, which is why onDestroy tests for null.
    if (getApplication() instanceof fj.c_2) {
      savedStateHandleHolder = componentManagerInternal().b();
      if (savedStateHandleHolder.b()) {
        savedStateHandleHolder.c(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManagerInternal().generatedComponent();
  }

  @Override
  @i_2
  public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
    // Injection has already run from the context listener; the holder is set up only after
    // super.onCreate.
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if ( savedStateHandleHolder != null) {
      savedStateHandleHolder.a();
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return yi.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    // The flag makes repeat calls no-ops, so fields are injected at most once.
    if (!injected) {
      injected = true;
      ((AgreementActivity_GeneratedInjector) generatedComponent()).injectAgreementActivity(
          g_2.a(this));
    }
  }
}
