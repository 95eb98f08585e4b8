/*
 * Sets the certificateRepository field of a CertificateDiscardService: injectMembers takes one
 * repository from the provider held since construction and passes it to the static setter, which
 * can also be called directly with a repository already in hand.
 */
package com.samsung.android.samsungpass.certificate.service;

import com.samsung.android.samsungpass.certificate.repository.CertificateRepository;

import dagger.MembersInjector;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
@QualifierMetadata
public final class CertificateDiscardService_MembersInjector implements MembersInjector<CertificateDiscardService> {
  /**
   * Untyped provider; its result is cast to CertificateRepository in injectMembers, where a value
   * of another type would raise ClassCastException.
   */
  private final javax.inject.Provider certificateRepositoryProvider;

  public CertificateDiscardService_MembersInjector(
      javax.inject.Provider certificateRepositoryProvider) {
    this.certificateRepositoryProvider = certificateRepositoryProvider;
  }

  public static MembersInjector<CertificateDiscardService> create(
      javax.inject.Provider certificateRepositoryProvider) {
    return new CertificateDiscardService_MembersInjector(certificateRepositoryProvider);
  }

  @Override
  public void injectMembers(CertificateDiscardService instance) {
    injectCertificateRepository(instance, (CertificateRepository) certificateRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.samsung.android.samsungpass.certificate.service.CertificateDiscardService.certificateRepository")
  public static void injectCertificateRepository(CertificateDiscardService instance,
      CertificateRepository certificateRepository) {
    // Plain field write, so the field must not be private to be reachable from this class.
    instance.certificateRepository = certificateRepository;
  }
}
