/*
 * Offers the module's main coroutine dispatcher as an injectable Factory value.
 */
package com.samsung.android.samsungpass.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Supplies the main CoroutineDispatcher dispatcher. The factory has no fields, so sharing one instance is enough.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CoroutineDispatcherModule_ProvidesMainDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    // Delegates on every call and keeps nothing, so any reuse of one dispatcher instance comes
    // from the module.
    return providesMainDispatcher();
  }

  public static CoroutineDispatcherModule_ProvidesMainDispatcherFactory create() {
    return InstanceHolder.getInstance();
  }

  public static CoroutineDispatcher providesMainDispatcher() {
    // checkNotNullFromProvides throws a NullPointerException when the module yields null.
    return Preconditions.checkNotNullFromProvides(CoroutineDispatcherModule.INSTANCE.providesMainDispatcher());
  }

  /**
   * The single shared factory is built lazily when this nested class is first initialized, which
   * the JVM does only once.
   */
  public static final class InstanceHolder {
    private static final CoroutineDispatcherModule_ProvidesMainDispatcherFactory INSTANCE = new CoroutineDispatcherModule_ProvidesMainDispatcherFactory();

    private InstanceHolder() {}

    public static CoroutineDispatcherModule_ProvidesMainDispatcherFactory getInstance() {
      return INSTANCE;
    }
  }
}
