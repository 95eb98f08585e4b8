/*
 * Binds to the Pass service in the auth framework package and exposes its IPassOperation binder.
 * bindService starts an asynchronous bind, and the interface becomes usable only after
 * onServiceConnected stores it and notifies the listener. Two flags are kept. mBound follows the
 * live connection and is cleared by each loss callback, while mBindHeld records that a Context
 * bind is registered and is cleared only by unbindService. getIOperation returns null before the
 * connection is made and after any loss, which isBound reports.
 */
package com.samsung.android.authfw.sdk.pass;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.samsung.android.authfw.pass.IPassOperation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PassServiceConnection implements ServiceConnection {
    private static final String TAG = "[AUTHFW][PSDK]" + PassServiceConnection.class.getSimpleName();

    private static final String AUTH_FW_PACKAGE = "com.samsung.android.authfw";
    private static final String PASS_SERVICE_CLASS = "com.samsung.android.authfw.pass.PassService";
    private static final String PASS_SERVICE_ACTION = "com.samsung.android.authfw.pass.IPassOperation";

    private final Context mContext;
    private final PassOperation.PassInitListener mListener;

    private IPassOperation iOperation;
    private boolean mBound;
    /**
     * This flag stays true after the service dies or disconnects, because the Context bind stays
     * registered until unbindService; the loss callbacks never touch it.
     */
    private boolean mBindHeld;

    public PassServiceConnection(@NonNull Context context, @Nullable PassOperation.PassInitListener listener) {
        mContext = context;
        mListener = listener;
    }

    private void onDestroyed() {
        mBound = false;
        iOperation = null;
        if (mListener != null) mListener.disconnected();
    }

    public void bindService() {
        Log.i(TAG, "bindService");
        // Returns early only while a live interface is held; after a loss mBound is false, so
        // execution falls through to a rebind.
        if (mBound && iOperation != null) {
            Log.w(TAG, "Samsung pass is already connected");
            return;
        }
        Intent serviceIntent = new Intent();
        serviceIntent.setComponent(new ComponentName(AUTH_FW_PACKAGE, PASS_SERVICE_CLASS));
        serviceIntent.setAction(PASS_SERVICE_ACTION);
        // Releasing an earlier bind first keeps this object registered with the Context at most
        // once, and it also clears a bind left over from a dead or lost connection.
        if (mBindHeld) unbindService();
        mContext.bindService(serviceIntent, this, Context.BIND_AUTO_CREATE);
        mBindHeld = true;
    }

    public IPassOperation getIOperation() {
        return iOperation;
    }

    public boolean isBound() {
        return mBound && iOperation != null;
    }

    @Override
    public void onBindingDied(ComponentName componentName) {
        Log.w(TAG, "onBindingDied");
        onDestroyed();
    }

    @Override
    public void onNullBinding(ComponentName componentName) {
        Log.w(TAG, "onNullBinding");
        onDestroyed();
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Log.i(TAG, "onServiceConnected");
        mBound = true;
        iOperation = IPassOperation.Stub.asInterface(iBinder);
        if (mListener != null) mListener.connected();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        Log.i(TAG, "onServiceDisconnected");
        onDestroyed();
    }

    public void unbindService() {
        Log.i(TAG, "unbindService");
        try {
            if (mBindHeld) {
                // The fields are cleared before the unbind, and unlike onDestroyed the listener is
                // not told; the framework does not call onServiceDisconnected for an explicit
                // unbind.
                iOperation = null;
                mBound = false;
                mBindHeld = false;
                mContext.unbindService(this);
                Log.i(TAG, "Unbind complete");
            } else {
                Log.i(TAG, "Already unbind");
            }
        } catch (Exception e) {
            Log.w(TAG, "Exception : " + e.getMessage(), e);
        }
    }
}
