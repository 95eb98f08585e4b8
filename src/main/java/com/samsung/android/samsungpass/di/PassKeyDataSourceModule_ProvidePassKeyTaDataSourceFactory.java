package com.samsung.android.samsungpass.di;

import android.content.Context;

import com.samsung.android.samsungpass.passservice.passkey.PasskeyTaDataSource;

import oj.c_2;
import oj.j_2;
import oj.k_2;
import oj.m_2;
import oj.n_2;

/**
 * Factory for PasskeyTaDataSource that depends only on a Context.
 */
@c_2
@m_2
@n_2
public final class PassKeyDataSourceModule_ProvidePassKeyTaDataSourceFactory implements k_2<PasskeyTaDataSource> {
  private final dl.c_2<Context> contextProvider;

  @Override
  public PasskeyTaDataSource get() {
    // The provider is read on each call, so a PasskeyTaDataSource is requested from the module on
    // every get().
    return providePassKeyTaDataSource(contextProvider.get());
  }

  public PassKeyDataSourceModule_ProvidePassKeyTaDataSourceFactory(dl.c_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Always returns a new factory that wraps the given provider.
   */
  public static PassKeyDataSourceModule_ProvidePassKeyTaDataSourceFactory create(
      dl.c_2<Context> contextProvider) {
    return new PassKeyDataSourceModule_ProvidePassKeyTaDataSourceFactory(contextProvider);
  }

  public static PasskeyTaDataSource providePassKeyTaDataSource(Context context) {
    return j_2.d(PassKeyDataSourceModule.INSTANCE.providePassKeyTaDataSource(context));
  }
}
