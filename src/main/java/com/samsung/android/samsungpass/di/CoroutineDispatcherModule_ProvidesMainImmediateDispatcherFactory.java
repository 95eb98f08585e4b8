package com.samsung.android.samsungpass.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import vo.c0_2;

/**
 * Supplies the main-immediate c0_2 dispatcher, kept separate from the plain main dispatcher
 * factory.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CoroutineDispatcherModule_ProvidesMainImmediateDispatcherFactory implements Factory<c0_2> {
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
    return Preconditions.checkNotNullFromProvides(CoroutineDispatcherModule.INSTANCE.providesMainImmediateDispatcher());
  }

  public static final class InstanceHolder {
    private static final CoroutineDispatcherModule_ProvidesMainImmediateDispatcherFactory INSTANCE = new CoroutineDispatcherModule_ProvidesMainImmediateDispatcherFactory();

    private InstanceHolder() {}

    public static CoroutineDispatcherModule_ProvidesMainImmediateDispatcherFactory getInstance() {
      return INSTANCE;
    }
  }
}
