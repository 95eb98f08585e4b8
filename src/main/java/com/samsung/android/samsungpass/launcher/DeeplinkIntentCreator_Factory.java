/*
 * Builds DeeplinkIntentCreator instances from a Context and a BiometricHelper. get() pulls one
 * value from each provider and passes them to newInstance, which other code can also call directly
 * with ready values.
 */
package com.samsung.android.samsungpass.launcher;

import android.content.Context;

import com.samsung.android.samsungpass.common.biometric.BiometricHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class DeeplinkIntentCreator_Factory implements Factory<DeeplinkIntentCreator> {
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<BiometricHelper> biometricHelperProvider;

  public DeeplinkIntentCreator_Factory(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<BiometricHelper> biometricHelperProvider) {
    this.contextProvider = contextProvider;
    this.biometricHelperProvider = biometricHelperProvider;
  }

  @Override
  public DeeplinkIntentCreator get() {
    // Providers are read in constructor order, context before biometric helper, and nothing is
    // cached, so each call makes a new creator.
    return newInstance(contextProvider.get(), biometricHelperProvider.get());
  }

  public static DeeplinkIntentCreator_Factory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<BiometricHelper> biometricHelperProvider) {
    return new DeeplinkIntentCreator_Factory(contextProvider, biometricHelperProvider);
  }

  public static DeeplinkIntentCreator newInstance(Context context,
      BiometricHelper biometricHelper) {
    return new DeeplinkIntentCreator(context, biometricHelper);
  }
}
