/*
 * Supplies the key-set flag for the sign-in info detail view model. A single shared instance is
 * created lazily through its holder class, and get delegates to the module's provide method.
 */
package com.samsung.android.samsungpass.websignin.ui.idpass;

import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SignInInfoDetailViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {

    /**
     * The holder class is loaded only when create is first called, so the single instance is built
     * on demand without a lock.
     */
    public static final class InstanceHolder {
        private static final SignInInfoDetailViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new SignInInfoDetailViewModelImpl_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }
    }

    @Override
    public Boolean get() {
        // Boxes the primitive result of provide so it fits the Factory<Boolean> type.
        return provide();
    }

    public static SignInInfoDetailViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return SignInInfoDetailViewModelImpl_HiltModules.KeyModule.provide();
    }
}
