/*
 * Gives the PKI broadcast receiver field injection from the singleton Hilt component on its first
 * onReceive, so subclasses must call super.onReceive before they use injected fields.
 */
package com.samsung.android.samsungpass.settings.pki;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;


public abstract class Hilt_PkiReceiver extends BroadcastReceiver {
    private volatile boolean injected = false;
    private final Object injectedLock = new Object();

    @Override
    @CallSuper
    public void onReceive(Context context, Intent intent) {
        this.inject(context);
    }

    public void inject(Context context) {
        // Double-checked locking on the volatile flag runs injection at most once per receiver
        // instance, even when two calls overlap. The flag is set only after the injector returns,
        // so an injection that throws is tried again on the next call.
        if (!this.injected) {
            Object lock = this.injectedLock;
            synchronized (lock) {
                if (!this.injected) {
                    ((PkiReceiver_GeneratedInjector)BroadcastReceiverComponentManager.generatedComponent(context)).injectPkiReceiver((PkiReceiver)UnsafeCasts.unsafeCast(this));
                    this.injected = true;
                }
            }
        }
    }
}
