package com.samsung.android.samsungpass.settings.datamanage.viewmodel;

import android.content.Context;

import com.samsung.android.samsungpass.common.db.DBOperator;
import com.samsung.android.samsungpass.settings.datamanage.repository.ExportDataRepository;
import com.samsung.android.samsungpass.settings.datamanage.repository.ImportDataRepository;

import oj.c_2;
import oj.k_2;
import oj.m_2;
import oj.n_2;

@c_2
@m_2
@n_2
public final class DataManageViewModelImpl_Factory implements k_2<DataManageViewModelImpl> {
  /**
   * Providers are kept rather than values, so each get() call asks every provider again.
   */
  private final dl.c_2<Context> contextProvider;

  private final dl.c_2<ExportDataRepository> myDataExportRepositoryProvider;

  private final dl.c_2<ImportDataRepository> myDataImportRepositoryProvider;

  /**
   * Same type as myDataImportRepositoryProvider, so the two are told apart only by position;
   * argument order here must match DataManageViewModelImpl's constructor.
   */
  private final dl.c_2<ImportDataRepository> browserDataImportRepositoryProvider;

  private final dl.c_2<DBOperator> dbOperatorProvider;

  public DataManageViewModelImpl_Factory(dl.c_2<Context> contextProvider,
      dl.c_2<ExportDataRepository> myDataExportRepositoryProvider,
      dl.c_2<ImportDataRepository> myDataImportRepositoryProvider,
      dl.c_2<ImportDataRepository> browserDataImportRepositoryProvider,
      dl.c_2<DBOperator> dbOperatorProvider) {
    this.contextProvider = contextProvider;
    this.myDataExportRepositoryProvider = myDataExportRepositoryProvider;
    this.myDataImportRepositoryProvider = myDataImportRepositoryProvider;
    this.browserDataImportRepositoryProvider = browserDataImportRepositoryProvider;
    this.dbOperatorProvider = dbOperatorProvider;
  }

  @Override
  public DataManageViewModelImpl get() {
    // Builds a new view model on every call; nothing is cached in this factory.
    return newInstance(contextProvider.get(), myDataExportRepositoryProvider.get(), myDataImportRepositoryProvider.get(), browserDataImportRepositoryProvider.get(), dbOperatorProvider.get());
  }

  public static DataManageViewModelImpl_Factory create(
      dl.c_2<Context> contextProvider,
      dl.c_2<ExportDataRepository> myDataExportRepositoryProvider,
      dl.c_2<ImportDataRepository> myDataImportRepositoryProvider,
      dl.c_2<ImportDataRepository> browserDataImportRepositoryProvider,
      dl.c_2<DBOperator> dbOperatorProvider) {
    return new DataManageViewModelImpl_Factory(contextProvider, myDataExportRepositoryProvider, myDataImportRepositoryProvider, browserDataImportRepositoryProvider, dbOperatorProvider);
  }

  /**
   * Builds straight from resolved values, without going through the providers.
   */
  public static DataManageViewModelImpl newInstance(Context context,
      ExportDataRepository myDataExportRepository, ImportDataRepository myDataImportRepository,
      ImportDataRepository browserDataImportRepository, DBOperator dbOperator) {
    return new DataManageViewModelImpl(context, myDataExportRepository, myDataImportRepository, browserDataImportRepository, dbOperator);
  }
}
