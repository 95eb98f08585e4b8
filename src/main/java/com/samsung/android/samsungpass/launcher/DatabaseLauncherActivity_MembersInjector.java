package com.samsung.android.samsungpass.launcher;

import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager;

import dagger.MembersInjector;

import dagger.internal.DaggerGenerated;
import oj.g_2;
import dagger.internal.QualifierMetadata;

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
    injectMWebSigninDBManager(instance, mWebSigninDBManagerProvider.get());
  }

  @g_2
  public static void injectMWebSigninDBManager(DatabaseLauncherActivity instance,
      WebSigninDBManager mWebSigninDBManager) {
    instance.mWebSigninDBManager = mWebSigninDBManager;
  }
}
