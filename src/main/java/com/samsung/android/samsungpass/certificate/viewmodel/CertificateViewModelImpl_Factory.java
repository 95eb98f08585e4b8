package com.samsung.android.samsungpass.certificate.viewmodel;

import com.samsung.android.samsungpass.certificate.repository.CertificateRepository;

import dagger.internal.Factory;

import oj.c_2;
import oj.m_2;
import oj.n_2;

/**
 * Builds CertificateViewModelImpl, pulling the repository from the provider on each get(), so the
 * provider's binding decides whether repositories are shared.
 */
@c_2
@m_2
@n_2
public final class CertificateViewModelImpl_Factory implements Factory<CertificateViewModelImpl> {

   private final dl.c_2 certificateRepositoryProvider;

  public CertificateViewModelImpl_Factory(
      dl.c_2 certificateRepositoryProvider) {
    this.certificateRepositoryProvider = certificateRepositoryProvider;
  }

  @Override
  public CertificateViewModelImpl get() {
    return newInstance((CertificateRepository) certificateRepositoryProvider.get());
  }

  public static CertificateViewModelImpl_Factory create(
      dl.c_2 certificateRepositoryProvider) {
    return new CertificateViewModelImpl_Factory(certificateRepositoryProvider);
  }

  /**
   * Static path for callers that already hold a repository, bypassing the provider.
   */
  public static CertificateViewModelImpl newInstance(CertificateRepository certificateRepository) {
    return new CertificateViewModelImpl(certificateRepository);
  }
}
