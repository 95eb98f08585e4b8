package com.samsung.android.samsungpass.common.framework.authfw;

/**
 * Callback interface for prepare authentication
 */
public interface PrepareForAuthenticateListener {
    /**
     * Reports only an error code, unlike IFrameworkPreparePassAuthenticationListener, which also
     * passes subject and result.
     */
    void onFinished(int errorCode);
}
