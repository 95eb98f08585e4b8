package com.samsung.android.samsungpass.di;

import com.samsung.android.samsungpass.common.util.DispatcherProvider;

import oj.c_2;
import oj.j_2;
import oj.k_2;
import oj.m_2;
import oj.n_2;

import vo.c0_2;

/**
 * Combines four c0_2 dispatchers into one DispatcherProvider.
 */
@c_2
@m_2
@n_2
public final class CoroutineDispatcherModule_ProvidesDefaultDispatcherProviderFactory implements k_2<DispatcherProvider> {
  private final dl.c_2<c0_2> mainProvider;

  private final dl.c_2<c0_2> mainImmediateProvider;

  private final dl.c_2<c0_2> defaultProvider;

  private final dl.c_2<c0_2> ioProvider;

  @Override
  public DispatcherProvider get() {
    // All four providers are read on each call, in the order main, main-immediate, default, io.
    return providesDefaultDispatcherProvider(mainProvider.get(), mainImmediateProvider.get(), defaultProvider.get(), ioProvider.get());
  }

  public CoroutineDispatcherModule_ProvidesDefaultDispatcherProviderFactory(
      dl.c_2<c0_2> mainProvider,
      dl.c_2<c0_2> mainImmediateProvider,
      dl.c_2<c0_2> defaultProvider, dl.c_2<c0_2> ioProvider) {
    this.mainProvider = mainProvider;
    this.mainImmediateProvider = mainImmediateProvider;
    this.defaultProvider = defaultProvider;
    this.ioProvider = ioProvider;
  }

  public static CoroutineDispatcherModule_ProvidesDefaultDispatcherProviderFactory create(
      dl.c_2<c0_2> mainProvider,
      dl.c_2<c0_2> mainImmediateProvider,
      dl.c_2<c0_2> defaultProvider, dl.c_2<c0_2> ioProvider) {
    return new CoroutineDispatcherModule_ProvidesDefaultDispatcherProviderFactory(mainProvider, mainImmediateProvider, defaultProvider, ioProvider);
  }

  /**
   * All four parameters have type c0_2, so the compiler cannot catch a swapped pair. Keep the
   * order main, mainImmediate, default, io in the constructor, in create() and in this call.
   */
  public static DispatcherProvider providesDefaultDispatcherProvider(c0_2 main,
      c0_2 mainImmediate, c0_2 defaultDispatcher,
      c0_2 io) {
    return j_2.d(CoroutineDispatcherModule.INSTANCE.providesDefaultDispatcherProvider(main, mainImmediate, defaultDispatcher, io));
  }
}
