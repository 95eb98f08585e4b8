/*
 * Supplies the account helper from the account module's INSTANCE on each get(); the factory keeps
 * no state and create() shares a single instance of it.
 */
package com.samsung.android.samsungpass.di;

import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import dagger.internal.Factory;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SamsungAccountModule_ProvidesSamsungAccountHelperFactory implements Factory<SamsungAccountHelper> {
  @Override
  public SamsungAccountHelper get() {
    // Nothing is remembered between calls, so any single-instance behaviour has to come from the
    // module.
    return providesSamsungAccountHelper();
  }

  public static SamsungAccountModule_ProvidesSamsungAccountHelperFactory create() {
    return InstanceHolder.getInstance();
  }

  public static SamsungAccountHelper providesSamsungAccountHelper() {
    // A null helper from the module triggers a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(SamsungAccountModule.INSTANCE.providesSamsungAccountHelper());
  }

  /**
   * Lazy holder: the shared factory is built once, when this class is first initialized by the
   * JVM.
   */
  public static final class InstanceHolder {
    private static final SamsungAccountModule_ProvidesSamsungAccountHelperFactory INSTANCE = new SamsungAccountModule_ProvidesSamsungAccountHelperFactory();

    private InstanceHolder() {}

    public static SamsungAccountModule_ProvidesSamsungAccountHelperFactory getInstance() {
      return INSTANCE;
    }
  }
}
