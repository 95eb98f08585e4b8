package com.samsung.android.samsungpass.launcher;

import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager;

import oi.f_2;

import oj.c_2;
import oj.g_2;
import oj.m_2;

@c_2
@m_2
public final class DatabaseLauncherActivity_MembersInjector implements f_2<DatabaseLauncherActivity> {
  private final dl.c_2<WebSigninDBManager> mWebSigninDBManagerProvider;

  public DatabaseLauncherActivity_MembersInjector(
      dl.c_2<WebSigninDBManager> mWebSigninDBManagerProvider) {
    this.mWebSigninDBManagerProvider = mWebSigninDBManagerProvider;
  }

  public static f_2<DatabaseLauncherActivity> create(
      dl.c_2<WebSigninDBManager> mWebSigninDBManagerProvider) {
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
