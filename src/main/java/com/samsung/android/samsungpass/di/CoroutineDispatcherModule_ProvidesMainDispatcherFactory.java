package com.samsung.android.samsungpass.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import vo.c0_2;

/**
 * Supplies the main c0_2 dispatcher. The factory has no fields, so sharing one instance is enough.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CoroutineDispatcherModule_ProvidesMainDispatcherFactory implements Factory<c0_2> {
  @Override
  public c0_2 get() {
    return providesMainDispatcher();
  }

  public static CoroutineDispatcherModule_ProvidesMainDispatcherFactory create() {
    return InstanceHolder.getInstance();
  }

  public static c0_2 providesMainDispatcher() {
    return Preconditions.checkNotNullFromProvides(CoroutineDispatcherModule.INSTANCE.providesMainDispatcher());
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
