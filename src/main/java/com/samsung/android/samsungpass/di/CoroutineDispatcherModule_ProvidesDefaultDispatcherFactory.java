package com.samsung.android.samsungpass.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import vo.c0_2;

/**
 * Supplies the default c0_2 dispatcher. The factory is stateless, so create() returns the one
 * instance held by InstanceHolder.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CoroutineDispatcherModule_ProvidesDefaultDispatcherFactory implements Factory<c0_2> {
  @Override
  public c0_2 get() {
    return providesDefaultDispatcher();
  }

  public static CoroutineDispatcherModule_ProvidesDefaultDispatcherFactory create() {
    return InstanceHolder.getInstance();
  }

  public static c0_2 providesDefaultDispatcher() {
    return Preconditions.checkNotNullFromProvides(CoroutineDispatcherModule.INSTANCE.providesDefaultDispatcher());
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
