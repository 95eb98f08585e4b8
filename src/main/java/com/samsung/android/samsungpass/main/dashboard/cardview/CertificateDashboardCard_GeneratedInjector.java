package com.samsung.android.samsungpass.main.dashboard.cardview;

import codegen.SyntheticAccessMarker;

import hiltsupport.OriginatingMarker;

import install.ModuleMarker;

@SyntheticAccessMarker
@OriginatingMarker
@ModuleMarker
public interface CertificateDashboardCard_GeneratedInjector {
  /**
   * Called once per card, from Hilt_CertificateDashboardCard.inject, to fill the card's injected
   * fields.
   */
  void injectCertificateDashboardCard(CertificateDashboardCard certificateDashboardCard);
}
