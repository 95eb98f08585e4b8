package com.samsung.android.samsungpass.debug;

import androidx.lifecycle.ViewModel;

import ej.a_2;

import dagger.Module;
import dagger.Provides;

import dagger.multibindings.IntoMap;
import dagger.Binds;
import pj.f_2;

import qi.e_2;

@a_2
public final class DebugSetupViewModelImpl_HiltModules {

    @Module
    @e_2
    public abstract static class BindsModule {
        private BindsModule() {
        }

        @Binds
        @IntoMap
        @f_2
        @yi.f_2
        public abstract ViewModel binds(DebugSetupViewModelImpl debugSetupViewModelImpl);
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
            // Constant true stored under this view model's key.
            return true;
        }
    }

    private DebugSetupViewModelImpl_HiltModules() {
    }
}
