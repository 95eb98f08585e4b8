/*
 * Abstracts an RPC channel as a synchronous call returning a Bundle plus a callback subscription.
 */
package sync;

import android.os.Bundle;

import com.samsung.android.scloud.rpc.SamsungCloudRPCProfile;

import app.rpc.CloudRpcCallback;

public interface RpcTransport {
    Bundle call(String method, SamsungCloudRPCProfile profile);

    void subscribe(String method, CloudRpcCallback callback);
}
