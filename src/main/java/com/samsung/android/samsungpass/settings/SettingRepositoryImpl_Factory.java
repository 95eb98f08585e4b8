package com.samsung.android.samsungpass.settings;

import android.content.Context;

import com.samsung.android.samsungpass.common.biometric.BiometricHelper;
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.remote.tnc.ConsentManager;

import oj.c_2;
import oj.k_2;
import oj.m_2;
import oj.n_2;

@c_2
@m_2
@n_2
public final class SettingRepositoryImpl_Factory implements k_2 {
    private final dl.c_2 biometricHelperProvider;
    private final dl.c_2 consentManagerProvider;
    private final dl.c_2 contextProvider;
    private final dl.c_2 samsungAccountHelperProvider;
    private final dl.c_2 samsungAccountManagerProvider;

    @Override
    public SettingRepositoryImpl get() {
        return newInstance((Context) this.contextProvider.get(), (ConsentManager) this.consentManagerProvider.get(), (BiometricHelper) this.biometricHelperProvider.get(), (SamsungAccountHelper) this.samsungAccountHelperProvider.get(), (SamsungAccountManager) this.samsungAccountManagerProvider.get());
    }

    public SettingRepositoryImpl_Factory(dl.c_2 provider, dl.c_2 provider2, dl.c_2 provider3, dl.c_2 provider4, dl.c_2 provider5) {
        this.contextProvider = provider;
        this.consentManagerProvider = provider2;
        this.biometricHelperProvider = provider3;
        this.samsungAccountHelperProvider = provider4;
        this.samsungAccountManagerProvider = provider5;
    }

    public static SettingRepositoryImpl_Factory create(dl.c_2 provider, dl.c_2 provider2, dl.c_2 provider3, dl.c_2 provider4, dl.c_2 provider5) {
        return new SettingRepositoryImpl_Factory(provider, provider2, provider3, provider4, provider5);
    }

    public static SettingRepositoryImpl newInstance(Context context, ConsentManager consentManager, BiometricHelper biometricHelper, SamsungAccountHelper samsungAccountHelper, SamsungAccountManager samsungAccountManager) {
        return new SettingRepositoryImpl(context, consentManager, biometricHelper, samsungAccountHelper, samsungAccountManager);
    }
}
