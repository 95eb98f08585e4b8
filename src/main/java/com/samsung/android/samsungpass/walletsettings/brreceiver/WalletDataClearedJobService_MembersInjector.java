/*
 * Dagger members injector that sets the job service's deviceNetworkDataSource field from a
 * provider. injectMembers asks the provider for an instance on each call and hands it to the
 * static setter, which writes the field directly.
 */
package com.samsung.android.samsungpass.walletsettings.brreceiver;

import com.samsung.android.samsungpass.remote.server.api.DeviceNetworkDataSource;

import dagger.MembersInjector;


import javax.inject.Provider;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
@QualifierMetadata
public final class WalletDataClearedJobService_MembersInjector implements MembersInjector<WalletDataClearedJobService> {
    private final Provider<DeviceNetworkDataSource> deviceNetworkDataSourceProvider;

    public void injectMembers(WalletDataClearedJobService walletDataClearedJobService) {
        injectDeviceNetworkDataSource(walletDataClearedJobService, (DeviceNetworkDataSource) this.deviceNetworkDataSourceProvider.get());
    }

    public WalletDataClearedJobService_MembersInjector(Provider<DeviceNetworkDataSource> provider) {
        this.deviceNetworkDataSourceProvider = provider;
    }

    /**
     * Factory used by generated code; each call wraps the given provider in a new injector.
     */
    public static MembersInjector<WalletDataClearedJobService> create(Provider<DeviceNetworkDataSource> provider) {
        return new WalletDataClearedJobService_MembersInjector(provider);
    }

    /**
     * Static so generated code can assign the field without an injector instance; the annotation
     * records the field's fully qualified name.
     */
    @InjectedFieldSignature("com.samsung.android.samsungpass.walletsettings.brreceiver.WalletDataClearedJobService.deviceNetworkDataSource")
    public static void injectDeviceNetworkDataSource(WalletDataClearedJobService walletDataClearedJobService, DeviceNetworkDataSource deviceNetworkDataSource) {
        walletDataClearedJobService.deviceNetworkDataSource = deviceNetworkDataSource;
    }
}
