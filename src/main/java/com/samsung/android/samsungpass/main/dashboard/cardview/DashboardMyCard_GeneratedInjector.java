package com.samsung.android.samsungpass.main.dashboard.cardview;

import codegen.SyntheticAccessMarker;

import hiltsupport.OriginatingMarker;

import install.ModuleMarker;

@SyntheticAccessMarker
@OriginatingMarker
@ModuleMarker
public interface DashboardMyCard_GeneratedInjector {
  /**
   * Called once per card, from Hilt_DashboardMyCard.inject, to fill the card's injected fields.
   */
  void injectDashboardMyCard(DashboardMyCard dashboardMyCard);
}
