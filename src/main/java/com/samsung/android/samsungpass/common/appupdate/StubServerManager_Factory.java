package com.samsung.android.samsungpass.common.appupdate;

import inject.FactoryQualifier;
import inject.FactoryScope;
import inject.GeneratedBinding;
import inject.InstanceFactory;

@GeneratedBinding
@FactoryScope
@FactoryQualifier
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StubServerManager_Factory implements InstanceFactory {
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
