/*
 * Two Dagger modules that register PcViewModelImpl for Hilt's view-model lookup. BindsModule puts
 * the instance into the view-model map of the view-model component. KeyModule adds its class key
 * to the key set of the activity-retained component, which Hilt uses to tell which classes it
 * should build.
 */
package com.samsung.android.samsungpass.pcpass;

import androidx.lifecycle.ViewModel;


import dagger.Module;

import dagger.multibindings.IntoMap;
import dagger.Provides;
import dagger.Binds;

import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.multibindings.LazyClassKey;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@OriginatingElement(topLevelClass = PcViewModelImpl.class)
public final class PcViewModelImpl_HiltModules {

    /**
     * Private, so this holder of modules is never instantiated.
     */
    private PcViewModelImpl_HiltModules() {
      super();
    }

    @Module
    @InstallIn(ViewModelComponent.class)
    public abstract static class BindsModule {

        private BindsModule() {
            super();
        }

        /**
         * Needs no body: the PcViewModelImpl instance itself becomes the map value under its class
         * key.
         */
        @Binds
        @IntoMap
        @LazyClassKey(PcViewModelImpl.class)
        @HiltViewModelMap
        public abstract ViewModel binds(PcViewModelImpl pcViewModelImpl);
    }

    @Module
    @InstallIn(ActivityRetainedComponent.class)
    public static final class KeyModule {

        private KeyModule() {
            super();
        }

        // Provides an instance of key.
        @Provides
        @IntoMap
        @LazyClassKey(PcViewModelImpl.class)
        @HiltViewModelMap.KeySet
        public static boolean provide() {
            return true;
        }
    }
}
