package com.samsung.android.samsungpass.ocr.nfc;

import androidx.lifecycle.ViewModel;

import ej.a_2;

import dagger.Module;
import dagger.Provides;

import dagger.multibindings.IntoMap;
import dagger.Binds;
import pj.f_2;

import qi.e_2;

/**
 * Private constructor: this class only holds the nested modules.
 */
@a_2
public final class CardProvisionViaNFCViewModel_HiltModules {

    @Module
    @e_2
    public static abstract class BindsModule {
        /**
         * Abstract with no body. It exposes CardProvisionViaNFCViewModel under the ViewModel type.
         */
        @IntoMap
        @f_2
        @Binds
        @yi.f_2
        public abstract ViewModel binds(CardProvisionViaNFCViewModel cardProvisionViaNFCViewModel);

        private BindsModule() {
        }
    }

    private CardProvisionViaNFCViewModel_HiltModules() {
    }

    @Module
    @e_2
    public static final class KeyModule {
        @Provides
        @f_2
        @yi.f_2.a_2
        @IntoMap
        public static boolean provide() {
            // Always true, so callers learn nothing from the value beyond its presence.
            return true;
        }

        private KeyModule() {
        }
    }
}
