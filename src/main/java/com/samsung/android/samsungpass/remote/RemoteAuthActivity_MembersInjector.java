/*
 * Dagger members injector that sets the activity's mEtcNetworkDataSource field. It holds a
 * Provider and asks it for an instance on each injectMembers call, so whether the same data source
 * is reused depends on the binding's scope. The static injectMEtcNetworkDataSource writes the
 * field directly. That works because the field is package-private and the injector sits in the
 * same package.
 */
package com.samsung.android.samsungpass.remote;

import com.samsung.android.samsungpass.remote.server.api.EtcNetworkDataSource;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class RemoteAuthActivity_MembersInjector implements MembersInjector<RemoteAuthActivity> {
    private final Provider<EtcNetworkDataSource> mEtcNetworkDataSourceProvider;

    public RemoteAuthActivity_MembersInjector(
            Provider<EtcNetworkDataSource> mEtcNetworkDataSourceProvider) {
        this.mEtcNetworkDataSourceProvider = mEtcNetworkDataSourceProvider;
    }

    public static MembersInjector<RemoteAuthActivity> create(
            Provider<EtcNetworkDataSource> mEtcNetworkDataSourceProvider) {
        return new RemoteAuthActivity_MembersInjector(mEtcNetworkDataSourceProvider);
    }

    /**
     * The annotation records the fully qualified name of the field this method writes.
     */
    @InjectedFieldSignature("com.samsung.android.samsungpass.remote.RemoteAuthActivity.mEtcNetworkDataSource")
    public static void injectMEtcNetworkDataSource(
            RemoteAuthActivity remoteAuthActivity,
            EtcNetworkDataSource etcNetworkDataSource) {
        remoteAuthActivity.mEtcNetworkDataSource = etcNetworkDataSource;
    }

    @Override
    public void injectMembers(RemoteAuthActivity activityRemoteAuth) {
        injectMEtcNetworkDataSource(activityRemoteAuth,
                this.mEtcNetworkDataSourceProvider.get());
    }
}
