/*
 * Base application class that has Hilt build the app's singleton component through
 * ApplicationComponentManager, with this application supplied as its context, and injects the
 * application into it during onCreate before the superclass runs. componentManager,
 * applicationComponentManager and generatedComponent all route to the same manager field.
 */
package com.samsung.android.samsungpass.application;

import androidx.multidex.MultiDexApplication;

public abstract class Hilt_SPassApplication extends MultiDexApplication implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    /**
     * Set before injecting, so repeated calls to hiltInternalInject inject at most once.
     */
    private boolean injected = false;
    private final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager = new dagger.hilt.android.internal.managers.ApplicationComponentManager(new dagger.hilt.android.internal.managers.ComponentSupplier() {
        @Override
        public Object get() {
            Object obj = DaggerSPassApplication_HiltComponents_SingletonC.builder().applicationContextModule(new dagger.hilt.android.internal.modules.ApplicationContextModule(Hilt_SPassApplication.this)).build();
            return obj;
        }
    });
    public dagger.hilt.internal.GeneratedComponentManager componentManager() {
        return applicationComponentManager();
    }

    public final dagger.hilt.android.internal.managers.ApplicationComponentManager applicationComponentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return applicationComponentManager().generatedComponent();
    }

    public void hiltInternalInject() {
        if (!injected) {
            injected = true;
            ((SPassApplication_GeneratedInjector) generatedComponent()).injectSPassApplication(dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    @androidx.annotation.CallSuper
    public void onCreate() {
        // Injecting before super.onCreate fills injected fields before the rest of the onCreate
        // chain runs; subclasses must call super.onCreate, as CallSuper requires.
        hiltInternalInject();
        super.onCreate();
    }
}
