package com.samsung.android.samsungpass.remote.tnc;

import com.samsung.android.samsungpass.remote.server.api.UserNetworkDataSource;

import oj.c_2;
import oj.k_2;
import oj.m_2;
import oj.n_2;

@c_2
@m_2
@n_2
public final class ConsentManager_Factory implements k_2 {
  /**
   * Both providers are read on every get(), so each ConsentManager receives whatever they return
   * at that moment.
   */
  private final dl.c_2 userNetworkDataSourceProvider;

  private final dl.c_2 consentDataSourceProvider;

  public ConsentManager_Factory(
      dl.c_2 userNetworkDataSourceProvider,
      dl.c_2 consentDataSourceProvider) {
    this.userNetworkDataSourceProvider = userNetworkDataSourceProvider;
    this.consentDataSourceProvider = consentDataSourceProvider;
  }

  @Override
  public ConsentManager get() {
    // The casts assume each provider returns the matching type; a mismatch fails here.
    return newInstance((UserNetworkDataSource) userNetworkDataSourceProvider.get(),
        (ConsentDataSource) consentDataSourceProvider.get());
  }

  public static ConsentManager_Factory create(
      dl.c_2 userNetworkDataSourceProvider,
      dl.c_2 consentDataSourceProvider) {
    return new ConsentManager_Factory(userNetworkDataSourceProvider, consentDataSourceProvider);
  }

  public static ConsentManager newInstance(UserNetworkDataSource userNetworkDataSource,
      ConsentDataSource consentDataSource) {
    return new ConsentManager(userNetworkDataSource, consentDataSource);
  }
}
