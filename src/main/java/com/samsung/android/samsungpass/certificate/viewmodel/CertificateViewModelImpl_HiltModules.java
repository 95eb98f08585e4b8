package com.samsung.android.samsungpass.certificate.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;

import ej.a_2;

import pj.f_2;

import qi.e_2;

/**
 * KeyModule registers CertificateViewModelImpl as a Hilt view model key, and BindsModule maps it
 * to ViewModel for lookup.
 */
@a_2
public final class CertificateViewModelImpl_HiltModules {

   @Module
  @e_2
  public static final class KeyModule {

    private KeyModule() {
    }

     @Provides
    @IntoMap
    @f_2
    @HiltViewModelMap.KeySet
     public static boolean provide() {
      // The value is unused. Only the key's presence in the set matters.
      return true;
    }
  }

   @Module
  @e_2
  public abstract static class BindsModule {

    private BindsModule() {
    }

     @Binds
    @IntoMap
    @f_2
    @HiltViewModelMap
     public abstract ViewModel binds(CertificateViewModelImpl vm);
  }

  private CertificateViewModelImpl_HiltModules() {
  }
}
