/*
 * Builds DeviceListViewModelImpl in two steps. The constructor receives only the network data
 * source, and the PKI repository is then written into the pkiDataRepository field through
 * DeviceListViewModelImpl_MembersInjector. get() resolves both providers on every call, so each
 * call returns a new instance that has both dependencies.
 */
package com.samsung.android.samsungpass.settings.devices;

import com.samsung.android.samsungpass.remote.server.api.DeviceNetworkDataSource;
import com.samsung.android.samsungpass.settings.pki.PkiDataRepositoryImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class DeviceListViewModelImpl_Factory implements Factory<DeviceListViewModelImpl> {
  private final javax.inject.Provider<DeviceNetworkDataSource> deviceNetworkDataSourceProvider;

  private final javax.inject.Provider<PkiDataRepositoryImpl> pkiDataRepositoryProvider;

  public DeviceListViewModelImpl_Factory(
      javax.inject.Provider<DeviceNetworkDataSource> deviceNetworkDataSourceProvider,
      javax.inject.Provider<PkiDataRepositoryImpl> pkiDataRepositoryProvider) {
    this.deviceNetworkDataSourceProvider = deviceNetworkDataSourceProvider;
    this.pkiDataRepositoryProvider = pkiDataRepositoryProvider;
  }

  @Override
  public DeviceListViewModelImpl get() {
    DeviceListViewModelImpl instance = newInstance(deviceNetworkDataSourceProvider.get());
    // Runs after the constructor has returned, so code inside the constructor cannot rely on
    // pkiDataRepository being set.
    DeviceListViewModelImpl_MembersInjector.injectPkiDataRepository(instance, pkiDataRepositoryProvider.get());
    return instance;
  }

  public static DeviceListViewModelImpl_Factory create(
      javax.inject.Provider<DeviceNetworkDataSource> deviceNetworkDataSourceProvider,
      javax.inject.Provider<PkiDataRepositoryImpl> pkiDataRepositoryProvider) {
    return new DeviceListViewModelImpl_Factory(deviceNetworkDataSourceProvider, pkiDataRepositoryProvider);
  }

  public static DeviceListViewModelImpl newInstance(
      DeviceNetworkDataSource deviceNetworkDataSource) {
    // Does not set pkiDataRepository itself; only get() follows construction with the members
    // injection.
    return new DeviceListViewModelImpl(deviceNetworkDataSource);
  }
}
