package com.samsung.android.samsungpass.intro;

import androidx.lifecycle.ViewModel;

import ej.a_2;

import oi.g_2;
import oi.h_2;

import pj.d_2;
import pj.f_2;

import qi.e_2;

@a_2
public final class RegisterBiometricViewModelImpl_HiltModules {
    @qi.e_2
    @g_2
    public static abstract class BindsModule {
        /**
         * Abstract, so only the declaration counts and no body ever runs.
         */
        @oi.a_2
        @d_2
        @f_2
        @yi.f_2
        public abstract ViewModel binds(RegisterBiometricViewModelImpl input);

        private BindsModule() {
        }
    }

    @qi.e_2
    @g_2
    public static final class KeyModule {
        @h_2
        @d_2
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
