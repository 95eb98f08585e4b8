/*
 * Dagger members injector that fills FMMUnlockActivity's mDeviceNetworkDataSource field from a
 * provider. On each call, injectMembers asks the provider for an instance and passes it to the
 * static setter.
 */
package com.samsung.android.samsungpass.remote.fmm;

import com.samsung.android.samsungpass.remote.server.api.DeviceNetworkDataSource;

import javax.inject.Provider;

import dagger.MembersInjector;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
@QualifierMetadata
public final class FMMUnlockActivity_MembersInjector implements MembersInjector<FMMUnlockActivity> {
  /**
   * Queried once per injectMembers call; whether it returns a new or a shared instance depends on
   * its binding.
   */
  private final Provider<DeviceNetworkDataSource> mDeviceNetworkDataSourceProvider;

  public FMMUnlockActivity_MembersInjector(
      Provider<DeviceNetworkDataSource> mDeviceNetworkDataSourceProvider) {
    this.mDeviceNetworkDataSourceProvider = mDeviceNetworkDataSourceProvider;
  }

  public static MembersInjector<FMMUnlockActivity> create(
      Provider<DeviceNetworkDataSource> mDeviceNetworkDataSourceProvider) {
    return new FMMUnlockActivity_MembersInjector(mDeviceNetworkDataSourceProvider);
  }

  @Override
  public void injectMembers(FMMUnlockActivity instance) {
    injectMDeviceNetworkDataSource(instance, mDeviceNetworkDataSourceProvider.get());
  }

  @InjectedFieldSignature("com.samsung.android.samsungpass.remote.fmm.FMMUnlockActivity.mDeviceNetworkDataSource")
  public static void injectMDeviceNetworkDataSource(FMMUnlockActivity instance,
      DeviceNetworkDataSource mDeviceNetworkDataSource) {
    // Writes the field directly, which is why that field in FMMUnlockActivity cannot be private.
    instance.mDeviceNetworkDataSource = mDeviceNetworkDataSource;
  }
}
