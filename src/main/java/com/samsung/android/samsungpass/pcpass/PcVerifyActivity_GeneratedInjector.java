package com.samsung.android.samsungpass.pcpass;

import ej.a_2;

import fj.e_2;

/**
 * Hilt_PcVerifyActivity.inject casts generatedComponent() to this type, so the component must
 * implement it.
 */
@a_2
@e_2
@qi.e_2
public interface PcVerifyActivity_GeneratedInjector {

    // Injection method for type: com.samsung.android.samsungpass.pcpass.PcVerifyActivity
    public void injectPcVerifyActivity(PcVerifyActivity pcVerifyActivity);
}
