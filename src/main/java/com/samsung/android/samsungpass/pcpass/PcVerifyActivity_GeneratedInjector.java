package com.samsung.android.samsungpass.pcpass;

import ej.a_2;

import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt_PcVerifyActivity.inject casts generatedComponent() to this type, so the component must
 * implement it.
 */
@a_2
@GeneratedEntryPoint
@qi.e_2
public interface PcVerifyActivity_GeneratedInjector {

    // Injection method for type: com.samsung.android.samsungpass.pcpass.PcVerifyActivity
    public void injectPcVerifyActivity(PcVerifyActivity pcVerifyActivity);
}
