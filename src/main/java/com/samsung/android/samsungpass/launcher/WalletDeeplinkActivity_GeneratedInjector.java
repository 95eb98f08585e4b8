/*
 * Entry point installed in the activity component. Hilt_WalletDeeplinkActivity casts its component
 * to this interface and calls the single method to fill a WalletDeeplinkActivity's injected
 * fields.
 */
package com.samsung.android.samsungpass.launcher;


import dagger.hilt.internal.GeneratedEntryPoint;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

@OriginatingElement(topLevelClass = WalletDeeplinkActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface WalletDeeplinkActivity_GeneratedInjector {
    void injectWalletDeeplinkActivity(WalletDeeplinkActivity walletDeeplinkActivity);
}
