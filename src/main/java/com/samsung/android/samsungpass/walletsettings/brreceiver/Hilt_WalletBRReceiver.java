/*
 * Hilt base for the wallet broadcast receiver that injects its fields on the first onReceive.
 * inject uses double-checked locking on a volatile flag, so concurrent receives inject only once.
 * A subclass that overrides onReceive must call super before it uses injected fields.
 */
package com.samsung.android.samsungpass.walletsettings.brreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;


import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;


import dagger.internal.DaggerGenerated;
import dagger.hilt.internal.UnsafeCasts;
import androidx.annotation.CallSuper;

@DaggerGenerated
public abstract class Hilt_WalletBRReceiver extends BroadcastReceiver {
    private volatile boolean injected = false;
    private final Object injectedLock = new Object();

    public void inject(Context context) {
        if (!this.injected) {
            synchronized (this.injectedLock) {
                if (!this.injected) {
                    ((WalletBRReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectWalletBRReceiver((WalletBRReceiver) UnsafeCasts.unsafeCast(this));
                    // The flag is set only after injection returns, so an injection that throws is
                    // tried again on the next receive.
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
