package com.samsung.android.samsungpass.backupandrestore;

import ej.a_2;

import fj.e_2;

@a_2
@e_2
@qi.e_2
public interface SmartSwitchReadyReceiver_GeneratedInjector {
    /**
     * Fills the injected fields of the given receiver instance.
     */
    void injectSmartSwitchReadyReceiver(SmartSwitchReadyReceiver smartSwitchReadyReceiver);
}
