/*
 * Binder-side auth listener that forwards each onFinished call unchanged to the app's listener,
 * which must implement IPassAuthListener or the cast fails with ClassCastException.
 */
package com.samsung.android.authfw.pass.sdk.callback;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.samsung.android.pass.IPassAuthListener;

import androidx.annotation.NonNull;

public class AuthenticationCallback extends IPassAuthListener.Stub implements IBinder.DeathRecipient {
    private final Object mAppListener;

    public AuthenticationCallback(@NonNull Object appListener) {
        this.mAppListener = appListener;
    }

    /**
     * Empty, so a dead service produces no callback to the app.
     */
    @Override
    public void binderDied() {
    }

    @Override
    public void onFinished(int errorCode, String result, Bundle bundle) throws RemoteException {
        ((IPassAuthListener) this.mAppListener).onFinished(errorCode, result, bundle);
    }
}
