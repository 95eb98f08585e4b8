/*
 * Supplies the network manager by calling NetworkModule.INSTANCE on each get(); create() shares
 * one field-free factory.
 */
package com.samsung.android.samsungpass.di;

import com.samsung.android.samsungpass.remote.server.SPassNetworkManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import dagger.internal.Factory;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class NetworkModule_ProvideNetworkManagerFactory implements Factory<SPassNetworkManager> {
  @Override
  public SPassNetworkManager get() {
    // No value is cached; every get() reaches the module again.
    return provideNetworkManager();
  }

  public static NetworkModule_ProvideNetworkManagerFactory create() {
    return InstanceHolder.getInstance();
  }

  public static SPassNetworkManager provideNetworkManager() {
    // Throws a NullPointerException if the module returns null, so injection never receives null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideNetworkManager());
  }

  /**
   * The shared factory is created lazily, on the first load of this holder, and only once.
   */
  public static final class InstanceHolder {
    private static final NetworkModule_ProvideNetworkManagerFactory INSTANCE = new NetworkModule_ProvideNetworkManagerFactory();

    private InstanceHolder() {}

    public static NetworkModule_ProvideNetworkManagerFactory getInstance() {
      return INSTANCE;
    }
  }
}
