package com.samsung.android.samsungpass.remote.tnc;

import androidx.lifecycle.ViewModel;

import ej.a_2;

import dagger.Module;
import dagger.Provides;

import dagger.multibindings.IntoMap;
import dagger.Binds;
import pj.f_2;

import qi.e_2;

@a_2
public final class AgreementViewModel_HiltModules {
  private AgreementViewModel_HiltModules() {}

  @Module
  @e_2
  public static abstract class BindsModule {
    private BindsModule() {}

    /**
     * Exposes AgreementViewModel as a ViewModel so it can be built without naming its concrete
     * type.
     */
    @Binds
    @IntoMap
    @f_2
    @yi.f_2
    public abstract ViewModel binds(AgreementViewModel vm);
  }

  @Module
  @e_2
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @f_2
    @yi.f_2.a_2
    public static boolean provide() {
      // Always true; only the key binding matters, not the value.
      return true;
    }
  }
}
