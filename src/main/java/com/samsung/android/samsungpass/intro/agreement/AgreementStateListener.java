package com.samsung.android.samsungpass.intro.agreement;

/**
 * The host of the terms page: told when the page changes its menu and when the user accepted the
 * terms.
 */
public interface AgreementStateListener {
    void invalidateMenu();

    void onTermsVerified();
}
