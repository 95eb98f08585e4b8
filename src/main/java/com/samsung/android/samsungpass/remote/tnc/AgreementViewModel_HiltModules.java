package com.samsung.android.samsungpass.remote.tnc;

import androidx.lifecycle.ViewModel;

import ej.a_2;

import oi.g_2;
import oi.h_2;

import pj.d_2;
import pj.f_2;

import qi.e_2;

@a_2
public final class AgreementViewModel_HiltModules {
  private AgreementViewModel_HiltModules() {}

  @g_2
  @e_2
  public static abstract class BindsModule {
    private BindsModule() {}

    /**
     * Exposes AgreementViewModel as a ViewModel so it can be built without naming its concrete
     * type.
     */
    @oi.a_2
    @d_2
    @f_2
    @yi.f_2
    public abstract ViewModel binds(AgreementViewModel vm);
  }

  @g_2
  @e_2
  public static final class KeyModule {
    private KeyModule() {}

    @h_2
    @d_2
    @f_2
    @yi.f_2.a_2
    public static boolean provide() {
      // Always true; only the key binding matters, not the value.
      return true;
    }
  }
}
