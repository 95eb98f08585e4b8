/*
 * Sends acknowledgements for push notifications to an external push client service, one per start
 * request, on a dedicated HandlerThread driven by a two-state StateHandler. start queues a
 * TOKEN_REQ_ACK message. IdleState sends the ack over the bound binder, or, when none is held,
 * defers the message and moves to BindState, whose entry binds the service. The connection
 * callback posts TOKEN_IND_SVC_CONNECTED carrying the binder; BindState stores it and returns to
 * IdleState. create must run before start or destroy, since both use the thread and handler it
 * builds.
 */
package com.samsung.android.sdk.enhancedfeatures.internal.common.transaction;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

import com.samsung.android.sdk.enhancedfeatures.internal.common.util.SDKLog;
import com.samsung.android.sdk.ssf.common.transaction.HandlerState;
import com.samsung.android.sdk.ssf.common.transaction.StateHandler;
import com.sec.spp.push.IPushClientService;

import java.util.Locale;

public class SppAckSender {

    private static final String TAG = "SppAckSender";

    public static final String SPP_SERVICE_INTENT = "com.sec.spp.push.PUSH_CLIENT_SERVICE_ACTION";
    public static final String SPP_PUSH_REQUEST_SERVICE = "com.sec.spp.push.RequestService";

    public static final String EXTRA_NOTI_ID = "notificationId";
    public static final String EXTRA_ACK = "ack";

    public static final int TOKEN_IND_SVC_CONNECTED = 0;
    public static final int TOKEN_REQ_ACK = 1;

    private IPushClientService mServiceBinder;
    /**
     * Written by bind on the handler thread and read by destroy on the caller's thread, hence
     * volatile.
     */
    private volatile boolean mBound;

    private HandlerThread mHandlerThread;
    private Context mContext;
    private StateHandler mStHandler;

    private SppAckSenderStopListener mStopListner;

    private HandlerState mIdleState = new IdleState();
    private HandlerState mBindState = new BindState();

    public interface SppAckSenderStopListener {
        public void stop(int startId);
    }

    public SppAckSender(Context context, SppAckSenderStopListener listner) {
        mContext = context;
        mStopListner = listner;
    }

    public void create() {
        mHandlerThread = new HandlerThread("SppAckSender");
        mHandlerThread.start();
        mStHandler = new StateHandler(mHandlerThread.getLooper(), TAG);
        mStHandler.setInitialState(mIdleState);
    }

    public void start(String nodificationId, int startId) {
        // The notification id travels in obj and the caller's start id in arg2, which IdleState
        // later passes back to the stop listener.
        Message msg = mStHandler.obtainMessage(TOKEN_REQ_ACK, nodificationId);
        msg.arg2 = startId;
        mStHandler.sendMessage(msg);
    }

    public void destroy() {
        SDKLog.i("destroy", TAG);

        // Unbinds only if bindService reported success, and clears the flag first so the unbind
        // happens at most once.
        if (mBound && mConnection != null) {
            mBound = false;
            mContext.unbindService(mConnection);
        }

        mHandlerThread.quit();
    }

    private class BindState extends HandlerState {

        @Override
        protected void enter(Message msg) {
            bind();
        }

        @Override
        protected void processMessage(Message msg) {

            int token = msg.what;
            int startId = msg.arg2;

            SDKLog.d(String.format(Locale.US, "[%s] Process BindState startId=%d", token2str(token), startId), TAG);

            // Ack requests that arrive before the connection callback are deferred rather than
            // dropped.
            if (msg.what != TOKEN_IND_SVC_CONNECTED) {
                mStHandler.deferMessage(msg);
            } else {
                mServiceBinder = (IPushClientService) msg.obj;

                if (mServiceBinder == null) {
                    SDKLog.e("Failed to connect spp service. Stop self()", TAG);
                    // The start id here is the connection message's arg2, which onServiceConnected
                    // sets to -1.
                    mStopListner.stop(startId);
                }

                // Returns to IdleState even when the binder is null, so the next message handled
                // there tries to bind again.
                mStHandler.transTo(mIdleState);
            }
        }
    }

    private class IdleState extends HandlerState {

        @Override
        protected void processMessage(Message msg) {
            if (mServiceBinder == null) {
                mStHandler.deferMessage(msg);
                mStHandler.transTo(mBindState);
            } else {
                if (msg.what == TOKEN_REQ_ACK) {
                    String notiId = (String) msg.obj;

                    try {
                        mServiceBinder.ackNotification(notiId);
                        SDKLog.i("SPP ACKED, nid = " + notiId, TAG);
                    } catch (RemoteException e) {
                        SDKLog.e("Failed to SPP ack nid = " + notiId, TAG);
                        e.printStackTrace();
                        SDKLog.e(e, TAG);
                    }
                }

                // Runs for every message once a binder is held, whether the ack succeeded, failed
                // with RemoteException, or the token was not an ack request.
                mStopListner.stop(msg.arg2);
            }
        }
    }

    private String token2str(int token) {
        String tokenName;

        switch (token) {
            case TOKEN_IND_SVC_CONNECTED:
                tokenName = "TOKEN_IND_SVC_CONNECTED";
                break;
            case TOKEN_REQ_ACK:
                tokenName = "TOKEN_REQ_ACK";
                break;
            default:
                tokenName = String.format(Locale.US, "UNKNOWN TOKEN(%d)", token);
                break;
        }

        return tokenName;
    }

    private void bind() {
        Intent intent = new Intent(SPP_SERVICE_INTENT);
        intent.setClassName("com.sec.spp.push", SPP_PUSH_REQUEST_SERVICE);
        boolean result = mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        if (result) {
            // If binding fails, mBound stays false, so destroy will not try to unbind.
            mBound = true;
        }
        SDKLog.i("bind spp service result = " + result, TAG);
    }

    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder boundService) {
            // Wraps the raw binder in the AIDL interface and hands it to the handler thread as a
            // message instead of setting mServiceBinder here, so BindState writes the field on the
            // handler thread.
            IPushClientService service = IPushClientService.Stub.asInterface((IBinder) boundService);
            Message msg = Message.obtain();
            msg.what = TOKEN_IND_SVC_CONNECTED;
            msg.obj = service;
            msg.arg2 = -1;
            mStHandler.sendMessage(msg);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the binder makes the next message in IdleState rebind before acking.
            mServiceBinder = null;
        }
    };
}
