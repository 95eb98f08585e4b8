/*
 * Makes the module's main-immediate coroutine dispatcher available to injection through the
 * Factory interface.
 */
package com.samsung.android.samsungpass.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Supplies the main-immediate CoroutineDispatcher dispatcher, kept separate from the plain main dispatcher
 * factory.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CoroutineDispatcherModule_ProvidesMainImmediateDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    // Every call asks CoroutineDispatcherModule.INSTANCE again; this class holds no reference to
    // an earlier result.
    return providesMainImmediateDispatcher();
  }

  public static CoroutineDispatcherModule_ProvidesMainImmediateDispatcherFactory create() {
    return InstanceHolder.getInstance();
  }

  public static CoroutineDispatcher providesMainImmediateDispatcher() {
    // If the module returns null, a NullPointerException is thrown here rather than handing null
    // to the caller.
    return Preconditions.checkNotNullFromProvides(CoroutineDispatcherModule.INSTANCE.providesMainImmediateDispatcher());
  }

  /**
   * INSTANCE is created once, on first use of this holder, and the JVM guarantees that step
   * happens a single time across threads.
   */
  public static final class InstanceHolder {
    private static final CoroutineDispatcherModule_ProvidesMainImmediateDispatcherFactory INSTANCE = new CoroutineDispatcherModule_ProvidesMainImmediateDispatcherFactory();

    private InstanceHolder() {}

    public static CoroutineDispatcherModule_ProvidesMainImmediateDispatcherFactory getInstance() {
      return INSTANCE;
    }
  }
}
