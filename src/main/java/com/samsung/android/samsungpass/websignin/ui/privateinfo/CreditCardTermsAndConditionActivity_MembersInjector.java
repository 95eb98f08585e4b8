/*
 * Dagger member injector that fills the activity's ConsentManager field. injectMembers takes an
 * instance from the provider on each call and passes it to the static injectMConsentManager, which
 * writes the field directly. create is the factory that builds the injector from that provider.
 */
package com.samsung.android.samsungpass.websignin.ui.privateinfo;

import com.samsung.android.samsungpass.remote.tnc.ConsentManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CreditCardTermsAndConditionActivity_MembersInjector implements MembersInjector<CreditCardTermsAndConditionActivity> {
  private final Provider<ConsentManager> mConsentManagerProvider;

  public CreditCardTermsAndConditionActivity_MembersInjector(
      Provider<ConsentManager> mConsentManagerProvider) {
    this.mConsentManagerProvider = mConsentManagerProvider;
  }

  public static MembersInjector<CreditCardTermsAndConditionActivity> create(
      Provider<ConsentManager> mConsentManagerProvider) {
    return new CreditCardTermsAndConditionActivity_MembersInjector(mConsentManagerProvider);
  }

  @Override
  public void injectMembers(CreditCardTermsAndConditionActivity instance) {
    // get() runs on every injection, so whether instances are shared depends on the provider's
    // binding scope.
    injectMConsentManager(instance, mConsentManagerProvider.get());
  }

  @InjectedFieldSignature("com.samsung.android.samsungpass.websignin.ui.privateinfo.CreditCardTermsAndConditionActivity.mConsentManager")
  public static void injectMConsentManager(CreditCardTermsAndConditionActivity instance,
      ConsentManager mConsentManager) {
    // A direct write, which works only because the field is package-private and this class is in
    // the same package.
    instance.mConsentManager = mConsentManager;
  }
}
