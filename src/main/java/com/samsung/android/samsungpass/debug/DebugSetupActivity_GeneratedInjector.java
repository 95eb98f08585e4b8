package com.samsung.android.samsungpass.debug;

import ej.a_2;

import fj.e_2;

@a_2
@e_2
@qi.e_2
public interface DebugSetupActivity_GeneratedInjector {
    /**
     * Entry point that fills the activity's injected fields.
     */
    void injectDebugSetupActivity(DebugSetupActivity debugSetupActivity);
}
