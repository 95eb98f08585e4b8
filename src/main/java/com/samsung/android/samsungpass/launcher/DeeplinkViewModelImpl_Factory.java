/*
 * Creates DeeplinkViewModelImpl from a certificate repository, a wallet deeplink token local data
 * source and a DeeplinkIntentCreator. The constructor only stores the three providers. get()
 * resolves all of them at call time and hands them to newInstance, so no dependency is built until
 * a view model is requested. create() is the static way to obtain this factory.
 */
package com.samsung.android.samsungpass.launcher;

import com.samsung.android.samsungpass.certificate.repository.CertificateRepository;
import com.samsung.android.samsungpass.deeplinktoken.db.WalletDeeplinkTokenLocalDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class DeeplinkViewModelImpl_Factory implements Factory<DeeplinkViewModelImpl> {
  private final javax.inject.Provider<CertificateRepository> certificateRepositoryProvider;

  private final javax.inject.Provider<WalletDeeplinkTokenLocalDataSource> deeplinkTokenLocalDataSourceProvider;

  private final javax.inject.Provider<DeeplinkIntentCreator> intentCreatorProvider;

  public DeeplinkViewModelImpl_Factory(javax.inject.Provider<CertificateRepository> certificateRepositoryProvider,
      javax.inject.Provider<WalletDeeplinkTokenLocalDataSource> deeplinkTokenLocalDataSourceProvider,
      javax.inject.Provider<DeeplinkIntentCreator> intentCreatorProvider) {
    this.certificateRepositoryProvider = certificateRepositoryProvider;
    this.deeplinkTokenLocalDataSourceProvider = deeplinkTokenLocalDataSourceProvider;
    this.intentCreatorProvider = intentCreatorProvider;
  }

  @Override
  public DeeplinkViewModelImpl get() {
    // Each call makes a new view model from fresh get() results; any sharing comes from the
    // providers' own scopes.
    return newInstance(certificateRepositoryProvider.get(), deeplinkTokenLocalDataSourceProvider.get(), intentCreatorProvider.get());
  }

  public static DeeplinkViewModelImpl_Factory create(
      javax.inject.Provider<CertificateRepository> certificateRepositoryProvider,
      javax.inject.Provider<WalletDeeplinkTokenLocalDataSource> deeplinkTokenLocalDataSourceProvider,
      javax.inject.Provider<DeeplinkIntentCreator> intentCreatorProvider) {
    return new DeeplinkViewModelImpl_Factory(certificateRepositoryProvider, deeplinkTokenLocalDataSourceProvider, intentCreatorProvider);
  }

  public static DeeplinkViewModelImpl newInstance(CertificateRepository certificateRepository,
      WalletDeeplinkTokenLocalDataSource deeplinkTokenLocalDataSource,
      DeeplinkIntentCreator intentCreator) {
    // Arguments follow the DeeplinkViewModelImpl constructor order: repository, token source, then
    // intent creator.
    return new DeeplinkViewModelImpl(certificateRepository, deeplinkTokenLocalDataSource, intentCreator);
  }
}
