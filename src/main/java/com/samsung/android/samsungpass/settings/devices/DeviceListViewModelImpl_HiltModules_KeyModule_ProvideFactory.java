package com.samsung.android.samsungpass.settings.devices;

import oj.c_2;
import oj.k_2;
import oj.m_2;
import oj.n_2;

@c_2
@m_2
@n_2
public final class DeviceListViewModelImpl_HiltModules_KeyModule_ProvideFactory implements k_2<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DeviceListViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the single shared instance; the factory has no state of its own.
    return InstanceHolder.getInstance();
  }

  public static boolean provide() {
    return DeviceListViewModelImpl_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    /**
     * Created when InstanceHolder is first loaded, so it is built once and only on demand.
     */
    private static final DeviceListViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeviceListViewModelImpl_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }

    public static DeviceListViewModelImpl_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}
