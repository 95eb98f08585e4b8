/*
 * Builds EnableVerificationContract objects around a DeeplinkIntentCreator. The constructor stores
 * the provider, get() resolves it and calls newInstance, and newInstance can also be called
 * directly with an existing creator.
 */
package com.samsung.android.samsungpass.launcher;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class EnableVerificationContract_Factory implements Factory<EnableVerificationContract> {
  private final javax.inject.Provider<DeeplinkIntentCreator> intentCreatorProvider;

  public EnableVerificationContract_Factory(javax.inject.Provider<DeeplinkIntentCreator> intentCreatorProvider) {
    this.intentCreatorProvider = intentCreatorProvider;
  }

  @Override
  public EnableVerificationContract get() {
    // A new contract is made on every call, and the intent creator is fetched from the provider
    // again each time.
    return newInstance(intentCreatorProvider.get());
  }

  public static EnableVerificationContract_Factory create(
      javax.inject.Provider<DeeplinkIntentCreator> intentCreatorProvider) {
    return new EnableVerificationContract_Factory(intentCreatorProvider);
  }

  public static EnableVerificationContract newInstance(DeeplinkIntentCreator intentCreator) {
    return new EnableVerificationContract(intentCreator);
  }
}
