package com.samsung.android.samsungpass.di;

import com.samsung.android.samsungpass.common.biometric.BiometricHelper;

import oj.c_2;
import oj.j_2;
import oj.k_2;
import oj.m_2;
import oj.n_2;

/**
 * This factory has no fields, so create() hands out one shared instance instead of a new one per
 * caller.
 */
@c_2
@m_2
@n_2
public final class BiometricHelperModule_ProvideBiometricHelperFactory implements k_2<BiometricHelper> {
  @Override
  public BiometricHelper get() {
    return provideBiometricHelper();
  }

  public static BiometricHelperModule_ProvideBiometricHelperFactory create() {
    return InstanceHolder.getInstance();
  }

  /**
   * Static entry point that works without a factory instance. get() forwards here, so both paths
   * make the same module call.
   */
  public static BiometricHelper provideBiometricHelper() {
    return j_2.d(BiometricHelperModule.INSTANCE.provideBiometricHelper());
  }

  public static final class InstanceHolder {
    private static final BiometricHelperModule_ProvideBiometricHelperFactory INSTANCE = new BiometricHelperModule_ProvideBiometricHelperFactory();

    private InstanceHolder() {}

    public static BiometricHelperModule_ProvideBiometricHelperFactory getInstance() {
      return INSTANCE;
    }
  }
}
