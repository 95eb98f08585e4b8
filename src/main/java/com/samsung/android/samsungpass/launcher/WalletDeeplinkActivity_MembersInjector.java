/*
 * Sets the biometricHelper field of a WalletDeeplinkActivity from a Provider stored at
 * construction. Each injectMembers call takes one BiometricHelper from the provider and passes it
 * to the static setter, which can also be called on its own with a ready value.
 */
package com.samsung.android.samsungpass.launcher;

import com.samsung.android.samsungpass.common.biometric.BiometricHelper;

import dagger.MembersInjector;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
@QualifierMetadata
public final class WalletDeeplinkActivity_MembersInjector implements MembersInjector {
    /**
     * Untyped, so its result is cast to BiometricHelper when injecting.
     */
    private final javax.inject.Provider biometricHelperProvider;

    public WalletDeeplinkActivity_MembersInjector(javax.inject.Provider biometricHelperProvider) {
        this.biometricHelperProvider = biometricHelperProvider;
    }

    public static MembersInjector create(javax.inject.Provider biometricHelperProvider) {
        return new WalletDeeplinkActivity_MembersInjector(biometricHelperProvider);
    }

    @InjectedFieldSignature("com.samsung.android.samsungpass.launcher.WalletDeeplinkActivity.biometricHelper")
    public static void injectBiometricHelper(WalletDeeplinkActivity instance, BiometricHelper biometricHelper) {
        // The field is assigned directly, so WalletDeeplinkActivity cannot declare it private.
        instance.biometricHelper = biometricHelper;
    }

    public void injectMembers(Object instance) {
        // Adapts the raw interface method to the typed overload; a non-WalletDeeplinkActivity
        // argument throws ClassCastException.
        injectMembers((WalletDeeplinkActivity) instance);
    }

    public void injectMembers(WalletDeeplinkActivity instance) {
        injectBiometricHelper(instance, (BiometricHelper) this.biometricHelperProvider.get());
    }
}
