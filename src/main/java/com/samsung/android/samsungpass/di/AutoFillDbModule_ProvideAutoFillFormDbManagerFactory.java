/*
 * Supplies the autofill form database manager by delegating each get() to
 * AutoFillDbModule.INSTANCE; create() hands out one shared, field-free factory.
 */
package com.samsung.android.samsungpass.di;

import com.samsung.android.samsungpass.common.db.autoFillForm.AutoFillFormDBManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AutoFillDbModule_ProvideAutoFillFormDbManagerFactory implements Factory<AutoFillFormDBManager> {
  @Override
  public AutoFillFormDBManager get() {
    // Nothing is cached here, so every get() asks the module again; whether callers share one
    // manager depends on the module or on scoping outside this factory.
    return provideAutoFillFormDbManager();
  }

  public static AutoFillDbModule_ProvideAutoFillFormDbManagerFactory create() {
    return InstanceHolder.getInstance();
  }

  public static AutoFillFormDBManager provideAutoFillFormDbManager() {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // injection sites never see a null manager.
    return Preconditions.checkNotNullFromProvides(AutoFillDbModule.INSTANCE.provideAutoFillFormDbManager());
  }

  /**
   * Lazy holder: INSTANCE is built on the first load of InstanceHolder, and JVM class
   * initialization runs that only once, even across threads.
   */
  public static final class InstanceHolder {
    private static final AutoFillDbModule_ProvideAutoFillFormDbManagerFactory INSTANCE = new AutoFillDbModule_ProvideAutoFillFormDbManagerFactory();

    private InstanceHolder() {}

    public static AutoFillDbModule_ProvideAutoFillFormDbManagerFactory getInstance() {
      return INSTANCE;
    }
  }
}
