/*
 * Supplies a WebSigninDBManager to Dagger: get() pulls a Context from the injected provider and
 * passes it to the static provideWebSignInDbManager, which asks the module singleton for the
 * manager. create() is the static entry point for building this factory around a Context provider.
 */
package com.samsung.android.samsungpass.di;

import android.content.Context;

import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class WebSignInDbModule_ProvideWebSignInDbManagerFactory implements Factory {
  /**
   * Read again on every get(); the factory holds only the provider, never a Context of its own.
   */
  private final Provider<Context> contextProvider;

  public WebSignInDbModule_ProvideWebSignInDbManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WebSigninDBManager get() {
    // Nothing is cached here, so each call goes back to the module for a manager; any reuse is
    // decided by the module, not by this factory.
    return provideWebSignInDbManager(contextProvider.get());
  }

  public static WebSignInDbModule_ProvideWebSignInDbManagerFactory create(
      Provider<Context> contextProvider) {
    return new WebSignInDbModule_ProvideWebSignInDbManagerFactory(contextProvider);
  }

  /**
   * Static form of get(): both paths go through the same WebSignInDbModule.INSTANCE, and the
   * result passes through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static WebSigninDBManager provideWebSignInDbManager(Context context) {
    return Preconditions.checkNotNullFromProvides(WebSignInDbModule.INSTANCE.provideWebSignInDbManager(context));
  }
}
