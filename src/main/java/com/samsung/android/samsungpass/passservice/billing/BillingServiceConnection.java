/*
 * Manages one shared Messenger-based binding to the billing card-management service and sends
 * request operations over it. bindService records each operation and sends it at once if already
 * bound. Otherwise it starts a WaitingConnectionTask and requests the bind; onServiceConnected
 * sets the bound flag and Messenger that the task polls for, and the task then sends the operation
 * or reports an error. Replies go to each operation's own handler. unbindService drops an
 * operation and releases the binding only once none remain.
 */
package com.samsung.android.samsungpass.passservice.billing;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class BillingServiceConnection implements ServiceConnection {
    private static final String TAG = BillingServiceConnection.class.getSimpleName();
    private static final String BUNDLE_DATA_KEY = "vaultData";
    private static BillingServiceConnection sInstance = null;

    private Messenger mMessenger = null;
    /**
     * Operations that have bound and not yet unbound. The binding is kept while this list is
     * non-empty, and bindService's contains check, which uses equals, keeps duplicates out.
     */
    private ArrayList<BillingServiceOperation> onGoingOperations = new ArrayList<>();

    /**
     * Set only by onServiceConnected with a non-null binder and cleared on disconnect or unbind;
     * WaitingConnectionTask polls it.
     */
    private boolean mIsBind;

    public static boolean isBound(BillingServiceConnection connection) {
        return connection.mIsBind;
    }

    public static void sendOperation(BillingServiceConnection connection, BillingServiceOperation operation) {
        connection.sendMessageToService(operation);
    }

    public static String getTag() {
        return TAG;
    }

    public static BillingServiceConnection getInstance() {
        if (sInstance == null) {
            sInstance = new BillingServiceConnection();
        }

        return sInstance;
    }

    private void sendMessageToService(@NonNull BillingServiceOperation operation) {

        String requestMessage = operation.getRequestMessage();
        // A null or empty request never reaches the service; the operation gets its error callback
        // instead.
        if (TextUtils.isEmpty(requestMessage)) {
            PSLog.e(operation.getTag(), "requestMessage is invalid");
            operation.sendError();
            return;
        }
        Bundle data = new Bundle();
        data.putString(BUNDLE_DATA_KEY, requestMessage);
        Message msg = new Message();
        msg.what = operation.getRequestCode();
        msg.setData(data);
        // replyTo wraps the operation's own response handler, so the service's answer goes
        // straight to that operation rather than through this class.
        msg.replyTo = new Messenger(operation.getResponseHandler());
        try {
            mMessenger.send(msg);
            PSLog.i(operation.getTag(), "[" + operation.getReqId() + "][1]");
        } catch (RemoteException e) {
            PSLog.e(operation.getTag(), "Send failed : " + e.getMessage());
            operation.sendError();
        }
    }

    public void bindService(@NonNull Context context, @NonNull BillingServiceOperation operation) {
        if (!onGoingOperations.contains(operation)) {
            onGoingOperations.add(operation);
        }

        if (mIsBind) {
            sendMessageToService(operation);
        } else {
            PSLog.i(TAG, "bind billing service");

            // When the service cannot be resolved, no bind is made and mIsBind stays false, so
            // this task times out after 5 seconds and calls sendError.
            new WaitingConnectionTask(this, operation).execute();
            Intent intent = new Intent("com.sec.android.app.billing.intent.ACTION_BILLING_CARD_MANAGE");
            intent.setPackage("com.sec.android.app.billing");

            List<ResolveInfo> info = context.getPackageManager().queryIntentServices(intent, 0);

            // Bind only when the billing service can be resolved
            if (!info.isEmpty()) {
                context.bindService(intent, this, Context.BIND_AUTO_CREATE);
            }
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        PSLog.i(TAG, "Vault Service connected");

        // A null binder leaves the connection unbound, so any waiting task ends in its timeout.
        if (service == null) {
            PSLog.e(TAG, "Connected service is null");
            return;
        }
        mIsBind = true;
        mMessenger = new Messenger(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        PSLog.i(TAG, "Vault Service disconnected");

        mMessenger = null;
        mIsBind = false;
    }

    public void unbindService(@NonNull Context context, @NonNull BillingServiceOperation operation) {

        boolean removed = onGoingOperations.remove(operation);

        PSLog.d(TAG, "Billing operation is removed : " + removed
                + ", length : " + onGoingOperations.size());

        // With two operations, removing the first keeps the binding and removing the second
        // releases it. Any unbind exception is logged and the flag is still cleared.
        if (onGoingOperations.isEmpty() && mIsBind) {
            PSLog.i(TAG, "unbind billing service");
            try {
                context.unbindService(this);
            } catch (Exception e) {
                PSLog.w(TAG, "Exception : " + e.getMessage());
            }
            mIsBind = false;
        }
    }

    public static final class WaitingConnectionTask extends AsyncTask<Void, Void, Boolean> {
        private final BillingServiceConnection mConnection;
        private final BillingServiceOperation mOperation;
        
        private final Object mWaitLock = new Object();

        private WaitingConnectionTask(@NonNull BillingServiceConnection connection, @NonNull BillingServiceOperation operation) {
            mConnection = connection;
            mOperation = operation;
        }

        @Override
        public Boolean doInBackground(Void... params) {
            // Polls about every 100 ms until bound or until 5000 ms of elapsed time pass, roughly
            // 50 checks. It is timed with elapsedRealtime, so wall-clock changes do not move the
            // deadline.
            final long deadline = SystemClock.elapsedRealtime() + 5000;
            while (true) {

                synchronized (mWaitLock) {

                    // The bound check runs before the deadline check, so a connection seen on the
                    // last poll still counts.
                    if (isBound(mConnection)) {
                        PSLog.d(getTag(), "connected");
                        return true;
                    }

                    if (SystemClock.elapsedRealtime() >= deadline) {
                        PSLog.e(getTag(), "waitForService : timeout");
                        return false;
                    }

                    try {
                        PSLog.v(getTag(), "try to timed wait");
                        mWaitLock.wait(100);
                    } catch (InterruptedException e) {
                        PSLog.e(getTag(), "InterruptedException : " + e.getMessage());
                        return false;
                    }

                }
            }
        }

        @Override
        public void onPostExecute(Boolean isBound) {
            if (isBound != null) {
                if (isBound) {
                    sendOperation(mConnection, mOperation);
                } else {
                    mOperation.sendError();
                }
            }
        }
    }
}
