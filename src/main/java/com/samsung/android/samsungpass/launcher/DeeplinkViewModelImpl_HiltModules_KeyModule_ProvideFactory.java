/*
 * Supplies KeyModule's constant true flag as a Factory by delegating to KeyModule.provide(). One
 * stateless instance is shared through a holder class.
 */
package com.samsung.android.samsungpass.launcher;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class DeeplinkViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DeeplinkViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is initialized on first access, so the shared instance is created lazily and
    // thread-safely by class loading.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DeeplinkViewModelImpl_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    private static final DeeplinkViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeeplinkViewModelImpl_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
