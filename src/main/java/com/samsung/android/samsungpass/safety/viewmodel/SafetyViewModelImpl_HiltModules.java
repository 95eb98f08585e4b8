package com.samsung.android.samsungpass.safety.viewmodel;

import androidx.lifecycle.ViewModel;

import ej.a_2;

import dagger.Module;
import dagger.Provides;

import dagger.multibindings.IntoMap;
import dagger.Binds;
import pj.f_2;

import qi.e_2;

/**
 * Holder for the two nested modules; the private constructor keeps it from being instantiated.
 */
@a_2
public final class SafetyViewModelImpl_HiltModules {
    private SafetyViewModelImpl_HiltModules() {
    }

    @Module
    @e_2
    public abstract static class BindsModule {
        private BindsModule() {
        }

        /**
         * Abstract with no body; only its signature matters, which exposes SafetyViewModelImpl as
         * a ViewModel.
         */
        @Binds
        @IntoMap
        @f_2
        @yi.f_2
        public abstract ViewModel binds(SafetyViewModelImpl safetyViewModelImpl);
    }

    @Module
    @e_2
    public static final class KeyModule {
        private KeyModule() {
        }

        /**
         * Always returns true; the value itself carries no data.
         */
        @Provides
        @IntoMap
        @f_2
        @yi.f_2.a_2
        public static boolean provide() {
            return true;
        }
    }
}
