/*
 * Entry point installed in the activity component, with one method that injects dependencies into
 * a DebugSetupActivity; the Hilt base activity casts its component to this interface to call it.
 */
package com.samsung.android.samsungpass.debug;


import dagger.hilt.internal.GeneratedEntryPoint;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

@OriginatingElement(topLevelClass = DebugSetupActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface DebugSetupActivity_GeneratedInjector {
    void injectDebugSetupActivity(DebugSetupActivity debugSetupActivity);
}
