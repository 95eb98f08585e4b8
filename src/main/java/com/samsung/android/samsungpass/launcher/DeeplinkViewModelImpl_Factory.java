package com.samsung.android.samsungpass.launcher;

import com.samsung.android.samsungpass.certificate.repository.CertificateRepository;
import com.samsung.android.samsungpass.deeplinktoken.db.WalletDeeplinkTokenLocalDataSource;

import oj.c_2;
import oj.k_2;
import oj.m_2;
import oj.n_2;

@c_2
@m_2
@n_2
public final class DeeplinkViewModelImpl_Factory implements k_2<DeeplinkViewModelImpl> {
  private final dl.c_2<CertificateRepository> certificateRepositoryProvider;

  private final dl.c_2<WalletDeeplinkTokenLocalDataSource> deeplinkTokenLocalDataSourceProvider;

  private final dl.c_2<DeeplinkIntentCreator> intentCreatorProvider;

  public DeeplinkViewModelImpl_Factory(dl.c_2<CertificateRepository> certificateRepositoryProvider,
      dl.c_2<WalletDeeplinkTokenLocalDataSource> deeplinkTokenLocalDataSourceProvider,
      dl.c_2<DeeplinkIntentCreator> intentCreatorProvider) {
    this.certificateRepositoryProvider = certificateRepositoryProvider;
    this.deeplinkTokenLocalDataSourceProvider = deeplinkTokenLocalDataSourceProvider;
    this.intentCreatorProvider = intentCreatorProvider;
  }

  @Override
  public DeeplinkViewModelImpl get() {
    return newInstance(certificateRepositoryProvider.get(), deeplinkTokenLocalDataSourceProvider.get(), intentCreatorProvider.get());
  }

  public static DeeplinkViewModelImpl_Factory create(
      dl.c_2<CertificateRepository> certificateRepositoryProvider,
      dl.c_2<WalletDeeplinkTokenLocalDataSource> deeplinkTokenLocalDataSourceProvider,
      dl.c_2<DeeplinkIntentCreator> intentCreatorProvider) {
    return new DeeplinkViewModelImpl_Factory(certificateRepositoryProvider, deeplinkTokenLocalDataSourceProvider, intentCreatorProvider);
  }

  public static DeeplinkViewModelImpl newInstance(CertificateRepository certificateRepository,
      WalletDeeplinkTokenLocalDataSource deeplinkTokenLocalDataSource,
      DeeplinkIntentCreator intentCreator) {
    return new DeeplinkViewModelImpl(certificateRepository, deeplinkTokenLocalDataSource, intentCreator);
  }
}
