package com.samsung.android.samsungpass.intro;

import android.content.Context;

import oj.c_2;
import oj.k_2;
import oj.m_2;
import oj.n_2;

@oj.c_2
@oj.m_2
@oj.n_2
public final class SetupWizardAgreementRepositoryImpl_Factory implements k_2 {
    private final dl.c_2 contextProvider;

    public SetupWizardAgreementRepositoryImpl_Factory(dl.c_2 contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public SetupWizardAgreementRepositoryImpl get() {
        return newInstance((Context) this.contextProvider.get());
    }

    public static SetupWizardAgreementRepositoryImpl_Factory create(dl.c_2 contextProvider) {
        return new SetupWizardAgreementRepositoryImpl_Factory(contextProvider);
    }

    /**
     * Static form for callers that already hold a Context.
     */
    public static SetupWizardAgreementRepositoryImpl newInstance(Context context) {
        return new SetupWizardAgreementRepositoryImpl(context);
    }
}
