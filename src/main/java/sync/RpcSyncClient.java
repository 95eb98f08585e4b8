/*
 * Binds to a remote RPC sync service and forwards requests and callback registrations through the
 * CloudRpcService binder. Construction starts the bind and reports a failed bind to the listener
 * at once, while a successful bind is reported only when the connection callback fires. The
 * callbacks map, guarded by its own monitor, carries registrations made before connection over to
 * the service.
 */
package sync;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import com.samsung.android.scloud.rpc.SamsungCloudRPCProfile;

import app.rpc.CloudRpcCallback;
import app.rpc.CloudRpcService;
import app.rpc.ServiceListener;

/**
 * service is null until onServiceConnected runs, so call before then falls into its catch block;
 * subscribe before then keeps the callback and registers it once the service connects.
 */
public class RpcSyncClient implements RpcTransport {
    public String action = "com.samsung.android.scloud.RPC_SYNC_SETTING";
    public String packageName = "com.samsung.android.scloud";
    public String className = "com.samsung.android.scloud.app.service.RPCSyncService";
    /**
     * Static, so each new client replaces the log tag used by every instance.
     */
    public static String tag;
    public ServiceListener listener;
    public CloudRpcService service;
    private final Map<String, CloudRpcCallback> callbacks = new HashMap<>();

    public RpcSyncClient(Context context, String tag, ServiceListener listener) {
        this.tag = tag;
        this.listener = listener;

        // connection is a field initializer, which runs before this body, so it is already set
        // when bindService uses it.
        Intent intent = new Intent(action);
        intent.setClassName(packageName, className);
        if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE))
            Log.i(this.tag,"binding success");
        else {
            listener.onBind(false);
            Log.i(this.tag,"binding failure");
        }
    }

    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Assigning service and draining the queue under the same lock as subscribe means no
            // callback can be queued after the drain and then lost.
            synchronized (callbacks) {
                service = CloudRpcService.CloudRpcStub.asInterface(binder);
                for (Map.Entry<String, CloudRpcCallback> entry : callbacks.entrySet()) {
                    try {
                        service.registerCallback(entry.getKey(), entry.getValue());
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
                // Entries whose registration threw are dropped too, leaving only a printed trace.
                callbacks.clear();
            }
            // Runs outside the lock, after pending callbacks are registered.
            listener.onBind(true);
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // After a disconnect, call returns the error bundle and subscribe queues again.
            service = null;
        }
    };

    @Override
    public Bundle call(String methodName, SamsungCloudRPCProfile sdk) {
        Bundle out;
        try {
            Log.i(tag, "getProfile");
            out = service.request(methodName, sdk);
        } catch(Exception e) {
            e.printStackTrace();

            // The fallback bundle holds only rcode, as the string 90000000.
            out = new Bundle();
            out.putString("rcode", String.valueOf(90000000));
        }

        return out;
    }

    @Override
    public void subscribe(String cid, CloudRpcCallback callback) {
        try {
            Log.i(tag, "start");
            // Before the service connects the callback is kept and registered on connection; other
            // failures are only printed.
            synchronized (callbacks) {
                if (service == null) {
                    // Keyed by cid, so a second subscribe with the same cid before connection
                    // replaces the earlier callback.
                    callbacks.put(cid, callback);
                    return;
                }
            }
            service.registerCallback(cid, callback);
        } catch(Exception e) {
            e.printStackTrace();
        }

    }
}
