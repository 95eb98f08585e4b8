package com.samsung.android.samsungpass.launcher;

import ej.a_2;

import dagger.hilt.internal.GeneratedEntryPoint;

@a_2
@GeneratedEntryPoint
@qi.e_2
public interface WalletDeeplinkActivity_GeneratedInjector {
    /**
     * Invoked from inject(), whose flag keeps it to one call per activity instance.
     */
    void injectWalletDeeplinkActivity(WalletDeeplinkActivity walletDeeplinkActivity);
}
