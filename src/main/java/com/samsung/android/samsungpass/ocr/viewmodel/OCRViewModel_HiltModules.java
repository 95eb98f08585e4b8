package com.samsung.android.samsungpass.ocr.viewmodel;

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
public final class OCRViewModel_HiltModules {

    @qi.e_2
    @Module
    public static abstract class BindsModule {
        private BindsModule() {
        }

        /**
         * Registers OCRViewModel in the Hilt view-model map under its ViewModel type. This only
         * declares the binding; no instance is created here.
         */
        @Binds
        @IntoMap
        @f_2
        @HiltViewModelMap
        public abstract ViewModel binds(OCRViewModel oCRViewModel);
    }

    @qi.e_2
    @Module
    public static final class KeyModule {
        private KeyModule() {
        }

        /**
         * The returned true only marks this view model's key as present in the key set. The value
         * carries no other meaning.
         */
        @Provides
        @IntoMap
        @f_2
        @HiltViewModelMap.KeySet
        public static boolean provide() {
            return true;
        }
    }

    private OCRViewModel_HiltModules() {
    }
}
