package com.samsung.android.samsungpass.intro;

import androidx.lifecycle.ViewModel;

import ej.a_2;

import dagger.Module;
import dagger.Provides;

import dagger.multibindings.IntoMap;
import dagger.Binds;
import pj.f_2;

import qi.e_2;

@a_2
public final class RegisterBiometricViewModelImpl_HiltModules {
    @qi.e_2
    @Module
    public static abstract class BindsModule {
        /**
         * Abstract, so only the declaration counts and no body ever runs.
         */
        @Binds
        @IntoMap
        @f_2
        @yi.f_2
        public abstract ViewModel binds(RegisterBiometricViewModelImpl input);

        private BindsModule() {
        }
    }

    @qi.e_2
    @Module
    public static final class KeyModule {
        @Provides
        @IntoMap
        @f_2
        @yi.f_2.a_2
        public static boolean provide() {
            // Always true.
            return true;
        }

        private KeyModule() {
        }
    }

    private RegisterBiometricViewModelImpl_HiltModules() {
    }
}
