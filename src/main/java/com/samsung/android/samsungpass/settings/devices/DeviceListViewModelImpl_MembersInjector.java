/*
 * Writes the pkiDataRepository field of DeviceListViewModelImpl. injectMembers resolves the
 * provider on each call and passes the value to the static injectPkiDataRepository.
 * DeviceListViewModelImpl_Factory also calls that static method directly with a value it resolved
 * itself, so both paths set the field the same way. The field is assigned directly, so it cannot
 * be private.
 */
package com.samsung.android.samsungpass.settings.devices;

import com.samsung.android.samsungpass.settings.pki.PkiDataRepositoryImpl;

import dagger.MembersInjector;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
@QualifierMetadata
public final class DeviceListViewModelImpl_MembersInjector implements MembersInjector<DeviceListViewModelImpl> {
  private final javax.inject.Provider<PkiDataRepositoryImpl> pkiDataRepositoryProvider;

  public DeviceListViewModelImpl_MembersInjector(
      javax.inject.Provider<PkiDataRepositoryImpl> pkiDataRepositoryProvider) {
    this.pkiDataRepositoryProvider = pkiDataRepositoryProvider;
  }

  public static MembersInjector<DeviceListViewModelImpl> create(
      javax.inject.Provider<PkiDataRepositoryImpl> pkiDataRepositoryProvider) {
    return new DeviceListViewModelImpl_MembersInjector(pkiDataRepositoryProvider);
  }

  @Override
  public void injectMembers(DeviceListViewModelImpl instance) {
    injectPkiDataRepository(instance, pkiDataRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.samsung.android.samsungpass.settings.devices.DeviceListViewModelImpl.pkiDataRepository")
  public static void injectPkiDataRepository(DeviceListViewModelImpl instance,
      PkiDataRepositoryImpl pkiDataRepository) {
    // Overwrites any earlier value, so a repeated injection replaces the repository with whatever
    // the provider returns then.
    instance.pkiDataRepository = pkiDataRepository;
  }
}
