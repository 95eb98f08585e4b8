/*
 * Assembles a DispatcherProvider from four dispatcher providers held in fields. The constructor
 * and create() only store those providers, and the module does the combining when get() runs. Each
 * get() resolves all four and builds a new DispatcherProvider, unless the module itself returns a
 * shared one.
 */
package com.samsung.android.samsungpass.di;

import com.samsung.android.samsungpass.common.util.DispatcherProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Combines four CoroutineDispatcher dispatchers into one DispatcherProvider.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CoroutineDispatcherModule_ProvidesDefaultDispatcherProviderFactory implements Factory<DispatcherProvider> {
  /**
   * Each of the four provider fields is asked once per get(); none of their results is kept
   * between calls.
   */
  private final javax.inject.Provider<CoroutineDispatcher> mainProvider;

  private final javax.inject.Provider<CoroutineDispatcher> mainImmediateProvider;

  private final javax.inject.Provider<CoroutineDispatcher> defaultProvider;

  private final javax.inject.Provider<CoroutineDispatcher> ioProvider;

  @Override
  public DispatcherProvider get() {
    // The four get() calls run left to right, so if one provider throws, the providers after it
    // are not reached and no DispatcherProvider is built.
    return providesDefaultDispatcherProvider(mainProvider.get(), mainImmediateProvider.get(), defaultProvider.get(), ioProvider.get());
  }

  public CoroutineDispatcherModule_ProvidesDefaultDispatcherProviderFactory(
      javax.inject.Provider<CoroutineDispatcher> mainProvider,
      javax.inject.Provider<CoroutineDispatcher> mainImmediateProvider,
      javax.inject.Provider<CoroutineDispatcher> defaultProvider, javax.inject.Provider<CoroutineDispatcher> ioProvider) {
    // Nothing is checked for null here; a null provider shows up only as a NullPointerException on
    // the first get().
    this.mainProvider = mainProvider;
    this.mainImmediateProvider = mainImmediateProvider;
    this.defaultProvider = defaultProvider;
    this.ioProvider = ioProvider;
  }

  public static CoroutineDispatcherModule_ProvidesDefaultDispatcherProviderFactory create(
      javax.inject.Provider<CoroutineDispatcher> mainProvider,
      javax.inject.Provider<CoroutineDispatcher> mainImmediateProvider,
      javax.inject.Provider<CoroutineDispatcher> defaultProvider, javax.inject.Provider<CoroutineDispatcher> ioProvider) {
    // This returns a new factory on every call, because each factory carries its own four
    // providers.
    return new CoroutineDispatcherModule_ProvidesDefaultDispatcherProviderFactory(mainProvider, mainImmediateProvider, defaultProvider, ioProvider);
  }

  /**
   * All four parameters have type CoroutineDispatcher, so the compiler cannot catch a swapped pair. Keep the
   * order main, mainImmediate, default, io in the constructor, in create() and in this call.
   */
  public static DispatcherProvider providesDefaultDispatcherProvider(CoroutineDispatcher main,
      CoroutineDispatcher mainImmediate, CoroutineDispatcher defaultDispatcher,
      CoroutineDispatcher io) {
    // The combined provider from the module is null-checked, and a NullPointerException is thrown
    // instead of injecting null.
    return Preconditions.checkNotNullFromProvides(CoroutineDispatcherModule.INSTANCE.providesDefaultDispatcherProvider(main, mainImmediate, defaultDispatcher, io));
  }
}
