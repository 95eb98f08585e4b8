package com.samsung.android.samsungpass.di;

import com.samsung.android.samsungpass.common.util.DispatcherProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import vo.c0_2;

/**
 * Combines four c0_2 dispatchers into one DispatcherProvider.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CoroutineDispatcherModule_ProvidesDefaultDispatcherProviderFactory implements Factory<DispatcherProvider> {
  private final javax.inject.Provider<c0_2> mainProvider;

  private final javax.inject.Provider<c0_2> mainImmediateProvider;

  private final javax.inject.Provider<c0_2> defaultProvider;

  private final javax.inject.Provider<c0_2> ioProvider;

  @Override
  public DispatcherProvider get() {
    // All four providers are read on each call, in the order main, main-immediate, default, io.
    return providesDefaultDispatcherProvider(mainProvider.get(), mainImmediateProvider.get(), defaultProvider.get(), ioProvider.get());
  }

  public CoroutineDispatcherModule_ProvidesDefaultDispatcherProviderFactory(
      javax.inject.Provider<c0_2> mainProvider,
      javax.inject.Provider<c0_2> mainImmediateProvider,
      javax.inject.Provider<c0_2> defaultProvider, javax.inject.Provider<c0_2> ioProvider) {
    this.mainProvider = mainProvider;
    this.mainImmediateProvider = mainImmediateProvider;
    this.defaultProvider = defaultProvider;
    this.ioProvider = ioProvider;
  }

  public static CoroutineDispatcherModule_ProvidesDefaultDispatcherProviderFactory create(
      javax.inject.Provider<c0_2> mainProvider,
      javax.inject.Provider<c0_2> mainImmediateProvider,
      javax.inject.Provider<c0_2> defaultProvider, javax.inject.Provider<c0_2> ioProvider) {
    return new CoroutineDispatcherModule_ProvidesDefaultDispatcherProviderFactory(mainProvider, mainImmediateProvider, defaultProvider, ioProvider);
  }

  /**
   * All four parameters have type c0_2, so the compiler cannot catch a swapped pair. Keep the
   * order main, mainImmediate, default, io in the constructor, in create() and in this call.
   */
  public static DispatcherProvider providesDefaultDispatcherProvider(c0_2 main,
      c0_2 mainImmediate, c0_2 defaultDispatcher,
      c0_2 io) {
    return Preconditions.checkNotNullFromProvides(CoroutineDispatcherModule.INSTANCE.providesDefaultDispatcherProvider(main, mainImmediate, defaultDispatcher, io));
  }
}
