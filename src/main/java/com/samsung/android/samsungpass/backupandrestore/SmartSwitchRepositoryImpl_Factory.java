package com.samsung.android.samsungpass.backupandrestore;

import android.content.Context;

import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper;
import com.samsung.android.samsungpass.passservice.smartswitch.SmartSwitchTaDataSource;
import com.samsung.android.samsungpass.remote.server.api.AccountNetworkDataSource;
import com.samsung.android.samsungpass.remote.server.api.KeyNetworkDataSource;
import com.samsung.android.samsungpass.remote.server.api.UserNetworkDataSource;

import oj.c_2;
import oj.k_2;
import oj.m_2;
import oj.n_2;

@c_2
@m_2
@n_2
public final class SmartSwitchRepositoryImpl_Factory implements k_2 {
    private final dl.c_2 accountNetworkDataSourceProvider;
    private final dl.c_2 bnrHelperProvider;
    private final dl.c_2 contextProvider;
    private final dl.c_2 keyNetworkDataSourceProvider;
    private final dl.c_2 samsungAccountHelperProvider;
    private final dl.c_2 smartSwitchHelperProvider;
    private final dl.c_2 smartSwitchPassDBRestoreProvider;
    private final dl.c_2 smartSwitchTaDataSourceProvider;
    private final dl.c_2 userNetworkDataSourceProvider;

    /**
     * All nine providers share one declared type, so the compiler cannot catch swapped arguments.
     * A swap fails only at get() when a cast mismatches. If two providers return the same type,
     * the wrong dependency is injected silently.
     */
    public SmartSwitchRepositoryImpl_Factory(dl.c_2 contextProvider, dl.c_2 keyNetworkDataSourceProvider, dl.c_2 userNetworkDataSourceProvider, dl.c_2 accountNetworkDataSourceProvider, dl.c_2 samsungAccountHelperProvider, dl.c_2 smartSwitchHelperProvider, dl.c_2 smartSwitchPassDBRestoreProvider, dl.c_2 bnrHelperProvider, dl.c_2 smartSwitchTaDataSourceProvider) {
        this.contextProvider = contextProvider;
        this.keyNetworkDataSourceProvider = keyNetworkDataSourceProvider;
        this.userNetworkDataSourceProvider = userNetworkDataSourceProvider;
        this.accountNetworkDataSourceProvider = accountNetworkDataSourceProvider;
        this.samsungAccountHelperProvider = samsungAccountHelperProvider;
        this.smartSwitchHelperProvider = smartSwitchHelperProvider;
        this.smartSwitchPassDBRestoreProvider = smartSwitchPassDBRestoreProvider;
        this.bnrHelperProvider = bnrHelperProvider;
        this.smartSwitchTaDataSourceProvider = smartSwitchTaDataSourceProvider;
    }

    @Override
    public SmartSwitchRepositoryImpl get() {
        // Each call reads every provider once, in newInstance argument order, and builds a new
        // SmartSwitchRepositoryImpl. Nothing is cached between calls.
        return newInstance((Context) this.contextProvider.get(), (KeyNetworkDataSource) this.keyNetworkDataSourceProvider.get(), (UserNetworkDataSource) this.userNetworkDataSourceProvider.get(), (AccountNetworkDataSource) this.accountNetworkDataSourceProvider.get(), (SamsungAccountHelper) this.samsungAccountHelperProvider.get(), (SmartSwitchHelper) this.smartSwitchHelperProvider.get(), (SmartSwitchPassDBRestore) this.smartSwitchPassDBRestoreProvider.get(), (BnRDocumentStorageAccessHelper) this.bnrHelperProvider.get(), (SmartSwitchTaDataSource) this.smartSwitchTaDataSourceProvider.get());
    }

    /**
     * Arguments must follow the same order as the constructor, which newInstance also mirrors.
     */
    public static SmartSwitchRepositoryImpl_Factory create(dl.c_2 contextProvider, dl.c_2 keyNetworkDataSourceProvider, dl.c_2 userNetworkDataSourceProvider, dl.c_2 accountNetworkDataSourceProvider, dl.c_2 samsungAccountHelperProvider, dl.c_2 smartSwitchHelperProvider, dl.c_2 smartSwitchPassDBRestoreProvider, dl.c_2 bnrHelperProvider, dl.c_2 smartSwitchTaDataSourceProvider) {
        return new SmartSwitchRepositoryImpl_Factory(contextProvider, keyNetworkDataSourceProvider, userNetworkDataSourceProvider, accountNetworkDataSourceProvider, samsungAccountHelperProvider, smartSwitchHelperProvider, smartSwitchPassDBRestoreProvider, bnrHelperProvider, smartSwitchTaDataSourceProvider);
    }

    /**
     * Static path that takes ready dependencies, bypassing providers.
     */
    public static SmartSwitchRepositoryImpl newInstance(Context context, KeyNetworkDataSource keyNetworkDataSource, UserNetworkDataSource userNetworkDataSource, AccountNetworkDataSource accountNetworkDataSource, SamsungAccountHelper samsungAccountHelper, SmartSwitchHelper smartSwitchHelper, SmartSwitchPassDBRestore smartSwitchPassDBRestore, BnRDocumentStorageAccessHelper bnrHelper, SmartSwitchTaDataSource smartSwitchTaDataSource) {
        return new SmartSwitchRepositoryImpl(context, keyNetworkDataSource, userNetworkDataSource, accountNetworkDataSource, samsungAccountHelper, smartSwitchHelper, smartSwitchPassDBRestore, bnrHelper, smartSwitchTaDataSource);
    }
}
