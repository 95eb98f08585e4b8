package com.samsung.android.samsungpass.websignin.ui.idpass;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;

import ej.a_2;

import pj.f_2;

import qi.e_2;

@a_2
public final class SignInInfoDetailViewModelImpl_HiltModules {
    private SignInInfoDetailViewModelImpl_HiltModules() {
    }

    @Module
    @e_2
    public abstract static class BindsModule {
        private BindsModule() {
        }

        @HiltViewModelMap
        @Binds
        @IntoMap
        @f_2
        public abstract ViewModel binds(SignInInfoDetailViewModelImpl signInInfoDetailViewModelImpl);
    }

    @Module
    @e_2
    public static final class KeyModule {
        private KeyModule() {
        }

        @HiltViewModelMap.KeySet
        @Provides
        @IntoMap
        @f_2
        public static boolean provide() {
            return true;
        }
    }
}
