package com.samsung.android.samsungpass.launcher;

import oj.c_2;
import oj.k_2;
import oj.m_2;
import oj.n_2;

@c_2
@m_2
@n_2
public final class VerificationMethodContract_Factory implements k_2 {
    private final dl.c_2 intentCreatorProvider;

    public VerificationMethodContract_Factory(dl.c_2 intentCreatorProvider) {
        this.intentCreatorProvider = intentCreatorProvider;
    }

    public static VerificationMethodContract_Factory create(dl.c_2 intentCreatorProvider) {
        return new VerificationMethodContract_Factory(intentCreatorProvider);
    }

    public static VerificationMethodContract newInstance(DeeplinkIntentCreator intentCreator) {
        return new VerificationMethodContract(intentCreator);
    }

    @Override
    public VerificationMethodContract get() {
        return newInstance((DeeplinkIntentCreator) this.intentCreatorProvider.get());
    }
}
