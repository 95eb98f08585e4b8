package com.samsung.android.samsungpass.receiver.smp;

import ej.a_2;

import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@qi.e_2
@a_2
public interface SmpMessageService_GeneratedInjector {
    /**
     * Hilt_SmpMessageService.inject casts its component to this type and calls this method to fill
     * the service's fields.
     */
    void injectSmpMessageService(SmpMessageService smpMessageService);
}
