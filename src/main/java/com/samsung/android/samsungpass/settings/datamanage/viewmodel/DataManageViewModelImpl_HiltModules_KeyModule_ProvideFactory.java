/*
 * Exposes KeyModule.provide() as a Dagger Factory<Boolean> held as one shared instance. create()
 * returns INSTANCE from InstanceHolder, get() boxes the result of the static provide(), and
 * provide() forwards to the module method, which returns true.
 */
package com.samsung.android.samsungpass.settings.datamanage.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class DataManageViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DataManageViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static boolean provide() {
    return DataManageViewModelImpl_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    /**
     * Built when InstanceHolder is first initialised, which happens on the first create() call, so
     * the instance is created lazily and only once.
     */
    private static final DataManageViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new DataManageViewModelImpl_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }

    public static DataManageViewModelImpl_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}
