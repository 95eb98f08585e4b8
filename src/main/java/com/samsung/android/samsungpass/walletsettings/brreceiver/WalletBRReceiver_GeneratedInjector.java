package com.samsung.android.samsungpass.walletsettings.brreceiver;

import ej.SyntheticAccessMarker;

import fj.InjectorHolderMarker;

import qi.OriginatingElementMarker;

@SyntheticAccessMarker
@InjectorHolderMarker
@OriginatingElementMarker
public interface WalletBRReceiver_GeneratedInjector {
    /**
     * Implemented by the generated component to fill WalletBRReceiver's injected fields.
     */
    void injectWalletBRReceiver(WalletBRReceiver walletBRReceiver);
}
