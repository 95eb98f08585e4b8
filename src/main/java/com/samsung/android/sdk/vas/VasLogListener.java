package com.samsung.android.sdk.vas;

/**
 * Receives the result of sending logs with {@link VasLog}.
 */
public interface VasLogListener {

    void onSuccess();

    void onFailed(VasException exception);
}
