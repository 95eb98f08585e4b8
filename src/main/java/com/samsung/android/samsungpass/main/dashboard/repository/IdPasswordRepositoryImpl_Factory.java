/*
 * This Dagger factory creates an IdPasswordRepositoryImpl from a Context, a WebSigninDBManager and
 * an AutoFillFormDBManager. create() stores the three providers. Each get() resolves them in that
 * order and passes the values to newInstance(), which calls the constructor. No scope is attached,
 * so every get() yields a fresh repository.
 */
package com.samsung.android.samsungpass.main.dashboard.repository;

import android.content.Context;

import com.samsung.android.samsungpass.common.db.autoFillForm.AutoFillFormDBManager;
import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class IdPasswordRepositoryImpl_Factory implements Factory<IdPasswordRepositoryImpl> {
  /**
   * Only providers are stored, so resolution is deferred to each get() call.
   */
  private final Provider<Context> contextProvider;

  private final Provider<WebSigninDBManager> webSigninDBManagerProvider;

  private final Provider<AutoFillFormDBManager> autoFillFormDBManagerProvider;

  /**
   * The constructor just keeps the providers and performs no checks.
   */
  public IdPasswordRepositoryImpl_Factory(Provider<Context> contextProvider,
      Provider<WebSigninDBManager> webSigninDBManagerProvider,
      Provider<AutoFillFormDBManager> autoFillFormDBManagerProvider) {
    this.contextProvider = contextProvider;
    this.webSigninDBManagerProvider = webSigninDBManagerProvider;
    this.autoFillFormDBManagerProvider = autoFillFormDBManagerProvider;
  }

  @Override
  public IdPasswordRepositoryImpl get() {
    // The providers are resolved in constructor order: context, web sign-in manager, then autofill
    // form manager.
    return newInstance(contextProvider.get(), webSigninDBManagerProvider.get(), autoFillFormDBManagerProvider.get());
  }

  /**
   * This static creation point is used when wiring the graph.
   */
  public static IdPasswordRepositoryImpl_Factory create(Provider<Context> contextProvider,
      Provider<WebSigninDBManager> webSigninDBManagerProvider,
      Provider<AutoFillFormDBManager> autoFillFormDBManagerProvider) {
    return new IdPasswordRepositoryImpl_Factory(contextProvider, webSigninDBManagerProvider, autoFillFormDBManagerProvider);
  }

  /**
   * This constructs the repository from ready objects without going through providers.
   */
  public static IdPasswordRepositoryImpl newInstance(Context context,
      WebSigninDBManager webSigninDBManager, AutoFillFormDBManager autoFillFormDBManager) {
    return new IdPasswordRepositoryImpl(context, webSigninDBManager, autoFillFormDBManager);
  }
}
