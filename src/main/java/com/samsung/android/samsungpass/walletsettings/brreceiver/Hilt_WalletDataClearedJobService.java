/*
 * Hilt base for the wallet data cleared job service. It lazily creates a single
 * ServiceComponentManager and, in onCreate, injects the service's fields from that manager's
 * generated component before the JobService's own onCreate runs.
 */
package com.samsung.android.samsungpass.walletsettings.brreceiver;

import android.app.job.JobService;


import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import androidx.annotation.CallSuper;

public abstract class Hilt_WalletDataClearedJobService extends JobService implements GeneratedComponentManagerHolder {
    private volatile ServiceComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    public GeneratedComponentManager componentManager() {
        return getComponentManager();
    }

    /**
     * Double-checked locking on the volatile field keeps to one component manager even when
     * several threads call this at once.
     */
    public final ServiceComponentManager getComponentManager() {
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
        return getComponentManager().generatedComponent();
    }

    public void inject() {
        if (!this.injected) {
            // The flag is set before the injector call, so a second inject is a no-op even if the
            // first one threw.
            this.injected = true;
            ((WalletDataClearedJobService_GeneratedInjector) generatedComponent()).injectWalletDataClearedJobService((WalletDataClearedJobService) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    @CallSuper
    public void onCreate() {
        // Injection runs first, so fields are set by the time a subclass's onCreate goes on after
        // calling super.
        inject();
        super.onCreate();
    }
}
