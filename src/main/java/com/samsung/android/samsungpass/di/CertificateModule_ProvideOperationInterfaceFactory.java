/*
 * Produces the certificate TA data source by resolving a Context from the held provider and
 * passing it to CertificateModule.INSTANCE each time get() is called.
 */
package com.samsung.android.samsungpass.di;

import android.content.Context;

import com.samsung.android.samsungpass.passservice.srkmdl.framework.CertificateTADataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CertificateModule_ProvideOperationInterfaceFactory implements Factory<CertificateTADataSource> {
  private final javax.inject.Provider<Context> contextProvider;

  @Override
  public CertificateTADataSource get() {
    // The Context is fetched anew on every call, and the module builds the result from it; nothing
    // is stored between calls.
    return provideOperationInterface(contextProvider.get());
  }

  public CertificateModule_ProvideOperationInterfaceFactory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static CertificateModule_ProvideOperationInterfaceFactory create(
      javax.inject.Provider<Context> contextProvider) {
    // A new factory per call, since each one keeps its own context provider.
    return new CertificateModule_ProvideOperationInterfaceFactory(contextProvider);
  }

  public static CertificateTADataSource provideOperationInterface(Context context) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(CertificateModule.INSTANCE.provideOperationInterface(context));
  }
}
