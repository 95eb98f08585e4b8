/*
 * Builds AgreementViewModel instances for Dagger. get pulls a ConsentManager from the stored
 * provider and passes it to newInstance, so every get asks the provider again and returns a new
 * view model; create is the static way to build the factory.
 */
package com.samsung.android.samsungpass.remote.tnc;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AgreementViewModel_Factory implements Factory {
  /**
   * Raw provider whose result is cast to ConsentManager in get, so a binding of another type fails
   * with ClassCastException only when get runs.
   */
  private final javax.inject.Provider consentManagerProvider;

  public AgreementViewModel_Factory(javax.inject.Provider consentManagerProvider) {
    this.consentManagerProvider = consentManagerProvider;
  }

  @Override
  public AgreementViewModel get() {
    return newInstance((ConsentManager) consentManagerProvider.get());
  }

  public static AgreementViewModel_Factory create(javax.inject.Provider consentManagerProvider) {
    return new AgreementViewModel_Factory(consentManagerProvider);
  }

  public static AgreementViewModel newInstance(ConsentManager consentManager) {
    return new AgreementViewModel(consentManager);
  }
}
