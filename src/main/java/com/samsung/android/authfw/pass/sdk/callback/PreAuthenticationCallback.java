/*
 * Binder-side prepare-auth listener that passes the error code, byte data and result string
 * unchanged to the app listener, which must implement IPassPrepareAuthListener for the cast to
 * succeed.
 */
package com.samsung.android.authfw.pass.sdk.callback;

import android.os.IBinder;
import android.os.RemoteException;

import com.samsung.android.pass.IPassPrepareAuthListener;

import androidx.annotation.NonNull;

public class PreAuthenticationCallback extends IPassPrepareAuthListener.Stub implements IBinder.DeathRecipient {
    private final Object mAppListener;

    public PreAuthenticationCallback(@NonNull Object appListener) {
        this.mAppListener = appListener;
    }

    @Override
    public void onFinished(int errorCode, byte[] data, String result) throws RemoteException {
        ((IPassPrepareAuthListener) this.mAppListener).onFinished(errorCode, data, result);
    }

    /**
     * Empty, so a dead service sends the app no callback.
     */
    @Override
    public void binderDied() {
    }
}
