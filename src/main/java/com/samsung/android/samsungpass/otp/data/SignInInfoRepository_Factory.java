package com.samsung.android.samsungpass.otp.data;

import android.content.Context;

import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager;
import com.samsung.android.samsungpass.common.util.DispatcherProvider;

import oj.c_2;
import oj.k_2;
import oj.m_2;
import oj.n_2;

@c_2
@m_2
@n_2
public final class SignInInfoRepository_Factory implements k_2 {
  private final dl.c_2<Context> contextProvider;

  private final dl.c_2<WebSigninDBManager> webSignInDBManagerProvider;

  private final dl.c_2<DispatcherProvider> dispatcherProvider;

  public SignInInfoRepository_Factory(dl.c_2<Context> contextProvider,
      dl.c_2<WebSigninDBManager> webSignInDBManagerProvider,
      dl.c_2<DispatcherProvider> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.webSignInDBManagerProvider = webSignInDBManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SignInInfoRepository get() {
    return newInstance(contextProvider.get(), webSignInDBManagerProvider.get(), dispatcherProvider.get());
  }

  public static SignInInfoRepository_Factory create(dl.c_2<Context> contextProvider,
      dl.c_2<WebSigninDBManager> webSignInDBManagerProvider,
      dl.c_2<DispatcherProvider> dispatcherProvider) {
    return new SignInInfoRepository_Factory(contextProvider, webSignInDBManagerProvider, dispatcherProvider);
  }

  public static SignInInfoRepository newInstance(Context context,
      WebSigninDBManager webSignInDBManager, DispatcherProvider dispatcherProvider) {
    return new SignInInfoRepository(context, webSignInDBManager, dispatcherProvider);
  }
}
