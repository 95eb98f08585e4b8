/*
 * Creates ConsentDataSource with its no-argument constructor, returning a new object on each get.
 * create hands out a single shared factory kept in InstanceHolder, because the factory has no
 * fields.
 */
package com.samsung.android.samsungpass.remote.tnc;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ConsentDataSource_Factory implements Factory {
  @Override
  public ConsentDataSource get() {
    return newInstance();
  }

  public static ConsentDataSource_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ConsentDataSource newInstance() {
    return new ConsentDataSource();
  }

  /**
   * Loaded on first use by create, so the shared factory is built lazily and thread-safely by
   * class initialization.
   */
  public static final class InstanceHolder {
    private static final ConsentDataSource_Factory INSTANCE = new ConsentDataSource_Factory();

    private InstanceHolder() {}
  }
}
