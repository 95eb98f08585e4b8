/*
 * Exposes the module's default coroutine dispatcher through the Factory interface so the
 * dependency graph can inject it.
 */
package com.samsung.android.samsungpass.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Supplies the default CoroutineDispatcher dispatcher. The factory is stateless, so create() returns the one
 * instance held by InstanceHolder.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CoroutineDispatcherModule_ProvidesDefaultDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    // Each call goes back to CoroutineDispatcherModule.INSTANCE; whether the same dispatcher
    // object comes back is decided by the module, not here.
    return providesDefaultDispatcher();
  }

  public static CoroutineDispatcherModule_ProvidesDefaultDispatcherFactory create() {
    return InstanceHolder.getInstance();
  }

  public static CoroutineDispatcher providesDefaultDispatcher() {
    // checkNotNullFromProvides turns a null dispatcher from the module into a NullPointerException
    // at this point.
    return Preconditions.checkNotNullFromProvides(CoroutineDispatcherModule.INSTANCE.providesDefaultDispatcher());
  }

  /**
   * The JVM initializes this holder once, on first access, which gives lazy, thread-safe creation
   * of the shared factory without locking.
   */
  public static final class InstanceHolder {
    private static final CoroutineDispatcherModule_ProvidesDefaultDispatcherFactory INSTANCE = new CoroutineDispatcherModule_ProvidesDefaultDispatcherFactory();

    private InstanceHolder() {}

    public static CoroutineDispatcherModule_ProvidesDefaultDispatcherFactory getInstance() {
      return INSTANCE;
    }
  }
}
