/*
 * Dagger-generated factory that builds AutoFIllQueryDataModelImpl from two injected providers. The
 * graph calls create once with the provider pair, and each get then pulls a WebSigninDBManager and
 * an AutoFillFormDBManager from them and hands both to newInstance, which calls the constructor
 * directly. The ScopeMetadata annotation names no scope, so every get yields a new data model
 * instance.
 */
package com.samsung.android.samsungpass.websignin.datamodel;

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
public final class AutoFIllQueryDataModelImpl_Factory implements Factory<AutoFIllQueryDataModelImpl> {
  private final Provider<WebSigninDBManager> webSigninDBManagerProvider;

  private final Provider<AutoFillFormDBManager> autoFillFormDBManagerProvider;

  public AutoFIllQueryDataModelImpl_Factory(Provider<WebSigninDBManager> webSigninDBManagerProvider,
      Provider<AutoFillFormDBManager> autoFillFormDBManagerProvider) {
    this.webSigninDBManagerProvider = webSigninDBManagerProvider;
    this.autoFillFormDBManagerProvider = autoFillFormDBManagerProvider;
  }

  @Override
  public AutoFIllQueryDataModelImpl get() {
    // Both providers are asked again on every call rather than cached here, so whether the two
    // managers are shared is decided by their own bindings.
    return newInstance(webSigninDBManagerProvider.get(), autoFillFormDBManagerProvider.get());
  }

  public static AutoFIllQueryDataModelImpl_Factory create(
      Provider<WebSigninDBManager> webSigninDBManagerProvider,
      Provider<AutoFillFormDBManager> autoFillFormDBManagerProvider) {
    return new AutoFIllQueryDataModelImpl_Factory(webSigninDBManagerProvider, autoFillFormDBManagerProvider);
  }

  public static AutoFIllQueryDataModelImpl newInstance(WebSigninDBManager webSigninDBManager,
      AutoFillFormDBManager autoFillFormDBManager) {
    return new AutoFIllQueryDataModelImpl(webSigninDBManager, autoFillFormDBManager);
  }
}
