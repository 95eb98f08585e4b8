/*
 * Exposes KeyModule's true key-set marker as a Dagger provider. One shared factory is kept in a
 * holder class, and get boxes the boolean that provide fetches.
 */
package com.samsung.android.samsungpass.otp;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OtpIssuanceViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {

    public static final class InstanceHolder {
        private static final OtpIssuanceViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OtpIssuanceViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }

        public static OtpIssuanceViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
            return INSTANCE;
        }
    }

    public static OtpIssuanceViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.getInstance();
    }

    /**
     * Delegates to KeyModule instead of returning true itself, so the value stays whatever the
     * module method returns.
     */
    public static boolean provide() {
        return OtpIssuanceViewModel_HiltModules.KeyModule.provide();
    }

    @Override // Provider
    public Boolean get() {
        return Boolean.valueOf(provide());
    }
}
