package com.samsung.android.samsungpass.ui;

/**
 * Steps of the sign-up flow: the host activity (ui.activity.MainActivity) is told by its pages
 * (ui.fragment.*) when each one is done, and moves the flow on.
 */
public interface FlowCallback {

    interface HostListener {
        void onServiceIntroCompleted();

        void onTermsAgreed();

        void onNewTermsAgreed();

        void onResult(int result);

        void onRegisterBiometricFinished();

        void onNextClicked();
    }
}
