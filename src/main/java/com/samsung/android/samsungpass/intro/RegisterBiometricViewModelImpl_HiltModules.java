/*
 * Registers RegisterBiometricViewModelImpl with Hilt's view model support in two parts.
 * BindsModule puts the instance into the ViewModel map of the view model component, keyed lazily
 * by class. KeyModule adds a true marker for the same class to the key set in the
 * activity-retained component. Private constructors keep all three classes from being instantiated
 * from outside.
 */
package com.samsung.android.samsungpass.intro;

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

@OriginatingElement(topLevelClass = RegisterBiometricViewModelImpl.class)
public final class RegisterBiometricViewModelImpl_HiltModules {
    @InstallIn(ViewModelComponent.class)
    @Module
    public static abstract class BindsModule {
        @Binds
        @IntoMap
        @LazyClassKey(RegisterBiometricViewModelImpl.class)
        @HiltViewModelMap
        public abstract ViewModel binds(RegisterBiometricViewModelImpl input);

        private BindsModule() {
        }
    }

    @InstallIn(ActivityRetainedComponent.class)
    @Module
    public static final class KeyModule {
        @Provides
        @IntoMap
        @LazyClassKey(RegisterBiometricViewModelImpl.class)
        @HiltViewModelMap.KeySet
        public static boolean provide() {
            return true;
        }

        private KeyModule() {
        }
    }

    private RegisterBiometricViewModelImpl_HiltModules() {
    }
}
