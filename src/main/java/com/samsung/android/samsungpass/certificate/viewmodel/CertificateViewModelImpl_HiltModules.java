/*
 * Registers CertificateViewModelImpl with Hilt's view-model lookup in two parts. KeyModule,
 * installed in the activity-retained component, adds the class to the key set. BindsModule,
 * installed in the view-model component, maps the same class key to the implementation as a
 * ViewModel.
 */
package com.samsung.android.samsungpass.certificate.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;



import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(topLevelClass = CertificateViewModelImpl.class)
public final class CertificateViewModelImpl_HiltModules {

   @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {

    private KeyModule() {
    }

     @Provides
    @IntoMap
    @LazyClassKey(CertificateViewModelImpl.class)
    @HiltViewModelMap.KeySet
     public static boolean provide() {
      // The constant value carries no data; what this contributes is the class key's entry in the
      // key set.
      return true;
    }
  }

   @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {

    private BindsModule() {
    }

     @Binds
    @IntoMap
    @LazyClassKey(CertificateViewModelImpl.class)
    @HiltViewModelMap
     public abstract ViewModel binds(CertificateViewModelImpl vm);
  }

  private CertificateViewModelImpl_HiltModules() {
  }
}
