package com.samsung.android.samsungpass.settings;

import androidx.lifecycle.ViewModel;

import ej.a_2;

import dagger.Module;
import dagger.Provides;

import dagger.multibindings.IntoMap;
import dagger.Binds;
import pj.f_2;

import qi.e_2;

@a_2
public final class SettingsViewModelImpl_HiltModules {
    private SettingsViewModelImpl_HiltModules() {
    }

    @Module
    @e_2
    public abstract static class BindsModule {
        private BindsModule() {
        }

        @Binds
        @IntoMap
        @f_2
        @yi.f_2
        public abstract ViewModel binds(SettingsViewModelImpl settingsViewModelImpl);
    }

    @Module
    @e_2
    public static final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @IntoMap
        @f_2
        @yi.f_2.a_2
        public static boolean provide() {
            return true;
        }
    }
}
