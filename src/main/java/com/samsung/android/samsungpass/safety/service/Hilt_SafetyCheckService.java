package com.samsung.android.samsungpass.safety.service;

import android.app.job.JobService;

import d.i_2;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import fj.c_2;
import fj.d_2;
import fj.g_2;

/**
 * Base for SafetyCheckService. It builds the component manager lazily and injects fields when the
 * service is created.
 */
public abstract class Hilt_SafetyCheckService extends JobService implements d_2 {
    private volatile ServiceComponentManager componentManager;
    private boolean injected = false;
    private final Object componentManagerLock = new Object();

    @Override
    public final Object generatedComponent() {
        return componentManagerInternal().generatedComponent();
    }

    public c_2 componentManager() {
        return componentManagerInternal();
    }

    /**
     * Double-checked locking. The volatile field lets later calls skip the lock, and the second
     * null check stops two threads from each creating a manager.
     */
    public final ServiceComponentManager componentManagerInternal() {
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

    public void inject() {
        // The flag makes repeated calls inject only once. It is read and set without the lock.
        if (!this.injected) {
            this.injected = true;
            ((SafetyCheckService_GeneratedInjector) generatedComponent()).injectSafetyCheckService((SafetyCheckService) g_2.a(this));
        }
    }

    @Override // android.app.Service
    @i_2
    public void onCreate() {
        // Injection runs before super.onCreate(), so subclass code placed after its own super call
        // already sees injected fields.
        inject();
        super.onCreate();
    }
}
