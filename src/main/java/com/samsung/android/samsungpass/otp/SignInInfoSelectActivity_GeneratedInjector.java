package com.samsung.android.samsungpass.otp;

import dagger.hilt.internal.GeneratedEntryPoint;

import ej.a_2;

@a_2
@GeneratedEntryPoint
@qi.e_2
public interface SignInInfoSelectActivity_GeneratedInjector {
    /**
     * Called at most once per activity, from Hilt_SignInInfoSelectActivity.inject(), to fill its
     * injected fields.
     */
    void injectSignInInfoSelectActivity(SignInInfoSelectActivity signInInfoSelectActivity);
}
