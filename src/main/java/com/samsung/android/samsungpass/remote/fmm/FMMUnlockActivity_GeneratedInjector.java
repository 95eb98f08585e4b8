/*
 * Hilt entry point installed in the activity component. Hilt_FMMUnlockActivity.inject casts the
 * generated component to this interface and calls its method to fill FMMUnlockActivity's @Inject
 * fields.
 */
package com.samsung.android.samsungpass.remote.fmm;


import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/**
 * Generated entry point for Hilt.
 */
@OriginatingElement(topLevelClass = FMMUnlockActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface FMMUnlockActivity_GeneratedInjector {
  void injectFMMUnlockActivity(FMMUnlockActivity fMMUnlockActivity);
}
