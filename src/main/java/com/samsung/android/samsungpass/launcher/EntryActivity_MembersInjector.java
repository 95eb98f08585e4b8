/*
 * Sets the deviceNetworkDataSource field of an EntryActivity from a Provider stored at
 * construction. Each injectMembers call gets one value from that provider and passes it to the
 * static setter, which other injection code can also call directly.
 */
package com.samsung.android.samsungpass.launcher;

import com.samsung.android.samsungpass.remote.server.api.DeviceNetworkDataSource;

import dagger.MembersInjector;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
@QualifierMetadata
public final class EntryActivity_MembersInjector implements MembersInjector {
    /**
     * The provider is untyped, so its result is cast to DeviceNetworkDataSource when it is used.
     */
    private final javax.inject.Provider deviceNetworkDataSourceProvider;

    public EntryActivity_MembersInjector(javax.inject.Provider deviceNetworkDataSourceProvider) {
        this.deviceNetworkDataSourceProvider = deviceNetworkDataSourceProvider;
    }

    public static MembersInjector create(javax.inject.Provider deviceNetworkDataSourceProvider) {
        return new EntryActivity_MembersInjector(deviceNetworkDataSourceProvider);
    }

    @InjectedFieldSignature("com.samsung.android.samsungpass.launcher.EntryActivity.deviceNetworkDataSource")
    public static void injectDeviceNetworkDataSource(EntryActivity instance, DeviceNetworkDataSource deviceNetworkDataSource) {
        // The field is written directly, so EntryActivity cannot declare it private.
        instance.deviceNetworkDataSource = deviceNetworkDataSource;
    }

    public void injectMembers(Object instance) {
        // Bridges the raw MembersInjector interface to the typed overload; an argument that is not
        // an EntryActivity throws ClassCastException.
        injectMembers((EntryActivity) instance);
    }

    public void injectMembers(EntryActivity instance) {
        injectDeviceNetworkDataSource(instance, (DeviceNetworkDataSource) this.deviceNetworkDataSourceProvider.get());
    }
}
