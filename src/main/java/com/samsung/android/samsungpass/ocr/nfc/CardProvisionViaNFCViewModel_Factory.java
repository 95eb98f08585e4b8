/*
 * Builds CardProvisionViaNFCViewModel instances for Dagger, pulling an NfcController from a
 * provider each time one is requested.
 */
package com.samsung.android.samsungpass.ocr.nfc;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@dagger.internal.DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CardProvisionViaNFCViewModel_Factory implements Factory {
    /**
     * Held per factory, which is why create() makes a new factory each time instead of sharing a
     * singleton.
     */
    private final javax.inject.Provider nfcControllerProvider;

    public CardProvisionViaNFCViewModel_Factory(javax.inject.Provider nfcControllerProvider) {
        this.nfcControllerProvider = nfcControllerProvider;
    }

    @Override
    public CardProvisionViaNFCViewModel get() {
        // The raw Provider yields Object, so the cast throws ClassCastException if it supplies
        // anything but an NfcController; each call creates a new ViewModel.
        return newInstance((NfcController) this.nfcControllerProvider.get());
    }

    public static CardProvisionViaNFCViewModel_Factory create(javax.inject.Provider nfcControllerProvider) {
        return new CardProvisionViaNFCViewModel_Factory(nfcControllerProvider);
    }

    public static CardProvisionViaNFCViewModel newInstance(NfcController nfcController) {
        return new CardProvisionViaNFCViewModel(nfcController);
    }
}
