/*
 * Lets the activity component fill the fields of a VerificationSelectActivity; Hilt calls the
 * method while the activity is created, before any injected member is read.
 */
package com.samsung.android.samsungpass.verifier;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = VerificationSelectActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface VerificationSelectActivity_GeneratedInjector {
    void injectVerificationSelectActivity(VerificationSelectActivity verificationSelectActivity);
}
