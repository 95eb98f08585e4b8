package com.samsung.android.samsungpass.launcher;

import oj.c_2;
import oj.k_2;
import oj.m_2;
import oj.n_2;

@c_2
@m_2
@n_2
public final class DeeplinkViewModelImpl_HiltModules_KeyModule_ProvideFactory implements k_2<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DeeplinkViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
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
