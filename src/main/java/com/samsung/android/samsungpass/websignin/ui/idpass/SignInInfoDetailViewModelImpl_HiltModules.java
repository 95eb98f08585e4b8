/*
 * Registers the sign-in info detail view model with Hilt. BindsModule puts the implementation into
 * the view model map of the view model component. KeyModule marks the class key as present in the
 * activity-retained component, and Hilt's view model factory checks that key set before it looks
 * in the map.
 */
package com.samsung.android.samsungpass.websignin.ui.idpass;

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

@OriginatingElement(topLevelClass = SignInInfoDetailViewModelImpl.class)
public final class SignInInfoDetailViewModelImpl_HiltModules {
    private SignInInfoDetailViewModelImpl_HiltModules() {
    }

    @Module
    @InstallIn(ViewModelComponent.class)
    public abstract static class BindsModule {
        private BindsModule() {
        }

        /**
         * Binds the implementation as a ViewModel under its class key; the instance itself comes
         * from the view model's own factory.
         */
        @HiltViewModelMap
        @Binds
        @IntoMap
        @LazyClassKey(SignInInfoDetailViewModelImpl.class)
        public abstract ViewModel binds(SignInInfoDetailViewModelImpl signInInfoDetailViewModelImpl);
    }

    @Module
    @InstallIn(ActivityRetainedComponent.class)
    public static final class KeyModule {
        private KeyModule() {
        }

        /**
         * The value true only records that the key exists; the key set holds no other data.
         */
        @HiltViewModelMap.KeySet
        @Provides
        @IntoMap
        @LazyClassKey(SignInInfoDetailViewModelImpl.class)
        public static boolean provide() {
            return true;
        }
    }
}
