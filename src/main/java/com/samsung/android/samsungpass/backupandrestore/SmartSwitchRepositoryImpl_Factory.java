/*
 * Dagger factory for SmartSwitchRepositoryImpl, which depends on nine objects. These are a
 * Context, the key, user and account network data sources, the account helper, the Smart Switch
 * helper and DB restorer, the document storage helper, and the Smart Switch data source. Each
 * dependency is held as its own provider. get() resolves every provider and passes the results to
 * newInstance, which calls the constructor.
 */
package com.samsung.android.samsungpass.backupandrestore;

import android.content.Context;

import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper;
import com.samsung.android.samsungpass.passservice.smartswitch.SmartSwitchTaDataSource;
import com.samsung.android.samsungpass.remote.server.api.AccountNetworkDataSource;
import com.samsung.android.samsungpass.remote.server.api.KeyNetworkDataSource;
import com.samsung.android.samsungpass.remote.server.api.UserNetworkDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SmartSwitchRepositoryImpl_Factory implements Factory {
    private final javax.inject.Provider accountNetworkDataSourceProvider;
    /**
     * Supplies the BnRDocumentStorageAccessHelper, which is passed to the constructor as
     * bnrHelper.
     */
    private final javax.inject.Provider bnrHelperProvider;
    private final javax.inject.Provider contextProvider;
    private final javax.inject.Provider keyNetworkDataSourceProvider;
    private final javax.inject.Provider samsungAccountHelperProvider;
    /**
     * These providers point at objects that have their own factories, such as
     * SmartSwitchHelper_Factory and SmartSwitchPassDBRestore_Factory, so a new helper or restorer
     * is built each time get() runs unless the binding is scoped somewhere else.
     */
    private final javax.inject.Provider smartSwitchHelperProvider;
    private final javax.inject.Provider smartSwitchPassDBRestoreProvider;
    private final javax.inject.Provider smartSwitchTaDataSourceProvider;
    private final javax.inject.Provider userNetworkDataSourceProvider;

    /**
     * The arguments are positional and all share the raw Provider type, so the compiler cannot
     * catch two of them being swapped. The order must match create, newInstance and the
     * SmartSwitchRepositoryImpl constructor.
     */
    public SmartSwitchRepositoryImpl_Factory(javax.inject.Provider contextProvider, javax.inject.Provider keyNetworkDataSourceProvider, javax.inject.Provider userNetworkDataSourceProvider, javax.inject.Provider accountNetworkDataSourceProvider, javax.inject.Provider samsungAccountHelperProvider, javax.inject.Provider smartSwitchHelperProvider, javax.inject.Provider smartSwitchPassDBRestoreProvider, javax.inject.Provider bnrHelperProvider, javax.inject.Provider smartSwitchTaDataSourceProvider) {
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
        // All nine providers are resolved on every call, and each result is cast to its expected
        // type. A wrongly typed binding therefore fails here with a ClassCastException rather than
        // at compile time.
        return newInstance((Context) this.contextProvider.get(), (KeyNetworkDataSource) this.keyNetworkDataSourceProvider.get(), (UserNetworkDataSource) this.userNetworkDataSourceProvider.get(), (AccountNetworkDataSource) this.accountNetworkDataSourceProvider.get(), (SamsungAccountHelper) this.samsungAccountHelperProvider.get(), (SmartSwitchHelper) this.smartSwitchHelperProvider.get(), (SmartSwitchPassDBRestore) this.smartSwitchPassDBRestoreProvider.get(), (BnRDocumentStorageAccessHelper) this.bnrHelperProvider.get(), (SmartSwitchTaDataSource) this.smartSwitchTaDataSourceProvider.get());
    }

    /**
     * Static entry point that generated component code uses; it uses the same argument order as
     * the constructor.
     */
    public static SmartSwitchRepositoryImpl_Factory create(javax.inject.Provider contextProvider, javax.inject.Provider keyNetworkDataSourceProvider, javax.inject.Provider userNetworkDataSourceProvider, javax.inject.Provider accountNetworkDataSourceProvider, javax.inject.Provider samsungAccountHelperProvider, javax.inject.Provider smartSwitchHelperProvider, javax.inject.Provider smartSwitchPassDBRestoreProvider, javax.inject.Provider bnrHelperProvider, javax.inject.Provider smartSwitchTaDataSourceProvider) {
        return new SmartSwitchRepositoryImpl_Factory(contextProvider, keyNetworkDataSourceProvider, userNetworkDataSourceProvider, accountNetworkDataSourceProvider, samsungAccountHelperProvider, smartSwitchHelperProvider, smartSwitchPassDBRestoreProvider, bnrHelperProvider, smartSwitchTaDataSourceProvider);
    }

    /**
     * Calls the constructor directly, so tests can build a repository with chosen dependencies
     * without any providers.
     */
    public static SmartSwitchRepositoryImpl newInstance(Context context, KeyNetworkDataSource keyNetworkDataSource, UserNetworkDataSource userNetworkDataSource, AccountNetworkDataSource accountNetworkDataSource, SamsungAccountHelper samsungAccountHelper, SmartSwitchHelper smartSwitchHelper, SmartSwitchPassDBRestore smartSwitchPassDBRestore, BnRDocumentStorageAccessHelper bnrHelper, SmartSwitchTaDataSource smartSwitchTaDataSource) {
        return new SmartSwitchRepositoryImpl(context, keyNetworkDataSource, userNetworkDataSource, accountNetworkDataSource, samsungAccountHelper, smartSwitchHelper, smartSwitchPassDBRestore, bnrHelper, smartSwitchTaDataSource);
    }
}
