/*
 * Binder-side token listener that forwards the token and its expireTime unchanged to the app
 * listener, cast to IRefreshTokenListener, on the calling thread.
 */
package com.samsung.android.authfw.pass.sdk.callback;

import android.os.IBinder;
import android.os.RemoteException;

import com.samsung.android.pass.IRefreshTokenListener;

import androidx.annotation.NonNull;

public class RefreshTokenCallback extends IRefreshTokenListener.Stub implements IBinder.DeathRecipient {
    private final Object mAppListener;

    public RefreshTokenCallback(@NonNull Object appListener) {
        this.mAppListener = appListener;
    }

    @Override
    public void onFinished(String token, long expireTime) throws RemoteException {
        ((IRefreshTokenListener) this.mAppListener).onFinished(token, expireTime);
    }

    /**
     * Empty, so service death reaches the app as no callback.
     */
    @Override
    public void binderDied() {
    }
}
