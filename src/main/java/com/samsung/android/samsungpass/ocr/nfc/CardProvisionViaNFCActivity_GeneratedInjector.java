package com.samsung.android.samsungpass.ocr.nfc;

import ej.a_2;

import fj.e_2;

@a_2
@qi.e_2
@e_2
public interface CardProvisionViaNFCActivity_GeneratedInjector {
    /**
     * Called from Hilt_CardProvisionViaNFCActivity.inject after the component is cast to this
     * interface.
     */
    void injectCardProvisionViaNFCActivity(CardProvisionViaNFCActivity cardProvisionViaNFCActivity);
}
