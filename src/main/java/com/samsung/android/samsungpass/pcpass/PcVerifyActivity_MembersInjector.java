package com.samsung.android.samsungpass.pcpass;

import com.samsung.android.samsungpass.remote.server.api.AccountNetworkDataSource;
import com.samsung.android.samsungpass.remote.server.api.PcAppNetworkDataSource;

import oi.f_2;

import oj.c_2;
import oj.g_2;
import oj.m_2;

/**
 * Sets PcVerifyActivity's two network data source fields. Each injectMembers call invokes get()
 * once on each provider.
 */
@c_2
@m_2
public final class PcVerifyActivity_MembersInjector implements f_2<PcVerifyActivity> {

    private final dl.c_2<AccountNetworkDataSource> accountNetworkDataSourceProvider;

    private final dl.c_2<PcAppNetworkDataSource> pcAppNetworkDataSourceProvider;

    public PcVerifyActivity_MembersInjector(
        dl.c_2<AccountNetworkDataSource> accountNetworkDataSourceProvider, 
        dl.c_2<PcAppNetworkDataSource> pcAppNetworkDataSourceProvider) {
        super();
        this.accountNetworkDataSourceProvider = accountNetworkDataSourceProvider;
        this.pcAppNetworkDataSourceProvider = pcAppNetworkDataSourceProvider;
    }

    public static f_2<PcVerifyActivity> create(
        dl.c_2<AccountNetworkDataSource> accountNetworkDataSourceProvider, 
        dl.c_2<PcAppNetworkDataSource> pcAppNetworkDataSourceProvider) {
        return new PcVerifyActivity_MembersInjector(accountNetworkDataSourceProvider, pcAppNetworkDataSourceProvider);
    }

    @Override
    public void injectMembers(PcVerifyActivity verifyActivity) {
        // The account source is always assigned before the PC app source. A provider that throws
        // leaves the later field unset.
        injectAccountNetworkDataSource(verifyActivity, accountNetworkDataSourceProvider.get());
        injectPcAppNetworkDataSource(verifyActivity, pcAppNetworkDataSourceProvider.get());
    }

    /**
     * Static, so a caller can set this one field without a provider. It writes the field directly,
     * so the field cannot be private in PcVerifyActivity.
     */
    @g_2
    public static void injectAccountNetworkDataSource(PcVerifyActivity instance, AccountNetworkDataSource accountNetworkDataSource) {
        instance.accountNetworkDataSource = accountNetworkDataSource;
    }

    @g_2
    public static void injectPcAppNetworkDataSource(PcVerifyActivity instance, PcAppNetworkDataSource pcAppNetworkDataSource) {
        instance.pcAppNetworkDataSource = pcAppNetworkDataSource;
    }
}
