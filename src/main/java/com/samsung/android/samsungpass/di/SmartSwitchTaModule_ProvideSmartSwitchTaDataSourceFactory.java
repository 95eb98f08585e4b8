/*
 * Supplies the TA data source from SmartSwitchTaModule.INSTANCE on each get(); the factory has no
 * fields, so create() shares one instance of it.
 */
package com.samsung.android.samsungpass.di;

import com.samsung.android.samsungpass.passservice.smartswitch.SmartSwitchTaDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import dagger.internal.Factory;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SmartSwitchTaModule_ProvideSmartSwitchTaDataSourceFactory implements Factory<SmartSwitchTaDataSource> {
  @Override
  public SmartSwitchTaDataSource get() {
    // Every call delegates again, and nothing here keeps the earlier data source.
    return provideSmartSwitchTaDataSource();
  }

  public static SmartSwitchTaModule_ProvideSmartSwitchTaDataSourceFactory create() {
    return InstanceHolder.getInstance();
  }

  public static SmartSwitchTaDataSource provideSmartSwitchTaDataSource() {
    // checkNotNullFromProvides turns a null return from the module into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(SmartSwitchTaModule.INSTANCE.provideSmartSwitchTaDataSource());
  }

  /**
   * The shared factory is created lazily, when this holder is first initialized, and JVM class
   * initialization makes that happen only once.
   */
  public static final class InstanceHolder {
    private static final SmartSwitchTaModule_ProvideSmartSwitchTaDataSourceFactory INSTANCE = new SmartSwitchTaModule_ProvideSmartSwitchTaDataSourceFactory();

    private InstanceHolder() {}

    public static SmartSwitchTaModule_ProvideSmartSwitchTaDataSourceFactory getInstance() {
      return INSTANCE;
    }
  }
}
