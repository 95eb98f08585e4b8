/*
 * Dagger members injector that sets the receiver's deviceNetworkDataSource field from a provider.
 * injectMembers asks the provider for an instance on each call and hands it to the static setter,
 * which writes the field directly.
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
public final class WalletBRReceiver_MembersInjector implements MembersInjector<WalletBRReceiver> {
    private final Provider<DeviceNetworkDataSource> deviceNetworkDataSourceProvider;

    public void injectMembers(WalletBRReceiver walletBRReceiver) {
        injectDeviceNetworkDataSource(walletBRReceiver, (DeviceNetworkDataSource) this.deviceNetworkDataSourceProvider.get());
    }

    public WalletBRReceiver_MembersInjector(Provider<DeviceNetworkDataSource> provider) {
        this.deviceNetworkDataSourceProvider = provider;
    }

    /**
     * Factory used by generated code; each call wraps the given provider in a new injector.
     */
    public static MembersInjector<WalletBRReceiver> create(Provider<DeviceNetworkDataSource> provider) {
        return new WalletBRReceiver_MembersInjector(provider);
    }

    /**
     * Static so generated code can assign the field without an injector instance; the annotation
     * records the field's fully qualified name.
     */
    @InjectedFieldSignature("com.samsung.android.samsungpass.walletsettings.brreceiver.WalletBRReceiver.deviceNetworkDataSource")
    public static void injectDeviceNetworkDataSource(WalletBRReceiver walletBRReceiver, DeviceNetworkDataSource deviceNetworkDataSource) {
        walletBRReceiver.deviceNetworkDataSource = deviceNetworkDataSource;
    }
}
