/*
 * Builds DataManageViewModelImpl instances for Dagger by asking five javax.inject.Provider fields
 * for their values each time get() runs. create() wraps the providers in a factory. get() resolves
 * them in a fixed order (context, export repository, the two import repositories, database
 * operator) and hands the results to newInstance, which calls the view model constructor directly.
 * Each get() therefore returns a new view model, and whether its dependencies are shared depends
 * only on how the providers are scoped.
 */
package com.samsung.android.samsungpass.settings.datamanage.viewmodel;

import android.content.Context;

import com.samsung.android.samsungpass.common.db.DBOperator;
import com.samsung.android.samsungpass.settings.datamanage.repository.ExportDataRepository;
import com.samsung.android.samsungpass.settings.datamanage.repository.ImportDataRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class DataManageViewModelImpl_Factory implements Factory<DataManageViewModelImpl> {
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<ExportDataRepository> myDataExportRepositoryProvider;

  private final javax.inject.Provider<ImportDataRepository> myDataImportRepositoryProvider;

  /**
   * Has the same type as myDataImportRepositoryProvider, so the two are told apart only by their
   * position in the constructor, create() and newInstance. Swapping the arguments would swap the
   * repositories the view model receives, and no type error would show it.
   */
  private final javax.inject.Provider<ImportDataRepository> browserDataImportRepositoryProvider;

  private final javax.inject.Provider<DBOperator> dbOperatorProvider;

  public DataManageViewModelImpl_Factory(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<ExportDataRepository> myDataExportRepositoryProvider,
      javax.inject.Provider<ImportDataRepository> myDataImportRepositoryProvider,
      javax.inject.Provider<ImportDataRepository> browserDataImportRepositoryProvider,
      javax.inject.Provider<DBOperator> dbOperatorProvider) {
    this.contextProvider = contextProvider;
    this.myDataExportRepositoryProvider = myDataExportRepositoryProvider;
    this.myDataImportRepositoryProvider = myDataImportRepositoryProvider;
    this.browserDataImportRepositoryProvider = browserDataImportRepositoryProvider;
    this.dbOperatorProvider = dbOperatorProvider;
  }

  @Override
  public DataManageViewModelImpl get() {
    // Every provider is asked here rather than in the constructor, so dependencies are resolved
    // when the view model is built, not when the factory is built.
    return newInstance(contextProvider.get(), myDataExportRepositoryProvider.get(), myDataImportRepositoryProvider.get(), browserDataImportRepositoryProvider.get(), dbOperatorProvider.get());
  }

  public static DataManageViewModelImpl_Factory create(
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<ExportDataRepository> myDataExportRepositoryProvider,
      javax.inject.Provider<ImportDataRepository> myDataImportRepositoryProvider,
      javax.inject.Provider<ImportDataRepository> browserDataImportRepositoryProvider,
      javax.inject.Provider<DBOperator> dbOperatorProvider) {
    return new DataManageViewModelImpl_Factory(contextProvider, myDataExportRepositoryProvider, myDataImportRepositoryProvider, browserDataImportRepositoryProvider, dbOperatorProvider);
  }

  public static DataManageViewModelImpl newInstance(Context context,
      ExportDataRepository myDataExportRepository, ImportDataRepository myDataImportRepository,
      ImportDataRepository browserDataImportRepository, DBOperator dbOperator) {
    // Static, so a caller that already holds the five dependencies can build the view model
    // without any providers.
    return new DataManageViewModelImpl(context, myDataExportRepository, myDataImportRepository, browserDataImportRepository, dbOperator);
  }
}
