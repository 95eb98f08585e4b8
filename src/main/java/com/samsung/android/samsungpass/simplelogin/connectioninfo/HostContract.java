package com.samsung.android.samsungpass.simplelogin.connectioninfo;

/**
 * What the pages of simple login's CI flow tell their host activity.
 */
public interface HostContract {

    interface HostListener {
        /** The identity was accepted and its SMS code sent. */
        void onIdentityVerified();

        /** The SMS code was verified (true), or the user gave up (false). */
        void onSmsCodeVerified(boolean isSuccess);
    }
}
