package com.samsung.android.samsungpass.settings.devices;

import androidx.lifecycle.ViewModel;

import ej.a_2;

import oi.g_2;
import oi.h_2;

import pj.d_2;
import pj.f_2;

import qi.e_2;

@a_2
public final class DeviceListViewModelImpl_HiltModules {
  /**
   * Private constructor: this class only groups the nested modules and cannot be instantiated.
   */
  private DeviceListViewModelImpl_HiltModules() {
  }

  /**
   * The key module.
   */
  @g_2
  @e_2
  public static final class KeyModule {
    private KeyModule() {
    }

    @h_2
    @d_2
    @f_2
    @yi.f_2.a_2
    public static boolean provide() {
      // Always true; with no input the result cannot vary.
      return true;
    }
  }

  /**
   * The binding module.
   */
  @g_2
  @e_2
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Maps DeviceListViewModelImpl to the ViewModel type.
     */
    @oi.a_2
    @d_2
    @f_2
    @yi.f_2
    public abstract ViewModel binds(DeviceListViewModelImpl vm);
  }
}
