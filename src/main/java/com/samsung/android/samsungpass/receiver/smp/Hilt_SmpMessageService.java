/*
 * Hilt base class for the message service. It lazily builds one ServiceComponentManager per
 * service instance and uses that manager's generated component to inject the service's fields in
 * onCreate, before the superclass's onCreate runs.
 */
package com.samsung.android.samsungpass.receiver.smp;

import com.samsung.android.sdk.smp.SmpFcmService;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SmpMessageService extends SmpFcmService implements GeneratedComponentManagerHolder {
    private volatile ServiceComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    public GeneratedComponentManager componentManager() {
        return componentManagerInternal();
    }

    public final ServiceComponentManager componentManagerInternal() {
        // Double-checked locking on the volatile field creates the manager only once, even when
        // several threads ask for it together.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManagerInternal().generatedComponent();
    }

    public void inject() {
        // The flag is set before the injector runs, so later calls return at once and at most one
        // injection is attempted.
        if (!this.injected) {
            this.injected = true;
            ((SmpMessageService_GeneratedInjector) generatedComponent()).injectSmpMessageService((SmpMessageService) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    @CallSuper
    public void onCreate() {
        // Injecting first means the injected fields are already set for anything the superclass's
        // onCreate triggers.
        inject();
        super.onCreate();
    }
}
