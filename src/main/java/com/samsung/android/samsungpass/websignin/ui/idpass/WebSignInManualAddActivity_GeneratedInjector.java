package com.samsung.android.samsungpass.websignin.ui.idpass;

import dagger.hilt.internal.GeneratedEntryPoint;

import ej.a_2;

import qi.e_2;

@a_2
@GeneratedEntryPoint
@e_2
public interface WebSignInManualAddActivity_GeneratedInjector {
    void injectWebSignInManualAddActivity(WebSignInManualAddActivity webSignInManualAddActivity);
}
