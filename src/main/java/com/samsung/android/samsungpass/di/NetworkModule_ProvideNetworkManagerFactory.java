package com.samsung.android.samsungpass.di;

import com.samsung.android.samsungpass.remote.server.SPassNetworkManager;

import oj.c_2;
import oj.j_2;
import oj.k_2;
import oj.m_2;
import oj.n_2;

/**
 * Factory for SPassNetworkManager. It is stateless, so one instance from InstanceHolder is shared.
 */
@c_2
@m_2
@n_2
public final class NetworkModule_ProvideNetworkManagerFactory implements k_2<SPassNetworkManager> {
  /**
   * Each get() calls the module again. Any single-instance behaviour depends on the module, not on
   * this factory.
   */
  @Override
  public SPassNetworkManager get() {
    return provideNetworkManager();
  }

  public static NetworkModule_ProvideNetworkManagerFactory create() {
    return InstanceHolder.getInstance();
  }

  public static SPassNetworkManager provideNetworkManager() {
    return j_2.d(NetworkModule.INSTANCE.provideNetworkManager());
  }

  public static final class InstanceHolder {
    private static final NetworkModule_ProvideNetworkManagerFactory INSTANCE = new NetworkModule_ProvideNetworkManagerFactory();

    private InstanceHolder() {}

    public static NetworkModule_ProvideNetworkManagerFactory getInstance() {
      return INSTANCE;
    }
  }
}
