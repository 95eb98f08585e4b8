package com.samsung.android.samsungpass.settings.devices;

import ej.a_2;

import fj.e_2;

@a_2
@e_2
@qi.e_2
public interface DeviceListActivity_GeneratedInjector {
  /**
   * Called from Hilt_DeviceListActivity.inject, at most once per activity.
   */
  void injectDeviceListActivity(DeviceListActivity deviceListActivity);

}
