package com.samsung.android.samsungpass.launcher;

import android.content.Context;

import com.samsung.android.samsungpass.common.biometric.BiometricHelper;

import oj.c_2;
import oj.k_2;
import oj.m_2;
import oj.n_2;

@c_2
@m_2
@n_2
public final class DeeplinkIntentCreator_Factory implements k_2<DeeplinkIntentCreator> {
  private final dl.c_2<Context> contextProvider;

  private final dl.c_2<BiometricHelper> biometricHelperProvider;

  public DeeplinkIntentCreator_Factory(dl.c_2<Context> contextProvider,
      dl.c_2<BiometricHelper> biometricHelperProvider) {
    this.contextProvider = contextProvider;
    this.biometricHelperProvider = biometricHelperProvider;
  }

  @Override
  public DeeplinkIntentCreator get() {
    return newInstance(contextProvider.get(), biometricHelperProvider.get());
  }

  public static DeeplinkIntentCreator_Factory create(dl.c_2<Context> contextProvider,
      dl.c_2<BiometricHelper> biometricHelperProvider) {
    return new DeeplinkIntentCreator_Factory(contextProvider, biometricHelperProvider);
  }

  public static DeeplinkIntentCreator newInstance(Context context,
      BiometricHelper biometricHelper) {
    return new DeeplinkIntentCreator(context, biometricHelper);
  }
}
