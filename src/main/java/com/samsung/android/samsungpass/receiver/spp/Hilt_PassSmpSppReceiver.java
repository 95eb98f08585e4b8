/*
 * Hilt base receiver that injects PassSmpSppReceiver's fields from the application-level component
 * on a broadcast, then passes that broadcast on to the SmpSppReceiver handling.
 */
package com.samsung.android.samsungpass.receiver.spp;

import android.content.Context;
import android.content.Intent;

import com.samsung.android.sdk.smp.SmpSppReceiver;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PassSmpSppReceiver extends SmpSppReceiver {
    private volatile boolean injected = false;
    private final Object injectedLock = new Object();

    public void inject(Context context) {
        // The volatile flag and lock make injection run once across threads; because the flag is
        // set only after the injector call, an injection that throws is tried again on the next
        // broadcast.
        if (this.injected) {
            return;
        }
        synchronized (this.injectedLock) {
            if (!this.injected) {
                ((PassSmpSppReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectPassSmpSppReceiver((PassSmpSppReceiver) UnsafeCasts.unsafeCast(this));
                this.injected = true;
            }
        }
    }

    @Override
    @CallSuper
    public void onReceive(Context context, Intent intent) {
        // Injecting before super.onReceive means pushManager is set when the superclass handles
        // the intent.
        inject(context);
        super.onReceive(context, intent);
    }
}
