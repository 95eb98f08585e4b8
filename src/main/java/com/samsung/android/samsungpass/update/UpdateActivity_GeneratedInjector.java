/*
 * Entry point on the activity component; Hilt_UpdateActivity casts its component to it when
 * injecting an UpdateActivity's fields.
 */
package com.samsung.android.samsungpass.update;

import dagger.hilt.codegen.OriginatingElement;

import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

@OriginatingElement(topLevelClass = UpdateActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface UpdateActivity_GeneratedInjector {
    public void injectUpdateActivity(UpdateActivity updateActivity);
}
