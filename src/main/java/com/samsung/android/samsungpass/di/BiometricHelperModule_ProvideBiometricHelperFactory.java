/*
 * Supplies the biometric helper by calling BiometricHelperModule.INSTANCE on each get(); the
 * factory has no state, so create() returns one shared instance.
 */
package com.samsung.android.samsungpass.di;

import com.samsung.android.samsungpass.common.biometric.BiometricHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class BiometricHelperModule_ProvideBiometricHelperFactory implements Factory<BiometricHelper> {
  @Override
  public BiometricHelper get() {
    // No caching happens here; repeated get() calls reach the module every time.
    return provideBiometricHelper();
  }

  public static BiometricHelperModule_ProvideBiometricHelperFactory create() {
    return InstanceHolder.getInstance();
  }

  public static BiometricHelper provideBiometricHelper() {
    // A null from the module fails here with a NullPointerException rather than being injected.
    return Preconditions.checkNotNullFromProvides(BiometricHelperModule.INSTANCE.provideBiometricHelper());
  }

  /**
   * INSTANCE is created once, when this holder class is first initialized.
   */
  public static final class InstanceHolder {
    private static final BiometricHelperModule_ProvideBiometricHelperFactory INSTANCE = new BiometricHelperModule_ProvideBiometricHelperFactory();

    private InstanceHolder() {}

    public static BiometricHelperModule_ProvideBiometricHelperFactory getInstance() {
      return INSTANCE;
    }
  }
}
