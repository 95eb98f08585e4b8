/*
 * Lazily creates one ServiceComponentManager for each service and reaches the Hilt component
 * through it. It injects BackupAndRestoreService's fields when the subclass's onCreate calls
 * super, before Service.onCreate runs, so the fields are set by the time the subclass's own code
 * continues.
 */
package com.samsung.android.samsungpass.backupandrestore;

import android.app.Service;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for BackupAndRestoreService that injects its members from the service component when the
 * service is created.
 */
public abstract class Hilt_BackupAndRestoreService extends Service implements GeneratedComponentManagerHolder {
    private final Object componentManagerLock = new Object();
    /**
     * Declared volatile to pair with the lock in componentManager(). A thread that skips the lock
     * on the unlocked null check still sees a fully built manager.
     */
    private volatile ServiceComponentManager componentManager;
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    public final ServiceComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    @CallSuper
    @Override
    public void onCreate() {
        inject();
        super.onCreate();
    }

    public void inject() {
        if (!injected) {
            // The flag is set before the cast and call, so any later inject() does nothing, even
            // if the first injection threw.
            injected = true;
            ((BackupAndRestoreService_GeneratedInjector) generatedComponent()).injectBackupAndRestoreService(UnsafeCasts.unsafeCast(this));
        }
    }
}
