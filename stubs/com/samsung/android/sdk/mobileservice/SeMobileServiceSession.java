// Stand-in for the session type of the phone maker's account/mobile-service SDK (not served here):
// only the member the app calls. The SDK's session binds to the maker's system services, which a
// plain device lacks.
package com.samsung.android.sdk.mobileservice;

public interface SeMobileServiceSession {

    void disconnect();
}
