/*
 * Builds CertificateViewModelImpl instances for the dependency graph. create() wraps a repository
 * provider. Each get() pulls a repository from it and passes it to newInstance, which calls the
 * constructor.
 */
package com.samsung.android.samsungpass.certificate.viewmodel;

import com.samsung.android.samsungpass.certificate.repository.CertificateRepository;

import dagger.internal.Factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CertificateViewModelImpl_Factory implements Factory<CertificateViewModelImpl> {

   /**
    * A raw Provider, so get() casts its value to CertificateRepository; any other type fails there
    * with ClassCastException.
    */
   private final javax.inject.Provider certificateRepositoryProvider;

  public CertificateViewModelImpl_Factory(
      javax.inject.Provider certificateRepositoryProvider) {
    this.certificateRepositoryProvider = certificateRepositoryProvider;
  }

  @Override
  public CertificateViewModelImpl get() {
    // The provider is queried on every call, and each call returns a newly constructed view model.
    return newInstance((CertificateRepository) certificateRepositoryProvider.get());
  }

  public static CertificateViewModelImpl_Factory create(
      javax.inject.Provider certificateRepositoryProvider) {
    return new CertificateViewModelImpl_Factory(certificateRepositoryProvider);
  }

  public static CertificateViewModelImpl newInstance(CertificateRepository certificateRepository) {
    return new CertificateViewModelImpl(certificateRepository);
  }
}
