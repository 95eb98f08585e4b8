package com.samsung.android.samsungpass.walletsettings.brreceiver;

import ej.SyntheticAccessMarker;

import fj.InjectorHolderMarker;

import qi.OriginatingElementMarker;

@SyntheticAccessMarker
@InjectorHolderMarker
@OriginatingElementMarker
public interface WalletDataClearedJobService_GeneratedInjector {
    /**
     * Implemented by the generated component to fill WalletDataClearedJobService's injected
     * fields.
     */
    void injectWalletDataClearedJobService(WalletDataClearedJobService walletDataClearedJobService);
}
