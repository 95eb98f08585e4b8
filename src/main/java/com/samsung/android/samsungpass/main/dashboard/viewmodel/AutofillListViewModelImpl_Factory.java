/*
 * This Dagger factory produces AutofillListViewModelImpl from a Context and two repository
 * interfaces, IdPasswordRepository and PrivateInfoRepository. The concrete repositories behind
 * those interfaces come from whatever the dependency graph binds to them. create() only stores the
 * providers. Each get() resolves them and calls newInstance(), so each call builds a new view
 * model.
 */
package com.samsung.android.samsungpass.main.dashboard.viewmodel;

import android.content.Context;

import com.samsung.android.samsungpass.main.dashboard.repository.IdPasswordRepository;
import com.samsung.android.samsungpass.main.dashboard.repository.PrivateInfoRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AutofillListViewModelImpl_Factory implements Factory<AutofillListViewModelImpl> {
  /**
   * Providers are held so the Context and repositories are resolved at construction time of each
   * view model.
   */
  private final Provider<Context> contextProvider;

  /**
   * These are typed by interface, so swapping the bound implementation needs no change here.
   */
  private final Provider<IdPasswordRepository> idPasswordRepositoryProvider;

  private final Provider<PrivateInfoRepository> privateInfoRepositoryProvider;

  /**
   * The constructor just keeps the three providers.
   */
  public AutofillListViewModelImpl_Factory(Provider<Context> contextProvider,
      Provider<IdPasswordRepository> idPasswordRepositoryProvider,
      Provider<PrivateInfoRepository> privateInfoRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.idPasswordRepositoryProvider = idPasswordRepositoryProvider;
    this.privateInfoRepositoryProvider = privateInfoRepositoryProvider;
  }

  @Override
  public AutofillListViewModelImpl get() {
    // Resolution order is context, id/password repository, then private info repository, matching
    // the constructor.
    return newInstance(contextProvider.get(), idPasswordRepositoryProvider.get(), privateInfoRepositoryProvider.get());
  }

  /**
   * The graph calls this static creator when wiring the factory.
   */
  public static AutofillListViewModelImpl_Factory create(Provider<Context> contextProvider,
      Provider<IdPasswordRepository> idPasswordRepositoryProvider,
      Provider<PrivateInfoRepository> privateInfoRepositoryProvider) {
    return new AutofillListViewModelImpl_Factory(contextProvider, idPasswordRepositoryProvider, privateInfoRepositoryProvider);
  }

  /**
   * This creates the view model from ready objects without going through providers.
   */
  public static AutofillListViewModelImpl newInstance(Context context,
      IdPasswordRepository idPasswordRepository, PrivateInfoRepository privateInfoRepository) {
    return new AutofillListViewModelImpl(context, idPasswordRepository, privateInfoRepository);
  }
}
