package com.samsung.android.samsungpass.intro;

import oi.f_2;

import oj.c_2;
import oj.g_2;
import oj.m_2;

@oj.c_2
@oj.m_2
public final class SetupWizardAgreementReceiver_MembersInjector implements f_2 {
    private final dl.c_2 agreementRepositoryProvider;

    public SetupWizardAgreementReceiver_MembersInjector(dl.c_2 agreementRepositoryProvider) {
        this.agreementRepositoryProvider = agreementRepositoryProvider;
    }

    public static f_2 create(dl.c_2 agreementRepositoryProvider) {
        return new SetupWizardAgreementReceiver_MembersInjector(agreementRepositoryProvider);
    }

    /**
     * Untyped entry point. Any other instance type fails with ClassCastException.
     */
    public void injectMembers(Object instance) {
        injectMembers((SetupWizardAgreementReceiver) instance);
    }

    public void injectMembers(SetupWizardAgreementReceiver instance) {
        injectAgreementRepository(instance, (SetupWizardAgreementRepository) this.agreementRepositoryProvider.get());
    }

    @oj.g_2
    public static void injectAgreementRepository(SetupWizardAgreementReceiver instance, SetupWizardAgreementRepository agreementRepository) {
        instance.agreementRepository = agreementRepository;
    }
}
