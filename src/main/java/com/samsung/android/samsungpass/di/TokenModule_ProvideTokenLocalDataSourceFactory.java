/*
 * Builds the wallet deeplink token local data source by resolving a Context from the held provider
 * on each get() and handing it to TokenModule.INSTANCE.
 */
package com.samsung.android.samsungpass.di;

import android.content.Context;

import com.samsung.android.samsungpass.deeplinktoken.db.WalletDeeplinkTokenLocalDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import dagger.internal.Factory;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class TokenModule_ProvideTokenLocalDataSourceFactory implements Factory<WalletDeeplinkTokenLocalDataSource> {
  private final javax.inject.Provider<Context> contextProvider;

  @Override
  public WalletDeeplinkTokenLocalDataSource get() {
    // The Context is looked up on every call rather than stored, so each data source is built from
    // the provider's current result.
    return provideTokenLocalDataSource(contextProvider.get());
  }

  public TokenModule_ProvideTokenLocalDataSourceFactory(javax.inject.Provider<Context> contextProvider) {
    // No null check is done here; a null provider surfaces only when get() is first called.
    this.contextProvider = contextProvider;
  }

  public static TokenModule_ProvideTokenLocalDataSourceFactory create(
      javax.inject.Provider<Context> contextProvider) {
    // A new factory is returned per call, because each one holds its own provider.
    return new TokenModule_ProvideTokenLocalDataSourceFactory(contextProvider);
  }

  public static WalletDeeplinkTokenLocalDataSource provideTokenLocalDataSource(Context context) {
    // A null data source from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(TokenModule.INSTANCE.provideTokenLocalDataSource(context));
  }
}
