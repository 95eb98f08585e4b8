package com.samsung.android.sdk.ssf;

/**
 * Receives the answer of an SSF server request: the request id, the parsed response (or null),
 * the {@link SsfResult}, and the caller's own object handed in with the request. The type
 * argument names the response the caller expects; progress is reported by uploads and downloads
 * only.
 */
public abstract class SsfListener<T> {

    public abstract void onResponse(int reqId, Object response, SsfResult result, Object userData);

    public void onProgress(int reqId, int progress, Object userData) {
    }
}
