package com.samsung.android.samsungpass.launcher;

import oj.c_2;
import oj.k_2;
import oj.m_2;
import oj.n_2;

@c_2
@m_2
@n_2
public final class SamsungAccountContract_Factory implements k_2 {
    private final dl.c_2 intentCreatorProvider;

    public SamsungAccountContract_Factory(dl.c_2 intentCreatorProvider) {
        this.intentCreatorProvider = intentCreatorProvider;
    }

    public static SamsungAccountContract_Factory create(dl.c_2 intentCreatorProvider) {
        return new SamsungAccountContract_Factory(intentCreatorProvider);
    }

    public static SamsungAccountContract newInstance(DeeplinkIntentCreator intentCreator) {
        return new SamsungAccountContract(intentCreator);
    }

    @Override
    public SamsungAccountContract get() {
        return newInstance((DeeplinkIntentCreator) this.intentCreatorProvider.get());
    }
}
