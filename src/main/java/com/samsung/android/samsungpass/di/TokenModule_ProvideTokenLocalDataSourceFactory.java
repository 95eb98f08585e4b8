package com.samsung.android.samsungpass.di;

import android.content.Context;

import com.samsung.android.samsungpass.deeplinktoken.db.WalletDeeplinkTokenLocalDataSource;

import oj.c_2;
import oj.j_2;
import oj.k_2;
import oj.m_2;
import oj.n_2;

/**
 * Factory for WalletDeeplinkTokenLocalDataSource that needs only a Context.
 */
@c_2
@m_2
@n_2
public final class TokenModule_ProvideTokenLocalDataSourceFactory implements k_2<WalletDeeplinkTokenLocalDataSource> {
  private final dl.c_2<Context> contextProvider;

  @Override
  public WalletDeeplinkTokenLocalDataSource get() {
    // The Context provider is queried on each get(), never in the constructor.
    return provideTokenLocalDataSource(contextProvider.get());
  }

  public TokenModule_ProvideTokenLocalDataSourceFactory(dl.c_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Always returns a new factory, so no instance is shared across callers.
   */
  public static TokenModule_ProvideTokenLocalDataSourceFactory create(
      dl.c_2<Context> contextProvider) {
    return new TokenModule_ProvideTokenLocalDataSourceFactory(contextProvider);
  }

  public static WalletDeeplinkTokenLocalDataSource provideTokenLocalDataSource(Context context) {
    return j_2.d(TokenModule.INSTANCE.provideTokenLocalDataSource(context));
  }
}
