package com.samsung.android.samsungpass.pcpass;

import androidx.lifecycle.ViewModel;

import ej.a_2;

import dagger.Module;

import dagger.multibindings.IntoMap;
import dagger.Provides;
import dagger.Binds;
import pj.f_2;

import qi.e_2;

@a_2
public final class PcViewModelImpl_HiltModules {

    private PcViewModelImpl_HiltModules() {
      super();
    }

    @Module
    @e_2
    public abstract static class BindsModule {

        private BindsModule() {
            super();
        }

        /**
         * Binds PcViewModelImpl under the ViewModel type, so lookups for a ViewModel can receive
         * this implementation.
         */
        @Binds
        @IntoMap
        @f_2
        @yi.f_2
        public abstract ViewModel binds(PcViewModelImpl pcViewModelImpl);
    }

    @Module
    @e_2
    public static final class KeyModule {

        private KeyModule() {
            super();
        }

        // Provides an instance of key.
        @Provides
        @IntoMap
        @f_2
        @yi.f_2.a_2
        public static boolean provide() {
            // Always true. This value is the only thing KeyModule contributes.
            return true;
        }
    }
}
