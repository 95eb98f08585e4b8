package com.samsung.android.samsungpass.receiver.smp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

import dagger.hilt.internal.UnsafeCasts;

import javax.annotation.processing.Generated;

@Generated("dagger.hilt.android.processor.internal.androidentrypoint.BroadcastReceiverGenerator")
public abstract class Hilt_SmpEventReceiver extends BroadcastReceiver {
    private volatile boolean injected = false;
    private final Object injectedLock = new Object();

    /**
     * The volatile flag gives a fast path without the lock. The locked re-check makes concurrent
     * first calls inject only once.
     */
    public void inject(Context context) {
        if (this.injected) {
            return;
        }
        synchronized (this.injectedLock) {
            if (!this.injected) {
                ((SmpEventReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectSmpEventReceiver((SmpEventReceiver) UnsafeCasts.unsafeCast(this));
                // The flag is set after injection, so if injection throws, the next call tries
                // again.
                this.injected = true;
            }
        }
    }

    @Override
    @CallSuper
    public void onReceive(Context context, Intent intent) {
        // Injection happens only here. Overrides must call this before they use injected fields.
        inject(context);
    }
}
