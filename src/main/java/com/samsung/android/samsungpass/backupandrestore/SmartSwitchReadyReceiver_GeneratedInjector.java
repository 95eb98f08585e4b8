package com.samsung.android.samsungpass.backupandrestore;

import ej.a_2;

import dagger.hilt.internal.GeneratedEntryPoint;

@a_2
@GeneratedEntryPoint
@qi.e_2
public interface SmartSwitchReadyReceiver_GeneratedInjector {
    /**
     * Fills the injected fields of the given receiver instance.
     */
    void injectSmartSwitchReadyReceiver(SmartSwitchReadyReceiver smartSwitchReadyReceiver);
}
