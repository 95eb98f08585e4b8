/*
 * Builds the certificate network data source from a Context and a header source, each pulled from
 * its own provider inside get(), and hands both to CertificateModule.INSTANCE. Construction only
 * stores the two providers, so neither dependency is resolved until get() runs.
 */
package com.samsung.android.samsungpass.di;

import android.content.Context;

import com.samsung.android.samsungpass.passservice.di.network.CertificateNetworkDataSource;
import com.samsung.android.samsungpass.remote.server.api.CertificateNetworkHeaderSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import dagger.internal.Factory;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CertificateModule_ProvideDiRequestManagerFactory implements Factory<CertificateNetworkDataSource> {
  /**
   * Resolved on every get(), so each built data source receives whatever Context this provider
   * returns at that moment.
   */
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<CertificateNetworkHeaderSource> certificateNetworkHeaderSourceProvider;

  @Override
  public CertificateNetworkDataSource get() {
    // Java evaluates arguments left to right: the context provider is resolved first, and if it
    // throws, the header source provider is never called.
    return provideDiRequestManager(contextProvider.get(), certificateNetworkHeaderSourceProvider.get());
  }

  public CertificateModule_ProvideDiRequestManagerFactory(
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<CertificateNetworkHeaderSource> certificateNetworkHeaderSourceProvider) {
    // Neither provider is checked for null here; a null one fails only later, as a
    // NullPointerException inside get().
    this.contextProvider = contextProvider;
    this.certificateNetworkHeaderSourceProvider = certificateNetworkHeaderSourceProvider;
  }

  public static CertificateModule_ProvideDiRequestManagerFactory create(
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<CertificateNetworkHeaderSource> certificateNetworkHeaderSourceProvider) {
    // Unlike the field-free factories, this returns a new factory per call, because the providers
    // are per-instance state.
    return new CertificateModule_ProvideDiRequestManagerFactory(contextProvider, certificateNetworkHeaderSourceProvider);
  }

  public static CertificateNetworkDataSource provideDiRequestManager(Context context,
      CertificateNetworkHeaderSource certificateNetworkHeaderSource) {
    // Rejects a null result from the module with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(CertificateModule.INSTANCE.provideDiRequestManager(context, certificateNetworkHeaderSource));
  }
}
