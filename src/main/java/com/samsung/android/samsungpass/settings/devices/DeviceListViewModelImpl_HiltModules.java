package com.samsung.android.samsungpass.settings.devices;

import androidx.lifecycle.ViewModel;

import ej.a_2;

import dagger.Module;
import dagger.Provides;

import dagger.multibindings.IntoMap;
import dagger.Binds;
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
  @Module
  @e_2
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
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
  @Module
  @e_2
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Maps DeviceListViewModelImpl to the ViewModel type.
     */
    @Binds
    @IntoMap
    @f_2
    @yi.f_2
    public abstract ViewModel binds(DeviceListViewModelImpl vm);
  }
}
