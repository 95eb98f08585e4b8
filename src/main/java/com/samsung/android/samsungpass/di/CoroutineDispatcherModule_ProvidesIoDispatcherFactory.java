/*
 * Hands the module's IO coroutine dispatcher to the dependency graph through the Factory
 * interface.
 */
package com.samsung.android.samsungpass.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Supplies the IO CoroutineDispatcher dispatcher through a single shared, stateless factory.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CoroutineDispatcherModule_ProvidesIoDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    // There is no memo here, so every injection reaches CoroutineDispatcherModule.INSTANCE again.
    return providesIoDispatcher();
  }

  public static CoroutineDispatcherModule_ProvidesIoDispatcherFactory create() {
    return InstanceHolder.getInstance();
  }

  public static CoroutineDispatcher providesIoDispatcher() {
    // A null from the module raises a NullPointerException here, so null is never injected.
    return Preconditions.checkNotNullFromProvides(CoroutineDispatcherModule.INSTANCE.providesIoDispatcher());
  }

  /**
   * Holder idiom: the shared factory is created on the first access to this class, exactly once,
   * with thread safety coming from class initialization.
   */
  public static final class InstanceHolder {
    private static final CoroutineDispatcherModule_ProvidesIoDispatcherFactory INSTANCE = new CoroutineDispatcherModule_ProvidesIoDispatcherFactory();

    private InstanceHolder() {}

    public static CoroutineDispatcherModule_ProvidesIoDispatcherFactory getInstance() {
      return INSTANCE;
    }
  }
}
