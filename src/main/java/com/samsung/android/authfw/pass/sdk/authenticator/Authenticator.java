package com.samsung.android.authfw.pass.sdk.authenticator;

import android.view.View;

/**
 * A biometric authenticator of the pass SDK: whether the device supports it and the user enabled it,
 * enabling it, and an identification that reports to a listener of the authenticator's own type.
 */
public interface Authenticator {
    boolean isSupported();

    boolean isEnabled();

    void enableAuthenticator() throws IllegalStateException;

    void startIdentify(View view, Object listener) throws IllegalStateException, IllegalArgumentException;

    boolean cancelIdentify();
}
