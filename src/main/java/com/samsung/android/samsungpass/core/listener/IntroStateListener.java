package com.samsung.android.samsungpass.core.listener;

/**
 * The intro screen, told by its pages when a step of sign-up is done.
 */
public interface IntroStateListener {
    /** The service intro page is done: the account is signed in and its password confirmed. */
    void onServiceIntroFinished();

    /** The signed-in page's next button; whether the user wants the app icon on the home screen. */
    void onSignedInFinished(boolean addIconChecked);
}
