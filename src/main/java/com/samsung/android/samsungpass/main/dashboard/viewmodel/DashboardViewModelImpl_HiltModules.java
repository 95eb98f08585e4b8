package com.samsung.android.samsungpass.main.dashboard.viewmodel;

import androidx.lifecycle.ViewModel;

import bindingmarkers.ComponentScope;
import bindingmarkers.UnscopedMarker;

import codegen.SyntheticAccessMarker;

import install.ModuleMarker;

import moduleannotations.Binds;
import moduleannotations.Module;
import moduleannotations.Provides;

import viewmodelkeys.ViewModelMap;

@SyntheticAccessMarker
public final class DashboardViewModelImpl_HiltModules {
  private DashboardViewModelImpl_HiltModules() {
  }

  @Module
  @ModuleMarker
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Exposes DashboardViewModelImpl as a ViewModel entry in ViewModelMap. Dropping this method
     * removes it from that map.
     */
    @Binds
    @ComponentScope
    @UnscopedMarker
    @ViewModelMap
    public abstract ViewModel binds(DashboardViewModelImpl vm);
  }

  @Module
  @ModuleMarker
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds this view model's key to ViewModelMap.KeySet. The method always returns true.
     */
    @Provides
    @ComponentScope
    @UnscopedMarker
    @ViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
