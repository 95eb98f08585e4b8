/*
 * Builds MyDataExportRepositoryImpl objects from a DBOperator provider and a DataManageDataSource
 * provider. get() reads both providers on each call and hands the results to newInstance(), so no
 * instance is reused between calls. create() builds the factory from the two providers.
 */
package com.samsung.android.samsungpass.settings.datamanage.repository;

import com.samsung.android.samsungpass.common.db.DBOperator;
import com.samsung.android.samsungpass.settings.datamanage.datasource.DataManageDataSource;

import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class MyDataExportRepositoryImpl_Factory implements Factory {
    private final Provider dbOperatorProvider;
    private final Provider dataManageDataSourceProvider;

    @Override
    public MyDataExportRepositoryImpl get() {
        // The DB operator is passed first and the data source second, in the constructor's order.
        // A provider that returns the wrong type throws ClassCastException.
        return newInstance((DBOperator) this.dbOperatorProvider.get(), (DataManageDataSource) this.dataManageDataSourceProvider.get());
    }

    public MyDataExportRepositoryImpl_Factory(Provider dbOperatorProvider, Provider dataManageDataSourceProvider) {
        this.dbOperatorProvider = dbOperatorProvider;
        this.dataManageDataSourceProvider = dataManageDataSourceProvider;
    }

    public static MyDataExportRepositoryImpl_Factory create(Provider dbOperatorProvider, Provider dataManageDataSourceProvider) {
        return new MyDataExportRepositoryImpl_Factory(dbOperatorProvider, dataManageDataSourceProvider);
    }

    public static MyDataExportRepositoryImpl newInstance(DBOperator dbOperator, DataManageDataSource dataManageDataSource) {
        return new MyDataExportRepositoryImpl(dbOperator, dataManageDataSource);
    }
}
