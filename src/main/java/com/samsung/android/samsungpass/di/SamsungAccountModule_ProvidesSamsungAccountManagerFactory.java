package com.samsung.android.samsungpass.di;

import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager;

import oj.c_2;
import oj.j_2;
import oj.k_2;
import oj.m_2;
import oj.n_2;

/**
 * Factory for SamsungAccountManager, separate from the helper factory but built the same stateless
 * way.
 */
@c_2
@m_2
@n_2
public final class SamsungAccountModule_ProvidesSamsungAccountManagerFactory implements k_2<SamsungAccountManager> {
  @Override
  public SamsungAccountManager get() {
    return providesSamsungAccountManager();
  }

  public static SamsungAccountModule_ProvidesSamsungAccountManagerFactory create() {
    return InstanceHolder.getInstance();
  }

  public static SamsungAccountManager providesSamsungAccountManager() {
    return j_2.d(SamsungAccountModule.INSTANCE.providesSamsungAccountManager());
  }

  /**
   * The JVM initializes this class once, on first access, so INSTANCE is created lazily and shared
   * by every create() caller.
   */
  public static final class InstanceHolder {
    private static final SamsungAccountModule_ProvidesSamsungAccountManagerFactory INSTANCE = new SamsungAccountModule_ProvidesSamsungAccountManagerFactory();

    private InstanceHolder() {}

    public static SamsungAccountModule_ProvidesSamsungAccountManagerFactory getInstance() {
      return INSTANCE;
    }
  }
}
