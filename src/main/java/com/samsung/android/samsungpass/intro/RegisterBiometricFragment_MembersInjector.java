/*
 * Fills the fragment's mBiometricHelper field from a provider. create wraps the provider, and each
 * injectMembers call fetches one BiometricHelper and assigns it.
 */
package com.samsung.android.samsungpass.intro;

import com.samsung.android.samsungpass.common.biometric.BiometricHelper;

import dagger.MembersInjector;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.InjectedFieldSignature;

@dagger.internal.DaggerGenerated
@dagger.internal.QualifierMetadata
public final class RegisterBiometricFragment_MembersInjector implements MembersInjector {
    private final javax.inject.Provider mBiometricHelperProvider;

    public RegisterBiometricFragment_MembersInjector(javax.inject.Provider biometricHelperProvider) {
        this.mBiometricHelperProvider = biometricHelperProvider;
    }

    public static MembersInjector create(javax.inject.Provider biometricHelperProvider) {
        return new RegisterBiometricFragment_MembersInjector(biometricHelperProvider);
    }

    public void injectMembers(Object instance) {
        // The untyped overload casts, so passing anything other than a RegisterBiometricFragment
        // throws ClassCastException.
        injectMembers((RegisterBiometricFragment) instance);
    }

    public void injectMembers(RegisterBiometricFragment instance) {
        injectMBiometricHelper(instance, (BiometricHelper) this.mBiometricHelperProvider.get());
    }

    @InjectedFieldSignature("com.samsung.android.samsungpass.intro.RegisterBiometricFragment.mBiometricHelper")
    public static void injectMBiometricHelper(RegisterBiometricFragment instance, BiometricHelper mBiometricHelper) {
        // Writes the field directly, so mBiometricHelper must stay non-private and visible from
        // this package.
        instance.mBiometricHelper = mBiometricHelper;
    }
}
