/*
 * Dagger members injector for PcVerifyActivity. It keeps one provider per injected field.
 * injectMembers takes a value from each provider and writes it directly into the activity's
 * accountNetworkDataSource and pcAppNetworkDataSource fields. The static per-field methods can set
 * a single field without an injector instance.
 */
package com.samsung.android.samsungpass.pcpass;

import com.samsung.android.samsungpass.remote.server.api.AccountNetworkDataSource;
import com.samsung.android.samsungpass.remote.server.api.PcAppNetworkDataSource;

import dagger.MembersInjector;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
@QualifierMetadata
public final class PcVerifyActivity_MembersInjector implements MembersInjector<PcVerifyActivity> {

    /**
     * Stored as providers, not values, so each injectMembers call makes a new get() request.
     * Whether that returns a new or a shared object depends on how the binding is scoped.
     */
    private final javax.inject.Provider<AccountNetworkDataSource> accountNetworkDataSourceProvider;

    private final javax.inject.Provider<PcAppNetworkDataSource> pcAppNetworkDataSourceProvider;

    public PcVerifyActivity_MembersInjector(
        javax.inject.Provider<AccountNetworkDataSource> accountNetworkDataSourceProvider, 
        javax.inject.Provider<PcAppNetworkDataSource> pcAppNetworkDataSourceProvider) {
        super();
        this.accountNetworkDataSourceProvider = accountNetworkDataSourceProvider;
        this.pcAppNetworkDataSourceProvider = pcAppNetworkDataSourceProvider;
    }

    public static MembersInjector<PcVerifyActivity> create(
        javax.inject.Provider<AccountNetworkDataSource> accountNetworkDataSourceProvider, 
        javax.inject.Provider<PcAppNetworkDataSource> pcAppNetworkDataSourceProvider) {
        return new PcVerifyActivity_MembersInjector(accountNetworkDataSourceProvider, pcAppNetworkDataSourceProvider);
    }

    /**
     * Sets the account source first. If the first provider's get() throws, neither field is set;
     * if the second throws, only accountNetworkDataSource has been written.
     */
    @Override
    public void injectMembers(PcVerifyActivity verifyActivity) {
        injectAccountNetworkDataSource(verifyActivity, accountNetworkDataSourceProvider.get());
        injectPcAppNetworkDataSource(verifyActivity, pcAppNetworkDataSourceProvider.get());
    }

    /**
     * Assigns the field directly, so the field in PcVerifyActivity must not be private.
     */
    @InjectedFieldSignature("com.samsung.android.samsungpass.pcpass.PcVerifyActivity.accountNetworkDataSource")
    public static void injectAccountNetworkDataSource(PcVerifyActivity instance, AccountNetworkDataSource accountNetworkDataSource) {
        instance.accountNetworkDataSource = accountNetworkDataSource;
    }

    @InjectedFieldSignature("com.samsung.android.samsungpass.pcpass.PcVerifyActivity.pcAppNetworkDataSource")
    public static void injectPcAppNetworkDataSource(PcVerifyActivity instance, PcAppNetworkDataSource pcAppNetworkDataSource) {
        instance.pcAppNetworkDataSource = pcAppNetworkDataSource;
    }
}
