/*
 * Lets the activity component fill the fields of a VerifierBiometricPromptActivity; Hilt calls the
 * method while the activity is created, before its injected members are read.
 */
package com.samsung.android.samsungpass.verifier;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = VerifierBiometricPromptActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface VerifierBiometricPromptActivity_GeneratedInjector {
    void injectVerifierBiometricPromptActivity(VerifierBiometricPromptActivity verifierBiometricPromptActivity);
}
