package com.samsung.android.samsungpass.di;

import com.samsung.android.samsungpass.passservice.smartswitch.SmartSwitchTaDataSource;

import oj.c_2;
import oj.j_2;
import oj.k_2;
import oj.m_2;
import oj.n_2;

/**
 * Factory for SmartSwitchTaDataSource. It takes no inputs, so create() returns one shared instance
 * instead of allocating a new one.
 */
@c_2
@m_2
@n_2
public final class SmartSwitchTaModule_ProvideSmartSwitchTaDataSourceFactory implements k_2<SmartSwitchTaDataSource> {
  @Override
  public SmartSwitchTaDataSource get() {
    return provideSmartSwitchTaDataSource();
  }

  public static SmartSwitchTaModule_ProvideSmartSwitchTaDataSourceFactory create() {
    return InstanceHolder.getInstance();
  }

  /**
   * Static entry point that does not need the factory object. get() forwards here, so every call
   * reaches the module again.
   */
  public static SmartSwitchTaDataSource provideSmartSwitchTaDataSource() {
    return j_2.d(SmartSwitchTaModule.INSTANCE.provideSmartSwitchTaDataSource());
  }

  public static final class InstanceHolder {
    private static final SmartSwitchTaModule_ProvideSmartSwitchTaDataSourceFactory INSTANCE = new SmartSwitchTaModule_ProvideSmartSwitchTaDataSourceFactory();

    private InstanceHolder() {}

    public static SmartSwitchTaModule_ProvideSmartSwitchTaDataSourceFactory getInstance() {
      return INSTANCE;
    }
  }
}
