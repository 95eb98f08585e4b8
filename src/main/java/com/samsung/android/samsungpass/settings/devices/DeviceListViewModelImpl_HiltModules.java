/*
 * Registers DeviceListViewModelImpl with Hilt's view model support. KeyModule, installed in the
 * activity-retained component, adds the class to the key set of Hilt view models. BindsModule,
 * installed in the view model component, maps the same class key to the injected instance typed as
 * ViewModel. Both use the same LazyClassKey, so renaming the class means changing both.
 */
package com.samsung.android.samsungpass.settings.devices;

import androidx.lifecycle.ViewModel;


import dagger.Module;
import dagger.Provides;

import dagger.multibindings.IntoMap;
import dagger.Binds;

import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.multibindings.LazyClassKey;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@OriginatingElement(topLevelClass = DeviceListViewModelImpl.class)
public final class DeviceListViewModelImpl_HiltModules {
  private DeviceListViewModelImpl_HiltModules() {
  }

  /**
   * The key module.
   */
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DeviceListViewModelImpl.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The class key is what the map records; the value is always true.
      return true;
    }
  }

  /**
   * The binding module.
   */
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DeviceListViewModelImpl.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DeviceListViewModelImpl vm);
  }
}
