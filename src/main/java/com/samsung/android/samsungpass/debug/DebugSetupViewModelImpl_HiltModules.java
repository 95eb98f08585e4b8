/*
 * Registers DebugSetupViewModelImpl with Hilt's view-model maps through two modules. One module,
 * in the view-model component, binds the implementation into the map of ViewModel instances. The
 * other, in the activity-retained component, adds its class key to the key set. Both use the same
 * lazy class key, so the view model is looked up by its class.
 */
package com.samsung.android.samsungpass.debug;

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

@OriginatingElement(topLevelClass = DebugSetupViewModelImpl.class)
public final class DebugSetupViewModelImpl_HiltModules {

    @Module
    @InstallIn(ViewModelComponent.class)
    public abstract static class BindsModule {
        private BindsModule() {
        }

        @Binds
        @IntoMap
        @LazyClassKey(DebugSetupViewModelImpl.class)
        @HiltViewModelMap
        public abstract ViewModel binds(DebugSetupViewModelImpl debugSetupViewModelImpl);
    }

    @Module
    @InstallIn(ActivityRetainedComponent.class)
    public static final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @IntoMap
        @LazyClassKey(DebugSetupViewModelImpl.class)
        @HiltViewModelMap.KeySet
        public static boolean provide() {
            // Only the key's presence in the set matters; the value returned is always true.
            return true;
        }
    }

    /**
     * Private constructors keep the holder and its modules from being instantiated.
     */
    private DebugSetupViewModelImpl_HiltModules() {
    }
}
