/*
 * Dagger factory that supplies StubServerManager objects. The factory itself is one shared
 * instance held in InstanceHolder, created when that holder is first used, while get and
 * newInstance each build a fresh StubServerManager on every call, since nothing caches the result.
 */
package com.samsung.android.samsungpass.common.appupdate;

import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StubServerManager_Factory implements Factory {
  @Override
  public StubServerManager get() {
    return newInstance();
  }

  public static StubServerManager_Factory create() {
    return InstanceHolder.instance();
  }

  public static StubServerManager newInstance() {
    return new StubServerManager();
  }

  public static final class InstanceHolder {
    private static final StubServerManager_Factory INSTANCE = new StubServerManager_Factory();

    private InstanceHolder() {
    }

    public static StubServerManager_Factory instance() {
      return INSTANCE;
    }
  }
}
