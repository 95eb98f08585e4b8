/*
 * Entry point installed in Hilt's activity component; Hilt_PassVerificationMenuActivity casts its
 * component to this type and calls the single method to inject the activity.
 */
package com.samsung.android.samsungpass.settings.passverification;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = PassVerificationMenuActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface PassVerificationMenuActivity_GeneratedInjector {
    void injectPassVerificationMenuActivity(PassVerificationMenuActivity passVerificationMenuActivity);
}
