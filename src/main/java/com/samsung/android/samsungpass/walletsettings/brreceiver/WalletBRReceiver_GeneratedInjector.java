/*
 * Hilt entry point installed in the singleton component, through which Hilt_WalletBRReceiver
 * injects a receiver instance's fields.
 */
package com.samsung.android.samsungpass.walletsettings.brreceiver;



import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

@OriginatingElement(topLevelClass = WalletBRReceiver.class)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface WalletBRReceiver_GeneratedInjector {
    void injectWalletBRReceiver(WalletBRReceiver walletBRReceiver);
}
