/*
 * Fills DatabaseLauncherActivity's WebSigninDBManager field. The constructor or create() stores a
 * provider, and each injectMembers call asks it for a value and assigns it through the static
 * setter.
 */
package com.samsung.android.samsungpass.launcher;

import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager;

import dagger.MembersInjector;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
@QualifierMetadata
public final class DatabaseLauncherActivity_MembersInjector implements MembersInjector<DatabaseLauncherActivity> {
  private final javax.inject.Provider<WebSigninDBManager> mWebSigninDBManagerProvider;

  public DatabaseLauncherActivity_MembersInjector(
      javax.inject.Provider<WebSigninDBManager> mWebSigninDBManagerProvider) {
    this.mWebSigninDBManagerProvider = mWebSigninDBManagerProvider;
  }

  public static MembersInjector<DatabaseLauncherActivity> create(
      javax.inject.Provider<WebSigninDBManager> mWebSigninDBManagerProvider) {
    return new DatabaseLauncherActivity_MembersInjector(mWebSigninDBManagerProvider);
  }

  @Override
  public void injectMembers(DatabaseLauncherActivity instance) {
    // get() runs on every injection, so whether activities share one manager depends on the
    // provider's own scope.
    injectMWebSigninDBManager(instance, mWebSigninDBManagerProvider.get());
  }

  @InjectedFieldSignature("com.samsung.android.samsungpass.launcher.DatabaseLauncherActivity.mWebSigninDBManager")
  public static void injectMWebSigninDBManager(DatabaseLauncherActivity instance,
      WebSigninDBManager mWebSigninDBManager) {
    // The assignment writes the field directly, which is why the activity's field cannot be
    // private.
    instance.mWebSigninDBManager = mWebSigninDBManager;
  }
}
