/*
 * Hilt entry point in the activity component whose only method injects the @Inject fields of
 * EntryActivity, such as deviceNetworkDataSource.
 */
package com.samsung.android.samsungpass.launcher;


import dagger.hilt.internal.GeneratedEntryPoint;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

@OriginatingElement(topLevelClass = EntryActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface EntryActivity_GeneratedInjector {
  void injectEntryActivity(EntryActivity entryActivity);
}
