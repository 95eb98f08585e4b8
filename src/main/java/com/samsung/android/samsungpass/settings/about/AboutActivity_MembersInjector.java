/*
 * Fills AboutActivity's injected field. The instance built by create holds a ConsentManager
 * provider, and injectMembers gets a value from it and hands it to the static
 * injectMConsentManager, which writes the package-visible field directly.
 */
package com.samsung.android.samsungpass.settings.about;

import com.samsung.android.samsungpass.remote.tnc.ConsentManager;

import javax.inject.Provider;

import dagger.MembersInjector;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
@QualifierMetadata
public final class AboutActivity_MembersInjector implements MembersInjector<AboutActivity> {
  private final Provider<ConsentManager> mConsentManagerProvider;

  public AboutActivity_MembersInjector(Provider<ConsentManager> mConsentManagerProvider) {
    this.mConsentManagerProvider = mConsentManagerProvider;
  }

  public static MembersInjector<AboutActivity> create(
      Provider<ConsentManager> mConsentManagerProvider) {
    return new AboutActivity_MembersInjector(mConsentManagerProvider);
  }

  @Override
  public void injectMembers(AboutActivity instance) {
    // The provider is asked on each injection; whether it returns a shared instance depends on how
    // ConsentManager is bound.
    injectMConsentManager(instance, mConsentManagerProvider.get());
  }

  @InjectedFieldSignature("com.samsung.android.samsungpass.settings.about.AboutActivity.mConsentManager")
  public static void injectMConsentManager(AboutActivity instance, ConsentManager mConsentManager) {
    instance.mConsentManager = mConsentManager;
  }
}
