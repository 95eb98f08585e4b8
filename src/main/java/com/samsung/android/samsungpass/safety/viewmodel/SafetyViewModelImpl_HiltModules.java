/*
 * Declares two Dagger modules that register SafetyViewModelImpl with Hilt's view model map.
 * BindsModule is installed in ViewModelComponent and binds the concrete class as a ViewModel under
 * its class key. KeyModule is installed in ActivityRetainedComponent and adds a key-set entry
 * under the same class key. The outer class only groups the two modules and cannot be
 * instantiated.
 */
package com.samsung.android.samsungpass.safety.viewmodel;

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

@OriginatingElement(topLevelClass = SafetyViewModelImpl.class)
public final class SafetyViewModelImpl_HiltModules {
    private SafetyViewModelImpl_HiltModules() {
    }

    @Module
    @InstallIn(ViewModelComponent.class)
    public abstract static class BindsModule {
        private BindsModule() {
        }

        /**
         * The lazy class key and the HiltViewModelMap qualifier must match those on
         * KeyModule.provide, so that the key set and the binding map name the same class.
         */
        @Binds
        @IntoMap
        @LazyClassKey(SafetyViewModelImpl.class)
        @HiltViewModelMap
        public abstract ViewModel binds(SafetyViewModelImpl safetyViewModelImpl);
    }

    @Module
    @InstallIn(ActivityRetainedComponent.class)
    public static final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @IntoMap
        @LazyClassKey(SafetyViewModelImpl.class)
        @HiltViewModelMap.KeySet
        public static boolean provide() {
            return true;
        }
    }
}
