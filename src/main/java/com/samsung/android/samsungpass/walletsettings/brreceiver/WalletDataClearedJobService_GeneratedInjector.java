/*
 * Hilt entry point installed in the service component, through which
 * Hilt_WalletDataClearedJobService injects the job service's fields during onCreate.
 */
package com.samsung.android.samsungpass.walletsettings.brreceiver;



import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;

@OriginatingElement(topLevelClass = WalletDataClearedJobService.class)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface WalletDataClearedJobService_GeneratedInjector {
    void injectWalletDataClearedJobService(WalletDataClearedJobService walletDataClearedJobService);
}
