package com.samsung.android.samsungpass.di;

import android.content.Context;

import com.samsung.android.samsungpass.intro.SetupWizardAgreementRepository;

import oj.c_2;
import oj.j_2;
import oj.k_2;
import oj.m_2;
import oj.n_2;

/**
 * Factory for SetupWizardAgreementRepository, built from a Context supplied through a provider.
 */
@c_2
@m_2
@n_2
public final class SetupWizardModule_ProvideSetupWizardAgreementRepositoryFactory implements k_2<SetupWizardAgreementRepository> {
  private final dl.c_2<Context> contextProvider;

  @Override
  public SetupWizardAgreementRepository get() {
    // The Context is taken from the provider at call time, so a repository is requested again on
    // each get().
    return provideSetupWizardAgreementRepository(contextProvider.get());
  }

  public SetupWizardModule_ProvideSetupWizardAgreementRepositoryFactory(
      dl.c_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Returns a new factory on every call, holding only the given provider.
   */
  public static SetupWizardModule_ProvideSetupWizardAgreementRepositoryFactory create(
      dl.c_2<Context> contextProvider) {
    return new SetupWizardModule_ProvideSetupWizardAgreementRepositoryFactory(contextProvider);
  }

  public static SetupWizardAgreementRepository provideSetupWizardAgreementRepository(
      Context context) {
    return j_2.d(SetupWizardModule.INSTANCE.provideSetupWizardAgreementRepository(context));
  }
}
