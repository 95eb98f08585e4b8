package com.samsung.android.samsungpass.settings.datamanage.repository;

import com.samsung.android.samsungpass.common.db.DBOperator;
import com.samsung.android.samsungpass.settings.datamanage.datasource.DataManageDataSource;

import injection.CertificateRequestAccessTag;
import injection.CertificateRequestBuilderAccessTag;
import injection.FactoryMarker;
import injection.P7SignInfoAccessTag;

import provider.Provider;

@FactoryMarker
@CertificateRequestBuilderAccessTag
@CertificateRequestAccessTag
public final class MyDataExportRepositoryImpl_Factory implements P7SignInfoAccessTag {
    private final Provider dbOperatorProvider;
    private final Provider dataManageDataSourceProvider;

    @Override
    public MyDataExportRepositoryImpl get() {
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
