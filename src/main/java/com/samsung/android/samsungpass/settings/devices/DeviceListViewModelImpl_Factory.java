package com.samsung.android.samsungpass.settings.devices;

import com.samsung.android.samsungpass.remote.server.api.DeviceNetworkDataSource;
import com.samsung.android.samsungpass.settings.pki.PkiDataRepositoryImpl;

import oj.c_2;
import oj.k_2;
import oj.m_2;
import oj.n_2;

@c_2
@m_2
@n_2
public final class DeviceListViewModelImpl_Factory implements k_2<DeviceListViewModelImpl> {
  private final dl.c_2<DeviceNetworkDataSource> deviceNetworkDataSourceProvider;

  private final dl.c_2<PkiDataRepositoryImpl> pkiDataRepositoryProvider;

  public DeviceListViewModelImpl_Factory(
      dl.c_2<DeviceNetworkDataSource> deviceNetworkDataSourceProvider,
      dl.c_2<PkiDataRepositoryImpl> pkiDataRepositoryProvider) {
    this.deviceNetworkDataSourceProvider = deviceNetworkDataSourceProvider;
    this.pkiDataRepositoryProvider = pkiDataRepositoryProvider;
  }

  @Override
  public DeviceListViewModelImpl get() {
    // The constructor takes only the network source, so pkiDataRepository is still unset at this
    // point.
    DeviceListViewModelImpl instance = newInstance(deviceNetworkDataSourceProvider.get());
    // Must stay between construction and return; skipping it leaves pkiDataRepository unassigned.
    DeviceListViewModelImpl_MembersInjector.injectPkiDataRepository(instance, pkiDataRepositoryProvider.get());
    return instance;
  }

  public static DeviceListViewModelImpl_Factory create(
      dl.c_2<DeviceNetworkDataSource> deviceNetworkDataSourceProvider,
      dl.c_2<PkiDataRepositoryImpl> pkiDataRepositoryProvider) {
    return new DeviceListViewModelImpl_Factory(deviceNetworkDataSourceProvider, pkiDataRepositoryProvider);
  }

  /**
   * Does not set pkiDataRepository; a caller using this directly must inject it separately.
   */
  public static DeviceListViewModelImpl newInstance(
      DeviceNetworkDataSource deviceNetworkDataSource) {
    return new DeviceListViewModelImpl(deviceNetworkDataSource);
  }
}
