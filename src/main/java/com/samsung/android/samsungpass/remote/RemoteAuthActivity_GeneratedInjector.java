/*
 * Entry point installed in the activity component. Hilt_RemoteAuthActivity casts its component to
 * this interface and calls injectRemoteAuthActivity to fill the activity's injected fields.
 */
package com.samsung.android.samsungpass.remote;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = RemoteAuthActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface RemoteAuthActivity_GeneratedInjector {
    void injectRemoteAuthActivity(RemoteAuthActivity remoteAuthActivity);
}
