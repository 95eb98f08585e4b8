/*
 * Declares the activity-component entry point that Hilt_DeviceListActivity.inject() reaches by
 * casting generatedComponent(), and through which DeviceListActivity's injected members are
 * filled.
 */
package com.samsung.android.samsungpass.settings.devices;


import dagger.hilt.internal.GeneratedEntryPoint;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

@OriginatingElement(topLevelClass = DeviceListActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface DeviceListActivity_GeneratedInjector {
  void injectDeviceListActivity(DeviceListActivity deviceListActivity);

}
