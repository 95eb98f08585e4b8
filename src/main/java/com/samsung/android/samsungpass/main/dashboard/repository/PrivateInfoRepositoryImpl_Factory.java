/*
 * This Dagger factory creates a PrivateInfoRepositoryImpl from a Context, an AutoFillFormDBManager
 * and a WebSigninDBManager. create() stores the providers. Each get() resolves all three and
 * passes them to newInstance(), producing a new repository every call. The two managers come in
 * the reverse order from IdPasswordRepositoryImpl_Factory, matching this constructor.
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
public final class PrivateInfoRepositoryImpl_Factory implements Factory<PrivateInfoRepositoryImpl> {
  /**
   * The fields keep providers, not instances, so nothing is looked up until get().
   */
  private final Provider<Context> contextProvider;

  private final Provider<AutoFillFormDBManager> autoFillFormDBManagerProvider;

  private final Provider<WebSigninDBManager> webSigninDBManagerProvider;

  /**
   * The constructor only saves the providers; their order must follow the repository constructor,
   * autofill form before web sign-in.
   */
  public PrivateInfoRepositoryImpl_Factory(Provider<Context> contextProvider,
      Provider<AutoFillFormDBManager> autoFillFormDBManagerProvider,
      Provider<WebSigninDBManager> webSigninDBManagerProvider) {
    this.contextProvider = contextProvider;
    this.autoFillFormDBManagerProvider = autoFillFormDBManagerProvider;
    this.webSigninDBManagerProvider = webSigninDBManagerProvider;
  }

  @Override
  public PrivateInfoRepositoryImpl get() {
    // The order is context, autofill form manager, then web sign-in manager, as newInstance
    // expects.
    return newInstance(contextProvider.get(), autoFillFormDBManagerProvider.get(), webSigninDBManagerProvider.get());
  }

  /**
   * This static entry is used by the component to build the factory.
   */
  public static PrivateInfoRepositoryImpl_Factory create(Provider<Context> contextProvider,
      Provider<AutoFillFormDBManager> autoFillFormDBManagerProvider,
      Provider<WebSigninDBManager> webSigninDBManagerProvider) {
    return new PrivateInfoRepositoryImpl_Factory(contextProvider, autoFillFormDBManagerProvider, webSigninDBManagerProvider);
  }

  /**
   * This builds the repository directly from already resolved dependencies.
   */
  public static PrivateInfoRepositoryImpl newInstance(Context context,
      AutoFillFormDBManager autoFillFormDBManager, WebSigninDBManager webSigninDBManager) {
    return new PrivateInfoRepositoryImpl(context, autoFillFormDBManager, webSigninDBManager);
  }
}
