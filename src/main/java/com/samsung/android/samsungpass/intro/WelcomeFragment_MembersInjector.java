package com.samsung.android.samsungpass.intro;

import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class WelcomeFragment_MembersInjector {
    private WelcomeFragment_MembersInjector() {
    }

    @InjectedFieldSignature("com.samsung.android.samsungpass.intro.WelcomeFragment.setupWizardAgreementRepository")
    public static void injectSetupWizardAgreementRepository(WelcomeFragment instance, SetupWizardAgreementRepository setupWizardAgreementRepository) {
        instance.setupWizardAgreementRepository = setupWizardAgreementRepository;
    }

    @InjectedFieldSignature("com.samsung.android.samsungpass.intro.WelcomeFragment.samsungAccountHelper")
    public static void injectSamsungAccountHelper(WelcomeFragment instance, SamsungAccountHelper samsungAccountHelper) {
        instance.samsungAccountHelper = samsungAccountHelper;
    }
}
