package com.samsung.android.samsungpass.remote.tnc;

import oj.c_2;
import oj.k_2;
import oj.m_2;
import oj.n_2;

@c_2
@m_2
@n_2
public final class ConsentDataSource_Factory implements k_2 {
  @Override
  public ConsentDataSource get() {
    return newInstance();
  }

  public static ConsentDataSource_Factory create() {
    // One shared factory, since it holds no state; each get() still returns a new
    // ConsentDataSource.
    return InstanceHolder.INSTANCE;
  }

  public static ConsentDataSource newInstance() {
    return new ConsentDataSource();
  }

  public static final class InstanceHolder {
    private static final ConsentDataSource_Factory INSTANCE = new ConsentDataSource_Factory();

    private InstanceHolder() {}
  }
}
