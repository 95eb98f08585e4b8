package com.samsung.android.samsungpass.launcher;

import com.samsung.android.samsungpass.remote.server.api.DeviceNetworkDataSource;

import oi.f_2;

import oj.c_2;
import oj.g_2;
import oj.m_2;

@c_2
@m_2
public final class EntryActivity_MembersInjector implements f_2 {
    private final dl.c_2 deviceNetworkDataSourceProvider;

    public EntryActivity_MembersInjector(dl.c_2 deviceNetworkDataSourceProvider) {
        this.deviceNetworkDataSourceProvider = deviceNetworkDataSourceProvider;
    }

    public static f_2 create(dl.c_2 deviceNetworkDataSourceProvider) {
        return new EntryActivity_MembersInjector(deviceNetworkDataSourceProvider);
    }

    @g_2
    public static void injectDeviceNetworkDataSource(EntryActivity instance, DeviceNetworkDataSource deviceNetworkDataSource) {
        instance.deviceNetworkDataSource = deviceNetworkDataSource;
    }

    /**
     * Untyped entry point. Any argument that is not an EntryActivity fails the cast with a
     * ClassCastException.
     */
    public void injectMembers(Object instance) {
        injectMembers((EntryActivity) instance);
    }

    /**
     * The provider is read on every call, so each instance gets what the provider returns at that
     * moment.
     */
    public void injectMembers(EntryActivity instance) {
        injectDeviceNetworkDataSource(instance, (DeviceNetworkDataSource) this.deviceNetworkDataSourceProvider.get());
    }
}
