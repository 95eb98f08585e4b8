/*
 * This Dagger factory builds a new DashboardRepositoryImpl from seven providers. They supply a
 * Context, three network data sources, a PushManager and two database managers. create() only
 * stores the providers and resolves nothing. Each get() pulls one value from every provider in
 * constructor order and passes them to newInstance(). The factory carries no scope, so whether
 * dependencies are shared depends only on how each provider is bound.
 */
package com.samsung.android.samsungpass.main.dashboard.repository;

import android.content.Context;

import com.samsung.android.samsungpass.common.db.autoFillForm.AutoFillFormDBManager;
import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager;
import com.samsung.android.samsungpass.remote.server.PushManager;
import com.samsung.android.samsungpass.remote.server.api.AnnouncementNetworkDataSource;
import com.samsung.android.samsungpass.remote.server.api.AppNetworkDataSource;
import com.samsung.android.samsungpass.remote.server.api.DeviceNetworkDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DashboardRepositoryImpl_Factory implements Factory<DashboardRepositoryImpl> {
  /**
   * Each field holds a provider rather than a value, so no dependency is resolved until get()
   * runs.
   */
  private final Provider<Context> contextProvider;

  /**
   * Despite the field name, this holds the AppNetworkDataSource provider, which fills the second
   * constructor argument.
   */
  private final Provider<AppNetworkDataSource> appManagerProvider;

  private final Provider<PushManager> pushManagerProvider;

  /**
   * This supplies the AnnouncementNetworkDataSource, the fourth constructor argument, under a
   * manager-style name.
   */
  private final Provider<AnnouncementNetworkDataSource> announcementManagerProvider;

  private final Provider<DeviceNetworkDataSource> deviceNetworkDataSourceProvider;

  /**
   * The two database manager providers fill the last two constructor arguments, web sign-in first,
   * then autofill form.
   */
  private final Provider<WebSigninDBManager> webSigninDBManagerProvider;

  private final Provider<AutoFillFormDBManager> autoFillFormDBManagerProvider;

  /**
   * The constructor only saves the references; a null provider would only fail later when get()
   * calls it.
   */
  public DashboardRepositoryImpl_Factory(Provider<Context> contextProvider,
      Provider<AppNetworkDataSource> appManagerProvider,
      Provider<PushManager> pushManagerProvider,
      Provider<AnnouncementNetworkDataSource> announcementManagerProvider,
      Provider<DeviceNetworkDataSource> deviceNetworkDataSourceProvider,
      Provider<WebSigninDBManager> webSigninDBManagerProvider,
      Provider<AutoFillFormDBManager> autoFillFormDBManagerProvider) {
    this.contextProvider = contextProvider;
    this.appManagerProvider = appManagerProvider;
    this.pushManagerProvider = pushManagerProvider;
    this.announcementManagerProvider = announcementManagerProvider;
    this.deviceNetworkDataSourceProvider = deviceNetworkDataSourceProvider;
    this.webSigninDBManagerProvider = webSigninDBManagerProvider;
    this.autoFillFormDBManagerProvider = autoFillFormDBManagerProvider;
  }

  @Override
  public DashboardRepositoryImpl get() {
    // Every call resolves all seven providers and constructs a separate repository, so two get()
    // calls give two distinct DashboardRepositoryImpl objects.
    return newInstance(contextProvider.get(), appManagerProvider.get(), pushManagerProvider.get(), announcementManagerProvider.get(), deviceNetworkDataSourceProvider.get(), webSigninDBManagerProvider.get(), autoFillFormDBManagerProvider.get());
  }

  /**
   * The component uses this static entry to wire the factory; it just forwards to the constructor.
   */
  public static DashboardRepositoryImpl_Factory create(Provider<Context> contextProvider,
      Provider<AppNetworkDataSource> appManagerProvider,
      Provider<PushManager> pushManagerProvider,
      Provider<AnnouncementNetworkDataSource> announcementManagerProvider,
      Provider<DeviceNetworkDataSource> deviceNetworkDataSourceProvider,
      Provider<WebSigninDBManager> webSigninDBManagerProvider,
      Provider<AutoFillFormDBManager> autoFillFormDBManagerProvider) {
    return new DashboardRepositoryImpl_Factory(contextProvider, appManagerProvider, pushManagerProvider, announcementManagerProvider, deviceNetworkDataSourceProvider, webSigninDBManagerProvider, autoFillFormDBManagerProvider);
  }

  /**
   * This builds the repository straight from already resolved objects, bypassing the providers,
   * with arguments in the constructor's order.
   */
  public static DashboardRepositoryImpl newInstance(Context context,
      AppNetworkDataSource appNetworkDataSource, PushManager pushManager,
      AnnouncementNetworkDataSource announcementManager,
      DeviceNetworkDataSource deviceNetworkDataSource, WebSigninDBManager webSigninDBManager,
      AutoFillFormDBManager autoFillFormDBManager) {
    return new DashboardRepositoryImpl(context, appNetworkDataSource, pushManager, announcementManager, deviceNetworkDataSource, webSigninDBManager, autoFillFormDBManager);
  }
}
