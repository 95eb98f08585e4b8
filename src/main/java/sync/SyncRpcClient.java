/*
 * Wraps an RpcTransport for the SYNC service type. It forwards calls directly and adapts
 * ProgressListener subscriptions into CloudRpcCallback stubs.
 */
package sync;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.scloud.rpc.SamsungCloudRPCProfile;

import app.rpc.CloudRpcCallback;
import app.rpc.ProgressListener;
import app.rpc.ServiceListener;

public class SyncRpcClient {
    public RpcTransport rpcService;

    /**
     * rpcService is assigned only when the service type equals "SYNC"; call and subscribe
     * dereference it without a check, so they require that type.
     */
    public SyncRpcClient(Context context, ServiceListener serviceInfo) {
        if ("SYNC".equals(serviceInfo.getServiceType())) {
            final String callerId = "[scsetting][2.0.35.0]";
            this.rpcService = new RpcSyncClient(context, callerId, serviceInfo);
        }
    }

    public Bundle call(String method, SamsungCloudRPCProfile profile) {
        return this.rpcService.call(method, profile);
    }

    public void subscribe(String message, ProgressListener listener) {
        // Each callback event is forwarded unchanged to the listener with the same arguments.
        this.rpcService.subscribe(message, new CloudRpcCallback.CallbackStub() {
            @Override
            public void onStart(String event) {
                listener.onStart(event);
            }

            @Override
            public void onProgress(String event, int type) {
                listener.onProgress(event, type);
            }

            @Override
            public void onComplete(String event, Bundle result) {
                listener.onComplete(event, result);
            }
        });
    }
}
