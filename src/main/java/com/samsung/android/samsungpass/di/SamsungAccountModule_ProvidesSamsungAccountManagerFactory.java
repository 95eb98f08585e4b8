/*
 * Supplies the account manager by delegating every get() to the account module's INSTANCE, and
 * create() returns one shared factory that has no fields.
 */
package com.samsung.android.samsungpass.di;

import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import dagger.internal.Factory;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SamsungAccountModule_ProvidesSamsungAccountManagerFactory implements Factory<SamsungAccountManager> {
  @Override
  public SamsungAccountManager get() {
    // Each call reaches the module again; this factory keeps no earlier result.
    return providesSamsungAccountManager();
  }

  public static SamsungAccountModule_ProvidesSamsungAccountManagerFactory create() {
    return InstanceHolder.getInstance();
  }

  public static SamsungAccountManager providesSamsungAccountManager() {
    // checkNotNullFromProvides throws a NullPointerException if the module produces null.
    return Preconditions.checkNotNullFromProvides(SamsungAccountModule.INSTANCE.providesSamsungAccountManager());
  }

  /**
   * The JVM initializes this holder once, on first access, so INSTANCE is created lazily and only
   * one copy ever exists.
   */
  public static final class InstanceHolder {
    private static final SamsungAccountModule_ProvidesSamsungAccountManagerFactory INSTANCE = new SamsungAccountModule_ProvidesSamsungAccountManagerFactory();

    private InstanceHolder() {}

    public static SamsungAccountModule_ProvidesSamsungAccountManagerFactory getInstance() {
      return INSTANCE;
    }
  }
}
