package com.samsung.android.samsungpass.launcher;

import oj.c_2;
import oj.k_2;
import oj.m_2;
import oj.n_2;

@c_2
@m_2
@n_2
public final class EnableVerificationContract_Factory implements k_2<EnableVerificationContract> {
  private final dl.c_2<DeeplinkIntentCreator> intentCreatorProvider;

  public EnableVerificationContract_Factory(dl.c_2<DeeplinkIntentCreator> intentCreatorProvider) {
    this.intentCreatorProvider = intentCreatorProvider;
  }

  @Override
  public EnableVerificationContract get() {
    return newInstance(intentCreatorProvider.get());
  }

  public static EnableVerificationContract_Factory create(
      dl.c_2<DeeplinkIntentCreator> intentCreatorProvider) {
    return new EnableVerificationContract_Factory(intentCreatorProvider);
  }

  public static EnableVerificationContract newInstance(DeeplinkIntentCreator intentCreator) {
    return new EnableVerificationContract(intentCreator);
  }
}
