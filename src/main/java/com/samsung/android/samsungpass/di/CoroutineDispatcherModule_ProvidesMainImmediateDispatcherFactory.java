package com.samsung.android.samsungpass.di;

import oj.c_2;
import oj.j_2;
import oj.k_2;
import oj.m_2;
import oj.n_2;

import vo.c0_2;

/**
 * Supplies the main-immediate c0_2 dispatcher, kept separate from the plain main dispatcher
 * factory.
 */
@c_2
@m_2
@n_2
public final class CoroutineDispatcherModule_ProvidesMainImmediateDispatcherFactory implements k_2<c0_2> {
  @Override
  public c0_2 get() {
    return providesMainImmediateDispatcher();
  }

  public static CoroutineDispatcherModule_ProvidesMainImmediateDispatcherFactory create() {
    return InstanceHolder.getInstance();
  }

  /**
   * Static, so callers can get the dispatcher without building this factory. get() takes the same
   * path.
   */
  public static c0_2 providesMainImmediateDispatcher() {
    return j_2.d(CoroutineDispatcherModule.INSTANCE.providesMainImmediateDispatcher());
  }

  public static final class InstanceHolder {
    private static final CoroutineDispatcherModule_ProvidesMainImmediateDispatcherFactory INSTANCE = new CoroutineDispatcherModule_ProvidesMainImmediateDispatcherFactory();

    private InstanceHolder() {}

    public static CoroutineDispatcherModule_ProvidesMainImmediateDispatcherFactory getInstance() {
      return INSTANCE;
    }
  }
}
