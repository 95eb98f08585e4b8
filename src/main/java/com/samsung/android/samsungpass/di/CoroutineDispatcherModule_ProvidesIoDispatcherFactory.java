package com.samsung.android.samsungpass.di;

import oj.c_2;
import oj.j_2;
import oj.k_2;
import oj.m_2;
import oj.n_2;

import vo.c0_2;

/**
 * Supplies the IO c0_2 dispatcher through a single shared, stateless factory.
 */
@c_2
@m_2
@n_2
public final class CoroutineDispatcherModule_ProvidesIoDispatcherFactory implements k_2<c0_2> {
  @Override
  public c0_2 get() {
    return providesIoDispatcher();
  }

  public static CoroutineDispatcherModule_ProvidesIoDispatcherFactory create() {
    return InstanceHolder.getInstance();
  }

  /**
   * Works without a factory instance. get() only forwards here, so each call reaches the module
   * again.
   */
  public static c0_2 providesIoDispatcher() {
    return j_2.d(CoroutineDispatcherModule.INSTANCE.providesIoDispatcher());
  }

  public static final class InstanceHolder {
    private static final CoroutineDispatcherModule_ProvidesIoDispatcherFactory INSTANCE = new CoroutineDispatcherModule_ProvidesIoDispatcherFactory();

    private InstanceHolder() {}

    public static CoroutineDispatcherModule_ProvidesIoDispatcherFactory getInstance() {
      return INSTANCE;
    }
  }
}
