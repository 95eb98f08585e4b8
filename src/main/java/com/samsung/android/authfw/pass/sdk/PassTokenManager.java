/*
 * Process-wide singleton that holds a weakly referenced Context and an app id, and passes both to
 * ProcessPass for activation checks and FIDO token requests.
 */
package com.samsung.android.authfw.pass.sdk;

import android.content.Context;

import com.samsung.android.authfw.pass.sdk.listener.FidoTokenListener;

import java.lang.ref.WeakReference;

public class PassTokenManager {
    private static final String TAG = PassTokenManager.class.getSimpleName();
    private static final int sMajor = 2;
    private static final int sMinor = 2;

    private WeakReference<Context> mContext;
    private static PassTokenManager mPassTokenManager = null;
    private String mAppId;

    private PassTokenManager(Context context, String appId) {
        mContext = new WeakReference<>(context);
        mAppId = appId;
    }

    /**
     * The first call fixes the Context and app id, and later calls return that same instance and
     * ignore their arguments. It is synchronized so two first calls cannot build two instances.
     */
    public static synchronized PassTokenManager getInstance(Context context, String appId) {
        if (mPassTokenManager == null) {
            mPassTokenManager = new PassTokenManager(context, appId);
        }

        return mPassTokenManager;
    }

    public boolean isActivated() {
        long state = ProcessPass.getState(mContext.get());
        return PassStatus.isActivated(state);
    }

    public void requestFidoToken(FidoTokenListener listener) {
        ProcessPass.requestFidoToken(mContext.get(), mAppId, listener);
    }

    /**
     * Packs major and minor as major*10000+minor, so 2 and 2 give 20002.
     */
    private int getMinimumVersion() {
        return (sMajor * 10000) + sMinor;
    }
}
