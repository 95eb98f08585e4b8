package com.samsung.android.samsungpass.di;

import oj.c_2;
import oj.j_2;
import oj.k_2;
import oj.m_2;
import oj.n_2;

import vo.c0_2;

/**
 * Supplies the default c0_2 dispatcher. The factory is stateless, so create() returns the one
 * instance held by InstanceHolder.
 */
@c_2
@m_2
@n_2
public final class CoroutineDispatcherModule_ProvidesDefaultDispatcherFactory implements k_2<c0_2> {
  @Override
  public c0_2 get() {
    return providesDefaultDispatcher();
  }

  public static CoroutineDispatcherModule_ProvidesDefaultDispatcherFactory create() {
    return InstanceHolder.getInstance();
  }

  public static c0_2 providesDefaultDispatcher() {
    return j_2.d(CoroutineDispatcherModule.INSTANCE.providesDefaultDispatcher());
  }

  /**
   * INSTANCE is built when this class is first touched, which happens on the first create() call.
   */
  public static final class InstanceHolder {
    private static final CoroutineDispatcherModule_ProvidesDefaultDispatcherFactory INSTANCE = new CoroutineDispatcherModule_ProvidesDefaultDispatcherFactory();

    private InstanceHolder() {}

    public static CoroutineDispatcherModule_ProvidesDefaultDispatcherFactory getInstance() {
      return INSTANCE;
    }
  }
}
