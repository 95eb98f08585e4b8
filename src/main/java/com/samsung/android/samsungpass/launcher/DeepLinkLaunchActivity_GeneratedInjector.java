/*
 * Declares the entry point through which the activity component injects fields into
 * DeepLinkLaunchActivity, installed in ActivityComponent.
 */
package com.samsung.android.samsungpass.launcher;


import dagger.hilt.internal.GeneratedEntryPoint;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

@OriginatingElement(topLevelClass = DeepLinkLaunchActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface DeepLinkLaunchActivity_GeneratedInjector {
  void injectDeepLinkLaunchActivity(DeepLinkLaunchActivity deepLinkLaunchActivity);
}
