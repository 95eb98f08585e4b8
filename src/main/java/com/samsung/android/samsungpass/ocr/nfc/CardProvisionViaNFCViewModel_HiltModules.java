/*
 * Registers CardProvisionViaNFCViewModel with Hilt's ViewModel lookup in two parts. BindsModule
 * puts the injected instance into a class-keyed map in the ViewModel component. KeyModule adds the
 * same class key to a key set in the activity-retained component. The wrapped activity ViewModel
 * factory uses these bindings to decide which ViewModels it builds from the component.
 */
package com.samsung.android.samsungpass.ocr.nfc;

import androidx.lifecycle.ViewModel;


import dagger.Module;
import dagger.Provides;

import dagger.multibindings.IntoMap;
import dagger.Binds;

import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.multibindings.LazyClassKey;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@OriginatingElement(topLevelClass = CardProvisionViaNFCViewModel.class)
public final class CardProvisionViaNFCViewModel_HiltModules {

    @Module
    @InstallIn(ViewModelComponent.class)
    public static abstract class BindsModule {
        @IntoMap
        @LazyClassKey(CardProvisionViaNFCViewModel.class)
        @Binds
        @HiltViewModelMap
        public abstract ViewModel binds(CardProvisionViaNFCViewModel cardProvisionViaNFCViewModel);

        private BindsModule() {
        }
    }

    /**
     * Private constructor: the outer class only groups the two modules and is never instantiated.
     */
    private CardProvisionViaNFCViewModel_HiltModules() {
    }

    @Module
    @InstallIn(ActivityRetainedComponent.class)
    public static final class KeyModule {
        /**
         * The value true carries no data; only the key's presence in the key set matters.
         */
        @Provides
        @LazyClassKey(CardProvisionViaNFCViewModel.class)
        @HiltViewModelMap.KeySet
        @IntoMap
        public static boolean provide() {
            return true;
        }

        private KeyModule() {
        }
    }
}
