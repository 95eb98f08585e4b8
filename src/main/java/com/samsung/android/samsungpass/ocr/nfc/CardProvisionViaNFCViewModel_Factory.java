package com.samsung.android.samsungpass.ocr.nfc;

import oj.k_2;
import oj.m_2;
import oj.n_2;

@oj.c_2
@m_2
@n_2
public final class CardProvisionViaNFCViewModel_Factory implements k_2 {
    /**
     * Read on each get, so every view model takes whatever controller the provider yields at that
     * moment.
     */
    private final dl.c_2 nfcControllerProvider;

    public CardProvisionViaNFCViewModel_Factory(dl.c_2 nfcControllerProvider) {
        this.nfcControllerProvider = nfcControllerProvider;
    }

    @Override
    public CardProvisionViaNFCViewModel get() {
        // If the provider yields something other than an NfcController, this cast throws
        // ClassCastException.
        return newInstance((NfcController) this.nfcControllerProvider.get());
    }

    public static CardProvisionViaNFCViewModel_Factory create(dl.c_2 nfcControllerProvider) {
        return new CardProvisionViaNFCViewModel_Factory(nfcControllerProvider);
    }

    public static CardProvisionViaNFCViewModel newInstance(NfcController nfcController) {
        return new CardProvisionViaNFCViewModel(nfcController);
    }
}
