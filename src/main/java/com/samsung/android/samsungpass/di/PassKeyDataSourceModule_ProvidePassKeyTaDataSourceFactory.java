/*
 * Builds the passkey TA data source from a Context that is resolved through the held provider and
 * passed to PassKeyDataSourceModule.INSTANCE on each get().
 */
package com.samsung.android.samsungpass.di;

import android.content.Context;

import com.samsung.android.samsungpass.passservice.passkey.PasskeyTaDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import dagger.internal.Factory;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class PassKeyDataSourceModule_ProvidePassKeyTaDataSourceFactory implements Factory<PasskeyTaDataSource> {
  private final javax.inject.Provider<Context> contextProvider;

  @Override
  public PasskeyTaDataSource get() {
    // The Context is fetched on every call and not stored, so each data source the module builds
    // sees the provider's current answer.
    return providePassKeyTaDataSource(contextProvider.get());
  }

  public PassKeyDataSourceModule_ProvidePassKeyTaDataSourceFactory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static PassKeyDataSourceModule_ProvidePassKeyTaDataSourceFactory create(
      javax.inject.Provider<Context> contextProvider) {
    // Returns a new factory each time, because the context provider is per-instance state.
    return new PassKeyDataSourceModule_ProvidePassKeyTaDataSourceFactory(contextProvider);
  }

  public static PasskeyTaDataSource providePassKeyTaDataSource(Context context) {
    // checkNotNullFromProvides rejects a null from the module with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(PassKeyDataSourceModule.INSTANCE.providePassKeyTaDataSource(context));
  }
}
