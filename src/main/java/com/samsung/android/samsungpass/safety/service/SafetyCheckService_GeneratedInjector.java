package com.samsung.android.samsungpass.safety.service;

import ej.a_2;

import dagger.hilt.internal.GeneratedEntryPoint;

@a_2
@GeneratedEntryPoint
@qi.e_2
public interface SafetyCheckService_GeneratedInjector {
    /**
     * Hilt_SafetyCheckService casts its component to this type in order to inject the service.
     */
    void injectSafetyCheckService(SafetyCheckService safetyCheckService);
}
