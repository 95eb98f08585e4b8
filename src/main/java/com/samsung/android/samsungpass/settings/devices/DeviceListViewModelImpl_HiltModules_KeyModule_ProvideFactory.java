/*
 * Wraps KeyModule.provide() as a single shared Factory<Boolean>. create() returns InstanceHolder's
 * INSTANCE, get() boxes the static provide() result, and provide() forwards to the module, which
 * returns true.
 */
package com.samsung.android.samsungpass.settings.devices;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class DeviceListViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DeviceListViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static boolean provide() {
    return DeviceListViewModelImpl_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    /**
     * Created when InstanceHolder is first initialised, on the first create() call, so only one
     * instance ever exists.
     */
    private static final DeviceListViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeviceListViewModelImpl_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }

    public static DeviceListViewModelImpl_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}
