/*
 * These two Hilt modules register AutofillListViewModelImpl as a Hilt view model. BindsModule, in
 * the view model component, maps the class key to an instance so the view model can be created.
 * KeyModule, in the activity retained component, puts the same class key into the key set. Both
 * must use the same key.
 */
package com.samsung.android.samsungpass.main.dashboard.viewmodel;

import androidx.lifecycle.ViewModel;




import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;
import dagger.Module;
import dagger.Provides;


/**
 * This is a holder only, and its private constructor blocks instantiation.
 */
@OriginatingElement(topLevelClass = AutofillListViewModelImpl.class)
public final class AutofillListViewModelImpl_HiltModules {
  private AutofillListViewModelImpl_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binding AutofillListViewModelImpl as ViewModel under its class key adds it to the map Hilt
     * looks up when creating view models.
     */
    @Binds
    @IntoMap
    @LazyClassKey(AutofillListViewModelImpl.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AutofillListViewModelImpl vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * This adds the class key to the key set that lists which classes are Hilt view models.
     */
    @Provides
    @IntoMap
    @LazyClassKey(AutofillListViewModelImpl.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The entry value is a constant true; the key is what registers the class.
      return true;
    }
  }
}
