/*
 * This supplies DashboardViewModelImpl's key-set entry as a Factory<Boolean>. The factory holds no
 * state, so create() always returns the one instance in InstanceHolder. get() boxes the value from
 * KeyModule.provide().
 */
package com.samsung.android.samsungpass.main.dashboard.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DashboardViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxing converts the primitive to the Boolean that Factory requires.
    return provide();
  }

  public static DashboardViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DashboardViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class defers building the single instance until create() first loads it.
   */
  public static final class InstanceHolder {
    private static final DashboardViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new DashboardViewModelImpl_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
