/*
 * Holds the content URI that the sync code uses as its RPC endpoint.
 */
package sync;

import android.net.Uri;

public interface RpcConstants {
    Uri RPC_URI = Uri.parse("content://com.samsung.android.scloud.sync.rpc");
}
