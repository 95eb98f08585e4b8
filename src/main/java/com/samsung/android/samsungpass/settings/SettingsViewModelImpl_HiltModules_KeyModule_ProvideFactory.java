package com.samsung.android.samsungpass.settings;

import oj.c_2;
import oj.k_2;
import oj.m_2;
import oj.n_2;

@c_2
@m_2
@n_2
public final class SettingsViewModelImpl_HiltModules_KeyModule_ProvideFactory implements k_2 {
    @Override
    public Boolean get() {
        return provide();
    }

    public static SettingsViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.getInstance();
    }

    public static boolean provide() {
        return SettingsViewModelImpl_HiltModules.KeyModule.provide();
    }

    public static final class InstanceHolder {
        private static final SettingsViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new SettingsViewModelImpl_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }

        public static SettingsViewModelImpl_HiltModules_KeyModule_ProvideFactory getInstance() {
            return INSTANCE;
        }
    }
}
