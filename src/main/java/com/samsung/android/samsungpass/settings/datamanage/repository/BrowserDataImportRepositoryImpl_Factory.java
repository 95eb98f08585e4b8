/*
 * Builds BrowserDataImportRepositoryImpl objects from three providers: Context, WebSigninDBManager
 * and DataManageDataSource. get() reads each provider once per call and passes the results to
 * newInstance(), which calls the constructor, so every call yields a new repository. The static
 * create() wraps the providers in a factory.
 */
package com.samsung.android.samsungpass.settings.datamanage.repository;

import android.content.Context;

import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager;
import com.samsung.android.samsungpass.settings.datamanage.datasource.DataManageDataSource;

import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class BrowserDataImportRepositoryImpl_Factory implements Factory {
    private final Provider contextProvider;
    private final Provider dataManageDataSourceProvider;
    private final Provider webSigninDBManagerProvider;

    @Override
    public BrowserDataImportRepositoryImpl get() {
        // The arguments follow the constructor order of context, sign-in DB manager, then data
        // source, not the order in which the fields are declared. Each provider is cast to its
        // expected type.
        return newInstance((Context) this.contextProvider.get(), (WebSigninDBManager) this.webSigninDBManagerProvider.get(), (DataManageDataSource) this.dataManageDataSourceProvider.get());
    }

    /**
     * The parameter order must match create() and newInstance(), because swapping two providers
     * would only fail at the casts inside get().
     */
    public BrowserDataImportRepositoryImpl_Factory(Provider contextProvider, Provider webSigninDBManagerProvider, Provider dataManageDataSourceProvider) {
        this.contextProvider = contextProvider;
        this.webSigninDBManagerProvider = webSigninDBManagerProvider;
        this.dataManageDataSourceProvider = dataManageDataSourceProvider;
    }

    public static BrowserDataImportRepositoryImpl_Factory create(Provider contextProvider, Provider webSigninDBManagerProvider, Provider dataManageDataSourceProvider) {
        return new BrowserDataImportRepositoryImpl_Factory(contextProvider, webSigninDBManagerProvider, dataManageDataSourceProvider);
    }

    public static BrowserDataImportRepositoryImpl newInstance(Context context, WebSigninDBManager webSigninDBManager, DataManageDataSource dataManageDataSource) {
        return new BrowserDataImportRepositoryImpl(context, webSigninDBManager, dataManageDataSource);
    }
}
