/*
 * Declares the entry point, installed in the activity component, through which Hilt's activity
 * component fills the injected members of a PasskeyGenerateActivity.
 */
package com.samsung.android.samsungpass.intro;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = PasskeyGenerateActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface PasskeyGenerateActivity_GeneratedInjector {
    void injectPasskeyGenerateActivity(PasskeyGenerateActivity passkeyGenerateActivity);
}
