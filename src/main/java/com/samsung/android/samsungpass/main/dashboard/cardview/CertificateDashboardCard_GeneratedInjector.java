/*
 * Declares the Hilt entry point, installed in the view component, that lets a
 * CertificateDashboardCard view have its dependencies injected into it.
 */
package com.samsung.android.samsungpass.main.dashboard.cardview;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = CertificateDashboardCard.class)
@GeneratedEntryPoint
@InstallIn(ViewComponent.class)
public interface CertificateDashboardCard_GeneratedInjector {
  /**
   * The component calls this with the view whose fields it should fill.
   */
  void injectCertificateDashboardCard(CertificateDashboardCard certificateDashboardCard);
}
