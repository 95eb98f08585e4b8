package com.samsung.android.samsungpass.websignin.ui.privateinfo.address;

import ej.a_2;

import dagger.hilt.internal.GeneratedEntryPoint;

@a_2
@GeneratedEntryPoint
@qi.e_2
public interface AutoFillFormAddressActivity_GeneratedInjector {
    /**
     * Called at most once per activity, guarded by the base class's injected flag.
     */
    void injectAutoFillFormAddressActivity(AutoFillFormAddressActivity autoFillFormAddressActivity);
}
