/*
 * Builds MyDataImportRepositoryImpl objects from four providers: Context, WebSigninDBManager,
 * AutoFillFormDBManager and DataManageDataSource. get() reads every provider once per call and
 * passes the values to newInstance(), which runs the constructor, so each call creates a new
 * repository. The static create() builds the factory from the same four providers in the same
 * order.
 */
package com.samsung.android.samsungpass.settings.datamanage.repository;

import android.content.Context;

import com.samsung.android.samsungpass.common.db.autoFillForm.AutoFillFormDBManager;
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
public final class MyDataImportRepositoryImpl_Factory implements Factory {
    /**
     * The fields are declared alphabetically, but the constructor, create() and get() all use the
     * order context, sign-in DB, autofill-form DB, data source.
     */
    private final Provider autoFillFormDBManagerProvider;
    private final Provider contextProvider;
    private final Provider dataManageDataSourceProvider;
    private final Provider webSigninDBManagerProvider;

    @Override
    public MyDataImportRepositoryImpl get() {
        // Four casts happen here, and any provider that returns an incompatible object fails this
        // call with ClassCastException.
        return newInstance((Context) this.contextProvider.get(), (WebSigninDBManager) this.webSigninDBManagerProvider.get(), (AutoFillFormDBManager) this.autoFillFormDBManagerProvider.get(), (DataManageDataSource) this.dataManageDataSourceProvider.get());
    }

    /**
     * Providers are matched to fields by position, so callers must keep this argument order.
     */
    public MyDataImportRepositoryImpl_Factory(Provider contextProvider, Provider webSigninDBManagerProvider, Provider autoFillFormDBManagerProvider, Provider dataManageDataSourceProvider) {
        this.contextProvider = contextProvider;
        this.webSigninDBManagerProvider = webSigninDBManagerProvider;
        this.autoFillFormDBManagerProvider = autoFillFormDBManagerProvider;
        this.dataManageDataSourceProvider = dataManageDataSourceProvider;
    }

    public static MyDataImportRepositoryImpl_Factory create(Provider contextProvider, Provider webSigninDBManagerProvider, Provider autoFillFormDBManagerProvider, Provider dataManageDataSourceProvider) {
        return new MyDataImportRepositoryImpl_Factory(contextProvider, webSigninDBManagerProvider, autoFillFormDBManagerProvider, dataManageDataSourceProvider);
    }

    public static MyDataImportRepositoryImpl newInstance(Context context, WebSigninDBManager webSigninDBManager, AutoFillFormDBManager autoFillFormDBManager, DataManageDataSource dataManageDataSource) {
        return new MyDataImportRepositoryImpl(context, webSigninDBManager, autoFillFormDBManager, dataManageDataSource);
    }
}
