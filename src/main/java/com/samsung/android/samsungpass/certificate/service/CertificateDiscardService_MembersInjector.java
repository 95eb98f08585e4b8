package com.samsung.android.samsungpass.certificate.service;

import com.samsung.android.samsungpass.certificate.repository.CertificateRepository;

import dagger.MembersInjector;

import oj.c_2;
import oj.g_2;
import oj.m_2;

@c_2
@m_2
public final class CertificateDiscardService_MembersInjector implements MembersInjector<CertificateDiscardService> {
  private final dl.c_2 certificateRepositoryProvider;

  public CertificateDiscardService_MembersInjector(
      dl.c_2 certificateRepositoryProvider) {
    this.certificateRepositoryProvider = certificateRepositoryProvider;
  }

  public static MembersInjector<CertificateDiscardService> create(
      dl.c_2 certificateRepositoryProvider) {
    return new CertificateDiscardService_MembersInjector(certificateRepositoryProvider);
  }

  @Override
  public void injectMembers(CertificateDiscardService instance) {
    // The provider's value is cast to CertificateRepository; a value of another type throws
    // ClassCastException before the field is written.
    injectCertificateRepository(instance, (CertificateRepository) certificateRepositoryProvider.get());
  }

  @g_2
  public static void injectCertificateRepository(CertificateDiscardService instance,
      CertificateRepository certificateRepository) {
    // Writes the field directly, so certificateRepository must not be private in
    // CertificateDiscardService.
    instance.certificateRepository = certificateRepository;
  }
}
