package com.samsung.android.sdk.ssf;

/**
 * Receives the answer of an SSF server request: the request id, the parsed response (or null),
 * the {@link SsfResult}, and the caller's own object handed in with the request.
 */
public interface SsfListener {

    void onResponse(int reqId, Object response, SsfResult result, Object userData);

    void onProgress(int reqId, int progress, Object userData);
}
