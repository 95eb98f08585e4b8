package com.samsung.android.samsungpass.di;

import oj.c_2;
import oj.j_2;
import oj.k_2;
import oj.m_2;
import oj.n_2;

import vo.c0_2;

/**
 * Supplies the main c0_2 dispatcher. The factory has no fields, so sharing one instance is enough.
 */
@c_2
@m_2
@n_2
public final class CoroutineDispatcherModule_ProvidesMainDispatcherFactory implements k_2<c0_2> {
  @Override
  public c0_2 get() {
    return providesMainDispatcher();
  }

  public static CoroutineDispatcherModule_ProvidesMainDispatcherFactory create() {
    return InstanceHolder.getInstance();
  }

  public static c0_2 providesMainDispatcher() {
    return j_2.d(CoroutineDispatcherModule.INSTANCE.providesMainDispatcher());
  }

  /**
   * This class is initialized only when first accessed, which gives lazy, once-only creation
   * without explicit locking.
   */
  public static final class InstanceHolder {
    private static final CoroutineDispatcherModule_ProvidesMainDispatcherFactory INSTANCE = new CoroutineDispatcherModule_ProvidesMainDispatcherFactory();

    private InstanceHolder() {}

    public static CoroutineDispatcherModule_ProvidesMainDispatcherFactory getInstance() {
      return INSTANCE;
    }
  }
}
