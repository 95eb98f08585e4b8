/*
 * Registers DataManageViewModelImpl with Hilt's view model support in two halves that must name
 * the same class in their LazyClassKey. KeyModule, in the activity-retained component, adds the
 * class to the key set of Hilt view models. BindsModule, in the view model component, maps that
 * class key to the injected instance, typed as ViewModel.
 */
package com.samsung.android.samsungpass.settings.datamanage.viewmodel;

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

@OriginatingElement(topLevelClass = DataManageViewModelImpl.class)
public final class DataManageViewModelImpl_HiltModules {
  /**
   * Private because the outer class only groups the two modules and is never instantiated.
   */
  private DataManageViewModelImpl_HiltModules() {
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
    @LazyClassKey(DataManageViewModelImpl.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the class key carries meaning in this map entry; the value is the constant true.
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
    @LazyClassKey(DataManageViewModelImpl.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DataManageViewModelImpl vm);
  }
}
