/*
 * The receiver owns no component. On each broadcast, inject(context) looks the component up from
 * the Context that arrives with it, guarded by double-checked locking on a volatile flag, so
 * subclasses must call super.onReceive for injection to happen.
 */
package com.samsung.android.samsungpass.backupandrestore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Injects SmartSwitchReadyReceiver's members once, on its first broadcast.
 */
public abstract class Hilt_SmartSwitchReadyReceiver extends BroadcastReceiver {
    private volatile boolean injected = false;
    private final Object injectedLock = new Object();

    public void inject(Context context) {
        if (!this.injected) {
            synchronized (this.injectedLock) {
                if (!this.injected) {
                    ((SmartSwitchReadyReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectSmartSwitchReadyReceiver((SmartSwitchReadyReceiver) UnsafeCasts.unsafeCast(this));
                    // The flag is set only after the injection call returns, unlike in the service
                    // and activity bases, so an injection that throws is tried again on the next
                    // broadcast.
                    this.injected = true;
                }
            }
        }
    }

    @Override
    @CallSuper
    public void onReceive(Context context, Intent intent) {
        inject(context);
    }
}
