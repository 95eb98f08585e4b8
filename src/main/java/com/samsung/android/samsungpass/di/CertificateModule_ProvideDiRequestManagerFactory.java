package com.samsung.android.samsungpass.di;

import android.content.Context;

import com.samsung.android.samsungpass.passservice.di.network.CertificateNetworkDataSource;
import com.samsung.android.samsungpass.remote.server.api.CertificateNetworkHeaderSource;

import oj.c_2;
import oj.j_2;
import oj.k_2;
import oj.m_2;
import oj.n_2;

/**
 * Factory for CertificateNetworkDataSource, built from a Context and a
 * CertificateNetworkHeaderSource.
 */
@c_2
@m_2
@n_2
public final class CertificateModule_ProvideDiRequestManagerFactory implements k_2<CertificateNetworkDataSource> {
  /**
   * The factory keeps providers rather than their values, so both dependencies are resolved at
   * each get() and not when the factory is built.
   */
  private final dl.c_2<Context> contextProvider;

  private final dl.c_2<CertificateNetworkHeaderSource> certificateNetworkHeaderSourceProvider;

  @Override
  public CertificateNetworkDataSource get() {
    // Both providers are read on every call, context first, and nothing is cached here.
    return provideDiRequestManager(contextProvider.get(), certificateNetworkHeaderSourceProvider.get());
  }

  public CertificateModule_ProvideDiRequestManagerFactory(
      dl.c_2<Context> contextProvider,
      dl.c_2<CertificateNetworkHeaderSource> certificateNetworkHeaderSourceProvider) {
    this.contextProvider = contextProvider;
    this.certificateNetworkHeaderSourceProvider = certificateNetworkHeaderSourceProvider;
  }

  /**
   * Returns a new factory each time, unlike the no-argument factories that share one instance.
   */
  public static CertificateModule_ProvideDiRequestManagerFactory create(
      dl.c_2<Context> contextProvider,
      dl.c_2<CertificateNetworkHeaderSource> certificateNetworkHeaderSourceProvider) {
    return new CertificateModule_ProvideDiRequestManagerFactory(contextProvider, certificateNetworkHeaderSourceProvider);
  }

  public static CertificateNetworkDataSource provideDiRequestManager(Context context,
      CertificateNetworkHeaderSource certificateNetworkHeaderSource) {
    return j_2.d(CertificateModule.INSTANCE.provideDiRequestManager(context, certificateNetworkHeaderSource));
  }
}
