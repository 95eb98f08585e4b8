package com.samsung.android.samsungpass.settings.datamanage.viewmodel;

import oj.c_2;
import oj.k_2;
import oj.m_2;
import oj.n_2;

@c_2
@m_2
@n_2
public final class DataManageViewModelImpl_HiltModules_KeyModule_ProvideFactory implements k_2<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DataManageViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    // One shared instance serves every caller; the factory holds no fields.
    return InstanceHolder.getInstance();
  }

  public static boolean provide() {
    return DataManageViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * The holder defers creating INSTANCE until getInstance is first called, and class
   * initialization creates it only once.
   */
  public static final class InstanceHolder {
    private static final DataManageViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new DataManageViewModelImpl_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }

    public static DataManageViewModelImpl_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}
