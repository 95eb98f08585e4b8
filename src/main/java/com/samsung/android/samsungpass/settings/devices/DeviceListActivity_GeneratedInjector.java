package com.samsung.android.samsungpass.settings.devices;

import ej.a_2;

import dagger.hilt.internal.GeneratedEntryPoint;

@a_2
@GeneratedEntryPoint
@qi.e_2
public interface DeviceListActivity_GeneratedInjector {
  /**
   * Called from Hilt_DeviceListActivity.inject, at most once per activity.
   */
  void injectDeviceListActivity(DeviceListActivity deviceListActivity);

}
