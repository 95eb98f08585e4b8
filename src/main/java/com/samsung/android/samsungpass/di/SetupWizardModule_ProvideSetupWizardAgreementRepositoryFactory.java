/*
 * Creates the setup wizard agreement repository from a Context that the held provider resolves
 * afresh each time get() runs, and passes it to SetupWizardModule.INSTANCE.
 */
package com.samsung.android.samsungpass.di;

import android.content.Context;

import com.samsung.android.samsungpass.intro.SetupWizardAgreementRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import dagger.internal.Factory;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SetupWizardModule_ProvideSetupWizardAgreementRepositoryFactory implements Factory<SetupWizardAgreementRepository> {
  private final javax.inject.Provider<Context> contextProvider;

  @Override
  public SetupWizardAgreementRepository get() {
    // A new provider lookup happens on every call; nothing is cached, so repeated injections each
    // go through the module.
    return provideSetupWizardAgreementRepository(contextProvider.get());
  }

  public SetupWizardModule_ProvideSetupWizardAgreementRepositoryFactory(
      javax.inject.Provider<Context> contextProvider) {
    // The provider is stored without a null check, so a null one fails only later, as a
    // NullPointerException in get().
    this.contextProvider = contextProvider;
  }

  public static SetupWizardModule_ProvideSetupWizardAgreementRepositoryFactory create(
      javax.inject.Provider<Context> contextProvider) {
    // A new factory is returned on every call, since each one holds its own context provider.
    return new SetupWizardModule_ProvideSetupWizardAgreementRepositoryFactory(contextProvider);
  }

  public static SetupWizardAgreementRepository provideSetupWizardAgreementRepository(
      Context context) {
    // If the module returns null, a NullPointerException is thrown instead of injecting it.
    return Preconditions.checkNotNullFromProvides(SetupWizardModule.INSTANCE.provideSetupWizardAgreementRepository(context));
  }
}
