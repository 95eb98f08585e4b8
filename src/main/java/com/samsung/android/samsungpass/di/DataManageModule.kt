/*
 * Hilt module in the singleton component that binds the data-management repositories and the data
 * source to their implementations. Two implementations share the ImportDataRepository type, so
 * each carries a qualifier, and callers must ask with @BrowserDataImport or @MyDataImport. This
 * module gives no binding for an unqualified ImportDataRepository.
 */
package com.samsung.android.samsungpass.di

import com.samsung.android.samsungpass.settings.datamanage.datasource.DataManageDataSource
import com.samsung.android.samsungpass.settings.datamanage.datasource.DataManageDataSourceImpl
import com.samsung.android.samsungpass.settings.datamanage.repository.BrowserDataImportRepositoryImpl
import com.samsung.android.samsungpass.settings.datamanage.repository.ExportDataRepository
import com.samsung.android.samsungpass.settings.datamanage.repository.ImportDataRepository
import com.samsung.android.samsungpass.settings.datamanage.repository.MyDataExportRepositoryImpl
import com.samsung.android.samsungpass.settings.datamanage.repository.MyDataImportRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class DataManageModule {
    @Binds
    @BrowserDataImport
    abstract fun bindBrowserDataImportRepository(browserDataImportRepositoryImpl: BrowserDataImportRepositoryImpl): ImportDataRepository

    @Binds
    @MyDataExport
    abstract fun bindMyDataExportRepository(myDataExportRepositoryImpl: MyDataExportRepositoryImpl): ExportDataRepository

    @Binds
    @MyDataImport
    abstract fun bindMyDataImportRepository(myDataImportRepositoryImpl: MyDataImportRepositoryImpl): ImportDataRepository

    /**
     * Unqualified, so DataManageDataSource is requested by its type alone.
     */
    @Binds
    abstract fun bindDataManageDataSource(dataManageDataSourceImpl: DataManageDataSourceImpl): DataManageDataSource
}
