/*
 * Fills the receiver's agreementRepository field from a provider. create wraps the provider, and
 * each injectMembers call fetches one SetupWizardAgreementRepository and assigns it.
 */
package com.samsung.android.samsungpass.intro;

import dagger.MembersInjector;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.InjectedFieldSignature;

@dagger.internal.DaggerGenerated
@dagger.internal.QualifierMetadata
public final class SetupWizardAgreementReceiver_MembersInjector implements MembersInjector {
    private final javax.inject.Provider agreementRepositoryProvider;

    public SetupWizardAgreementReceiver_MembersInjector(javax.inject.Provider agreementRepositoryProvider) {
        this.agreementRepositoryProvider = agreementRepositoryProvider;
    }

    public static MembersInjector create(javax.inject.Provider agreementRepositoryProvider) {
        return new SetupWizardAgreementReceiver_MembersInjector(agreementRepositoryProvider);
    }

    public void injectMembers(Object instance) {
        // The untyped overload casts, so any instance that is not a SetupWizardAgreementReceiver
        // throws ClassCastException.
        injectMembers((SetupWizardAgreementReceiver) instance);
    }

    public void injectMembers(SetupWizardAgreementReceiver instance) {
        injectAgreementRepository(instance, (SetupWizardAgreementRepository) this.agreementRepositoryProvider.get());
    }

    @InjectedFieldSignature("com.samsung.android.samsungpass.intro.SetupWizardAgreementReceiver.agreementRepository")
    public static void injectAgreementRepository(SetupWizardAgreementReceiver instance, SetupWizardAgreementRepository agreementRepository) {
        // Writes the field directly, so agreementRepository must stay non-private and visible from
        // this package.
        instance.agreementRepository = agreementRepository;
    }
}
