/*
 * This Dagger factory produces QuickAccessDetailViewModelImpl from a CertificateRepository and a
 * DashboardRepository, without any Context. create() stores the two providers. Each get() resolves
 * them in order and passes the results to newInstance(). No instance is cached, so each get()
 * returns a new view model.
 */
package com.samsung.android.samsungpass.main.dashboard.viewmodel;

import com.samsung.android.samsungpass.certificate.repository.CertificateRepository;
import com.samsung.android.samsungpass.main.dashboard.repository.DashboardRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class QuickAccessDetailViewModelImpl_Factory implements Factory<QuickAccessDetailViewModelImpl> {
  /**
   * Providers are held so the repositories are looked up only when a view model is built.
   */
  private final Provider<CertificateRepository> certificateRepositoryProvider;

  private final Provider<DashboardRepository> dashboardRepositoryProvider;

  /**
   * The constructor just keeps the providers, with the certificate repository first.
   */
  public QuickAccessDetailViewModelImpl_Factory(
      Provider<CertificateRepository> certificateRepositoryProvider,
      Provider<DashboardRepository> dashboardRepositoryProvider) {
    this.certificateRepositoryProvider = certificateRepositoryProvider;
    this.dashboardRepositoryProvider = dashboardRepositoryProvider;
  }

  @Override
  public QuickAccessDetailViewModelImpl get() {
    // The order is certificate repository, then dashboard repository, matching the constructor.
    return newInstance(certificateRepositoryProvider.get(), dashboardRepositoryProvider.get());
  }

  /**
   * The graph calls this static creator during wiring.
   */
  public static QuickAccessDetailViewModelImpl_Factory create(
      Provider<CertificateRepository> certificateRepositoryProvider,
      Provider<DashboardRepository> dashboardRepositoryProvider) {
    return new QuickAccessDetailViewModelImpl_Factory(certificateRepositoryProvider, dashboardRepositoryProvider);
  }

  /**
   * This constructs the view model directly from resolved repositories.
   */
  public static QuickAccessDetailViewModelImpl newInstance(
      CertificateRepository certificateRepository, DashboardRepository dashboardRepository) {
    return new QuickAccessDetailViewModelImpl(certificateRepository, dashboardRepository);
  }
}
