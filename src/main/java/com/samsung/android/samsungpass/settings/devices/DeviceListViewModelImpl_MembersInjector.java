package com.samsung.android.samsungpass.settings.devices;

import com.samsung.android.samsungpass.settings.pki.PkiDataRepositoryImpl;

import oi.f_2;

import oj.c_2;
import oj.g_2;
import oj.m_2;

@c_2
@m_2
public final class DeviceListViewModelImpl_MembersInjector implements f_2<DeviceListViewModelImpl> {
  private final dl.c_2<PkiDataRepositoryImpl> pkiDataRepositoryProvider;

  public DeviceListViewModelImpl_MembersInjector(
      dl.c_2<PkiDataRepositoryImpl> pkiDataRepositoryProvider) {
    this.pkiDataRepositoryProvider = pkiDataRepositoryProvider;
  }

  public static f_2<DeviceListViewModelImpl> create(
      dl.c_2<PkiDataRepositoryImpl> pkiDataRepositoryProvider) {
    return new DeviceListViewModelImpl_MembersInjector(pkiDataRepositoryProvider);
  }

  @Override
  public void injectMembers(DeviceListViewModelImpl instance) {
    // Asks the provider for a repository on each call, then assigns it.
    injectPkiDataRepository(instance, pkiDataRepositoryProvider.get());
  }

  /**
   * Assigns the field directly, so pkiDataRepository must stay visible within this package. A
   * repeat call overwrites the earlier value.
   */
  @g_2
  public static void injectPkiDataRepository(DeviceListViewModelImpl instance,
      PkiDataRepositoryImpl pkiDataRepository) {
    instance.pkiDataRepository = pkiDataRepository;
  }
}
