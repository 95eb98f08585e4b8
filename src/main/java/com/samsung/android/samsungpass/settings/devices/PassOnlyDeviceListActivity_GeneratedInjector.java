/*
 * Declares the activity-component entry point that Hilt_PassOnlyDeviceListActivity.inject() uses,
 * through a cast of generatedComponent(), to inject PassOnlyDeviceListActivity's members.
 */
package com.samsung.android.samsungpass.settings.devices;


import dagger.hilt.internal.GeneratedEntryPoint;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

@OriginatingElement(topLevelClass = PassOnlyDeviceListActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface PassOnlyDeviceListActivity_GeneratedInjector {
  void injectPassOnlyDeviceListActivity(PassOnlyDeviceListActivity passOnlyDeviceListActivity);

}
