package com.samsung.android.samsungpass.remote.tnc;

import oj.c_2;
import oj.k_2;
import oj.m_2;
import oj.n_2;

@c_2
@m_2
@n_2
public final class AgreementViewModel_Factory implements k_2 {
  /**
   * Read on every get(), never at construction, so each call can yield a new ConsentManager.
   */
  private final dl.c_2 consentManagerProvider;

  public AgreementViewModel_Factory(dl.c_2 consentManagerProvider) {
    this.consentManagerProvider = consentManagerProvider;
  }

  @Override
  public AgreementViewModel get() {
    // The cast assumes the provider yields a ConsentManager; any other type fails here.
    return newInstance((ConsentManager) consentManagerProvider.get());
  }

  public static AgreementViewModel_Factory create(dl.c_2 consentManagerProvider) {
    return new AgreementViewModel_Factory(consentManagerProvider);
  }

  public static AgreementViewModel newInstance(ConsentManager consentManager) {
    return new AgreementViewModel(consentManager);
  }
}
