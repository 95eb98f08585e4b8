/*
 * Holds one binding to the Samsung Pass service and the binder interface it yields, with all state
 * guarded by a single lock. bindService starts a bind unless a connection is already live. The
 * connection callbacks set or clear mBound and the interface, and isBound needs both.
 * unbindService resets the state and releases the registration only after a bind was requested,
 * and an optional listener is told when the service connects.
 */
package com.samsung.android.samsungpass.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

class SamsungPassServiceConnection implements ServiceConnection {
    private static final String TAG = SamsungPassServiceConnection.class.getSimpleName();
    private final Context mContext;
    private boolean mBound;
    /**
     * Stays true from a bind request until unbindService, even across disconnects, so the
     * registration can still be released later.
     */
    private boolean mBindRequested;
    private ISamsungPassService iSamsungPassService;
    private SamsungPassService.ServiceInitListener mListener;

    private final Object mObjectLock = new Object();

    public SamsungPassServiceConnection(Context context) {
        mContext = context;
    }

    public void bindService(SamsungPassService.ServiceInitListener listener) {
        // Replaces any earlier listener; later calls without a listener keep this one, so its
        // onConnected fires again on every later connection.
        mListener = listener;
        bindService();
    }

    public void bindService() {
        synchronized (mObjectLock) {
            PSdkLog.i(TAG, "bind");
            // A bind still in flight does not count as connected, so calling again before
            // onServiceConnected sends another bind request.
            if (mBound && iSamsungPassService != null) {
                PSdkLog.d(TAG, "Samsung pass is already connected");
                return;
            }

            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.samsung.android.samsungpass", "com.samsung.android.samsungpass.passservice.PassService"));
            intent.setAction("com.samsung.android.samsungpass.sdk.ISamsungPassService");
            // Set before the request so that unbindService will release this registration even if
            // the connection never arrives.
            mBindRequested = true;
            mContext.bindService(intent, this, Context.BIND_AUTO_CREATE);
        }
    }

    public ISamsungPassService getISamsungPassService() {
        synchronized (mObjectLock) {
            return iSamsungPassService;
        }
    }

    public boolean isBound() {
        synchronized (mObjectLock) {
            return mBound && iSamsungPassService != null;
        }
    }

    @Override
    public void onBindingDied(ComponentName name) {
        synchronized (mObjectLock) {
            PSdkLog.w(TAG, "onBindingDied");
            // Only the live state is cleared here; mBindRequested is kept so unbindService still
            // unregisters this connection.
            mBound = false;
            iSamsungPassService = null;
        }
    }

    @Override
    public void onNullBinding(ComponentName name) {
        synchronized (mObjectLock) {
            PSdkLog.w(TAG, "onNullBinding");
            mBound = false;
            iSamsungPassService = null;
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        synchronized (mObjectLock) {
            PSdkLog.i(TAG, "onServiceConnected");
            mBound = true;
            iSamsungPassService = ISamsungPassService.Stub.asInterface(service);
            // The listener runs while the lock is held, so other threads calling isBound or
            // getISamsungPassService wait until it returns.
            if (mListener != null) {
                mListener.onConnected();
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        synchronized (mObjectLock) {
            PSdkLog.i(TAG, "onServiceDisconnected");
            mBound = false;
            iSamsungPassService = null;
        }
    }

    public void unbindService() {
        synchronized (mObjectLock) {
            try {
                // Context.unbindService throws IllegalArgumentException for a connection that is
                // not registered, so it is only called after a bind request. Any exception is logged
                // and the fields stay cleared.
                if (mBindRequested) {
                    iSamsungPassService = null;
                    mBound = false;
                    mBindRequested = false;
                    mContext.unbindService(this);
                    PSdkLog.i(TAG, "unbind");
                }
            } catch (Exception e) {
                PSdkLog.w(TAG, "Exception : " + e.getMessage(), e);
            }
        }
    }
}
