package com.samsung.android.samsungpass.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import vo.c0_2;

/**
 * Supplies the IO c0_2 dispatcher through a single shared, stateless factory.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CoroutineDispatcherModule_ProvidesIoDispatcherFactory implements Factory<c0_2> {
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
    return Preconditions.checkNotNullFromProvides(CoroutineDispatcherModule.INSTANCE.providesIoDispatcher());
  }

  public static final class InstanceHolder {
    private static final CoroutineDispatcherModule_ProvidesIoDispatcherFactory INSTANCE = new CoroutineDispatcherModule_ProvidesIoDispatcherFactory();

    private InstanceHolder() {}

    public static CoroutineDispatcherModule_ProvidesIoDispatcherFactory getInstance() {
      return INSTANCE;
    }
  }
}
