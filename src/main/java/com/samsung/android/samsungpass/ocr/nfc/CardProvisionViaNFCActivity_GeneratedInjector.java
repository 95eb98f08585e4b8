package com.samsung.android.samsungpass.ocr.nfc;

import ej.a_2;

import dagger.hilt.internal.GeneratedEntryPoint;

@a_2
@qi.e_2
@GeneratedEntryPoint
public interface CardProvisionViaNFCActivity_GeneratedInjector {
    /**
     * Called from Hilt_CardProvisionViaNFCActivity.inject after the component is cast to this
     * interface.
     */
    void injectCardProvisionViaNFCActivity(CardProvisionViaNFCActivity cardProvisionViaNFCActivity);
}
