/*
 * Registers AgreementViewModel with Hilt's view-model lookup in two parts. BindsModule maps the
 * class key to the injected instance inside the view-model component. KeyModule puts the same
 * class key into the activity-retained key set, which marks the class as one Hilt may create.
 */
package com.samsung.android.samsungpass.remote.tnc;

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

@OriginatingElement(topLevelClass = AgreementViewModel.class)
public final class AgreementViewModel_HiltModules {
  private AgreementViewModel_HiltModules() {}

  @Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {}

    /**
     * Uses Binds rather than Provides, so the map entry comes straight from AgreementViewModel's
     * own injectable constructor.
     */
    @Binds
    @IntoMap
    @LazyClassKey(AgreementViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AgreementViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {}

    /**
     * The value carries no data; only the presence of the class key in the set matters.
     */
    @Provides
    @IntoMap
    @LazyClassKey(AgreementViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
