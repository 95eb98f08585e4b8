/*
 * Hilt entry point in the activity component, through which the generated base class injects
 * AboutActivity's fields.
 */
package com.samsung.android.samsungpass.settings.about;


import dagger.hilt.internal.GeneratedEntryPoint;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

@OriginatingElement(topLevelClass = AboutActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface AboutActivity_GeneratedInjector {
  public void injectAboutActivity(AboutActivity aboutActivity);
}
