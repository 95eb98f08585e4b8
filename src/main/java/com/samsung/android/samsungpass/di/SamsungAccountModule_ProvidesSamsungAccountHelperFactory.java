package com.samsung.android.samsungpass.di;

import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper;

import oj.c_2;
import oj.j_2;
import oj.k_2;
import oj.m_2;
import oj.n_2;

/**
 * Factory for SamsungAccountHelper. It takes no inputs, so a single shared instance is enough.
 */
@c_2
@m_2
@n_2
public final class SamsungAccountModule_ProvidesSamsungAccountHelperFactory implements k_2<SamsungAccountHelper> {
  @Override
  public SamsungAccountHelper get() {
    return providesSamsungAccountHelper();
  }

  public static SamsungAccountModule_ProvidesSamsungAccountHelperFactory create() {
    return InstanceHolder.getInstance();
  }

  /**
   * Can be called directly without a factory. get() forwards here, so both paths call the module
   * each time.
   */
  public static SamsungAccountHelper providesSamsungAccountHelper() {
    return j_2.d(SamsungAccountModule.INSTANCE.providesSamsungAccountHelper());
  }

  public static final class InstanceHolder {
    private static final SamsungAccountModule_ProvidesSamsungAccountHelperFactory INSTANCE = new SamsungAccountModule_ProvidesSamsungAccountHelperFactory();

    private InstanceHolder() {}

    public static SamsungAccountModule_ProvidesSamsungAccountHelperFactory getInstance() {
      return INSTANCE;
    }
  }
}
