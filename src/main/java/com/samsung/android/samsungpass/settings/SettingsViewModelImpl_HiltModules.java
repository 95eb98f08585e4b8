package com.samsung.android.samsungpass.settings;

import androidx.lifecycle.ViewModel;

import ej.a_2;

import oi.g_2;
import oi.h_2;

import pj.d_2;
import pj.f_2;

import qi.e_2;

@a_2
public final class SettingsViewModelImpl_HiltModules {
    private SettingsViewModelImpl_HiltModules() {
    }

    @g_2
    @e_2
    public abstract static class BindsModule {
        private BindsModule() {
        }

        @oi.a_2
        @d_2
        @f_2
        @yi.f_2
        public abstract ViewModel binds(SettingsViewModelImpl settingsViewModelImpl);
    }

    @g_2
    @e_2
    public static final class KeyModule {
        private KeyModule() {
        }

        @h_2
        @d_2
        @f_2
        @yi.f_2.a_2
        public static boolean provide() {
            return true;
        }
    }
}
