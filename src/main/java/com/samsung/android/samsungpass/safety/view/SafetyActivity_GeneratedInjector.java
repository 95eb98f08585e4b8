/*
 * Entry point installed in the activity component. Hilt_SafetyActivity casts its generated
 * component to this interface and calls its one method to inject the activity.
 */
package com.samsung.android.samsungpass.safety.view;


import dagger.hilt.internal.GeneratedEntryPoint;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

@OriginatingElement(topLevelClass = SafetyActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SafetyActivity_GeneratedInjector {
    void injectSafetyActivity(SafetyActivity safetyActivity);
}
