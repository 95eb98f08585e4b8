package com.samsung.android.samsungpass.launcher;

import com.samsung.android.samsungpass.common.biometric.BiometricHelper;

import oi.f_2;

import oj.c_2;
import oj.g_2;
import oj.m_2;

@c_2
@m_2
public final class WalletDeeplinkActivity_MembersInjector implements f_2 {
    private final dl.c_2 biometricHelperProvider;

    public WalletDeeplinkActivity_MembersInjector(dl.c_2 biometricHelperProvider) {
        this.biometricHelperProvider = biometricHelperProvider;
    }

    public static f_2 create(dl.c_2 biometricHelperProvider) {
        return new WalletDeeplinkActivity_MembersInjector(biometricHelperProvider);
    }

    @g_2
    public static void injectBiometricHelper(WalletDeeplinkActivity instance, BiometricHelper biometricHelper) {
        instance.biometricHelper = biometricHelper;
    }

    /**
     * Untyped entry point. Passing anything other than a WalletDeeplinkActivity throws
     * ClassCastException.
     */
    public void injectMembers(Object instance) {
        injectMembers((WalletDeeplinkActivity) instance);
    }

    /**
     * The provider is queried on each call, so every injection receives the provider's current
     * result.
     */
    public void injectMembers(WalletDeeplinkActivity instance) {
        injectBiometricHelper(instance, (BiometricHelper) this.biometricHelperProvider.get());
    }
}
