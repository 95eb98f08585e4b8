/*
 * Operations an authenticator offers: checks for support and enablement, enabling, and starting or
 * cancelling identification.
 */
package com.samsung.android.samsungpass.sdk;

import android.view.View;

public interface Authenticator {
    boolean cancelIdentify();

    void enableAuthenticator();

    boolean isEnabled();

    boolean isSupported();

    void startIdentify(View view, Object obj);
}
