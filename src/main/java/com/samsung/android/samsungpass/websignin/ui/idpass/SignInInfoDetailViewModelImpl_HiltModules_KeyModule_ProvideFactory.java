package com.samsung.android.samsungpass.websignin.ui.idpass;

import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;

import oj.c_2;
import oj.m_2;

@c_2
@m_2
@ScopeMetadata
public final class SignInInfoDetailViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {

    public static final class InstanceHolder {
        private static final SignInInfoDetailViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new SignInInfoDetailViewModelImpl_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }
    }

    @Override
    public Boolean get() {
        return provide();
    }

    public static SignInInfoDetailViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return SignInInfoDetailViewModelImpl_HiltModules.KeyModule.provide();
    }
}
