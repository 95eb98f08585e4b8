/*
 * Receives the start, integer progress and completion with a Bundle, each for an appId.
 */
package app.rpc;

import android.os.Bundle;

public interface ProgressListener {
    void onStart(String appId);

    void onProgress(String appId, int progress);

    void onComplete(String appId, Bundle result);

}
