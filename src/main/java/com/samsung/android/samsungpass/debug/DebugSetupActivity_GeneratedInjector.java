package com.samsung.android.samsungpass.debug;

import ej.a_2;

import dagger.hilt.internal.GeneratedEntryPoint;

@a_2
@GeneratedEntryPoint
@qi.e_2
public interface DebugSetupActivity_GeneratedInjector {
    /**
     * Entry point that fills the activity's injected fields.
     */
    void injectDebugSetupActivity(DebugSetupActivity debugSetupActivity);
}
