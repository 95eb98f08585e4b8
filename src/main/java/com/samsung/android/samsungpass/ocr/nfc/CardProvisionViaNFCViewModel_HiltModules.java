package com.samsung.android.samsungpass.ocr.nfc;

import androidx.lifecycle.ViewModel;

import ej.a_2;

import oi.g_2;
import oi.h_2;

import pj.d_2;
import pj.f_2;

import qi.e_2;

/**
 * Private constructor: this class only holds the nested modules.
 */
@a_2
public final class CardProvisionViaNFCViewModel_HiltModules {

    @g_2
    @e_2
    public static abstract class BindsModule {
        /**
         * Abstract with no body. It exposes CardProvisionViaNFCViewModel under the ViewModel type.
         */
        @d_2
        @f_2
        @oi.a_2
        @yi.f_2
        public abstract ViewModel binds(CardProvisionViaNFCViewModel cardProvisionViaNFCViewModel);

        private BindsModule() {
        }
    }

    private CardProvisionViaNFCViewModel_HiltModules() {
    }

    @g_2
    @e_2
    public static final class KeyModule {
        @h_2
        @f_2
        @yi.f_2.a_2
        @d_2
        public static boolean provide() {
            // Always true, so callers learn nothing from the value beyond its presence.
            return true;
        }

        private KeyModule() {
        }
    }
}
