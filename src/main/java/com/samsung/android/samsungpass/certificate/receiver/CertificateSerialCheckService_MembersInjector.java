package com.samsung.android.samsungpass.certificate.receiver;

import com.samsung.android.samsungpass.certificate.repository.CertificateRepository;

import oi.f_2;

import oj.c_2;
import oj.g_2;
import oj.m_2;

@c_2
@m_2
public final class CertificateSerialCheckService_MembersInjector implements f_2 {
    private final dl.c_2 certificateRepositoryProvider;

    public CertificateSerialCheckService_MembersInjector(dl.c_2 provider) {
        this.certificateRepositoryProvider = provider;
    }

    public static f_2 create(dl.c_2 provider) {
        return new CertificateSerialCheckService_MembersInjector(provider);
    }

    @g_2
    public static void injectCertificateRepository(CertificateSerialCheckService certificateSerialCheckService, CertificateRepository certificateRepository) {
        // Writes the field directly, so it must stay non-private within this package.
        certificateSerialCheckService.certificateRepository = certificateRepository;
    }

    /**
     * The untyped overload casts, so an object of any other type throws ClassCastException.
     */
    public void injectMembers(Object o) {
        injectMembers((CertificateSerialCheckService) o);
    }

    /**
     * Takes a repository from the provider on every call and assigns it.
     */
    public void injectMembers(CertificateSerialCheckService certificateSerialCheckService) {
        injectCertificateRepository(certificateSerialCheckService, (CertificateRepository) certificateRepositoryProvider.get());
    }
}
