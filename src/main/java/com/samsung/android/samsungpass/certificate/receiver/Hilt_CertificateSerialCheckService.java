/*
 * Base class for the job service that performs Hilt injection. It lazily builds one
 * ServiceComponentManager per service instance, and from onCreate it asks the generated component
 * to fill the subclass's fields at most once.
 */
package com.samsung.android.samsungpass.certificate.receiver;

import android.app.job.JobService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import androidx.annotation.CallSuper;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CertificateSerialCheckService extends JobService implements GeneratedComponentManagerHolder {
    private volatile ServiceComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    /**
     * Double-checked locking: the volatile field lets later calls skip the lock, and the second
     * null check inside the lock stops two threads from each creating a manager.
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

    public GeneratedComponentManager componentManager() {
        return getComponentManager();
    }

    @Override
    @CallSuper
    public void onCreate() {
        // Injection runs before the framework's onCreate, so the fields are already set when a
        // subclass continues past its super call.
        inject();
        super.onCreate();
    }

    public void inject() {
        // The flag makes repeated calls do nothing. The cast works because the generated service
        // component implements the injector interface.
        if (!this.injected) {
            this.injected = true;
            ((CertificateSerialCheckService_GeneratedInjector) generatedComponent()).injectCertificateSerialCheckService((CertificateSerialCheckService) UnsafeCasts.unsafeCast(this));
        }
    }
}
