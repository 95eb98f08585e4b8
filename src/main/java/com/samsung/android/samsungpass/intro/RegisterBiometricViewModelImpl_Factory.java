/*
 * Builds RegisterBiometricViewModelImpl instances for injection, taking the BiometricHelper from a
 * provider on each get call; newInstance builds one from a helper passed directly.
 */
package com.samsung.android.samsungpass.intro;

import com.samsung.android.samsungpass.common.biometric.BiometricHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@dagger.internal.DaggerGenerated
@dagger.internal.QualifierMetadata
@dagger.internal.ScopeMetadata
public final class RegisterBiometricViewModelImpl_Factory implements Factory {
    private final javax.inject.Provider biometricHelperProvider;

    public RegisterBiometricViewModelImpl_Factory(javax.inject.Provider biometricHelperProvider) {
        this.biometricHelperProvider = biometricHelperProvider;
    }

    @Override
    public RegisterBiometricViewModelImpl get() {
        // The provider is queried on every call, and a new view model is constructed each time.
        return newInstance((BiometricHelper) this.biometricHelperProvider.get());
    }

    public static RegisterBiometricViewModelImpl_Factory create(javax.inject.Provider biometricHelperProvider) {
        return new RegisterBiometricViewModelImpl_Factory(biometricHelperProvider);
    }

    public static RegisterBiometricViewModelImpl newInstance(BiometricHelper biometricHelper) {
        return new RegisterBiometricViewModelImpl(biometricHelper);
    }
}
