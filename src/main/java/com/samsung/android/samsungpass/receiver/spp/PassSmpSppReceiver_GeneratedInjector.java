package com.samsung.android.samsungpass.receiver.spp;

import ej.a_2;

import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@qi.e_2
@a_2
public interface PassSmpSppReceiver_GeneratedInjector {
    /**
     * Hilt_PassSmpSppReceiver.inject casts its component to this type and calls this method to
     * fill the receiver's fields.
     */
    void injectPassSmpSppReceiver(PassSmpSppReceiver passSmpSppReceiver);
}
