package com.samsung.android.samsungpass.settings.devices;

import ej.a_2;

import dagger.hilt.internal.GeneratedEntryPoint;

@a_2
@GeneratedEntryPoint
@qi.e_2
public interface PassOnlyDeviceListActivity_GeneratedInjector {
  /**
   * Called from Hilt_PassOnlyDeviceListActivity.inject, at most once per activity.
   */
  void injectPassOnlyDeviceListActivity(PassOnlyDeviceListActivity passOnlyDeviceListActivity);

}
