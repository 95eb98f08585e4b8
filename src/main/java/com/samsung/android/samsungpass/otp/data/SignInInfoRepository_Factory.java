/*
 * Builds SignInInfoRepository instances for dependency injection from three providers: a Context,
 * a WebSigninDBManager and a DispatcherProvider. create wraps the providers in a factory, each get
 * call asks every provider for a value and hands the three to newInstance, and newInstance calls
 * the repository constructor directly.
 */
package com.samsung.android.samsungpass.otp.data;

import android.content.Context;

import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager;
import com.samsung.android.samsungpass.common.util.DispatcherProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SignInInfoRepository_Factory implements Factory {
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<WebSigninDBManager> webSignInDBManagerProvider;

  private final javax.inject.Provider<DispatcherProvider> dispatcherProvider;

  public SignInInfoRepository_Factory(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<WebSigninDBManager> webSignInDBManagerProvider,
      javax.inject.Provider<DispatcherProvider> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.webSignInDBManagerProvider = webSignInDBManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Each call queries all three providers in argument order, so whether the dependencies are
   * shared between repositories depends on how those providers are scoped, not on this factory.
   */
  @Override
  public SignInInfoRepository get() {
    return newInstance(contextProvider.get(), webSignInDBManagerProvider.get(), dispatcherProvider.get());
  }

  public static SignInInfoRepository_Factory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<WebSigninDBManager> webSignInDBManagerProvider,
      javax.inject.Provider<DispatcherProvider> dispatcherProvider) {
    return new SignInInfoRepository_Factory(contextProvider, webSignInDBManagerProvider, dispatcherProvider);
  }

  /**
   * Static construction path for callers that already hold the three dependencies and need no
   * providers.
   */
  public static SignInInfoRepository newInstance(Context context,
      WebSigninDBManager webSignInDBManager, DispatcherProvider dispatcherProvider) {
    return new SignInInfoRepository(context, webSignInDBManager, dispatcherProvider);
  }
}
