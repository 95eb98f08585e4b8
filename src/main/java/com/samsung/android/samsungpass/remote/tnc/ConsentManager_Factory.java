/*
 * Builds ConsentManager from two dependencies. get asks userNetworkDataSourceProvider and then
 * consentDataSourceProvider for values, casts them, and passes them to newInstance. create wraps
 * the two providers in a new factory, and newInstance builds a ConsentManager directly from ready
 * objects. Whether repeated get calls share dependency objects depends on how those providers are
 * scoped.
 */
package com.samsung.android.samsungpass.remote.tnc;

import com.samsung.android.samsungpass.remote.server.api.UserNetworkDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ConsentManager_Factory implements Factory {
  /**
   * Raw provider; its result is cast to UserNetworkDataSource in get, so a mismatched binding
   * fails there and not at construction.
   */
  private final javax.inject.Provider userNetworkDataSourceProvider;

  private final javax.inject.Provider consentDataSourceProvider;

  public ConsentManager_Factory(
      javax.inject.Provider userNetworkDataSourceProvider,
      javax.inject.Provider consentDataSourceProvider) {
    this.userNetworkDataSourceProvider = userNetworkDataSourceProvider;
    this.consentDataSourceProvider = consentDataSourceProvider;
  }

  @Override
  public ConsentManager get() {
    // Argument order must match the constructor: the user network source comes first and the
    // consent source second.
    return newInstance((UserNetworkDataSource) userNetworkDataSourceProvider.get(),
        (ConsentDataSource) consentDataSourceProvider.get());
  }

  public static ConsentManager_Factory create(
      javax.inject.Provider userNetworkDataSourceProvider,
      javax.inject.Provider consentDataSourceProvider) {
    return new ConsentManager_Factory(userNetworkDataSourceProvider, consentDataSourceProvider);
  }

  public static ConsentManager newInstance(UserNetworkDataSource userNetworkDataSource,
      ConsentDataSource consentDataSource) {
    return new ConsentManager(userNetworkDataSource, consentDataSource);
  }
}
