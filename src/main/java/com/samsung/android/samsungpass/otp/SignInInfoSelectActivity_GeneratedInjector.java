/*
 * Declares the injection entry point for SignInInfoSelectActivity in the activity component; the
 * Hilt base activity casts its component to this interface to inject the activity's members.
 */
package com.samsung.android.samsungpass.otp;

import dagger.hilt.internal.GeneratedEntryPoint;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;


@OriginatingElement(topLevelClass = SignInInfoSelectActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SignInInfoSelectActivity_GeneratedInjector {
    void injectSignInInfoSelectActivity(SignInInfoSelectActivity signInInfoSelectActivity);
}
