package com.samsung.android.samsungpass.remote.tnc;

import ej.a_2;

import dagger.hilt.internal.GeneratedEntryPoint;

@a_2
@GeneratedEntryPoint
@qi.e_2
public interface AgreementActivity_GeneratedInjector {
  /**
   * Implemented by the generated component; Hilt_AgreementActivity calls it at most once per
   * instance.
   */
  void injectAgreementActivity(AgreementActivity agreementActivity);
}
