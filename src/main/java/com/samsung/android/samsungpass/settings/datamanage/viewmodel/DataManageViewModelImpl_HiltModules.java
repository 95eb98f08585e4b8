package com.samsung.android.samsungpass.settings.datamanage.viewmodel;

import androidx.lifecycle.ViewModel;

import ej.a_2;

import dagger.Module;
import dagger.Provides;

import dagger.multibindings.IntoMap;
import dagger.Binds;
import pj.f_2;

import qi.e_2;

@a_2
public final class DataManageViewModelImpl_HiltModules {
  /**
   * Private constructor: this class only groups the nested modules and cannot be instantiated.
   */
  private DataManageViewModelImpl_HiltModules() {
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
      // Always true; the method takes no input, so the result never varies.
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
     * Maps DataManageViewModelImpl to the ViewModel type.
     */
    @Binds
    @IntoMap
    @f_2
    @yi.f_2
    public abstract ViewModel binds(DataManageViewModelImpl vm);
  }
}
