/*
 * Registers OCRViewModel with Hilt's view-model lookup through two modules. One binds the instance
 * into a ViewModel map keyed by its class inside the view-model component. The other adds a true
 * marker under the same class key in the activity-retained component, so the key set lists
 * OCRViewModel.
 */
package com.samsung.android.samsungpass.ocr.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;



import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(topLevelClass = OCRViewModel.class)
public final class OCRViewModel_HiltModules {

    @InstallIn(ViewModelComponent.class)
    @Module
    public static abstract class BindsModule {
        private BindsModule() {
        }

        /**
         * Binds rather than provides, so Dagger supplies the OCRViewModel it already knows how to
         * build as the map value, with no method body needed.
         */
        @Binds
        @IntoMap
        @LazyClassKey(OCRViewModel.class)
        @HiltViewModelMap
        public abstract ViewModel binds(OCRViewModel oCRViewModel);
    }

    @InstallIn(ActivityRetainedComponent.class)
    @Module
    public static final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @IntoMap
        @LazyClassKey(OCRViewModel.class)
        @HiltViewModelMap.KeySet
        public static boolean provide() {
            return true;
        }
    }

    private OCRViewModel_HiltModules() {
    }
}
