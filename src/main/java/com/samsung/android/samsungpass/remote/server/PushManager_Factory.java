/*
 * Supplies PushManager instances to the injection framework. It holds one provider per constructor
 * dependency, and each get() pulls values from them and constructs a new PushManager. No instance
 * is cached here.
 */
package com.samsung.android.samsungpass.remote.server;

import android.content.Context;

import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager;
import com.samsung.android.samsungpass.remote.server.api.DeviceNetworkDataSource;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class PushManager_Factory implements Factory<PushManager> {
    private final Provider<Context> contextProvider;

    private final Provider<DeviceNetworkDataSource> deviceNetworkDataSourceProvider;

    private final Provider<WebSigninDBManager> webSigninDBManagerProvider;

    /**
     * Parameters come in PushManager's own order (context, sign-in DB, network source), although
     * the fields are declared in a different order.
     */
    public PushManager_Factory(Provider<Context> contextProvider,
                               Provider<WebSigninDBManager> webSigninDBManagerProvider,
                               Provider<DeviceNetworkDataSource> deviceNetworkDataSourceProvider) {
        this.contextProvider = contextProvider;
        this.webSigninDBManagerProvider = webSigninDBManagerProvider;
        this.deviceNetworkDataSourceProvider = deviceNetworkDataSourceProvider;
    }

    @Override
    public PushManager get() {
        return newInstance(contextProvider.get(), webSigninDBManagerProvider.get(),
                deviceNetworkDataSourceProvider.get());
    }

    /**
     * Static shorthand for the constructor that takes the providers in the same order.
     */
    public static PushManager_Factory create(Provider<Context> contextProvider,
                                             Provider<WebSigninDBManager> webSigninDBManagerProvider,
                                             Provider<DeviceNetworkDataSource> deviceNetworkDataSourceProvider) {
        return new PushManager_Factory(contextProvider, webSigninDBManagerProvider, deviceNetworkDataSourceProvider);
    }

    /**
     * Builds a PushManager directly from ready values, without providers, passing them in
     * constructor order.
     */
    public static PushManager newInstance(Context context,
                                          WebSigninDBManager webSigninDBManager, DeviceNetworkDataSource deviceNetworkDataSource) {
        return new PushManager(context, webSigninDBManager, deviceNetworkDataSource);
    }
}
