/*
 * Declares the Hilt entry point, installed in the view component, through which a DashboardMyCard
 * view receives its injected dependencies.
 */
package com.samsung.android.samsungpass.main.dashboard.cardview;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = DashboardMyCard.class)
@GeneratedEntryPoint
@InstallIn(ViewComponent.class)
public interface DashboardMyCard_GeneratedInjector {
  /**
   * The component calls this with the view whose fields it should fill.
   */
  void injectDashboardMyCard(DashboardMyCard dashboardMyCard);
}
