/*
 * This Dagger factory builds DashboardViewModelImpl from a DashboardRepository, a Context and a
 * TwoStepVerificationRepository. create() records the three providers without resolving them. Each
 * get() resolves them in that order and forwards the results to newInstance(), which calls the
 * view model constructor. Nothing is cached, so every get() produces a new view model.
 */
package com.samsung.android.samsungpass.main.dashboard.viewmodel;

import android.content.Context;

import com.samsung.android.samsungpass.common.samsungaccount.repository.TwoStepVerificationRepository;
import com.samsung.android.samsungpass.main.dashboard.repository.DashboardRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DashboardViewModelImpl_Factory implements Factory<DashboardViewModelImpl> {
  /**
   * Unlike the other view model factories here, the repository comes before the Context, following
   * this constructor's parameter order.
   */
  private final Provider<DashboardRepository> dashboardRepositoryProvider;

  private final Provider<Context> contextProvider;

  private final Provider<TwoStepVerificationRepository> twoStepVerificationRepositoryProvider;

  /**
   * The constructor only stores the providers; any failure to supply a dependency surfaces later
   * in get().
   */
  public DashboardViewModelImpl_Factory(
      Provider<DashboardRepository> dashboardRepositoryProvider,
      Provider<Context> contextProvider,
      Provider<TwoStepVerificationRepository> twoStepVerificationRepositoryProvider) {
    this.dashboardRepositoryProvider = dashboardRepositoryProvider;
    this.contextProvider = contextProvider;
    this.twoStepVerificationRepositoryProvider = twoStepVerificationRepositoryProvider;
  }

  @Override
  public DashboardViewModelImpl get() {
    // The providers are resolved in order: dashboard repository, context, then two-step
    // verification repository.
    return newInstance(dashboardRepositoryProvider.get(), contextProvider.get(), twoStepVerificationRepositoryProvider.get());
  }

  /**
   * The component uses this static creator when wiring.
   */
  public static DashboardViewModelImpl_Factory create(
      Provider<DashboardRepository> dashboardRepositoryProvider,
      Provider<Context> contextProvider,
      Provider<TwoStepVerificationRepository> twoStepVerificationRepositoryProvider) {
    return new DashboardViewModelImpl_Factory(dashboardRepositoryProvider, contextProvider, twoStepVerificationRepositoryProvider);
  }

  /**
   * This builds the view model from ready objects, bypassing the providers.
   */
  public static DashboardViewModelImpl newInstance(DashboardRepository dashboardRepository,
      Context context, TwoStepVerificationRepository twoStepVerificationRepository) {
    return new DashboardViewModelImpl(dashboardRepository, context, twoStepVerificationRepository);
  }
}
