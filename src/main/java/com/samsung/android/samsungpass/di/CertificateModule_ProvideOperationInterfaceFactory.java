package com.samsung.android.samsungpass.di;

import android.content.Context;

import com.samsung.android.samsungpass.passservice.srkmdl.framework.CertificateTADataSource;

import oj.c_2;
import oj.j_2;
import oj.k_2;
import oj.m_2;
import oj.n_2;

@c_2
@m_2
@n_2
public final class CertificateModule_ProvideOperationInterfaceFactory implements k_2<CertificateTADataSource> {
  /**
   * The Context is fetched from this provider on each get(), never at construction.
   */
  private final dl.c_2<Context> contextProvider;

  @Override
  public CertificateTADataSource get() {
    return provideOperationInterface(contextProvider.get());
  }

  public CertificateModule_ProvideOperationInterfaceFactory(dl.c_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Always builds a new factory because it carries a provider, so there is no shared instance
   * here.
   */
  public static CertificateModule_ProvideOperationInterfaceFactory create(
      dl.c_2<Context> contextProvider) {
    return new CertificateModule_ProvideOperationInterfaceFactory(contextProvider);
  }

  public static CertificateTADataSource provideOperationInterface(Context context) {
    return j_2.d(CertificateModule.INSTANCE.provideOperationInterface(context));
  }
}
