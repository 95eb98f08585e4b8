/*
 * Dagger member injector for CertificateSerialCheckService. It holds a provider for the
 * repository, and on each injectMembers call it fetches an instance and writes it straight into
 * the service's field. The field is assigned directly, so it must stay non-private.
 */
package com.samsung.android.samsungpass.certificate.receiver;

import com.samsung.android.samsungpass.certificate.repository.CertificateRepository;

import dagger.MembersInjector;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
@QualifierMetadata
public final class CertificateSerialCheckService_MembersInjector implements MembersInjector {
    private final javax.inject.Provider certificateRepositoryProvider;

    public CertificateSerialCheckService_MembersInjector(javax.inject.Provider provider) {
        this.certificateRepositoryProvider = provider;
    }

    public static MembersInjector create(javax.inject.Provider provider) {
        return new CertificateSerialCheckService_MembersInjector(provider);
    }

    @InjectedFieldSignature("com.samsung.android.samsungpass.certificate.receiver.CertificateSerialCheckService.certificateRepository")
    public static void injectCertificateRepository(CertificateSerialCheckService certificateSerialCheckService, CertificateRepository certificateRepository) {
        certificateSerialCheckService.certificateRepository = certificateRepository;
    }

    /**
     * Untyped entry point: any object other than the service fails the cast with
     * ClassCastException.
     */
    public void injectMembers(Object o) {
        injectMembers((CertificateSerialCheckService) o);
    }

    public void injectMembers(CertificateSerialCheckService certificateSerialCheckService) {
        // Calls get() on every injection, so whether the same repository instance is shared
        // depends on the provider's binding.
        injectCertificateRepository(certificateSerialCheckService, (CertificateRepository) certificateRepositoryProvider.get());
    }
}
