package com.samsung.android.samsungpass.common.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;


import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

import dagger.hilt.internal.UnsafeCasts;

import javax.annotation.processing.Generated;
import androidx.annotation.CallSuper;

@Generated("dagger.hilt.android.processor.internal.androidentrypoint.BroadcastReceiverGenerator")
public abstract class Hilt_LocaleChangeReceiver extends BroadcastReceiver {
    private volatile boolean injected = false;
    private final Object injectedLock = new Object();

    @Override
    @CallSuper
    public void onReceive(Context context, Intent intent) {
        // Runs on every broadcast; inject does the work only once per instance.
        inject(context);
    }

    public void inject(Context context) {
        // The volatile flag lets calls after the first skip the lock; the second check inside the
        // lock stops two racing calls from both injecting.
        if (!this.injected) {
            synchronized (this.injectedLock) {
                if (!this.injected) {
                    ((LocaleChangeReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectLocaleChangeReceiver((LocaleChangeReceiver) UnsafeCasts.unsafeCast(this));
                    this.injected = true;
                }
            }
        }
    }
}
